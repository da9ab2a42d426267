/*
 * Drives a second start screen. onCreate inflates the layout and loads three promo images with
 * Picasso. When the network is up and ads are enabled, it picks one native, one banner and one
 * interstitial provider from string modes in V_MyApplication.gameConfigs.get(0), and also shows or
 * hides the game tiles and an Mrec. Tapping start shows the loaded interstitial for the chosen
 * provider, whose close callback opens V_MainActivity, or opens it directly when nothing is
 * loaded. When checkLocalAd is set, AsyncTasks post the package name to a remote ad service in the
 * background, fill three lists and then rebuild a three-column grid that opens store pages on the
 * main thread.
 */
package com.belnenia.viddownloadr;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.nativeads.MediaView;
import com.appnext.nativeads.NativeAdListener;
import com.appnext.nativeads.NativeAdRequest;
import com.appnext.nativeads.NativeAdView;
import com.belnenia.viddownloadr.activity.V_MainActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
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

import unnamed.CustomTabIntent;
import unnamed.AdItemViewHolder;
import unnamed.AdConfig;
import unnamed.RecyclerClickHelper;
import unnamed.NativeAdStyles;

public class V_Start_ActivityTWO extends Activity {

    /**
     * One request code serves requestStoragePermissions, onRequestPermissionsResult and
     * onActivityResult, so changing it changes what all three recognise.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Key in the package-named SharedPreferences file; hasLaunchedBefore sets it to true on the
     * first launch and never clears it.
     */
    public static String INSTALL_PREF_KEY = "install_pref_infius";

    /**
     * Assigned to this partway through onCreate; the fetch methods, openPlayStore, the adapter and
     * the permission helpers all read it, so none of them may run before that assignment.
     */
    public Context context;
    public Activity activity;
    public ImageView rateButton;
    public ImageView image1;
    public ImageView image2;
    public ImageView image3;

    /**
     * These initializers run when the activity object is built, before onCreate, so gameConfigs
     * must already hold an entry or construction throws IndexOutOfBoundsException. Each array
     * holds exactly one URL.
     */
    public String[] imageUrls1 =
            {
                    V_MyApplication.gameConfigs.get(0).image1Url,
            };

    public String[] imageUrls2 =
            {
                    V_MyApplication.gameConfigs.get(0).image2Url,
            };

    public String[] imageUrls3 =
            {
                    V_MyApplication.gameConfigs.get(0).image3Url,
            };

    public String[] imageUrls4 =
            {
                    V_MyApplication.gameConfigs.get(0).image4Url,
            };

    public String[] imageUrls5 =
            {
                    V_MyApplication.gameConfigs.get(0).image5Url,
            };

    public String[] imageUrls6 =
            {
                    V_MyApplication.gameConfigs.get(0).image6Url,
            };

    /**
     * Created in onCreate and used there to pick the index for image3; before that it is null.
     */
    public Random random;
    public GifImageView gifView1;
    public GifImageView gifView2;
    public TextView titleView;
    public TextView ratingView;
    public ProgressBar progressBar;
    public TextView descriptionView;
    public LinearLayout facebookAdLayout;
    public ColorDrawable background;
    public LinearLayout nativeAdContainer;
    public RelativeLayout mainContainer;
    public Button installButton;
    public ImageView policyButton;
    public ImageView startButton;
    public NativeAdView appnextAdView;
    public ImageView nativeIcon;
    public MediaView mediaView;
    public NativeAd facebookNativeAd;
    public InterstitialAd interstitialAd;
    public V_TemplateView admobTemplate;
    public BannerView appnextBanner;
    public Interstitial appnextInterstitial;
    public CloseReceiver closeReceiver;
    /**
     * The three lists are appended to from background threads by the fetch methods and are never
     * cleared; only startAds feeds the grid.
     */
    public ArrayList<AdItem> exitAds = new ArrayList<>();
    public ArrayList<AdItem> interstitialAds = new ArrayList<>();
    public ArrayList<AdItem> startAds = new ArrayList<>();
    public com.facebook.ads.InterstitialAd facebookInterstitial;
    public RecyclerView adRecyclerView;
    /**
     * Holds the "success" value of whichever fetch response was parsed most recently, because all
     * three fetches overwrite it. It stays 0 until a response parses, and setupAdRecycler shows
     * the grid only when it is 1.
     */
    public int adSuccess = 0;

    /**
     * Static forwarders that the tile click listeners call to open the three configured links.
     */
    public static void invokeOpenFirstLink(V_Start_ActivityTWO activity) {
        activity.openFirstLink();
    }

    public static void invokeOpenSecondLink(V_Start_ActivityTWO activity) {
        activity.openSecondLink();
    }

    public static void invokeOpenThirdLink(V_Start_ActivityTWO activity) {
        activity.openThirdLink();
    }

    /**
     * Relies on setContentView having run, since findViewById returns null before that. The
     * callback in loadAppnextNative writes into these fields, so they must be bound before that ad
     * loads.
     */
    public final void bindAppnextNativeViews() {
        appnextAdView = findViewById(R.id.na_view);
        progressBar = findViewById(R.id.progressBar);
        nativeIcon = findViewById(R.id.na_icon);
        titleView = findViewById(R.id.na_title);
        mediaView = findViewById(R.id.na_media);
        installButton = findViewById(R.id.install);
        ratingView = findViewById(R.id.rating);
        descriptionView = findViewById(R.id.description);
    }

    /**
     * Runs on the main thread from each fetch task's onPostExecute, so it can run up to three
     * times. Each pass that passes the check attaches a fresh adapter over the same startAds list.
     * When success is not 1 or the list is empty, it falls through to showNoAds.
     */
    public void setupAdRecycler() {
        if (adSuccess == 1 && startAds.size() > 0) {
            adRecyclerView = findViewById(R.id.ad_recycle_view);
            adRecyclerView.setHasFixedSize(true);
            // A frozen layout blocks layout passes and scrolling, and a fixed size means adapter
            // changes do not resize the RecyclerView, so the grid keeps the size it first took.
            adRecyclerView.setLayoutFrozen(true);
            // Three spans in a vertical grid; for example, seven apps lay out as rows of 3, 3 and
            // 1.
            GridLayoutManager layoutManager = new GridLayoutManager(V_Start_ActivityTWO.this, 3);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            adRecyclerView.setLayoutManager(layoutManager);
            AdAdapter adAdapter = new AdAdapter(context, startAds);
            adRecyclerView.setAdapter(adAdapter);

            // The helper reports the adapter position, which indexes startAds directly because the
            // adapter holds that same list.
            RecyclerClickHelper.addTo(adRecyclerView)
                    .setOnItemClickListener(new RecyclerClickHelper.ItemClickListener() {
                        @Override
                        public void onItemClicked(RecyclerView recyclerView, int pos, View view) {
                            openPlayStore(startAds.get(pos).getName(), startAds.get(pos).getPackageName());

                        }
                    });
        } else {
            showNoAds();
        }
    }

    /**
     * Starts the click report first, so it is sent whether or not a store page can open. It tries
     * the market scheme and, when no app handles that scheme, falls back to the web store page for
     * the same package.
     */
    public void openPlayStore(String name, String pkg) {
        new ClickReportTask().execute(pkg);
        try {
            // context is the activity itself, so no FLAG_ACTIVITY_NEW_TASK is needed to start the
            // store.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));

        } catch (android.content.ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pkg)));
        }
    }


    /**
     * Settings.canDrawOverlays exists only from API 23, hence the version guard; only results
     * carrying PERMISSION_REQUEST_CODE reach it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PERMISSION_REQUEST_CODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(this);
        }
    }

    /**
     * super.onBackPressed is not called, so this screen is never finished by Back;
     * V_Start_Activity is started on top of it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(V_Start_ActivityTWO.this, V_Start_Activity.class);
        startActivity(intent);
    }

    //----------------------------------------ONCREATE----------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the framework throws
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.x_startactivity2);

        //GETTING ADVIEWS
        bindAppnextNativeViews();
        admobTemplate = findViewById(R.id.my_mid_template);
        mainContainer = findViewById(R.id.mainLayout);
        gifView1 = findViewById(R.id.gif1);
        gifView2 = findViewById(R.id.gif2);
        image1 = findViewById(R.id.image_1);
        image2 = findViewById(R.id.image_2);
        image3 = findViewById(R.id.image_3);

        // Each array holds one URL, so nextInt(1) always returns 0 and every image loads the
        // single configured URL.
        int imageIndex1 = new Random().nextInt(imageUrls1.length);
        int imageIndex2 = new Random().nextInt(imageUrls2.length);
        random = new Random();
        int imageIndex3 = random.nextInt(imageUrls3.length);
        random.nextInt(imageUrls4.length);
        random.nextInt(imageUrls5.length);
        random.nextInt(imageUrls6.length);


        // Picasso loads asynchronously; until the download finishes, each ImageView shows whatever
        // the layout gave it.
        Picasso.with(getApplicationContext()).load(imageUrls1[imageIndex1]).into(image1);
        Picasso.with(getApplicationContext()).load(imageUrls2[imageIndex2]).into(image2);
        Picasso.with(getApplicationContext()).load(imageUrls3[imageIndex3]).into(image3);


        // When offline, only a toast is shown: no ad is requested, and the tiles and Mrec
        // container keep their layout visibility.
        if (!isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();
        }
        else {
            //ADS ENABLED
            if (AdConfig.adsEnabled) {
                // Each slot compares its mode with equals on the config value, so a null mode
                // throws NullPointerException. A value that matches no branch leaves the slot as
                // laid out, with nothing loaded.
                if (V_MyApplication.gameConfigs.get(0).startTwoNativeMode.equals("fb")) {
                    loadFacebookNative();
                } else if (V_MyApplication.gameConfigs.get(0).startTwoNativeMode.equals("admob")) {
                    loadAdmobNative();
                } else if (V_MyApplication.gameConfigs.get(0).startTwoNativeMode.equals("appnext")) {
                    loadAppnextNative();
                } else if (V_MyApplication.gameConfigs.get(0).startTwoNativeMode.equals("off")) {
                    findViewById(R.id.ad_layout1startnative).setVisibility(View.GONE);
                }

                // Banner slot: "fb" adds into adViewContainer, "admob" into l_adview, and
                // "appnext" uses the banner1 view already in the layout.
                if (V_MyApplication.gameConfigs.get(0).startTwoBannerMode.equals("fb")) {
                    loadFacebookBanner();
                } else if (V_MyApplication.gameConfigs.get(0).startTwoBannerMode.equals("admob")) {
                    loadAdmobBanner();
                } else if (V_MyApplication.gameConfigs.get(0).startTwoBannerMode.equals("appnext")) {
                    loadAppnextBanner();
                } else if (V_MyApplication.gameConfigs.get(0).startTwoBannerMode.equals("off")) {
                    findViewById(R.id.ad_layoutstartbanner).setVisibility(View.GONE);
                }


                // These calls only start loading the interstitial; it is shown later by the start
                // button in setupClickListeners. Any other value leaves every interstitial field
                // null.
                if (V_MyApplication.gameConfigs.get(0).tapToStartTwoMode.equals("fb")) {
                    loadFacebookInterstitial();
                } else if (V_MyApplication.gameConfigs.get(0).tapToStartTwoMode.equals("admob")) {
                    loadAdmobInterstitial();
                } else if (V_MyApplication.gameConfigs.get(0).tapToStartTwoMode.equals("appnext")) {
                    loadAppnextInterstitial();
                }


                // Reads V_SplashScreen.configs instead of gameConfigs. "start" pins a new Mrec to
                // the top centre of mainContainer, and "off" hides the whole container.
                if (V_SplashScreen.configs.get(0).mrecAdType.equals("start")) {
                    mainContainer.setVisibility(View.VISIBLE);
                    Mrec mrec = new Mrec(V_Start_ActivityTWO.this);
                    RelativeLayout.LayoutParams portMrecParam = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    portMrecParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    portMrecParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    mainContainer.addView(mrec, portMrecParam);
                } else if (V_SplashScreen.configs.get(0).mrecAdType.equals("off")) {
                    mainContainer.setVisibility(View.GONE);
                }

                // evenGameMode governs gifView1 and image2 together: every listed value other than
                // "off" shows both, and "off" hides both.
                if (V_MyApplication.gameConfigs.get(0).evenGameMode.equals("off")) {
                    gifView1.setVisibility(View.GONE);
                    image2.setVisibility(View.GONE);
                } else if (V_MyApplication.gameConfigs.get(0).evenGameMode.equals("gamezop")) {
                    gifView1.setVisibility(View.VISIBLE);
                    image2.setVisibility(View.VISIBLE);
                } else if (V_MyApplication.gameConfigs.get(0).evenGameMode.equals("qureka")) {
                    gifView1.setVisibility(View.VISIBLE);
                    image2.setVisibility(View.VISIBLE);
                } else if (V_MyApplication.gameConfigs.get(0).evenGameMode.equals("three")) {
                    gifView1.setVisibility(View.VISIBLE);
                    image2.setVisibility(View.VISIBLE);
                }


                // threeGameMode governs gifView2 and image3 in the same way as the even pair.
                if (V_MyApplication.gameConfigs.get(0).threeGameMode.equals("off")) {
                    gifView2.setVisibility(View.GONE);
                    image3.setVisibility(View.GONE);
                } else if (V_MyApplication.gameConfigs.get(0).threeGameMode.equals("gamezop")) {
                    gifView2.setVisibility(View.VISIBLE);
                    image3.setVisibility(View.VISIBLE);
                } else if (V_MyApplication.gameConfigs.get(0).threeGameMode.equals("qureka")) {
                    gifView2.setVisibility(View.VISIBLE);
                    image3.setVisibility(View.VISIBLE);
                } else if (V_MyApplication.gameConfigs.get(0).threeGameMode.equals("three")) {
                    gifView2.setVisibility(View.VISIBLE);
                    image3.setVisibility(View.VISIBLE);
                }


                // oddGameMode governs only image1, which has no companion GIF.
                if (V_MyApplication.gameConfigs.get(0).oddGameMode.equals("off")) {
                    image1.setVisibility(View.GONE);
                } else if (V_MyApplication.gameConfigs.get(0).oddGameMode.equals("gamezop")) {
                    image1.setVisibility(View.VISIBLE);
                } else if (V_MyApplication.gameConfigs.get(0).oddGameMode.equals("qureka")) {
                    image1.setVisibility(View.VISIBLE);
                } else if (V_MyApplication.gameConfigs.get(0).oddGameMode.equals("three")) {
                    image1.setVisibility(View.VISIBLE);
                }
            }
        }


        // The dialog stays up for a fixed 1600 ms whatever the ads do; a plain background thread
        // sleeps and then dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(this, "Loading", "Please wait....", true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1600);
                    progressDialog.dismiss();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();


        //CHECK FOR PERMISSION
        context = this;
        // context and activity must be set before hasStoragePermission, requestStoragePermissions
        // and setupClickListeners, because those read them and the fetch tasks started there use
        // context.
        activity = this;
        // The check runs only above LOLLIPOP, that is, from API 22 up.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (!hasStoragePermission()) {
                requestStoragePermissions();
            }
        }
        // Wires the start and policy buttons and, when checkLocalAd is set, registers the close
        // receiver and starts the network tasks.
        setupClickListeners();

        // Reads oddGameMode from V_SplashScreen.configs, while its visibility came from
        // gameConfigs. The three accepted values map to the first, second and third link in the
        // order tested, and any other value, "off" included, does nothing.
        image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (V_SplashScreen.configs.get(0).oddGameMode.equals("gamezop")) {
                    invokeOpenFirstLink(V_Start_ActivityTWO.this);
                } else if (V_SplashScreen.configs.get(0).oddGameMode.equals("qureka")) {
                    invokeOpenSecondLink(V_Start_ActivityTWO.this);
                } else if (V_SplashScreen.configs.get(0).oddGameMode.equals("three")) {
                    invokeOpenThirdLink(V_Start_ActivityTWO.this);
                }

            }
        });

        // image2 and gifView1 both read evenGameMode, so the two views always open the same link.
        image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (V_MyApplication.gameConfigs.get(0).evenGameMode.equals("gamezop")) {
                    invokeOpenFirstLink(V_Start_ActivityTWO.this);
                } else if (V_MyApplication.gameConfigs.get(0).evenGameMode.equals("qureka")) {
                    invokeOpenSecondLink(V_Start_ActivityTWO.this);
                } else if (V_MyApplication.gameConfigs.get(0).evenGameMode.equals("three")) {
                    invokeOpenThirdLink(V_Start_ActivityTWO.this);
                }

            }
        });


        // image3 reads threeGameMode from V_SplashScreen.configs, while gifView2 below reads it
        // from gameConfigs.
        image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (V_SplashScreen.configs.get(0).threeGameMode.equals("gamezop")) {
                    invokeOpenFirstLink(V_Start_ActivityTWO.this);
                } else if (V_SplashScreen.configs.get(0).threeGameMode.equals("qureka")) {
                    invokeOpenSecondLink(V_Start_ActivityTWO.this);
                } else if (V_SplashScreen.configs.get(0).threeGameMode.equals("three")) {
                    invokeOpenThirdLink(V_Start_ActivityTWO.this);
                }

            }
        });


        gifView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (V_MyApplication.gameConfigs.get(0).evenGameMode.equals("gamezop")) {
                    invokeOpenFirstLink(V_Start_ActivityTWO.this);
                } else if (V_MyApplication.gameConfigs.get(0).evenGameMode.equals("qureka")) {
                    invokeOpenSecondLink(V_Start_ActivityTWO.this);
                } else if (V_MyApplication.gameConfigs.get(0).evenGameMode.equals("three")) {
                    invokeOpenThirdLink(V_Start_ActivityTWO.this);
                }

            }
        });


        gifView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (V_MyApplication.gameConfigs.get(0).threeGameMode.equals("gamezop")) {
                    invokeOpenFirstLink(V_Start_ActivityTWO.this);
                } else if (V_MyApplication.gameConfigs.get(0).threeGameMode.equals("qureka")) {
                    invokeOpenSecondLink(V_Start_ActivityTWO.this);
                } else if (V_MyApplication.gameConfigs.get(0).threeGameMode.equals("three")) {
                    invokeOpenThirdLink(V_Start_ActivityTWO.this);
                }

            }
        });


        rateButton = findViewById(R.id.rate);
        // Opens the store page for this app's own package, taken from getPackageName.
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getPackageName())
                );
                // NO_HISTORY drops the store activity from the back stack once the user leaves it;
                // NEW_DOCUMENT with MULTIPLE_TASK opens it as its own entry in recents.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Web fallback for devices where no app handles the market scheme.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }

            }
        });
    }

    public final void showNoAds() {
    }

    /**
     * Runs only when admobEnabled is set. Any exception, such as a missing l_adview, is swallowed
     * and leaves the slot empty.
     */
    public final void loadAdmobBanner() {
        try {
            if (AdConfig.admobEnabled) {
                AdView adView = new AdView(getApplicationContext());
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                adView.setAdUnitId(AdConfig.admobBannerId);
                adView.setAdSize(AdSize.BANNER);
                adView.loadAd(adRequest);
                LinearLayout layout = findViewById(R.id.l_adview);
                layout.addView(adView);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The InterstitialAd object is created even when ads are off, so the start button's null check
     * passes but isLoaded stays false, and a tap navigates directly.
     */
    public void loadAdmobInterstitial() {
        interstitialAd = new InterstitialAd(this);
        if (AdConfig.adsEnabled) {
            try {
                if (AdConfig.admobEnabled) {
                    interstitialAd.setAdUnitId(AdConfig.admobInterstitialId);
                    interstitialAd.setAdListener(new AdListener() {

                        @Override
                        public void onAdClosed() {
                            if (V_MyApplication.gameConfigs.get(0).checkLocalAd) {
                                Intent intent = new Intent(V_Start_ActivityTWO.this, V_MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(V_Start_ActivityTWO.this, V_MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                            reloadAdmobInterstitial();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                        }

                        @Override
                        public void onAdLoaded() {
                        }

                    });
                    // The listener is attached before the first load, so the load callbacks reach
                    // this listener.
                    reloadAdmobInterstitial();
                }
            } catch (Exception e) {
            }
        }
    }

    public void reloadAdmobInterstitial() {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        interstitialAd.loadAd(builder.build());
    }

    /**
     * Must run off the main thread, since network I/O on the main thread throws
     * NetworkOnMainThreadException; StartFetchTask provides that. It posts the form field
     * packagename and expects JSON with an int "success" and a "data" array of objects holding
     * app_name, package_name and app_icon.
     */
    public void fetchStartAds() {

        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost("http://www.ad-service.example/adservice/get_ad_data_start.php");
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
            nameValuePairs.add(new BasicNameValuePair("packagename", context.getPackageName()));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            //Making Http Posting
            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity httpEntity = response.getEntity();
            String body = EntityUtils.toString(httpEntity);

            JSONObject jsonObject = new JSONObject(body);
            // Written from the background thread; setupAdRecycler reads it on the main thread
            // after onPostExecute.
            adSuccess = jsonObject.getInt("success");
            if (adSuccess == 1) {
                JSONArray dataArray = jsonObject.getJSONArray("data");
                // A missing key in one element throws JSONException and ends the loop, while items
                // already added stay in the list. I/O and JSON errors are swallowed, and other
                // runtime exceptions are not caught.
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject itemObject = dataArray.getJSONObject(i);
                    String appName = itemObject.getString("app_name");
                    String appPkg = itemObject.getString("package_name");
                    String appIcon = itemObject.getString("app_icon");
                    AdItem adItem = new AdItem();
                    adItem.setName(appName);
                    adItem.setPackageName(appPkg);
                    adItem.setIconUrl(appIcon);
                    // Appends without clearing, so each call adds its items to those already in
                    // startAds.
                    startAds.add(adItem);
                    AdItem.saveStartAds(startAds);

                }
            }
        } catch (IOException | JSONException e) {
        }
    }

    /**
     * Same request and parsing as fetchStartAds, but against the exit endpoint, filling exitAds
     * and overwriting adSuccess.
     */
    public void fetchExitAds() {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost("http://www.ad-service.example/adservice/get_ad_data_exit.php");
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
            nameValuePairs.add(new BasicNameValuePair("packagename", context.getPackageName()));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            //Making Http Posting
            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity httpEntity = response.getEntity();
            String body = EntityUtils.toString(httpEntity);

            JSONObject jsonObject = new JSONObject(body);
            adSuccess = jsonObject.getInt("success");
            if (adSuccess == 1) {
                JSONArray dataArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject itemObject = dataArray.getJSONObject(i);
                    String appName = itemObject.getString("app_name");
                    String appPkg = itemObject.getString("package_name");
                    String appIcon = itemObject.getString("app_icon");
                    AdItem adItem = new AdItem();
                    adItem.setName(appName);
                    adItem.setPackageName(appPkg);
                    adItem.setIconUrl(appIcon);
                    exitAds.add(adItem);
                    AdItem.saveExitAds(exitAds);

                }
            }
        } catch (IOException | JSONException e) {
        }
    }

    /**
     * Same request and parsing as fetchStartAds, but against the interstitial endpoint, filling
     * interstitialAds.
     */
    public void fetchInterstitialAds() {

        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost("http://www.ad-service.example/adservice/get_ad_data_interstitial.php");
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(11);
            nameValuePairs.add(new BasicNameValuePair("packagename", context.getPackageName()));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            //Making Http Posting
            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity httpEntity = response.getEntity();
            String body = EntityUtils.toString(httpEntity);

            JSONObject jsonObject = new JSONObject(body);
            adSuccess = jsonObject.getInt("success");
            if (adSuccess == 1) {
                JSONArray dataArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject itemObject = dataArray.getJSONObject(i);
                    String appName = itemObject.getString("app_name");
                    String appPkg = itemObject.getString("package_name");
                    String appIcon = itemObject.getString("app_icon");
                    AdItem adItem = new AdItem();
                    adItem.setName(appName);
                    adItem.setPackageName(appPkg);
                    adItem.setIconUrl(appIcon);
                    interstitialAds.add(adItem);
                    AdItem.saveInterstitialAds(interstitialAds);

                }
            }
        } catch (IOException | JSONException e) {
        }
    }

    /**
     * Posts only the package name; the reply is read so the entity is consumed, and its text is
     * not used. It is called only from InstallReportTask, and so only on the first launch.
     */
    public void reportAppOpen() {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost("http://www.ad-service.example/appinfo/updatedownloadcount.php");
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("packagename", context.getPackageName()));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            //Making Http Posting
            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity httpEntity = response.getEntity();
            String text = "" + EntityUtils.toString(httpEntity);
        } catch (IOException e) {
        }
    }

    /**
     * Posts the source package, the clicked package and adtype "1" to the same endpoint as
     * reportAppOpen; I/O errors are swallowed.
     */
    public void reportDownloadClick(String pkg) {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost("http://www.ad-service.example/appinfo/updatedownloadcount.php");
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("frompackagename", context.getPackageName()));
            nameValuePairs.add(new BasicNameValuePair("clickedpackagename", pkg));
            nameValuePairs.add(new BasicNameValuePair("adtype", "1"));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            //Making Http Posting
            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity httpEntity = response.getEntity();
            String text = "" + EntityUtils.toString(httpEntity);
        } catch (IOException e) {
        }
    }

    /**
     * Returns true only when there is an active network that is both available and connected. A
     * missing service, no active network or any exception gives false.
     */
    public boolean isNetworkAvailable() {
        try {
            Context appContext = getApplicationContext();
            ConnectivityManager connectivity = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isAvailable() && info.isConnected()) {
                    return true;
                }
            }
            return false;

        } catch (Exception e) {
            e.getMessage();
            return false;
        }
    }

    /**
     * The Appnext placement id comes from fbTapToStartTwoInter, the same field the Facebook
     * interstitial uses. Closing the ad opens V_MainActivity, and errors are ignored, so the start
     * button then navigates directly.
     */
    public void loadAppnextInterstitial() {
        appnextInterstitial = new Interstitial(this, V_MyApplication.gameConfigs.get(0).fbTapToStartTwoInter);
        appnextInterstitial.loadAd();

        appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(V_Start_ActivityTWO.this, V_MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
            }
        });
    }

    /**
     * Uses the banner1 view from the layout and makes it visible as soon as loading starts; a
     * missing view or a config failure is swallowed.
     */
    public final void loadAppnextBanner() {
        try {
            appnextBanner = findViewById(R.id.banner1);
            appnextBanner.setPlacementId(V_MyApplication.gameConfigs.get(0).fbStartTwoBannerAd);
            appnextBanner.loadAd(new BannerAdRequest());
            appnextBanner.setVisibility(View.VISIBLE);

            appnextBanner.setBannerListener(new BannerListener() {
                @Override
                public void onError(AppnextError appnextError) {
                    super.onError(appnextError);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Returns false exactly once: the first call stores true with commit, which writes
     * synchronously, so every later call returns true. For example, on the first run it gives
     * false and InstallReportTask fires, and on the second run it gives true.
     */
    public final boolean hasLaunchedBefore() {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), MODE_PRIVATE);
        boolean launchedBefore = sp.getBoolean(INSTALL_PREF_KEY, false);
        if (!launchedBefore) {
            //THIS IS FIRST LAUNCH
            sp.edit().putBoolean(INSTALL_PREF_KEY, true).commit();
        }
        return launchedBefore;
    }

    /**
     * Returns true when either storage write or camera is granted, so the request in onCreate is
     * made only when both are denied.
     */
    public final boolean hasStoragePermission() {
        int writeStorage = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writeStorage == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        int camera = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        return camera == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Adds a 320x50 Facebook banner to adViewContainer before loading it. Placement comes from
     * fbStartTwoBannerAd, and any exception leaves the container empty.
     */
    public final void loadFacebookBanner() {
        try {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, V_MyApplication.gameConfigs.get(0).fbStartTwoBannerAd,
                    com.facebook.ads.AdSize.BANNER_320_50);
            adView.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

            RelativeLayout layout = findViewById(R.id.adViewContainer);
            layout.addView(adView);
            adView.loadAd();
        } catch (Exception e) {
        }
    }

    /**
     * Builds a Custom Tabs intent by hand: the SESSION extra, even with a null binder, marks it as
     * a custom tab request, and the toolbar takes colorPrimary. setPackage pins one browser
     * package, and if that package is missing, startActivity throws ActivityNotFoundException,
     * which is not caught here.
     */
    public final void openFirstLink() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Bundle extras = new Bundle();
        extras.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(extras);
        intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR",
                ContextCompat.getColor(this, R.color.colorPrimary));
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        CustomTabIntent customTabIntent = new CustomTabIntent(intent, null);
        customTabIntent.intent.setPackage("com.android.chrome");
        customTabIntent.intent.setData(Uri.parse(V_MyApplication.gameConfigs.get(0).gamezopUrl));
        ContextCompat.startActivity(V_Start_ActivityTWO.this, customTabIntent.intent, customTabIntent.startAnimationBundle);
    }

    /**
     * Same custom tab intent as openFirstLink; only the URL differs, read from qurekaUrl.
     */
    public final void openSecondLink() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Bundle extras = new Bundle();
        extras.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(extras);
        intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR",
                ContextCompat.getColor(this, R.color.colorPrimary));
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        CustomTabIntent customTabIntent = new CustomTabIntent(intent, null);
        customTabIntent.intent.setPackage("com.android.chrome");
        customTabIntent.intent.setData(Uri.parse(V_MyApplication.gameConfigs.get(0).qurekaUrl));
        ContextCompat.startActivity(V_Start_ActivityTWO.this, customTabIntent.intent, customTabIntent.startAnimationBundle);
    }

    /**
     * Same custom tab intent again, but the URL comes from threeUrl in V_SplashScreen.configs
     * instead of gameConfigs.
     */
    public final void openThirdLink() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Bundle extras = new Bundle();
        extras.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(extras);
        intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR",
                ContextCompat.getColor(this, R.color.colorPrimary));
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        CustomTabIntent customTabIntent = new CustomTabIntent(intent, null);
        customTabIntent.intent.setPackage("com.android.chrome");
        customTabIntent.intent.setData(Uri.parse(V_SplashScreen.configs.get(0).threeUrl));
        ContextCompat.startActivity(V_Start_ActivityTWO.this, customTabIntent.intent, customTabIntent.startAnimationBundle);
    }

    @Override
    public void onDestroy() {
        // The receiver is only registered when custom ads are enabled
        if (closeReceiver != null) {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // so the null check keeps this path safe when checkLocalAd was false.
            unregisterReceiver(closeReceiver);
        }
        super.onDestroy();
    }

    /**
     * Dismissing the ad opens V_MainActivity and then starts loading the next ad, so a later tap
     * can show another one. Exceptions during setup are swallowed, and a null or unloaded ad makes
     * the start button navigate directly.
     */
    public final void loadFacebookInterstitial() {
        facebookInterstitial = new com.facebook.ads.InterstitialAd(this, V_MyApplication.gameConfigs.get(0).fbTapToStartTwoInter);
        try {
            facebookInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (V_MyApplication.gameConfigs.get(0).checkLocalAd) {
                        Intent intent = new Intent(V_Start_ActivityTWO.this, V_MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(V_Start_ActivityTWO.this, V_MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    facebookInterstitial.loadAd();
                }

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
            });
            facebookInterstitial.loadAd();
        } catch (Exception e) {
        }
    }

    /**
     * unregisterView clears any earlier binding before the new layout is inflated into
     * native_ad_container. Children are then found through the activity by id, so the layout ids
     * must be unique on this screen. Only the title and call-to-action are clickable, and the
     * media and icon views are handed to the SDK to fill.
     */
    public void bindFacebookNativeAd(NativeAd ad) {
        ad.unregisterView();
        nativeAdContainer = findViewById(R.id.native_ad_container);
        facebookAdLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.x_fb_rectangle_layout, nativeAdContainer, false);
        nativeAdContainer.addView(facebookAdLayout);
        // Same view as nativeAdContainer; inserting at index 0 places the AdChoices badge ahead of
        // the inflated ad.
        LinearLayout adChoicesContainer = findViewById(R.id.native_ad_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, ad, true);
        adChoicesContainer.addView(adChoicesView, 0);

        AdIconView nativeAdIcon = findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = findViewById(R.id.native_ad_media);
        TextView sponsoredLabel = findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = findViewById(R.id.native_ad_call_to_action);
        // Setting the Text
        nativeAdTitle.setText(ad.getAdvertiserName());
        TextView nativeAdBody = findViewById(R.id.native_ad_body);
        nativeAdBody.setText(ad.getAdBodyText());
        TextView nativeAdSocialContext = findViewById(R.id.native_ad_social_context);
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // INVISIBLE, not GONE, keeps the button's space so the layout does not shift when an ad
        // has no call-to-action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        ad.registerViewForInteraction(facebookAdLayout, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    public final void loadFacebookNative() {
        // The placement comes from fbStartTwoNativeAd. Keeping the ad in a field lets onAdLoaded
        // compare the loaded ad with the one requested last.
        facebookNativeAd = new NativeAd(this, V_MyApplication.gameConfigs.get(0).fbStartTwoNativeAd);
        facebookNativeAd.setAdListener(new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only show the ad that was requested last
                if (facebookNativeAd == null || facebookNativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                bindFacebookNativeAd(facebookNativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        // load the ad
        facebookNativeAd.loadAd();
    }

    /**
     * Uses the fbStartTwoNativeAd field as its Appnext placement too. On load it reveals na_view,
     * hides the spinner and fills the views bound in bindAppnextNativeViews; on error it only
     * hides the spinner. The request allows static caching only, any creative type and short
     * low-quality video.
     */
    public void loadAppnextNative() {
        com.appnext.nativeads.NativeAd nativeAd = new com.appnext.nativeads.NativeAd(this, V_MyApplication.gameConfigs.get(0).fbStartTwoNativeAd);
        nativeAd.setPrivacyPolicyColor(0);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void adImpression(com.appnext.nativeads.NativeAd ad) {
                super.adImpression(ad);
            }

            @Override
            public void onAdClicked(com.appnext.nativeads.NativeAd ad) {
                super.onAdClicked(ad);
            }

            @Override
            public void onAdLoaded(final com.appnext.nativeads.NativeAd nativeAd, AppnextAdCreativeType creativeType) {
                super.onAdLoaded(nativeAd, creativeType);


                appnextAdView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);


                nativeAd.downloadAndDisplayImage(getApplicationContext(), nativeIcon, nativeAd.getIconURL());
                titleView.setText(nativeAd.getAdTitle());

                nativeAd.setMediaView(V_Start_ActivityTWO.this.mediaView);

                ratingView.setText(nativeAd.getStoreRating());
                descriptionView.setText(nativeAd.getAdDescription());

                // Registering na_view for clicks and then setting it as the ad view lets the SDK
                // handle taps and impressions for the whole panel.
                nativeAd.registerClickableViews(appnextAdView);
                nativeAd.setNativeAdView(appnextAdView);
            }

            @Override
            public void onError(com.appnext.nativeads.NativeAd ad, AppnextError adError) {
                super.onError(ad, adError);
                progressBar.setVisibility(View.GONE);
            }
        });
        nativeAd.loadAd(
                new NativeAdRequest().setCachingPolicy(NativeAdRequest.CachingPolicy.STATIC_ONLY)
                        .setCreativeType(NativeAdRequest.CreativeType.ALL)
                        .setVideoLength(NativeAdRequest.VideoLength.SHORT)
                        .setVideoQuality(NativeAdRequest.VideoQuality.LOW));
    }

    /**
     * The template becomes visible only once an ad loads, and its main background colour is the
     * background field. No failure listener is attached, so on failure the template stays as laid
     * out.
     */
    public void loadAdmobNative() {
        new AdLoader.Builder(this, AdConfig.admobNativeId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                        admobTemplate.setVisibility(View.VISIBLE);
                        NativeAdStyles.NativeAdStyleBuilder styleBuilder = new NativeAdStyles.NativeAdStyleBuilder();
                        styleBuilder.withMainBackgroundColor(background);
                        admobTemplate.setStyles(styleBuilder.build());
                        admobTemplate.setNativeAd(nativeAd);

                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * grantResults follows the order of the array in requestStoragePermissions, with storage write
     * at 0 and camera at 1.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    int camera = grantResults[1];
                }
            }
            break;
        }
    }

    /**
     * Asks for storage write and camera in one dialog; the answer arrives in
     * onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
     */
    public final void requestStoragePermissions() {
        ActivityCompat.requestPermissions(activity, new String[]{
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA
        }, PERMISSION_REQUEST_CODE);
    }

    /**
     * Binds the start button, the policy button and, under checkLocalAd, the remote ad pipeline.
     * onCreate calls it after context is set, since hasLaunchedBefore and the tasks read it.
     */
    public final void setupClickListeners() {
        startButton = findViewById(R.id.lin_start1);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For "admob", a disabled AdMob flag or an unloaded ad goes straight to
                // V_MainActivity. A loaded ad is shown, and onAdClosed does the navigation.
                if (V_MyApplication.gameConfigs.get(0).tapToStartTwoMode.equals("admob")) {
                    if (!AdConfig.admobEnabled) {
                        Intent intent = new Intent(V_Start_ActivityTWO.this, V_MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else if (interstitialAd != null && interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        Intent intent = new Intent(V_Start_ActivityTWO.this, V_MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                } else {
                    // "fb" and "appnext" follow the same show-or-navigate rule. The "off" branch
                    // reads V_SplashScreen.configs, and a value matching none of these branches
                    // makes the tap do nothing.
                    if (V_MyApplication.gameConfigs.get(0).tapToStartTwoMode.equals("fb")) {
                        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                            facebookInterstitial.show();
                        } else {
                            Intent intent = new Intent(V_Start_ActivityTWO.this, V_MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    } else if (V_MyApplication.gameConfigs.get(0).tapToStartTwoMode.equals("appnext")) {
                        if (appnextInterstitial != null && appnextInterstitial.isAdLoaded()) {
                            appnextInterstitial.showAd();
                        } else {
                            Intent intent = new Intent(V_Start_ActivityTWO.this, V_MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    } else if (V_SplashScreen.configs.get(0).tapToStartTwoMode.equals("off")) {
                        Intent intent = new Intent(V_Start_ActivityTWO.this, V_MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
            }
        });

        policyButton = findViewById(R.id.policy);
        policyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the policy URL in any app that handles VIEW; there is no fallback if none
                // does.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AdConfig.privacyPolicyUrl));
                startActivity(intent);
            }
        });

        // Gated on V_SplashScreen.configs instead of gameConfigs. A false flag means no receiver,
        // no install report and no grid.
        if (V_SplashScreen.configs.get(0).checkLocalAd) {
            //REGISTER CLOSE RECEIVER
            IntentFilter filter = new IntentFilter("ACTION_CLOSE");
            closeReceiver = new CloseReceiver();
            // The receiver lets an "ACTION_CLOSE" broadcast finish this screen; onDestroy
            // unregisters it.
            registerReceiver(closeReceiver, filter);
            if (!hasLaunchedBefore()) {
                // hasLaunchedBefore records the launch as it answers, so the install report is
                // sent once per install data.
                new InstallReportTask().execute();
            }
            // execute uses AsyncTask's serial executor, so the three fetches run one after another
            // in this order. Each onPostExecute then calls setupAdRecycler on the main thread.
            new StartFetchTask().execute();
            new ExitFetchTask().execute();
            new InterstitialFetchTask().execute();
        }
    }

    /**
     * Reports a store click in the background; pkg[0] is the package passed by openPlayStore. As
     * an inner class, it keeps a reference to the activity until it finishes.
     */
    public class ClickReportTask extends AsyncTask<String, Void, Void> {
        public ClickReportTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(String... pkg) {
            reportDownloadClick(pkg[0]);
            return null;
        }

        @Override
        public void onPostExecute(Void v) {
            super.onPostExecute(v);
        }
    }

    /**
     * Sends the first-launch report in the background; nothing runs afterwards on the main thread.
     */
    public class InstallReportTask extends AsyncTask<Void, Void, Void> {
        public InstallReportTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... v) {
            reportAppOpen();
            return null;
        }

        @Override
        public void onPostExecute(Void v) {
            super.onPostExecute(v);
        }
    }

    /**
     * Fills exitAds and then refreshes the grid, which is drawn from startAds.
     */
    public class ExitFetchTask extends AsyncTask<Void, Void, Void> {
        public ExitFetchTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... v) {
            fetchExitAds();
            return null;
        }

        @Override
        public void onPostExecute(Void v) {
            super.onPostExecute(v);
            setupAdRecycler();
        }
    }

    /**
     * Fills interstitialAds and then refreshes the grid in the same way as ExitFetchTask.
     */
    public class InterstitialFetchTask extends AsyncTask<Void, Void, Void> {
        public InterstitialFetchTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... v) {
            fetchInterstitialAds();
            return null;
        }

        @Override
        public void onPostExecute(Void v) {
            super.onPostExecute(v);
            setupAdRecycler();
        }
    }

    /**
     * Fills startAds, the list the grid shows, and then calls setupAdRecycler to draw it.
     */
    public class StartFetchTask extends AsyncTask<Void, Void, Void> {
        public StartFetchTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... v) {
            fetchStartAds();
            return null;
        }

        @Override
        public void onPostExecute(Void v) {
            super.onPostExecute(v);
            setupAdRecycler();
        }
    }

    /**
     * One promoted app from the remote service: display name, store package and icon URL. The
     * fields start as empty strings, so the getters return non-null until a setter is given null.
     */
    public static class AdItem {
        public String iconUrl = "";
        public String name = "";
        public String packageName = "";

        static {
            new ArrayList<AdItem>();
            new ArrayList<AdItem>();
            new ArrayList<AdItem>();
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getName() {
            return name;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public static void saveExitAds(ArrayList<AdItem> exitAds) {
        }

        public static void saveInterstitialAds(ArrayList<AdItem> interstitialAds) {
        }

        public static void saveStartAds(ArrayList<AdItem> startAds) {
        }
    }

    /**
     * Holds the list it is given, not a copy, so the grid reads startAds as it stands at each
     * bind. The context argument is not kept; binding uses the activity's context field.
     */
    public class AdAdapter extends RecyclerView.Adapter<AdItemViewHolder> {
        public ArrayList<AdItem> items = new ArrayList<>();

        public AdAdapter(Context context, ArrayList<AdItem> data) {
            this.items = data;
        }

        @Override
        public void onBindViewHolder(final AdItemViewHolder holder, final int position) {
            final AdItem item = items.get(position);
            // Picasso fetches each icon asynchronously into the holder; the title uses
            // setTextSize(12), which the platform takes as scaled pixels.
            Picasso.with(V_Start_ActivityTWO.this.context).load(item.getIconUrl()).into(holder.iconView);
            holder.titleView.setText(item.getName());
            holder.titleView.setTextSize(12);
        }

        @Override
        public AdItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.x_adview_listitem, parent, false);
            return new AdItemViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Finishes this activity when the "ACTION_CLOSE" broadcast arrives; it is registered with a
     * filter for that action only, in setupClickListeners.
     */
    public class CloseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ACTION_CLOSE")) {
                finish();
            }
        }
    }
}
