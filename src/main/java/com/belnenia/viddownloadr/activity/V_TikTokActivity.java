/*
 * Lets the user paste or receive a link, checks it, and downloads the video it points to, with ad
 * placements chosen by the first entry of V_MyApplication.gameConfigs. downloadVideo checks the
 * host and starts PageFetchTask, which parses the fetched page with Jsoup and reads contentUrl
 * from its videoObject script. That URL is either downloaded at once or passed to VideoUrlTask,
 * which resolves another URL through resolveVideoUrl and then downloads it. The two download
 * buttons first show a loaded interstitial when one exists, and the ad's close callback resumes
 * the same action through selectedIndex and lastClickedView. onResume refills the input from an
 * intent extra or the clipboard.
 */
package com.belnenia.viddownloadr.activity;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.nativeads.MediaView;
import com.appnext.nativeads.NativeAdListener;
import com.appnext.nativeads.NativeAdRequest;
import com.appnext.nativeads.NativeAdView;
import com.belnenia.viddownloadr.R;
import com.belnenia.viddownloadr.V_MyApplication;
import com.belnenia.viddownloadr.V_SplashScreen;
import com.belnenia.viddownloadr.V_TemplateView;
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
import com.startapp.android.publish.ads.banner.Mrec;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;
import org.jsoup.nodes.Document;

import unnamed.ActivitySetup;
import unnamed.AdConfig;
import unnamed.CustomTabIntent;
import androidx.core.content.ContextCompat;
import org.jsoup.Jsoup;
import com.squareup.picasso.Picasso;
import unnamed.LanguageManager;
import unnamed.NativeAdStyles;
import unnamed.Utils;

/**
 * Fields are public and shared by the click handlers, the ad callbacks and the two AsyncTask inner
 * classes, all of which run on the main thread except the tasks' doInBackground. withWatermark,
 * selectedIndex and lastClickedView hold the user's choice while an interstitial is on screen, so
 * the ad's close callback can finish the same action.
 */
public class V_TikTokActivity extends AppCompatActivity {
    public ImageView backButton;
    public EditText urlInput;
    /**
     * Assigned in onCreate and again in onResume; the helpers and both tasks pass it to Utils as
     * the context.
     */
    public V_TikTokActivity activity;
    public RelativeLayout mainLayout, openTikTokLayout;
    public LinearLayout layoutContainerView, gameLayout ,howToLayout;
    public NativeAdView nativeAdView;
    public ClipboardManager clipboardManager;
    /**
     * Written by PageFetchTask from the page's contentUrl, read by VideoUrlTask on its background
     * thread, and cleared to an empty string after a resolved download starts.
     */
    public String downloadedUrl;
    public TextView titleView;
    public TextView descriptionView;
    public TextView ratingView;
    public ProgressBar progressBar;
    public MediaView mediaView;
    public ImageView iconView;
    public NativeAd fbNativeAd;
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;
    public InterstitialAd fbInterstitialAd;
    public LinearLayout fbAdContainer;
    public Button installButton;
    public V_TemplateView templateView;
    public ColorDrawable backgroundDrawable;
    public com.appnext.ads.interstitial.Interstitial appnextInterstitial;
    public ImageView howToImage1,howToImage2,howToImage3,howToImage4;
    public TextView howTo1Text,howTo3Text,withMarkText,withoutMarkText;
    /**
     * Set by startWithWatermark or startWithoutWatermark before the fetch starts. PageFetchTask
     * reads it later, after the page arrives, to choose between a direct download and the extra
     * resolve step.
     */
    public boolean withWatermark=true;
    /**
     * Index 0 means the with-mark button and 1 means the without-mark button. Every interstitial
     * close callback branches on it, and any other value makes them do nothing.
     */
    public int selectedIndex;
    public View lastClickedView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_activity_tik_tok);
        // Must follow setContentView, because it looks up views in this layout; the Appnext load
        // callback later writes into the fields it fills.
        initNativeAdViews();
        templateView=findViewById(R.id.my_mid_template);
        gameLayout=(LinearLayout) findViewById(R.id.gamesope);
        mainLayout=(RelativeLayout)findViewById(R.id.mainLayout);
        // With no network, all ad loading and the game-button mode are skipped, so gameLayout
        // keeps the visibility the layout gives it, while the rest of onCreate still runs.
        if (!isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();
        } else {
            if (AdConfig.adsEnabled) {
                // Requires gameConfigs to hold at least one entry once ads are enabled. A type
                // string matching no branch leaves the ad views as the layout defines them.
                if (V_MyApplication.gameConfigs.get(0).nativeAdType.equals("fb")) {
                    loadFacebookNativeAd();
                } else if (V_MyApplication.gameConfigs.get(0).nativeAdType.equals("admob")) {
                    loadAdmobNativeAd();
                } else if (V_MyApplication.gameConfigs.get(0).nativeAdType.equals("appnext")) {
                    loadAppnextNativeAd();
                } else if (V_MyApplication.gameConfigs.get(0).nativeAdType.equals("off")) {
                    findViewById(R.id.ad_layout1).setVisibility(View.GONE);
                }

                // The value "start" adds a StartApp Mrec banner centred at the top of mainLayout;
                // values other than "start" or "off" leave mainLayout as the layout defines it.
                if (V_MyApplication.gameConfigs.get(0).mrecAdType.equals("start")) {
                    mainLayout.setVisibility(View.VISIBLE);
                    Mrec banner = new Mrec(this);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    mainLayout.addView(banner, layoutParams);
                } else if (V_MyApplication.gameConfigs.get(0).mrecAdType.equals("off")) {
                    mainLayout.setVisibility(View.GONE);
                }

                // Only one interstitial provider is loaded. The button handlers in setupListeners
                // check the same config field, so they ask that same provider whether an ad is
                // ready.
                if (V_MyApplication.gameConfigs.get(0).interstitialAdType.equals("fb")) {
                    loadFacebookInterstitial();
                } else if (V_MyApplication.gameConfigs.get(0).interstitialAdType.equals("admob")) {
                    loadAdmobInterstitial();
                } else if (V_MyApplication.gameConfigs.get(0).interstitialAdType.equals("appnext")) {
                    loadAppnextInterstitial();
                }

                // Three modes make the game button visible; the click listener below maps each of
                // them to its own link.
                if(V_MyApplication.gameConfigs.get(0).gameButtonMode.equals("off")){
                    gameLayout.setVisibility(View.GONE);
                }else if(V_MyApplication.gameConfigs.get(0).gameButtonMode.equals("gamezop")){
                    gameLayout.setVisibility(View.VISIBLE);
                } else if(V_MyApplication.gameConfigs.get(0).gameButtonMode.equals("qureka")){
                    gameLayout.setVisibility(View.VISIBLE);
                } else if(V_MyApplication.gameConfigs.get(0).gameButtonMode.equals("three")){
                    gameLayout.setVisibility(View.VISIBLE);
                }
            }
        }

       // Attached even when the network check failed or ads are off; a mode that matches none of
       // the three strings makes a click do nothing.
       gameLayout.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
            @Override
            public void onClick(View v) {
                // Reads gameConfigs regardless of the network or ad state checked earlier.
                if(V_MyApplication.gameConfigs.get(0).gameButtonMode.equals("gamezop")){
                    launchPrimaryLink(V_TikTokActivity.this);
                }else if(V_MyApplication.gameConfigs.get(0).gameButtonMode.equals("qureka")){
                    launchSecondaryLink(V_TikTokActivity.this);
                }else if(V_MyApplication.gameConfigs.get(0).gameButtonMode.equals("three")){
                    launchSplashLink(V_TikTokActivity.this);
                }

            }
        });
        // Must be set before ActivitySetup.apply and setupListeners, which use it as their
        // context.
        activity = this;
        backButton = (ImageView) findViewById(R.id.imBack);
        howToImage1=(ImageView)findViewById(R.id.im_howto1);
        howToImage2=(ImageView)findViewById(R.id.im_howto2);
        howToImage3=(ImageView)findViewById(R.id.im_howto3);
        howToImage4=(ImageView)findViewById(R.id.im_howto4);
        urlInput = (EditText) findViewById(R.id.et_text);
        howTo1Text=(TextView)findViewById(R.id.tvHowTo1);
        howTo3Text=(TextView)findViewById(R.id.tvHowTo3);
        withMarkText=(TextView)findViewById(R.id.tvWithMark);
        withoutMarkText=(TextView)findViewById(R.id.tvWithoutMark);
        howToLayout=(LinearLayout)findViewById(R.id.LLHowToLayout);
        openTikTokLayout=(RelativeLayout)findViewById(R.id.LLOpenTikTok);
        // The chosen locale is applied before setupListeners loads strings such as
        // R.string.open_tiktok, so the texts set there follow the selected language.
        String languageToLoad  = new LanguageManager(this).getLanguage();
        setLocale(languageToLoad);
        ActivitySetup.apply(activity);
        // Called here and again at the start of every downloadVideo.
        Utils.prepare();
        setupListeners();
    }


    /**
     * Wires the back, download and open-app controls and loads the guide images. Both download
     * handlers use one pattern: record which button was pressed, then either show a ready
     * interstitial, whose close callback finishes the action, or go straight to the input check.
     */
    public final void setupListeners() {
        clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Picasso loads the four bundled guide drawables into their image views without blocking
        // the main thread.
        Picasso.with(activity)
                .load(R.drawable.tt1)
                .into(howToImage1);
        Picasso.with(activity)
                .load(R.drawable.tt2)
                .into(howToImage2);
        Picasso.with(activity)
                .load(R.drawable.tt3)
                .into(howToImage3);
        Picasso.with(activity)
                .load(R.drawable.tt4)
                .into(howToImage4);
        howTo1Text.setText(getResources().getString(R.string.open_tiktok));
        howTo3Text.setText(getResources().getString(R.string.open_tiktok));
        withMarkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded before any ad is shown, so the interstitial's close callback knows to
                // call startWithWatermark.
                selectedIndex = 0;
                lastClickedView=v;
                // If interstitialAdType matches none of the four strings, pressing this button
                // does nothing.
                if (V_MyApplication.gameConfigs.get(0).interstitialAdType.equals("admob")) {
                    if (AdConfig.admobEnabled) {
                        // Showing the ad defers the download: the listener set in
                        // loadAdmobInterstitial calls startWithWatermark when the ad closes.
                        if (admobInterstitial != null && admobInterstitial.isLoaded())
                            admobInterstitial.show();
                        else
                            startWithWatermark(lastClickedView);
                    } else {
                        startWithWatermark(lastClickedView);
                    }
                } else if (V_MyApplication.gameConfigs.get(0).interstitialAdType.equals("fb")) {
                    // When the ad is shown, onInterstitialDismissed in loadFacebookInterstitial
                    // resumes the action once the user closes it.
                    if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                        fbInterstitialAd.show();
                    } else {
                        startWithWatermark(lastClickedView);
                    }
                } else if (V_MyApplication.gameConfigs.get(0).interstitialAdType.equals("appnext")) {
                    // The OnAdClosed callback set in loadAppnextInterstitial resumes the action
                    // after this ad.
                    if (appnextInterstitial != null && appnextInterstitial.isAdLoaded())
                        appnextInterstitial.showAd();
                    else
                        startWithWatermark(lastClickedView);
                }else if (V_MyApplication.gameConfigs.get(0).interstitialAdType.equals("off")) {
                    startWithWatermark(lastClickedView);
                }

            }
        });
        withoutMarkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the with-mark button; index 1 sends every close callback to
                // startWithoutWatermark.
                selectedIndex = 1;
                lastClickedView=v;
                if (V_MyApplication.gameConfigs.get(0).interstitialAdType.equals("admob")) {
                    if (AdConfig.admobEnabled) {
                        if (admobInterstitial != null && admobInterstitial.isLoaded())
                            admobInterstitial.show();
                        else
                            startWithoutWatermark(lastClickedView);
                    } else {

                        startWithoutWatermark(lastClickedView);
                    }
                } else if (V_MyApplication.gameConfigs.get(0).interstitialAdType.equals("fb")) {
                    if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                        fbInterstitialAd.show();
                    } else {
                        startWithoutWatermark(lastClickedView);
                    }
                } else if (V_MyApplication.gameConfigs.get(0).interstitialAdType.equals("appnext")) {
                    if (appnextInterstitial != null && appnextInterstitial.isAdLoaded())
                        appnextInterstitial.showAd();
                    else
                        startWithoutWatermark(lastClickedView);
                }else if (V_MyApplication.gameConfigs.get(0).interstitialAdType.equals("off")) {
                    startWithoutWatermark(lastClickedView);
                }
            }
        });
        openTikTokLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTikTok(v);
            }
        });
    }
    /**
     * Sets the mode flag first, then checks the field text: empty text and text that fails
     * Patterns.WEB_URL each get their own message, and only text that passes both checks reaches
     * downloadVideo. The view argument is not read.
     */
    public void startWithWatermark(View v){
        withWatermark=true;
        String enteredUrl=urlInput.getText().toString();
        if(enteredUrl.equals("")){
            Utils.showMessage(activity,getResources().getString(R.string.enter_url));
        }else if(!Patterns.WEB_URL.matcher(enteredUrl).matches()){
            Utils.showMessage(activity,getResources().getString(R.string.enter_valid_url));
        }else
        downloadVideo();

    }
    /**
     * Mirror of startWithWatermark with withWatermark false, which later sends PageFetchTask's
     * result through VideoUrlTask.
     */
    public void startWithoutWatermark(View v){
        withWatermark=false;
        String enteredUrl=urlInput.getText().toString();
        if(enteredUrl.equals("")){
            Utils.showMessage(activity,getResources().getString(R.string.enter_url));
        }else if(!Patterns.WEB_URL.matcher(enteredUrl).matches()){
            Utils.showMessage(activity,getResources().getString(R.string.enter_valid_url));
        }else
            downloadVideo();
    }
    /**
     * Tries the first package name, then the second. getLaunchIntentForPackage returns null when a
     * package has no launchable activity, so with neither one present the not-available message is
     * shown.
     */
    public void openTikTok(View v){
        Intent goAppIntent=activity.getPackageManager()
                .getLaunchIntentForPackage("com.zhiliaoapp.musically.go");
        Intent mainAppIntent=activity.getPackageManager()
                .getLaunchIntentForPackage("com.zhiliaoapp.musically");
        if(goAppIntent!=null){
            activity.startActivity(goAppIntent);
        }else if(mainAppIntent!=null) {
            activity.startActivity(mainAppIntent);
        }else{
            Utils.showMessage(activity,getResources().getString(R.string.app_not_available));
        }
    }
    /**
     * Refreshes Utils state, checks the host and starts the page fetch. A failure here gets the
     * invalid-URL message.
     */
    public final void downloadVideo() {
        // Any exception from the URL parse onward, not only a malformed URL, ends in the same
        // invalid-URL message.
        try {
            Utils.prepare();

            // Input without a scheme can pass Patterns.WEB_URL yet throws MalformedURLException
            // here, which the catch answers with the invalid-URL message.
            URL url = new URL(urlInput.getText().toString());
            // Only a host that contains the text "sck.io" anywhere in it goes on to the fetch;
            // every other host gets the invalid-URL message.
            if (url.getHost().contains("sck.io")) {
                // This progress indicator is hidden in PageFetchTask.onPostExecute, which runs
                // whether the fetch succeeded or failed.
                Utils.showProgress(activity);
                // The raw field text, not the parsed URL, is passed as params[0]; execute runs
                // doInBackground off the main thread and onPostExecute back on it.
                new PageFetchTask().execute(urlInput.getText().toString());
            } else {
                Utils.showMessage(activity, getResources().getString(R.string.enter_valid_url));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Utils.showMessage(activity, getResources().getString(R.string.enter_valid_url));
        }
    }
    /**
     * Fetches and parses the page as a Jsoup Document in the background. Then, on the main thread,
     * it takes two script tags by id and reads contentUrl from the videoObject JSON.
     */
    public class PageFetchTask extends AsyncTask<String, Void, Document> {
        /**
         * Stays null when the fetch throws IOException, and that null is what onPostExecute then
         * receives.
         */
        public Document result;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Document doInBackground(String... params) {
            try {
                // Jsoup.connect(...).get() makes the HTTP GET and parses the HTML; an IOException,
                // including Jsoup's exception for a non-success status, is printed and swallowed.
                result = Jsoup.connect(params[0]).get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public void onPostExecute(Document result) {
            // Hidden first, so the progress indicator clears on every exit path below, including
            // the early returns.
            Utils.hideProgress(activity);
            String videoObjectScript = "";
             String nextDataScript = "";
            try {
               // When the fetch failed, result is null and this call throws NullPointerException.
               // The catch below then ends the task with the error message.
               videoObjectScript = result.select("script[id=\"videoObject\"]").first().data();
                // A page missing either script makes first() return null, and the data() call on
                // it throws into the same catch.
                nextDataScript = result.select("script[id=\"__NEXT_DATA__\"]").first().data();
                // An empty videoObject script ends the task silently, with no message shown.
                if (videoObjectScript.equals("")){
                   return;
                }
            } catch (NullPointerException npe) {
                npe.printStackTrace();
                Utils.showMessage(activity, getResources().getString(R.string.error_occurred));
                return;
            }

            try {
                // Both scripts must parse as JSON objects; a JSONException from either one, or a
                // missing contentUrl key, goes to the outer catch, which only prints the trace.
                JSONObject videoObject = new JSONObject(videoObjectScript);
                JSONObject nextData = new JSONObject(nextDataScript);
                downloadedUrl = videoObject.getString("contentUrl");
                // withWatermark was set when the button's start method ran. True downloads
                // contentUrl as it is; false sends it through VideoUrlTask to get another URL.
                if(withWatermark) {
                    String now = String.valueOf(System.currentTimeMillis());
                    // Names come from the millisecond clock: a reading of 12345 gives
                    // "tiktok_12345.mp4".
                    String fileName = "tiktok_" + now + ".mp4";
                    Utils.startDownload(downloadedUrl, Utils.downloadPath, activity, fileName);
                } else {
                    new VideoUrlTask().execute();
                }

            } catch (Exception ex) {
                try {
                    ex.printStackTrace();
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                }
            }
        }
    }
    /**
     * Resolves downloadedUrl through resolveVideoUrl off the main thread, then starts the download
     * with the result. It reads the shared field rather than execute parameters, so downloadedUrl
     * must not change between execute and doInBackground.
     */
    public class VideoUrlTask extends AsyncTask<String, String, String> {
        public String result;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            try {
                // resolveVideoUrl catches its own errors and returns an empty string, so result is
                // normally a string, possibly empty, rather than null.
                result = resolveVideoUrl(downloadedUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            try {
                String urlToUse = result;
                String now = String.valueOf(System.currentTimeMillis());
                String fileName = "tiktok_" + now + ".mp4";
                // An empty result still reaches Utils.startDownload, and any exception it throws
                // shows the error message instead.
                Utils.startDownload(urlToUse, Utils.downloadPath, activity, fileName);

                // Both are cleared only after a resolved download starts, so the screen is ready
                // for the next link; the watermark path leaves the field text in place.
                downloadedUrl = "";
                urlInput.setText("");

            } catch (Exception ex) {
                Utils.showMessage(activity, getResources().getString(R.string.error_occurred));
            }
        }
    }
    /**
     * Reads the page line by line into a buffer and returns as soon as the buffer holds "vid:"
     * followed later by a "%", building a play URL from the text between them. It returns an empty
     * string at end of input or on any exception. The network I/O blocks, so it must run off the
     * main thread, as VideoUrlTask does.
     */
    public String resolveVideoUrl(String pageUrl) {
        try {
            URL url = new URL(pageUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.connect();
            // For an error status, getInputStream throws IOException, which the outer catch turns
            // into the empty result.
            conn.getResponseCode();

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuffer htmlbuffer = new StringBuffer();
            String line = "";

            // Reads the page until a "vid:" marker yields the video id
            while ((line = bufferedReader.readLine()) != null) {
                // readLine drops line breaks, so the buffer is the page with its lines joined; the
                // marker search then rescans the whole buffer after each line is added.
                htmlbuffer.append(line);

                if (htmlbuffer.toString().contains("vid:")) {
                    try {
                        String substringVid = htmlbuffer.substring(htmlbuffer.indexOf("vid:"));
                        String prefix = substringVid.substring(0, 4);

                        if (prefix.equals("vid:")) {
                            String vid = htmlbuffer.substring(htmlbuffer.indexOf("vid:"));
                            // Trace: a buffer holding "x vid:ab_12%22" gives "vid:ab_12%22", which
                            // is cut before the "%" to "vid:ab_12", loses four characters to
                            // "ab_12", and has non-alphanumerics stripped to "ab12". With no "%"
                            // yet, indexOf gives -1, substring throws, and the inner catch lets
                            // the loop read more lines.
                            String videoId = vid.substring(0, vid.indexOf("%")).substring(4).replaceAll("[^A-Za-z0-9]", "").trim();
                            return "http://api2.musical.ly/aweme/v1/play/?video_id=" + videoId;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when the stream ends without a usable marker, or after any exception.
        return "";
    }
    /**
     * Requests one Appnext native ad with the config's nativeId. On load, the listener fills the
     * views cached by initNativeAdViews, so that method must run first, as onCreate arranges.
     */
    public void loadAppnextNativeAd(){
        com.appnext.nativeads.NativeAd appnextNativeAd;
        appnextNativeAd = new com.appnext.nativeads.NativeAd(this, V_MyApplication.gameConfigs.get(0).nativeId);
        appnextNativeAd.setPrivacyPolicyColor(0);
        appnextNativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void adImpression(com.appnext.nativeads.NativeAd ad) {
                super.adImpression(ad);
            }

            @Override
            public void onAdClicked(com.appnext.nativeads.NativeAd ad) {
                super.onAdClicked(ad);
            }

            @Override
            public void onAdLoaded(final com.appnext.nativeads.NativeAd ad, AppnextAdCreativeType adCreativeType) {
                super.onAdLoaded(ad, adCreativeType);
                // The ad container is shown and the progress bar hidden only once content has
                // arrived.
                nativeAdView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                // Download and display the icon
                ad.downloadAndDisplayImage(getApplicationContext(), iconView, ad.getIconURL());

                // Set the Ad's title
                titleView.setText(ad.getAdTitle());

                // Set the Ad's media view
                ad.setMediaView(mediaView);

                // Set the Ad's rating
                ratingView.setText(ad.getStoreRating());

                // Set the Ad's description
                descriptionView.setText(ad.getAdDescription());

                // Register the clickable views
                ad.registerClickableViews(nativeAdView);
                ad.setNativeAdView(nativeAdView);
            }

            @Override
            public void onError(com.appnext.nativeads.NativeAd ad, AppnextError error) {
                super.onError(ad, error);
                // On error only the progress bar is hidden; the ad view keeps the visibility the
                // layout gives it.
                progressBar.setVisibility(View.GONE);
            }
        });
        appnextNativeAd.loadAd(new NativeAdRequest()
                .setCachingPolicy(NativeAdRequest.CachingPolicy.STATIC_ONLY)
                .setCreativeType(NativeAdRequest.CreativeType.ALL)
                .setVideoLength(NativeAdRequest.VideoLength.SHORT)
                .setVideoQuality(NativeAdRequest.VideoQuality.LOW));

    }
    /**
     * Uses the config's fbWatermarkBtnInter id for this placement as well. The close callback
     * resumes the action recorded in selectedIndex.
     */
    public void loadAppnextInterstitial() {
        appnextInterstitial = new com.appnext.ads.interstitial.Interstitial(this, V_MyApplication.gameConfigs.get(0).fbWatermarkBtnInter);
        appnextInterstitial.loadAd();
        appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                if (selectedIndex == 0) {
                    startWithWatermark(lastClickedView);
                }
                if (selectedIndex == 1) {
                    startWithoutWatermark(lastClickedView);
                }
            }
        });
        // Load errors are ignored; the click handlers then find isAdLoaded false and go straight
        // to the input check.
        appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {

            }
        });

    }

    /**
     * Caches the Appnext native ad views so the load callback can fill them without further
     * lookups.
     */
    public final void initNativeAdViews() {
        nativeAdView = (NativeAdView) findViewById(R.id.na_view);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        iconView = (ImageView) findViewById(R.id.na_icon);
        titleView = (TextView) findViewById(R.id.na_title);
        mediaView = (MediaView) findViewById(R.id.na_media);
        installButton = (Button) findViewById(R.id.install);
        ratingView = (TextView) findViewById(R.id.rating);
        descriptionView = (TextView) findViewById(R.id.description);

    }
    /**
     * Requests one Facebook native ad with the config's nativeId; load errors are ignored, so the
     * container stays empty.
     */
    public final void loadFacebookNativeAd() {
        fbNativeAd = new NativeAd(this, V_MyApplication.gameConfigs.get(0).nativeId);
        fbNativeAd.setAdListener(new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad object other than the one now held in fbNativeAd.
                if (fbNativeAd == null || fbNativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                populateFacebookNativeAd(fbNativeAd);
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

        fbNativeAd.loadAd();
    }
    /**
     * Inflates the rectangle layout into native_ad_container, places an AdChoicesView at index 0
     * of that container, fills the text views from the ad and registers the title and
     * call-to-action as the click targets.
     */
    public void populateFacebookNativeAd(NativeAd nativeAd){

        // Unregister last ad
        nativeAd.unregisterView();

        fbAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        // Passing the container with attachToRoot false gives the view layout params that fit the
        // container; addView then attaches it.
        layoutContainerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.x_fb_rectangle_layout, fbAdContainer, false);
        fbAdContainer.addView(layoutContainerView);
        LinearLayout adChoicesContainer = findViewById(R.id.native_ad_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);
        AdIconView nativeAdIcon = findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = findViewById(R.id.native_ad_body);
        Button nativeAdCallToAction = findViewById(R.id.native_ad_call_to_action);
        TextView sponsoredLabel = findViewById(R.id.native_ad_sponsored_label);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // We create a list of clickable views
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Register the Title and Call To Action views to allow them to respond to clicks
        nativeAd.registerViewForInteraction(layoutContainerView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Creates the interstitial and starts its first load. On dismissal it resumes the recorded
     * button action and loads the next ad, so a later press can show one. Exceptions during setup
     * are swallowed, and an ad that never loads is treated by the click handlers as no ad.
     */
    public void loadFacebookInterstitial() {
        fbInterstitialAd = new InterstitialAd(this, V_MyApplication.gameConfigs.get(0).fbWatermarkBtnInter);
        try {
            fbInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if(V_MyApplication.gameConfigs.get(0).checkLocalAd) {
                        if (selectedIndex == 0) {
                            startWithWatermark(lastClickedView);
                        }
                        if (selectedIndex == 1) {
                            startWithoutWatermark(lastClickedView);
                        }
                    }else {
                        if (selectedIndex == 0) {
                            startWithWatermark(lastClickedView);
                        }
                        if (selectedIndex == 1) {
                            startWithoutWatermark(lastClickedView);
                        }
                    }
                    // Until this reload completes, isAdLoaded is false, so a press in the meantime
                    // goes straight to the input check.
                    fbInterstitialAd.loadAd();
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
            });

            fbInterstitialAd.loadAd();
        } catch (Exception e) {
        }
    }

    /**
     * The object is created even when ads or AdMob are off, so admobInterstitial is not null after
     * this call. With AdMob off it gets no unit id and no request, so isLoaded stays false.
     */
    public void loadAdmobInterstitial() {
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        if (AdConfig.adsEnabled) {
            try {
                if(AdConfig.admobEnabled) {
                    admobInterstitial.setAdUnitId(AdConfig.admobInterstitialId);
                    admobInterstitial.setAdListener(new AdListener() {

                        @Override
                        public void onAdClosed() {
                            if(V_MyApplication.gameConfigs.get(0).checkLocalAd) {
                                if (selectedIndex == 0) {
                                    startWithWatermark(lastClickedView);
                                }
                                if (selectedIndex == 1) {
                                    startWithoutWatermark(lastClickedView);
                                }
                            }else {
                                if (selectedIndex == 0) {
                                    startWithWatermark(lastClickedView);
                                }
                                if (selectedIndex == 1) {
                                    startWithoutWatermark(lastClickedView);
                                }
                            }
                            // Reloads after the action resumes, as on the Facebook path, so an ad
                            // is ready for the next press.
                            loadAdmobInterstitialRequest();
                        }

                        @Override
                        public void onAdLoaded() {

                        }
                    });
                    loadAdmobInterstitialRequest();
                }


            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds a fresh request on each call. It relies on setAdUnitId having run first, which
     * loadAdmobInterstitial does before its first call.
     */
    public void loadAdmobInterstitialRequest() {
        AdRequest.Builder adRequest = new AdRequest.Builder();
        adRequest.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        admobInterstitial.loadAd(adRequest.build());
    }
    /**
     * Uses AdConfig.admobNativeId rather than the game config. On load it shows the template view,
     * styles it and hands it the ad; with no failure listener, a failed load leaves the template
     * as the layout defines it.
     */
    public void loadAdmobNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, AdConfig.admobNativeId);
        builder.forUnifiedNativeAd(
                new com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

                    @Override
                    public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd unifiedNativeAd) {
                        templateView.setVisibility(View.VISIBLE);
                        NativeAdStyles.NativeAdStyleBuilder styleBuilder = new
                                NativeAdStyles.NativeAdStyleBuilder();
                        styleBuilder.withMainBackgroundColor(backgroundDrawable);
                        templateView.setStyles(styleBuilder.build());
                        templateView.setNativeAd(unifiedNativeAd);
                        // Show the ad.
                    }
                });

        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Runs after onCreate and on every return to the screen, so the input is cleared and refilled
     * each time, replacing anything typed before leaving.
     */
    @Override
    public void onResume() {
        super.onResume();
        activity = this;
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        pasteFromClipboard();
    }
    /**
     * Static wrappers give the anonymous game-button listener one call per mode; each one forwards
     * to the matching instance method.
     */
    public static void launchPrimaryLink(V_TikTokActivity ctx) {
        ctx.openPrimaryLinkInChrome();
    }
    /**
     * Builds a custom-tab VIEW intent by hand: the session extra marks it as a custom-tab request,
     * and the toolbar-colour and instant-app extras go with it. The intent is pinned to one
     * browser package and opens the config's gamezopUrl.
     */
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public final void openPrimaryLinkInChrome() {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        Bundle bundle = new Bundle();
        bundle.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(bundle);
        intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", ContextCompat.getColor(this, R.color.colorPrimary));
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

        CustomTabIntent ctIntent = new CustomTabIntent(intent, null);
        ctIntent.intent.setPackage("com.android.chrome");
        ctIntent.intent.setData(Uri.parse(V_MyApplication.gameConfigs.get(0).gamezopUrl));
        ContextCompat.startActivity(this, ctIntent.intent, ctIntent.startAnimationBundle);
    }
    public static void launchSecondaryLink(V_TikTokActivity ctx) {
        ctx.openSecondaryLinkInChrome();
    }
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public final void openSecondaryLinkInChrome() {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        Bundle bundle = new Bundle();
        bundle.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(bundle);
        intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", ContextCompat.getColor(this, R.color.colorPrimary));
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

        CustomTabIntent ctIntent = new CustomTabIntent(intent, null);
        ctIntent.intent.setPackage("com.android.chrome");
        ctIntent.intent.setData(Uri.parse(V_MyApplication.gameConfigs.get(0).qurekaUrl));
        ContextCompat.startActivity(this, ctIntent.intent, ctIntent.startAnimationBundle);
    }
    public static void launchSplashLink(V_TikTokActivity ctx) {
        ctx.openSplashLinkInChrome();
    }
    /**
     * Same construction again, but the URL comes from V_SplashScreen.configs rather than
     * V_MyApplication.gameConfigs.
     */
    public final void openSplashLinkInChrome() {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        Bundle bundle = new Bundle();
        bundle.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(bundle);
        intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", ContextCompat.getColor(this, R.color.colorPrimary));
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

        CustomTabIntent ctIntent = new CustomTabIntent(intent, null);
        ctIntent.intent.setPackage("com.android.chrome");
        ctIntent.intent.setData(Uri.parse(V_SplashScreen.configs.get(0).threeUrl));
        ContextCompat.startActivity(this, ctIntent.intent, ctIntent.startAnimationBundle);
    }
    /**
     * Clears the field first. An empty CopyIntent extra means the first clipboard item is used
     * when its text contains "sck.io"; a non-empty extra is used when it contains "sck.io". Any
     * exception is printed, and the field keeps whatever it holds at that point.
     */
    public final void pasteFromClipboard() {
        try {
            urlInput.setText("");
            String copyIntent = getIntent().getStringExtra("CopyIntent");

            if (copyIntent.equals("")) {
                if (!clipboardManager.hasPrimaryClip()) return;
                if (clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
                    // Text with the marker anywhere in it is copied whole, so a message with the
                    // link among other words fills the field but then fails the Patterns.WEB_URL
                    // check.
                    if (item.getText().toString().contains("sck.io")) {
                        urlInput.setText(item.getText().toString());
                    }
                } else {
                    ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);

                    if (item.getText().toString().contains("sck.io")) {
                        urlInput.setText(clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
                    }
                }
            } else if (copyIntent.contains("sck.io")) {
                urlInput.setText(copyIntent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Writes the locale into the shared Resources configuration, so strings loaded after this call
     * come from the chosen language; views that already have their text keep it.
     */
    public void setLocale(String lang) {

        Locale myLocale = new Locale(lang);

        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();

        // Update the current locale to the selected one
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

    }
    /**
     * True only when there is an active network that is reported both available and connected; a
     * null manager or any other exception gives false.
     */
    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager connMgr = (ConnectivityManager) getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            return (networkInfo != null && networkInfo.isAvailable() && networkInfo
                    .isConnected());
        } catch (Exception e) {
            e.getMessage();
            return false;
        }

    }
}
