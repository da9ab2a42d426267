/*
 * Lets the user paste or type a tweet link, pulls the numeric status id out of it, asks a remote
 * API for that tweet's media and passes the chosen media URL to Utils.startDownload. Around that
 * flow it fills the screen with native, interstitial and MREC ads and a games button, each chosen
 * by string settings in V_MyApplication.gameConfigs entry 0. onCreate binds views, loads the
 * configured ads and wires the click handlers. onResume prefills the input from an intent extra or
 * the clipboard. A tap on the download text shows a loaded interstitial first, and that ad's close
 * callback, or the no-ad path, calls submitUrl. From there fetchTweetMedia, parseTweetId,
 * requestTweetData and responseCallback run in turn, sharing the activityContext and clickedView
 * fields.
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

import androidx.appcompat.app.AppCompatActivity;

import com.appnext.ads.interstitial.Interstitial;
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
import com.belnenia.viddownloadr.model.TwitterResponse;
import com.belnenia.viddownloadr.model.TwitterResponseModel;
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
import com.startapp.android.publish.ads.banner.Mrec;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AdConfig;
import unnamed.ApiClient;
import unnamed.CustomTabIntent;
import androidx.core.content.ContextCompat;
import com.squareup.picasso.Picasso;
import unnamed.LanguageManager;
import unnamed.NativeAdStyles;
import unnamed.ApiObserver;
import unnamed.Utils;

public class V_TwitterActivity extends AppCompatActivity {

    /**
     * The view from the latest download tap, kept so that interstitial close callbacks, which run
     * later, can pass it on to submitUrl.
     */
    public View clickedView;
    /**
     * Assigned in onCreate and again in onResume. setupClickListeners uses it for the clipboard
     * service and Picasso, so the assignment in onCreate must come before that call.
     */
    public V_TwitterActivity activityContext;
    public ImageView backButton, howToImage1, howToImage2, howToImage3, howToImage4;
    public TextView howTo1Text, howTo3Text;
    public EditText urlInput;
    public ClipboardManager clipboardManager;
    public ApiClient apiClient;
    public LanguageManager languageProvider;
    /**
     * Holds the media URL that responseCallback picked most recently; it is overwritten on every
     * successful response.
     */
    public String mediaUrl;
    public RelativeLayout openTwitterLayout, mainLayout;
    public LinearLayout howToLayout, gamesContainer;
    public TextView loginText, pasteText;
    public V_TemplateView templateView;
    public LinearLayout fbAdLayout, nativeAdContainer;
    public ColorDrawable backgroundDrawable;
    public NativeAdView nativeAdView;
    public ProgressBar progressBar;
    public ImageView iconImage;
    public TextView titleText, ratingText, descriptionText;
    public MediaView mediaView;
    public Button installButton;
    /**
     * The three interstitial fields are created only by the loader matching interstitialType. The
     * others stay null, which is why the click handler checks for null before showing an ad.
     */
    public NativeAd fbNativeAd;
    public InterstitialAd fbInterstitialAd;
    public Interstitial appnextInterstitial;
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;

    /**
     * Every callback hides the progress shown by requestTweetData, whether the
     * request succeeds or fails.
     */
    public ApiObserver<TwitterResponse> responseCallback = new ApiObserver<TwitterResponse>() {
        @Override
        public void onComplete() {
            Utils.hideProgress(activityContext);
        }

        @Override
        public void onError(Throwable e) {
            // Network or API errors only hide the progress and log the error; the user gets no
            // message on this path.
            Utils.hideProgress(activityContext);
            e.printStackTrace();
        }

        @Override
        public void onNext(TwitterResponse twitterResponse) {
            Utils.hideProgress(activityContext);
            try {

                // The first entry's URL and type decide the path. An empty or missing data list
                // throws here, and the catch below shows the no-media message.
                mediaUrl = twitterResponse.getData().get(0).getUrl();

                // Only the exact type "image" is saved under a name built from its URL. Any other
                // type is handled as a video.
                if (twitterResponse.getData().get(0).getType().equals("image")) {
                    Utils.startDownload(mediaUrl, Utils.downloadPath, activityContext, buildFileName(mediaUrl, "image"));
                    // The input is cleared only after a download starts, so a failed lookup leaves
                    // the link in place for another try.
                    urlInput.setText("");

                } else {
                    // Videos come in several qualities; the last entry is used
                    mediaUrl = twitterResponse.getData().get(twitterResponse.getData().size() - 1).getUrl();
                    // With three quality entries, for example, size() - 1 is 2 and the third URL
                    // is downloaded with an mp4 fallback name.
                    Utils.startDownload(mediaUrl, Utils.downloadPath, activityContext, buildFileName(mediaUrl, "mp4"));
                    urlInput.setText("");

                }
            } catch (Exception e) {
                e.printStackTrace();
                Utils.showMessage(activityContext, getResources().getString(R.string.no_media_on_tweet));

            }
        }
    };

    public final void fetchTweetMedia() {
        try {
            Utils.prepare();
            // The URL constructor needs a protocol. Text such as twitter.com/a/status/1 passes
            // submitUrl's pattern check but throws here, so the catch shows the enter-valid-URL
            // message.
            URL url = new URL(urlInput.getText().toString());
            // Any host containing "twitter.com" passes, subdomains included. Other hosts get the
            // enter-valid-URL message.
            if (url.getHost().contains("twitter.com")) {
                // parseTweetId returns null when no numeric id can be read. In that case nothing
                // is requested and no message is shown.
                Long tweetId = parseTweetId(urlInput.getText().toString());
                if (tweetId != null) {
                    requestTweetData(String.valueOf(tweetId));
                }
            } else {
                Utils.showMessage(activityContext, getResources().getString(R.string.enter_valid_url));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showMessage(activityContext, getResources().getString(R.string.enter_valid_url));
        }
    }

    /**
     * Fills the input from the CopyIntent extra when it is non-empty, otherwise from the first
     * clipboard item, and in both cases only when the text contains "twitter.com".
     */
    public final void pasteLinkFromClipboard() {
        try {
            // The input is cleared first, so a link typed or pasted earlier does not survive a
            // resume when nothing new matches.
            urlInput.setText("");

            Intent intent = getIntent();

            String intentText = intent.getStringExtra("CopyIntent");

            // A non-empty extra always ends the method, even when it is not a tweet link, so the
            // clipboard is not read in that case.
            if (!intentText.equals("")) {
                if (intentText.contains("twitter.com")) {
                    urlInput.setText(intentText);
                }

                return;
            }

            // With no primary clip the input simply stays empty.
            if (!clipboardManager.hasPrimaryClip()) {
                return;

            }

            if (clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);

                if (item.getText().toString().contains("twitter.com")) {
                    urlInput.setText(item.getText().toString());
                }

            } else {
                // For a clip that is not plain text, getText can return null. The resulting
                // exception is caught below and the input stays empty.
                if (clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("twitter.com")) {
                    urlInput.setText(clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadAdmobInterstitial() {

        // The instance is created even when ads are disabled. The unit id, listener and first load
        // are only set up when both AdConfig flags are true.
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        if (AdConfig.adsEnabled) {
            try {

                if (AdConfig.admobEnabled) {
                    admobInterstitial.setAdUnitId(AdConfig.admobInterstitialId);
                    admobInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            // Inter is loaded
                        }

                        @Override
                        public void onAdClosed() {
                            // Both branches submit the saved tap once the ad closes, so closing
                            // the ad continues the download the user asked for.
                            if (V_MyApplication.gameConfigs.get(0).checkLocalAd) {
                                submitUrl(clickedView);
                            } else {
                                submitUrl(clickedView);
                            }
                            // A new ad is requested after each close so the next tap can show one;
                            // loadAdmobInterstitialAd relies on the instance and unit id set
                            // above.
                            loadAdmobInterstitialAd();
                        }
                    });

                    loadAdmobInterstitialAd();
                }

            } catch (Exception e) {

            }
        }
    }

    public void loadAppnextInterstitial() {
        // Uses the shared interstitialId setting; loadFbInterstitial reads the same field for the
        // other network.
        appnextInterstitial = new Interstitial(this, V_MyApplication.gameConfigs.get(0).interstitialId);
        appnextInterstitial.loadAd();

        appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {

                // Closing the ad continues the pending download with the view saved by the click
                // handler.
                submitUrl(clickedView);


            }
        });


        // Load errors are ignored. The click handler then finds no loaded ad and submits the URL
        // directly.
        appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String s) {


            }
        });
    }

    /**
     * Fills the views bound by bindAdViews with an ad from this network, so bindAdViews must run
     * before this method.
     */
    public void loadAppnextNativeAd() {
        final com.appnext.nativeads.NativeAd nativeAd = new com.appnext.nativeads.NativeAd(this, V_MyApplication.gameConfigs.get(0).nativeId);

        nativeAd.setPrivacyPolicyColor(0);

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(com.appnext.nativeads.NativeAd ad, AppnextAdCreativeType appnextAdCreativeType) {
                super.onAdLoaded(ad, appnextAdCreativeType);

                // On success the ad view appears and the spinner goes away. On error only the
                // spinner is hidden, so the ad view keeps its layout visibility.
                nativeAdView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

                ad.downloadAndDisplayImage(getApplicationContext(), iconImage, ad.getIconURL());
                titleText.setText(ad.getAdTitle());


                ad.setMediaView(mediaView);


                ratingText.setText(ad.getStoreRating());

                descriptionText.setText(ad.getAdDescription());

                // Clicks are registered on the whole ad view before it is handed to the SDK as the
                // native ad view.
                ad.registerClickableViews(nativeAdView);

                ad.setNativeAdView(nativeAdView);

            }

            @Override
            public void onError(com.appnext.nativeads.NativeAd ad, AppnextError error) {
                super.onError(ad, error);
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void adImpression(com.appnext.nativeads.NativeAd ad) {
                super.adImpression(ad);


            }

            @Override
            public void onAdClicked(com.appnext.nativeads.NativeAd ad) {
                super.onAdClicked(ad);


            }

        });

        NativeAdRequest request = new NativeAdRequest();
        // Requests statically cached creatives of any type, limiting video to short, low-quality
        // clips.
        nativeAd.loadAd(request.setCachingPolicy(NativeAdRequest.CachingPolicy.STATIC_ONLY).setCreativeType(NativeAdRequest.CreativeType.ALL).setVideoLength(NativeAdRequest.VideoLength.SHORT).setVideoQuality(NativeAdRequest.VideoQuality.LOW));
    }

    public final void loadFbNativeAd() {
        // Reads the same nativeId setting that the other native ad network uses.
        fbNativeAd = new NativeAd(this, V_MyApplication.gameConfigs.get(0).nativeId);
        fbNativeAd.setAdListener(new com.facebook.ads.NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (fbNativeAd == null || fbNativeAd != ad) {
                    // Callbacks for an ad other than the current field are dropped, so if this
                    // method runs again, a late load from the older ad is not inflated.
                    return;
                }
                // Inflate Native Ad into Container
                inflateFbNativeAd(fbNativeAd);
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

        // Request an ad
        fbNativeAd.loadAd();
    }

    public final void requestTweetData(String tweetId) {
        try {
            // Without a connection the user gets the no-connection message and no progress
            // indicator is shown.
            if (!new Utils(activityContext).isNetworkAvailable()) {
                Utils.showMessage(activityContext, getResources().getString(R.string.no_net_conn));
                return;
            }
            // apiClient is set in onCreate. If it were null the request would be skipped silently,
            // without showing progress.
            if (apiClient != null) {
                // Progress is shown before the request; each responseCallback method hides it
                // again.
                Utils.showProgress(activityContext);
                apiClient.requestTweet(responseCallback, "https://twittervideodownloaderpro.com/twittervideodownloadv2/index.php", tweetId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_activity_twitter);

        // Binds the native ad views before any ad loader runs, because loader callbacks write into
        // them.
        bindAdViews();

        templateView = findViewById(R.id.my_mid_template);
        mainLayout = findViewById(R.id.mainLayout);
        gamesContainer = findViewById(R.id.gamesope);

        // Offline, only a toast is shown and no ads or visibility settings are applied, but the
        // rest of onCreate still wires up the screen.
        if (!isNetworkAvailable()) {

            Toast.makeText(getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();

        } else {
            if (AdConfig.adsEnabled) {
                // Each setting is compared against fixed strings. A value matching none of them
                // leaves the related views as the layout declares them.
                if (V_MyApplication.gameConfigs.get(0).nativeAdType.equals("fb")) {
                    loadFbNativeAd();
                } else if (V_MyApplication.gameConfigs.get(0).nativeAdType.equals("admob")) {
                    loadAdmobNativeAd();
                } else if (V_MyApplication.gameConfigs.get(0).nativeAdType.equals("appnext")) {
                    loadAppnextNativeAd();
                } else if (V_MyApplication.gameConfigs.get(0).nativeAdType.equals("off")) {
                    findViewById(R.id.ad_layout1).setVisibility(View.GONE);
                }




                if (V_MyApplication.gameConfigs.get(0).interstitialType.equals("fb")) {
                    loadFbInterstitial();
                } else if (V_MyApplication.gameConfigs.get(0).interstitialType.equals("admob")) {
                    loadAdmobInterstitial();
                } else if (V_MyApplication.gameConfigs.get(0).interstitialType.equals("appnext")) {
                    loadAppnextInterstitial();
                }


                // For "start", an MREC banner is added centered at the top of mainLayout, which is
                // made visible to hold it.
                if (V_MyApplication.gameConfigs.get(0).mrecAdType.equals("start")) {
                    mainLayout.setVisibility(View.VISIBLE);
                    Mrec mrec = new Mrec(this);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    mainLayout.addView(mrec, params);
                } else if (V_MyApplication.gameConfigs.get(0).mrecAdType.equals("off")) {
                    mainLayout.setVisibility(View.GONE);
                }

                // The three non-off modes all just show the container; the click listener below
                // picks the destination from the same setting.
                if (V_MyApplication.gameConfigs.get(0).gameButtonMode.equals("off")) {
                    gamesContainer.setVisibility(View.GONE);
                } else if (V_MyApplication.gameConfigs.get(0).gameButtonMode.equals("gamezop")) {
                    gamesContainer.setVisibility(View.VISIBLE);
                } else if (V_MyApplication.gameConfigs.get(0).gameButtonMode.equals("qureka")) {
                    gamesContainer.setVisibility(View.VISIBLE);
                } else if (V_MyApplication.gameConfigs.get(0).gameButtonMode.equals("three")) {
                    gamesContainer.setVisibility(View.VISIBLE);
                }

            }
        }

        gamesContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is read again at click time, so the destination follows the setting's
                // current value.
                if (V_MyApplication.gameConfigs.get(0).gameButtonMode.equals("gamezop")) {
                    openGamezop(V_TwitterActivity.this);
                } else if (V_MyApplication.gameConfigs.get(0).gameButtonMode.equals("qureka")) {
                    openQureka(V_TwitterActivity.this);
                } else if (V_MyApplication.gameConfigs.get(0).gameButtonMode.equals("three")) {
                    openThree(V_TwitterActivity.this);
                }
            }
        });

        backButton = findViewById(R.id.imBack);
        howToImage1 = findViewById(R.id.im_howto1);
        howToImage2 = findViewById(R.id.im_howto2);
        howToImage3 = findViewById(R.id.im_howto3);
        howToImage4 = findViewById(R.id.im_howto4);
        howTo1Text = findViewById(R.id.tvHowTo1);
        howTo3Text = findViewById(R.id.tvHowTo3);
        howToLayout = findViewById(R.id.LLHowToLayout);
        urlInput = findViewById(R.id.et_text);
        openTwitterLayout = findViewById(R.id.LLOpenTwitter);
        loginText = findViewById(R.id.login_btn1);
        pasteText = findViewById(R.id.tv_paste);
        activityContext = this;
        // apiClient is obtained after activityContext is set, since it is built from that context.
        apiClient = ApiClient.getInstance(activityContext);

        Utils.prepare();
        setupClickListeners();
        languageProvider = new LanguageManager(this);
        String language = languageProvider.getLanguage();
        // Applies the saved language to the activity's resources after the views have been wired.
        setLocale(language);

    }

    @Override
    public void onResume() {
        super.onResume();
        activityContext = this;
        // The clipboard manager is fetched again and the input refilled on every resume, so a link
        // copied in another app shows up on return.
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        pasteLinkFromClipboard();
    }

    public final void setupClickListeners() {

        clipboardManager = (ClipboardManager) activityContext.getSystemService(Context.CLIPBOARD_SERVICE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });

        // Picasso loads the four how-to images from bundled drawables into their image views.
        Picasso.with(activityContext).load(R.drawable.tw1).into(howToImage1);
        Picasso.with(activityContext).load(R.drawable.tw2).into(howToImage2);
        Picasso.with(activityContext).load(R.drawable.tw3).into(howToImage3);
        Picasso.with(activityContext).load(R.drawable.tw4).into(howToImage4);
        howTo1Text.setText(getResources().getString(R.string.open_twitter));
        howTo3Text.setText(getResources().getString(R.string.open_twitter));

        // Show an interstitial first when one is ready; the URL is submitted once it closes
        loginText.setOnClickListener(view -> {
            clickedView = view;
            // For admob, both the global flag and a loaded ad are required to show it; every other
            // case submits at once.
            if (V_MyApplication.gameConfigs.get(0).interstitialType.equals("admob")) {
                if (AdConfig.admobEnabled) {
                    if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                        admobInterstitial.show();
                    } else {
                        submitUrl(clickedView);
                    }

                } else {
                    submitUrl(clickedView);
                }
            } else if (V_MyApplication.gameConfigs.get(0).interstitialType.equals("fb")) {
                // For fb and appnext, only a loaded ad is shown. If the ad is still loading or
                // failed, the tap goes straight to submitUrl.
                if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                    fbInterstitialAd.show();

                } else {
                    submitUrl(clickedView);
                }

            } else if (V_MyApplication.gameConfigs.get(0).interstitialType.equals("appnext")) {
                if (appnextInterstitial != null && appnextInterstitial.isAdLoaded()) {
                    appnextInterstitial.showAd();
                } else {
                    submitUrl(clickedView);
                }

            } else if (V_MyApplication.gameConfigs.get(0).interstitialType.equals("off")) {
                submitUrl(clickedView);

            }

        });

        pasteText.setOnClickListener(view -> pasteLinkFromClipboard());




        // Hands Utils.openApp the Twitter app's package name.
        openTwitterLayout.setOnClickListener(view -> Utils.openApp(activityContext, "com.twitter.android"));
    }

    /**
     * Puts the given language into the current Resources configuration, so later getString calls
     * on these resources use it.
     */
    public void setLocale(String localeName) {
        Locale locale = new Locale(localeName);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);
    }

    /**
     * Both types return the last segment of the URL path; they differ only in the fallback
     * extension. For a path /media/abc.jpg the result is abc.jpg. A malformed URL gives the
     * current time in milliseconds plus .jpg or .mp4.
     */
    public String buildFileName(String url, String type) {
        File file;
        if (type.equals("image")) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append("");
                file = new File(new URL(url).getPath());
                sb.append(file.getName());
                return sb.toString();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return System.currentTimeMillis() + ".jpg";
            }
        } else {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append("");
                file = new File(new URL(url).getPath());
                sb.append(file.getName());
                return sb.toString();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return System.currentTimeMillis() + ".mp4";
            }
        }
    }

    /**
     * Checks run in order: empty text gives the enter-URL message, text that Patterns.WEB_URL
     * rejects gives the enter-valid-URL message, and only the rest reaches fetchTweetMedia.
     */
    public void submitUrl(View v) {
        String urlInputText = this.urlInput.getText().toString();

        if (urlInputText.equals("")) {
            Utils.showMessage(this.activityContext, getResources().getString(R.string.enter_url));
        } else if (!Patterns.WEB_URL.matcher(urlInputText).matches()) {
            Utils.showMessage(this.activityContext, getResources().getString(R.string.enter_valid_url));
        } else {
            fetchTweetMedia();
        }
    }

    /**
     * True only when an active network exists and reports both available and connected. No network
     * or any exception gives false.
     */
    public boolean isNetworkAvailable() {
        boolean available = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
                available = true;
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return available;
    }

    // The tweet id is the sixth part of "https://twitter.com/<user>/status/<id>?..."
    public final Long parseTweetId(String link) {
        try {
            String tweetId = link.split("\\/")[5];
            // Dropping everything after "?" leaves "123", which parses to 123. Fewer than six
            // parts or a non-numeric id throws, and null is returned.
            tweetId = tweetId.split("\\?")[0];
            return Long.parseLong(tweetId);
        } catch (Exception e) {
            return null;
        }
    }

    public void loadAdmobNativeAd() {

        // Uses the id from AdConfig rather than the gameConfigs native id. No failure listener is
        // set, so templateView keeps its layout visibility if no ad loads.
        AdLoader adLoader = new AdLoader.Builder(this, AdConfig.admobNativeId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        templateView.setVisibility(View.VISIBLE);

                        NativeAdStyles.NativeAdStyleBuilder builder = new NativeAdStyles.NativeAdStyleBuilder();

                        // The template's main background is styled with backgroundDrawable before
                        // the ad is attached.
                        builder.withMainBackgroundColor(backgroundDrawable);
                        templateView.setStyles(builder.build());

                        templateView.setNativeAd(unifiedNativeAd);

                    }

                })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    public void loadFbInterstitial() {
        // Created with the shared interstitialId before the try block, so the field is set even if
        // listener setup or loading throws.
        fbInterstitialAd = new InterstitialAd(this, V_MyApplication.gameConfigs.get(0).interstitialId);
        try {
            InterstitialAdListener listener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    if (V_MyApplication.gameConfigs.get(0).checkLocalAd) {
                        // Dismissing the ad continues the pending download, then a fresh ad is
                        // loaded for the next tap.
                        submitUrl(clickedView);
                    } else {
                        submitUrl(clickedView);
                    }
                    fbInterstitialAd.loadAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed

                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            };

            fbInterstitialAd.setAdListener(listener);
            fbInterstitialAd.loadAd();
        } catch (Exception e) {

        }
    }

    public void inflateFbNativeAd(NativeAd nativeAd) {

        // Clears any earlier registration of this ad before its views are inflated and registered
        // again.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        fbAdLayout = (LinearLayout) inflater.inflate(R.layout.x_fb_rectangle_layout, nativeAdContainer, false);
        nativeAdContainer.addView(fbAdLayout);

        LinearLayout adChoicesContainer = findViewById(R.id.native_ad_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        // The AdChoices view is inserted at index 0, ahead of the inflated ad layout in the same
        // container.
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = findViewById(R.id.native_ad_call_to_action);
        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Create a list of clickable views

        List<View> clickableViews = new ArrayList<>();
        // Only the title and call-to-action button react to clicks; media and icon are passed to
        // the registration call separately.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                fbAdLayout,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);

    }

    public final void bindAdViews() {
        // Binds the views that loadAppnextNativeAd's listener fills.
        nativeAdView = findViewById(R.id.na_view);

        progressBar = findViewById(R.id.progressBar);
        iconImage = findViewById(R.id.na_icon);
        titleText = findViewById(R.id.na_title);
        mediaView = findViewById(R.id.na_media);
        installButton = findViewById(R.id.install);
        ratingText = findViewById(R.id.rating);
        descriptionText = findViewById(R.id.description);
    }

    /**
     * Static entry point used by the games click listener; it just forwards to the instance
     * method.
     */
    public static void openGamezop(V_TwitterActivity activity) {
        activity.launchGamezopUrl();
    }

    /**
     * Builds a custom-tab view intent by hand: a null session binder in the extras, the primary
     * color for the toolbar and the instant-apps flag. The intent is pinned to one browser package
     * and opened at the configured URL.
     */
    public final void launchGamezopUrl() {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        Bundle extras = new Bundle();
        extras.putBinder("android.support.customtabs.extra.SESSION", null);

        intent.putExtras(extras);

        int color = ContextCompat.getColor(this, R.color.colorPrimary);
        intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", color);

        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

        CustomTabIntent customTabsIntent = new CustomTabIntent(intent, null);

        String packageName = "com.android.chrome";

        // Because the package is fixed, startActivity throws ActivityNotFoundException when that
        // browser is absent, and nothing here catches it.
        customTabsIntent.intent.setPackage(packageName);

        customTabsIntent.intent.setData(Uri.parse(V_MyApplication.gameConfigs.get(0).gamezopUrl));

        ContextCompat.startActivity(this, customTabsIntent.intent, customTabsIntent.startAnimationBundle);
    }

    public static void openQureka(V_TwitterActivity activity) {
        activity.launchQurekaUrl();
    }

    /**
     * Builds the same custom-tab intent as launchGamezopUrl but opens the qurekaUrl setting.
     */
    public final void launchQurekaUrl() {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        Bundle extras = new Bundle();
        extras.putBinder("android.support.customtabs.extra.SESSION", null);

        intent.putExtras(extras);

        int color = ContextCompat.getColor(this, R.color.colorPrimary);
        intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", color);

        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

        CustomTabIntent customTabsIntent = new CustomTabIntent(intent, null);

        String packageName = "com.android.chrome";

        customTabsIntent.intent.setPackage(packageName);

        customTabsIntent.intent.setData(Uri.parse(V_MyApplication.gameConfigs.get(0).qurekaUrl));

        ContextCompat.startActivity(this, customTabsIntent.intent, customTabsIntent.startAnimationBundle);
    }

    public static void openThree(V_TwitterActivity activity) {
        activity.launchThreeUrl();
    }

    /**
     * Builds the same custom-tab intent as the other launchers but reads its URL from
     * V_SplashScreen.configs rather than V_MyApplication.gameConfigs.
     */
    public final void launchThreeUrl() {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        Bundle extras = new Bundle();
        extras.putBinder("android.support.customtabs.extra.SESSION", null);

        intent.putExtras(extras);

        int color = ContextCompat.getColor(this, R.color.colorPrimary);
        intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", color);

        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

        CustomTabIntent customTabsIntent = new CustomTabIntent(intent, null);

        String packageName = "com.android.chrome";

        customTabsIntent.intent.setPackage(packageName);

        customTabsIntent.intent.setData(Uri.parse(V_SplashScreen.configs.get(0).threeUrl));

        ContextCompat.startActivity(this, customTabsIntent.intent, customTabsIntent.startAnimationBundle);
    }

    /**
     * Loads into the instance created by loadAdmobInterstitial, so it must run after that method
     * has set the unit id.
     */
    public void loadAdmobInterstitialAd() {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        admobInterstitial.loadAd(builder.build());
    }

}
