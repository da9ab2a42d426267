/*
 * Runs the app's exit screen. On create it shows promo images and two GIF tiles whose visibility
 * and click targets come from the first entry of the remote game configs. It then loads whichever
 * native, MREC and interstitial ads those configs name, fills two RecyclerViews of cross-promoted
 * apps (from the shared AdItem list, or from a POST to the ad server when that list is empty) and
 * schedules a rating dialog. Back opens an exit dialog: Yes shows the preloaded interstitial if it
 * is ready and then a thank-you dialog whose OK closes the task, while No returns to
 * V_Start_Activity. The items list and exitDialog are shared by the fetch tasks, click handlers
 * and ad callbacks, and the interstitial close callbacks rely on showExitDialog having run first.
 */
package com.belnenia.viddownloadr;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.nativeads.MediaView;
import com.appnext.nativeads.NativeAdListener;
import com.appnext.nativeads.NativeAdRequest;
import com.appnext.nativeads.NativeAdView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.hsalf.smilerating.SmileRating;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.ads.banner.Mrec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import unnamed.AdConfig;
import unnamed.AdItemViewHolder;
import unnamed.CustomTabIntent;
import androidx.core.content.ContextCompat;
import unnamed.NativeAdStyles;
import unnamed.RecyclerClickHelper;

/**
 * Activity that owns every view, ad object and dialog of the exit screen; its inner adapters and
 * AsyncTasks reach back into its fields rather than holding their own state.
 */
public class V_AdViewExit extends Activity {

    /**
     * Set to this in onCreate before the lists are built; the adapters, fetch methods and
     * openPlayStore all read it, so it is null until onCreate runs.
     */
    public Context context;
    /**
     * Shared list of promoted apps: reassigned from AdItem.getItems() by the init and setup
     * methods, appended to by the fetch methods, and read by the item click listeners at click
     * time.
     */
    public ArrayList<V_Start_Activity.AdItem> items = new ArrayList<V_Start_Activity.AdItem>();

    /**
     * Only the interstitial matching exitYesMode is ever created; the other two stay null, which
     * is why the Yes handler null-checks before calling isLoaded or show.
     */
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;
    public Interstitial appnextInterstitial;
    public InterstitialAd fbInterstitial;

    /**
     * Both dialogs are built anew on every showRateDialog or showExitDialog call; exitDialog is
     * dismissed by the interstitial close callbacks, so it must exist before any interstitial is
     * shown.
     */
    public Dialog rateDialog, exitDialog;

    public RelativeLayout mainLayout;

    public Random random;

    public ImageView image1, image2, image3;
    public GifImageView gifView1, gifView2;
    /**
     * Each array holds one URL read from gameConfigs.get(0) during construction, so the config
     * list must already be non-empty when the activity is instantiated, or get(0) throws
     * IndexOutOfBoundsException.
     */
    public String[] adImageUrls1 = {V_MyApplication.gameConfigs.get(0).image1Url};
    public String[] adImageUrls2 = {V_MyApplication.gameConfigs.get(0).image2Url};
    public String[] adImageUrls3 = {V_MyApplication.gameConfigs.get(0).image3Url};
    public String[] adImageUrls4 = {V_MyApplication.gameConfigs.get(0).image4Url};
    public String[] adImageUrls5 = {V_MyApplication.gameConfigs.get(0).image3Url};
    public String[] adImageUrls6 = {V_MyApplication.gameConfigs.get(0).image5Url};
    /**
     * Four tile backgrounds cycled by list position in ColoredExitAdapter.
     */
    public int[] boxBackgrounds = {
            R.drawable.boxx1,
            R.drawable.boxx2,
            R.drawable.boxx3,
            R.drawable.boxx4
    };

    public V_TemplateView templateView;
    public ColorDrawable colorDrawable;

    public LinearLayout fbAdLayout;
    public LinearLayout nativeAdContainer;

    public NativeAd fbNativeAd;
    /**
     * Last "success" value parsed by either fetch method; 1 means the response carried a data
     * array.
     */
    public int serverStatus = 0;

    /**
     * Created lazily in setupVerticalAds and setupHorizontalAds, so they stay null if the item
     * list is empty.
     */
    public RecyclerView verticalRecycler, horizontalRecycler;

    public V_AdViewExit() {
        new ArrayList<>();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; it always goes through the exit dialog.
        showExitDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, since Android rejects
        // window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.x_adview_layout_exit);

        gifView1=findViewById(R.id.gif1);

        gifView2=findViewById(R.id.gif2);


        templateView = findViewById(R.id.my_mid_template);


        // Must run before any ad loads: the Appnext native callback writes into the views these
        // fields hold.
        findNativeViews();

        mainLayout = findViewById(R.id.mainLayout);


        // Set before initVerticalList and initHorizontalList, whose fetch methods call
        // context.getPackageName() and whose adapters pass context to Picasso.
        context = this;



        image1 = findViewById(R.id.image_1);

        image2 = findViewById(R.id.image_2);

        image3 = findViewById(R.id.image_3);


        // With one-element arrays, nextInt(1) always returns 0, so each image gets the single
        // configured URL.
        int randomIndex1 = new Random().nextInt(adImageUrls1.length);
        int randomIndex2 = new Random().nextInt(adImageUrls2.length);
        random = new Random();
        int randomIndex3 = random.nextInt(adImageUrls3.length);
        random.nextInt(adImageUrls4.length);
        random.nextInt(adImageUrls5.length);
        random.nextInt(adImageUrls6.length);

        // Picasso loads and sets each image asynchronously, so onCreate does not wait on the
        // network here.
        Picasso.with(getApplicationContext())
                .load(adImageUrls1[randomIndex1])
                .into(image1);


        Picasso.with(getApplicationContext())
                .load(adImageUrls2[randomIndex2])
                .into(image2);


        Picasso.with(getApplicationContext())
                .load(adImageUrls3[randomIndex3])
                .into(image3);


        // When offline, only a toast is shown: no ads load and the game-mode visibility rules are
        // skipped, leaving the layout defaults, but the lists and click handlers below are still
        // set up.
        if (!isNetworkAvailable())
        {
            Toast.makeText(getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();
        }
        else
        {
            // All ad loading and tile visibility rules are gated on AdConfig.adsEnabled.
            if(AdConfig.adsEnabled) {


                // exitNativeMode picks at most one native provider by exact string; any value
                // other than the four checked loads nothing and leaves the native container as the
                // layout defines it.
                if (V_MyApplication.gameConfigs.get(0).exitNativeMode.equals("fb")) {

                    loadFbNativeAd();
                }

                if (V_MyApplication.gameConfigs.get(0).exitNativeMode.equals("admob")) {

                    loadAdmobNative();
                }

                if (V_MyApplication.gameConfigs.get(0).exitNativeMode.equals("appnext")) {

                    loadAppnextNative();
                }

                if (V_MyApplication.gameConfigs.get(0).exitNativeMode.equals("off")) {
                    findViewById(R.id.gggg_exitnative).setVisibility(View.GONE);
                }




                // "start" adds a StartApp Mrec banner centered at the top of mainLayout; "off"
                // hides mainLayout; any other value leaves mainLayout unchanged and empty.
                if(V_MyApplication.gameConfigs.get(0).mrecAdType.equals("start"))
                {
                    mainLayout.setVisibility(View.VISIBLE);

                    Mrec startAppBanner = new Mrec(this);
                    RelativeLayout.LayoutParams bannerParameters =
                            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                    bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                    mainLayout.addView(startAppBanner, bannerParameters);
                }
                else if(V_MyApplication.gameConfigs.get(0).mrecAdType.equals("off"))
                {
                    mainLayout.setVisibility(View.GONE);
                }




                // The interstitial is preloaded here so the exit dialog's Yes button can show it
                // at once; the provider names must match those tested again in showExitDialog.
                if (V_MyApplication.gameConfigs.get(0).exitYesMode.equals("fb"))
                {

                    loadFbInterstitial();
                }

                if (V_MyApplication.gameConfigs.get(0).exitYesMode.equals("admob")) {

                    loadAdmobInterstitial();
                }

                if (V_MyApplication.gameConfigs.get(0).exitYesMode.equals("appnext")) {

                    loadAppnextInterstitial();
                }


                // evenGameMode drives gifView1 and image2 together; every non-"off" value handled
                // makes both visible, and an unknown value leaves the layout's visibility.
                if(V_MyApplication.gameConfigs.get(0).evenGameMode.equals("off"))
                {
                    gifView1.setVisibility(View.GONE);
                    image2.setVisibility(View.GONE);
                }
                else
                if(V_MyApplication.gameConfigs.get(0).evenGameMode.equals("gamezop"))
                {
                    gifView1.setVisibility(View.VISIBLE);
                    image2.setVisibility(View.VISIBLE);
                }
                else if(V_MyApplication.gameConfigs.get(0).evenGameMode.equals("qureka"))
                {
                    gifView1.setVisibility(View.VISIBLE);
                    image2.setVisibility(View.VISIBLE);
                }
                else if(V_MyApplication.gameConfigs.get(0).evenGameMode.equals("three"))
                {
                    gifView1.setVisibility(View.VISIBLE);
                    image2.setVisibility(View.VISIBLE);
                }

                // threeGameMode drives gifView2 and image3 in the same way.
                if(V_MyApplication.gameConfigs.get(0).threeGameMode.equals("off"))

                {
                    gifView2.setVisibility(View.GONE);
                    image3.setVisibility(View.GONE);
                }
                else
                if(V_MyApplication.gameConfigs.get(0).threeGameMode.equals("gamezop"))
                {
                    gifView2.setVisibility(View.VISIBLE);
                    image3.setVisibility(View.VISIBLE);
                }
                else if(V_MyApplication.gameConfigs.get(0).threeGameMode.equals("qureka"))
                {
                    gifView2.setVisibility(View.VISIBLE);
                    image3.setVisibility(View.VISIBLE);
                }
                else if(V_MyApplication.gameConfigs.get(0).threeGameMode.equals("three"))
                {
                    gifView2.setVisibility(View.VISIBLE);
                    image3.setVisibility(View.VISIBLE);
                }

                // oddGameMode drives only image1.
                if(V_MyApplication.gameConfigs.get(0).oddGameMode.equals("off"))
                {
                    image1.setVisibility(View.GONE);
                }
                else
                if(V_MyApplication.gameConfigs.get(0).oddGameMode.equals("gamezop"))
                {
                    image1.setVisibility(View.VISIBLE);
                }
                else if(V_MyApplication.gameConfigs.get(0).oddGameMode.equals("qureka"))
                {
                    image1.setVisibility(View.VISIBLE);
                }
                else if(V_MyApplication.gameConfigs.get(0).oddGameMode.equals("three"))
                {
                    image1.setVisibility(View.VISIBLE);
                }

            }
        }
        // The promoted-app lists are set up whether or not the network or ads are available.
        initVerticalList();

        initHorizontalList();
        // Also schedules the rating dialog, so it appears on every creation of this activity.
        setupClickHandlers();
    }

    /**
     * Fills the horizontal list only when checkLocalAd is set; with cached items it binds them at
     * once, otherwise it fetches in the background and binds in onPostExecute.
     */
    public final void initHorizontalList() {
        if (V_SplashScreen.configs.get(0).checkLocalAd) {


            items = V_Start_Activity.AdItem.getItems();
            if (items.size() > 0) {
                setupHorizontalAds();
            }
            else
            {
                FetchStartAdsTask fetchStartAdsTask = new FetchStartAdsTask();
                fetchStartAdsTask.execute();
            }
        }
    }

    /**
     * Same flow as initHorizontalList but for the vertical list and the exit-ad endpoint.
     */
    public final void initVerticalList() {
        if (V_SplashScreen.configs.get(0).checkLocalAd) {


            items = V_Start_Activity.AdItem.getItems();
            if (items.size() > 0) {
                setupVerticalAds();
            }
            else
            {
                FetchExitAdsTask fetchExitAdsTask = new FetchExitAdsTask();
                fetchExitAdsTask.execute();
            }
        }
    }

    /**
     * Reloads items from AdItem.getItems() and binds them to the horizontal RecyclerView; with no
     * items it falls through to showNoItems.
     */
    public final void setupHorizontalAds() {

        items = V_Start_Activity.AdItem.getItems();
        if (items.size() > 0) {
            horizontalRecycler = findViewById(R.id.ad_exit_recycle_view);
            horizontalRecycler.setHasFixedSize(true);
            // A frozen RecyclerView skips layout requests and scrolling, so the list is drawn once
            // with its initial contents.
            horizontalRecycler.setLayoutFrozen(true);
            // A GridLayoutManager with span 1 and horizontal orientation lays items out as a
            // single row.
            LinearLayoutManager horizontalLayoutManager = new GridLayoutManager(V_AdViewExit.this, 1);
            horizontalLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            horizontalRecycler.setLayoutManager(horizontalLayoutManager);
            horizontalRecycler.setAdapter(new ExitAdapter(context, items));
            // The listener reads the items field at click time, so a later reassignment of items
            // changes which app a position opens.
            RecyclerClickHelper.addTo(horizontalRecycler).setOnItemClickListener(new RecyclerClickHelper.ItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                    openPlayStore(items.get(position).getTitle(), items.get(position).getPackageName());
                }
            });
        } else {

            showNoItems();
        }
    }

    /**
     * Vertical counterpart of setupHorizontalAds using the colored tile adapter.
     */
    public void setupVerticalAds() {

        items = V_Start_Activity.AdItem.getItems();
        if (items.size() > 0) {
            verticalRecycler = findViewById(R.id.ad_exit_recycle_vertical);
            verticalRecycler.setHasFixedSize(true);
            verticalRecycler.setLayoutFrozen(true);
            LinearLayoutManager verticalLayoutManager = new GridLayoutManager(V_AdViewExit.this, 1);
            verticalLayoutManager.setOrientation(RecyclerView.VERTICAL);
            verticalRecycler.setLayoutManager(verticalLayoutManager);
            // Uses ColoredExitAdapter, which adds cycling tile backgrounds to each row.
            verticalRecycler.setAdapter(new ColoredExitAdapter(context, items));
            RecyclerClickHelper.addTo(verticalRecycler).setOnItemClickListener(new RecyclerClickHelper.ItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    openPlayStore(items.get(position).getTitle(), items.get(position).getPackageName());
                }
            });
        } else {
            showNoItems();
        }
    }

    public final void showNoItems() {

    }

    /**
     * Adapter for the horizontal row: binds each AdItem's icon through Picasso and its title at 12
     * sp.
     */
    public class ExitAdapter extends RecyclerView.Adapter<AdItemViewHolder> {

        public ArrayList<V_Start_Activity.AdItem> items = new ArrayList<V_Start_Activity.AdItem>();

        /**
         * The Context argument is not kept; binding uses the enclosing activity's context field,
         * and the list is held by reference rather than copied here.
         */
        public ExitAdapter(Context c, ArrayList<V_Start_Activity.AdItem> items) {
            this.items = items;
        }

        @Override
        public AdItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.x_adview_listitem_exit, parent, false);
            return new AdItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(AdItemViewHolder holder, int position) {
            V_Start_Activity.AdItem item = items.get(position);
            // Icons load asynchronously into the holder; a recycled holder gets a new load request
            // on each bind.
            Picasso.with(context).load(item.getIconUrl()).into(holder.iconView);
            holder.titleView.setText(item.getTitle());
            holder.titleView.setTextSize(12);

        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Adapter for the vertical list; same binding as ExitAdapter plus a background chosen by
     * position.
     */
    public class ColoredExitAdapter extends RecyclerView.Adapter<AdItemViewHolder> {

        public ArrayList<V_Start_Activity.AdItem> items = new ArrayList<V_Start_Activity.AdItem>();

        public ColoredExitAdapter(Context c, ArrayList<V_Start_Activity.AdItem> items) {
            this.items = items;
        }

        @Override
        public AdItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.start2_listitem_exit, parent, false);
            return new AdItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(AdItemViewHolder holder, int position) {
            V_Start_Activity.AdItem item = items.get(position);
            Picasso.with(context).load(item.getIconUrl()).into(holder.iconView);
            holder.titleView.setText(item.getTitle());
            holder.titleView.setTextSize(12);
            // Backgrounds repeat every four rows: position 5 gives 5 % 4 = 1, so boxx2.
            holder.backgroundView.setBackgroundResource(boxBackgrounds[position % 4]);

        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Builds a transparent, non-cancelable thank-you dialog that slides up from the bottom; its OK
     * button is the only way out and closes the whole task.
     */
    public void showThankYouDialog() {
        Dialog thankYouDialog = new Dialog(V_AdViewExit.this);
        thankYouDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        thankYouDialog.setContentView(R.layout.hd_activity_thankyou);
        thankYouDialog.setCancelable(false);
        RelativeLayout thankYouLayout = thankYouDialog
                .findViewById(R.id.dialog_thankyou);
        Animation bottomTotop;
        bottomTotop = AnimationUtils.loadAnimation(V_AdViewExit.this,
                R.anim.bottom_top);
        thankYouLayout.startAnimation(bottomTotop);

        // exitDialog must already have been created by showExitDialog; every caller dismisses it
        // right after this method returns.
        exitDialog.show();

        thankYouDialog.findViewById(R.id.ok).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Broadcasts ACTION_CLOSE to any receiver registered for it, then
                        // finishAffinity finishes this activity and every activity below it with
                        // the same affinity.
                        sendBroadcast(new Intent("ACTION_CLOSE"));
                        finishAffinity();
                    }
                });

        thankYouDialog.show();

    }

    /**
     * Creates the AdMob interstitial, wires its close callback to the thank-you flow and starts
     * the first load; nothing loads unless both adsEnabled and admobEnabled are set.
     */
    public void
    loadAdmobInterstitial() {
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(V_AdViewExit.this);



        // Any exception is swallowed, leaving admobInterstitial created but never loaded, so the
        // Yes button takes its fallback path.
        if (AdConfig.adsEnabled) {
            try {
                if (AdConfig.admobEnabled) {
                    admobInterstitial.setAdUnitId(AdConfig.admobInterstitialId);
                    admobInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {

                        }

                        @Override
                        public void onAdClosed() {

                            // Either value of checkLocalAd leads to the same steps: show the
                            // thank-you dialog and dismiss the exit dialog.
                            if (V_MyApplication.gameConfigs.get(0).checkLocalAd) {
                                showThankYouDialog();
                                exitDialog.dismiss();
                            } else {
                                showThankYouDialog();
                                exitDialog.dismiss();
                            }

                            // Requests a fresh ad after each close so a later Yes press can show
                            // one again.
                            requestAdmobInterstitial();
                        }
                    });
                    requestAdmobInterstitial();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Starts an asynchronous load; it must follow setAdUnitId in loadAdmobInterstitial, and the
     * result arrives through the listener set there.
     */
    public void requestAdmobInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        admobInterstitial.loadAd(adRequest);
    }

    public void loadAppnextInterstitial() {
        // The Appnext interstitial takes its placement id from V_SplashScreen.configs, not from
        // V_MyApplication.gameConfigs.
        appnextInterstitial = new Interstitial(V_AdViewExit.this, V_SplashScreen.configs.get(0).interstitialAdId);
        appnextInterstitial.loadAd();

        // The close callback is registered right after loadAd on the same thread, before any ad
        // can be shown, so closing always leads to the thank-you dialog.
        appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                {
                    showThankYouDialog();
                    exitDialog.dismiss();
                }
            }
        });

        // Load errors are ignored; isAdLoaded then stays false and the Yes button falls back to
        // the thank-you dialog directly.
        appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {

            }
        });
    }


    /**
     * Creates the Facebook interstitial with the interstitialAdId from
     * V_MyApplication.gameConfigs; only dismissal has behavior, so a failed load just leaves
     * isAdLoaded false.
     */
    public void loadFbInterstitial()
    {
        fbInterstitial = new InterstitialAd(V_AdViewExit.this, V_MyApplication.gameConfigs.get(0).interstitialAdId);

        try {
            fbInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                    if (V_MyApplication.gameConfigs.get(0).checkLocalAd) {
                        showThankYouDialog();

                        exitDialog.dismiss();
                    } else {
                        showThankYouDialog();
                        exitDialog.dismiss();
                    }
                    // Reloads after dismissal so the object can be shown again later.
                    fbInterstitial.loadAd();

                }
            });


            // Starts the first load; any exception here is swallowed and the ad simply never
            // becomes loaded.
            fbInterstitial.loadAd();

        }
        catch (Exception e)
        {

        }

    }


    /**
     * Caches the views of the Appnext native layout into the fields declared further down;
     * loadAppnextNative's callbacks depend on these being set.
     */
    public final void findNativeViews() {
        nativeAdView = findViewById(R.id.na_view);
        progressBar = findViewById(R.id.progressBar);
        iconImage = findViewById(R.id.na_icon);
        titleText = findViewById(R.id.na_title);
        naMediaView = findViewById(R.id.na_media);
        installButton = findViewById(R.id.install);
        ratingText = findViewById(R.id.rating);
        descriptionText = findViewById(R.id.description);
    }

    public void loadAppnextNative() {


        // The Appnext native ad uses the fbExitNativeAd config value as its placement id.
        final com.appnext.nativeads.NativeAd nativeAd = new com.appnext.nativeads.NativeAd(this, V_MyApplication.gameConfigs.get(0).fbExitNativeAd);
        nativeAd.setPrivacyPolicyColor(0);
        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void adImpression(com.appnext.nativeads.NativeAd nativeAd) {
                super.adImpression(nativeAd);

            }

            @Override
            public void onAdClicked(com.appnext.nativeads.NativeAd nativeAd) {
                super.onAdClicked(nativeAd);

            }

            @Override
            public void onError(com.appnext.nativeads.NativeAd nativeAd, AppnextError appnextError) {
                // On error only the progress bar is hidden; nativeAdView keeps the layout's
                // visibility.
                super.onError(nativeAd, appnextError);
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onAdLoaded(com.appnext.nativeads.NativeAd nativeAd, AppnextAdCreativeType appnextAdCreativeType) {
                super.onAdLoaded(nativeAd, appnextAdCreativeType);

                // On load the native view is revealed, the spinner is hidden and the ad's icon,
                // title, media, rating and description are copied into the cached views.
                nativeAdView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                nativeAd.downloadAndDisplayImage(getApplicationContext(), iconImage, nativeAd.getIconURL());
                titleText.setText(nativeAd.getAdTitle());
                nativeAd.setMediaView(naMediaView);
                ratingText.setText(nativeAd.getStoreRating());
                descriptionText.setText(nativeAd.getAdDescription());
                // Clicks anywhere in nativeAdView are handed to the ad, and the view is then
                // attached to the ad object.
                nativeAd.registerClickableViews(nativeAdView);


                nativeAd.setNativeAdView(nativeAdView);


            }
        });

        // Requests only statically cached creatives, of any creative type, with short, low-quality
        // video.
        nativeAd.loadAd(new NativeAdRequest()
                .setCachingPolicy(NativeAdRequest.CachingPolicy.STATIC_ONLY)
                .setCreativeType(NativeAdRequest.CreativeType.ALL)
                .setVideoLength(NativeAdRequest.VideoLength.SHORT)
                .setVideoQuality(NativeAdRequest.VideoQuality.LOW));
    }

    /**
     * Views of the Appnext native ad layout, filled by findNativeViews during onCreate and written
     * by the native ad callbacks.
     */
    public NativeAdView nativeAdView;
    public ProgressBar progressBar;
    public ImageView iconImage;
    public TextView titleText;
    public MediaView naMediaView;
    public Button installButton;
    public TextView ratingText;
    public TextView descriptionText;

    /**
     * Maps each promo tile to a link by its config mode ("gamezop" to openFirstLink, "qureka" to
     * openSecondLink, "three" to openSplashLink; anything else does nothing), then schedules the
     * rating dialog.
     */
    public final void setupClickHandlers() {


        // image1's handler reads oddGameMode from V_SplashScreen.configs, while onCreate sets its
        // visibility from V_MyApplication.gameConfigs.
        image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (V_SplashScreen.configs.get(0).oddGameMode.equals("gamezop")) {
                    openFirstLink();
                } else if (V_SplashScreen.configs.get(0).oddGameMode.equals("qureka")) {
                    openSecondLink();
                }
                else if (V_SplashScreen.configs.get(0).oddGameMode.equals("three")) {
                    openSplashLink();
                }
            }
        });




        image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (V_SplashScreen.configs.get(0).evenGameMode.equals("gamezop")) {
                    openFirstLink();
                } else if (V_SplashScreen.configs.get(0).evenGameMode.equals("qureka")) {
                    openSecondLink();
                }
                else if (V_SplashScreen.configs.get(0).evenGameMode.equals("three")) {
                    openSplashLink();
                }
            }
        });

        image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (V_SplashScreen.configs.get(0).threeGameMode.equals("gamezop")) {
                    openFirstLink();
                } else if (V_SplashScreen.configs.get(0).threeGameMode.equals("qureka")) {
                    openSecondLink();
                }
                else if (V_SplashScreen.configs.get(0).threeGameMode.equals("three")) {
                    openSplashLink();
                }
            }
        });

        // The GIF tiles read their modes from V_MyApplication.gameConfigs; gifView1 follows
        // evenGameMode, the same mode as image2.
        gifView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (V_MyApplication.gameConfigs.get(0).evenGameMode.equals("gamezop")) {
                    openFirstLink();
                } else if (V_MyApplication.gameConfigs.get(0).evenGameMode.equals("qureka")) {
                    openSecondLink();
                }
                else if (V_MyApplication.gameConfigs.get(0).evenGameMode.equals("three")) {
                    openSplashLink();
                }

            }
        });

        gifView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (V_MyApplication.gameConfigs.get(0).threeGameMode.equals("gamezop")) {
                    openFirstLink();
                } else if (V_MyApplication.gameConfigs.get(0).threeGameMode.equals("qureka")) {
                    openSecondLink();
                }
                else if (V_MyApplication.gameConfigs.get(0).threeGameMode.equals("three")) {
                    openSplashLink();
                }

            }
        });





        // The Handler binds to the main looper of onCreate's thread, so showRateDialog runs on the
        // UI thread 1500 ms after setup.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                showRateDialog();

            }
        }, 1500);
    }


    /**
     * Opens gamezopUrl as a Custom Tab in Chrome with the app's primary color on the toolbar.
     */
    public final void openFirstLink() {


        Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);
        Bundle extras = new Bundle();
        // Under the Custom Tabs protocol, the presence of the session extra, even with a null
        // binder, is what marks a plain ACTION_VIEW intent as a Custom Tab request.
        extras.putBinder("android.support.customtabs.extra.SESSION", null);
        customTabsIntent.putExtras(extras);

        customTabsIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR",
                ContextCompat.getColor(this,
                        R.color.colorPrimary));

        customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

        CustomTabIntent customTabIntent = new CustomTabIntent(customTabsIntent, null);

        // setPackage limits resolution to Chrome, so no chooser is shown and no other browser
        // handles the link.
        customTabIntent.intent.setPackage("com.android.chrome");
        customTabIntent.intent.setData(Uri.parse(V_MyApplication.gameConfigs.get(0).gamezopUrl));
        ContextCompat.startActivity(this, customTabIntent.intent, customTabIntent.startAnimationBundle);
    }

    /**
     * Same Custom Tab setup as openFirstLink, but opens qurekaUrl.
     */
    public final void openSecondLink() {


        Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);
        Bundle extras = new Bundle();
        extras.putBinder("android.support.customtabs.extra.SESSION", null);
        customTabsIntent.putExtras(extras);

        customTabsIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR",
                ContextCompat.getColor(this,
                        R.color.colorPrimary));

        customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

        CustomTabIntent customTabIntent = new CustomTabIntent(customTabsIntent, null);

        customTabIntent.intent.setPackage("com.android.chrome");
        customTabIntent.intent.setData(Uri.parse(V_MyApplication.gameConfigs.get(0).qurekaUrl));
        ContextCompat.startActivity(this, customTabIntent.intent, customTabIntent.startAnimationBundle);
    }

    /**
     * Same Custom Tab setup, but opens threeUrl from V_SplashScreen.configs.
     */
    public final void openSplashLink() {


        Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);
        Bundle extras = new Bundle();
        extras.putBinder("android.support.customtabs.extra.SESSION", null);
        customTabsIntent.putExtras(extras);

        customTabsIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR",
                ContextCompat.getColor(this,
                        R.color.colorPrimary));

        customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

        CustomTabIntent customTabIntent = new CustomTabIntent(customTabsIntent, null);

        customTabIntent.intent.setPackage("com.android.chrome");
        customTabIntent.intent.setData(Uri.parse(V_SplashScreen.configs.get(0).threeUrl));
        ContextCompat.startActivity(this, customTabIntent.intent, customTabIntent.startAnimationBundle);
    }




    /**
     * Builds and shows a transparent exit dialog; Yes shows the preloaded interstitial if it is
     * ready and otherwise goes straight to the thank-you flow, while No returns to the start
     * activity.
     */
    public final void showExitDialog() {
        exitDialog = new Dialog(V_AdViewExit.this);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        exitDialog.setContentView(R.layout.x_layout_exitdialog);
        // Not cancelable, so back or an outside touch cannot close it; only Yes or No can.
        exitDialog.setCancelable(false);
        exitDialog.show();




        ImageView yes = exitDialog.findViewById(R.id.btnyes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Yes picks the provider from exitYesMode; when that provider's ad is loaded it is
                // shown, and its close callback later opens the thank-you dialog and dismisses
                // this one.
                if (V_MyApplication.gameConfigs.get(0).exitYesMode.equals("admob")) {
                    if (AdConfig.admobEnabled) {
                        // Not loaded (or admobEnabled off) means no ad is shown; the thank-you
                        // dialog opens at once instead.
                        if (admobInterstitial != null && admobInterstitial.isLoaded())
                            admobInterstitial.show();
                        else {
                            showThankYouDialog();
                            exitDialog.dismiss();
                        }
                    } else {
                        showThankYouDialog();
                        exitDialog.dismiss();
                    }
                } else if (V_MyApplication.gameConfigs.get(0).exitYesMode.equals("fb")) {
                    if (fbInterstitial != null && fbInterstitial.isAdLoaded())
                        fbInterstitial.show();

                    else {
                        showThankYouDialog();

                        exitDialog.dismiss();
                    }
                } else if (V_MyApplication.gameConfigs.get(0).exitYesMode.equals("appnext")) {
                    if (appnextInterstitial != null && appnextInterstitial.isAdLoaded())
                        appnextInterstitial.showAd();

                    else {
                        showThankYouDialog();

                        exitDialog.dismiss();
                    }
                } else if (V_MyApplication.gameConfigs.get(0).exitYesMode.equals("off")) {
                    // For "off", and for any unrecognised mode nothing happens at all and the
                    // dialog stays open.
                    showThankYouDialog();

                    exitDialog.dismiss();
                }
            }
        });
        ImageView no = exitDialog.findViewById(R.id.btnno);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_CLEAR_TOP brings back an existing V_Start_Activity instance from
                // the back stack and finishes the activities above it, this one included.
                Intent intent = new Intent(context, V_Start_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                exitDialog.dismiss();
            }
        });




    }

    /**
     * Lays out a loaded Facebook native ad: inflates the rectangle layout into
     * native_ad_container, adds the AdChoices view, fills the text fields and registers the click
     * targets.
     */
    public void populateFbNativeAd(NativeAd nativeAd) {
        // Unregistering first detaches the ad from any views it was bound to before binding it to
        // the new layout.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the x_fb_rectangle layout
        fbAdLayout = (LinearLayout) inflater.inflate(R.layout.x_fb_rectangle_layout, nativeAdContainer, false);
        // The inflated layout is added to the container, which already exists in the activity
        // layout, so the child views below can be found through the activity.
        nativeAdContainer.addView(fbAdLayout);

        // Add the AdChoicesView
        LinearLayout adChoicesContainer = findViewById(R.id.native_ad_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        // Index 0 puts the AdChoices view ahead of the inflated ad layout inside the same
        // container.
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = findViewById(R.id.native_ad_body);
        Button nativeAdCallToAction = findViewById(R.id.native_ad_call_to_action);
        TextView sponsoredLabel = findViewById(R.id.native_ad_sponsored_label);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // The call-to-action button stays in the layout either way; INVISIBLE keeps its space when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button respond to clicks; the media and icon views
        // are passed separately for the ad library to render into.
        nativeAd.registerViewForInteraction(fbAdLayout, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Returns true only when an active network exists and is both available and connected; a
     * missing network or any exception gives false.
     */
    public boolean isNetworkAvailable() {
        boolean res = false;

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if ((activeNetworkInfo != null) && (activeNetworkInfo.isAvailable()) && (activeNetworkInfo.isConnected())){
                return true;
            }
        }
        catch (Exception e){
            e.getMessage();
        }

        return res;
    }

    /**
     * Creates and loads the Facebook native ad for the exit screen; population happens only in
     * onAdLoaded, so an error leaves the container empty.
     */
    public final void loadFbNativeAd() {
        fbNativeAd = new NativeAd(this, V_MyApplication.gameConfigs.get(0).fbExitNativeAd);
        com.facebook.ads.NativeAdListener nativeAdListener = new com.facebook.ads.NativeAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                if (fbNativeAd == null || fbNativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                populateFbNativeAd(fbNativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }
        };
        fbNativeAd.setAdListener(nativeAdListener);

        // Request an ad
        fbNativeAd.loadAd();
    }

    /**
     * Runs fetchExitAds off the main thread, then binds the vertical list on the main thread once
     * the fetch ends, whether it succeeded or failed.
     */
    public class FetchExitAdsTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            fetchExitAds();
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // onPostExecute runs on the UI thread, which is why the RecyclerView setup happens
            // here and not in doInBackground.
            setupVerticalAds();
        }
    }
    /**
     * Horizontal-list counterpart: runs fetchStartAds, then binds the horizontal list.
     */
    public class FetchStartAdsTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            fetchStartAds();
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            setupHorizontalAds();
        }
    }


    /**
     * Posts this app's package name to the exit-ad endpoint and, on success, appends one AdItem
     * per returned app to items and republishes the list through AdItem.setItems.
     */
    public void fetchExitAds() {
        String URL = "http://www.adserver.example/adservice/get_ad_data_exit.php";
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost postRequest = new HttpPost(URL);

        String result = "";
        try {

            ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(3);
            // The package name is sent as the single form field packagename.
            nameValuePair.add(new BasicNameValuePair("packagename", context.getPackageName()));
            postRequest.setEntity(new UrlEncodedFormEntity(nameValuePair));

            // Execute POST request to the given URL
            HttpResponse httpResponse = httpClient.execute(postRequest);

            HttpEntity entity = httpResponse.getEntity();

            result += EntityUtils.toString(entity);

            JSONObject jsonObjectResult = new JSONObject(result);
            // Expects a body such as
            // {"success":1,"data":[{"app_name":"A","package_name":"p","app_icon":"u"}]}, which
            // yields one AdItem titled A; any other success value adds nothing.
            serverStatus = jsonObjectResult.getInt("success");
            if (serverStatus == 1) {
                JSONArray jsonArray = jsonObjectResult.getJSONArray("data");
                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject thisObject = jsonArray.getJSONObject(index);
                    String appName = thisObject.getString("app_name");
                    String packageName = thisObject.getString("package_name");
                    String appIcon = thisObject.getString("app_icon");
                    V_Start_Activity.AdItem adItem = new V_Start_Activity.AdItem();
                    adItem.setTitle(appName);
                    adItem.setPackageName(packageName);
                    adItem.setIconUrl(appIcon);
                    // Appends to the activity's items field and republishes it after every entry,
                    // so the shared list grows one item per iteration.
                    items.add(adItem);
                    V_Start_Activity.AdItem.setItems(items);
                }
            }
        } catch (IOException | JSONException e) {
        }
    }

    /**
     * Same as fetchExitAds but against the start-ad endpoint, publishing through
     * AdItem.registerStartItems instead of setItems.
     */
    public void fetchStartAds() {
        String URL = "http://www.adserver.example/adservice/get_ad_data_start.php";
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost postRequest = new HttpPost(URL);

        String result = "";
        try {

            ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(3);
            nameValuePair.add(new BasicNameValuePair("packagename", context.getPackageName()));
            postRequest.setEntity(new UrlEncodedFormEntity(nameValuePair));

            // Execute POST request to the given URL
            HttpResponse httpResponse = httpClient.execute(postRequest);

            HttpEntity entity = httpResponse.getEntity();

            result += EntityUtils.toString(entity);

            JSONObject jsonObjectResult = new JSONObject(result);
            serverStatus = jsonObjectResult.getInt("success");
            if (serverStatus == 1) {
                JSONArray jsonArray = jsonObjectResult.getJSONArray("data");
                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject thisObject = jsonArray.getJSONObject(index);
                    String appName = thisObject.getString("app_name");
                    String packageName = thisObject.getString("package_name");
                    String appIcon = thisObject.getString("app_icon");
                    V_Start_Activity.AdItem adItem = new V_Start_Activity.AdItem();
                    adItem.setTitle(appName);
                    adItem.setPackageName(packageName);
                    adItem.setIconUrl(appIcon);
                    items.add(adItem);
                    V_Start_Activity.AdItem.registerStartItems(items);
                }
            }
        } catch (IOException | JSONException e) {
        }
    }

    /**
     * Runs reportClickedPackage off the main thread with the first argument as the clicked
     * package; nothing happens on completion.
     */
    public class ReportClickTask extends AsyncTask<String, Void, Void> {

        @Override
        public Void doInBackground(String... params) {
            reportClickedPackage(params[0]);
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Posts the source package, the clicked package and a fixed adtype value to the download-count
     * endpoint; the response is read and discarded, and IO errors are ignored.
     */
    public void reportClickedPackage(String clickedPackageName) {
        String URL = "http://www.adserver.example/appinfo/updatedownloadcount.php";
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost postRequest = new HttpPost(URL);

        String result = "";
        try {

            ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("frompackagename", context.getPackageName()));
            nameValuePair.add(new BasicNameValuePair("clickedpackagename", clickedPackageName));
            nameValuePair.add(new BasicNameValuePair("adtype", "2"));
            postRequest.setEntity(new UrlEncodedFormEntity(nameValuePair));

            // Execute POST request to the given URL
            HttpResponse httpResponse = httpClient.execute(postRequest);

            HttpEntity entity = httpResponse.getEntity();

            result += EntityUtils.toString(entity);
        } catch (IOException e) {
        }
    }

    /**
     * Reports the click in the background, then opens the app's Play Store page, falling back to
     * the web store URL when no app handles the market: URI; the name argument is not used.
     */
    public void openPlayStore(String name, String appPackageName) {
        new ReportClickTask().execute(appPackageName);
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Loads one AdMob unified native ad with AdConfig.admobNativeId and shows it in templateView;
     * the template stays hidden unless an ad arrives.
     */
    public void loadAdmobNative() {
        AdLoader adLoader = new AdLoader.Builder(this, AdConfig.admobNativeId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                        // The template is made visible only once an ad is in hand, then styled
                        // with colorDrawable as its main background before the ad is bound.
                        templateView.setVisibility(View.VISIBLE);
                        NativeAdStyles.NativeAdStyleBuilder styles = new
                                NativeAdStyles.NativeAdStyleBuilder();
                        styles.withMainBackgroundColor(colorDrawable);
                        templateView.setStyles(styles.build());
                        templateView.setNativeAd(unifiedNativeAd);
                    }
                })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Builds the transparent rating dialog with the fourth smiley preselected; choosing any smiley
     * opens this app's store page, and the close icon or the rating view dismisses it.
     */
    public final void showRateDialog() {
        rateDialog = new Dialog(this);
        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        rateDialog.setContentView(R.layout.rate_dialog);
        SmileRating smileRating = rateDialog.findViewById(R.id.ratingView);
        smileRating.setSelectedSmile(4);
        ImageView closeButton = rateDialog.findViewById(R.id.ic_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateDialog.dismiss();
            }
        });


        smileRating.setOnSmileySelectionListener(new SmileRating.OnSmileySelectionListener() {

            @Override
            public void onSmileySelected(int smiley, boolean reselected) {


                Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=" + getPackageName()));
                // NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK opens it as a separate task.
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(rateIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("http://play.google.com/store/apps/details?id="
                                    + getPackageName())));

                }
            }
        });

        rateDialog.findViewById(R.id.rating).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rateDialog.dismiss();
                    }
                });

        // Not cancelable, so back or an outside touch cannot dismiss it; only the close icon or
        // the rating view does.
        rateDialog.setCancelable(false);
        rateDialog.show();
    }


}
