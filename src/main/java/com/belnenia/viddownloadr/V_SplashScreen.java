/*
 * Splash activity that gets storage permission, fetches the app's ad settings from a remote
 * endpoint, stores them and shows one splash interstitial before opening V_Start_Activity.
 * onCreate (or onRequestPermissionsResult, once the user answers) calls fetchAppConfig and then
 * scheduleTimeout, so a 7000 ms Timer races the HTTP reply. A successful reply fills the static
 * configs list and the AdConfig statics from entry 0, cancels the timer and uses entry 0's
 * splashMode to pick the Facebook Audience Network, AdMob or Appnext loader, or to move on at
 * once. Each loader's close or error callback starts V_Start_Activity and finishes the splash. If
 * the reply is not handled, StartTimeoutTask does the same.
 */
package com.belnenia.viddownloadr;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.base.Appnext;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdConfig;
import unnamed.AdConfig2;

/**
 * The activity is its own flow controller: fields written by one callback (timer thread, HTTP
 * reply, ad listeners) are read by the others, so their order of writes matters more than any
 * single method.
 */
public class V_SplashScreen extends AppCompatActivity {

    /**
     * Set to this in onCreate and not read in this class.
     */
    public Activity activity;

    /**
     * Set to this in onCreate before any permission check or fetch. hasStoragePermission,
     * fetchAppConfig and the Facebook loading dialog all read it, so none of them may run before
     * that assignment.
     */
    public Context context;
    public pl.droidsonroids.gif.GifImageView gifView;
    /**
     * Overwritten by every parsed entry, so after the loop it holds the last entry's check_localad
     * value. Entry 0's value is the one read later, through configs.get(0).
     */
    public boolean checkLocalAd;
    /**
     * One client per activity. Its JSON handler's callbacks arrive after onCreate has returned, so
     * scheduleTimeout has already set splashTimer by the time onSuccess or onFailure looks at it.
     */
    public AsyncHttpClient httpClient = new AsyncHttpClient();
    /**
     * Holds the reply's "success" integer. Only the value 1 leads to parsing; any other value
     * leaves configs untouched and lets the timeout move on.
     */
    public int successCode = 0;
    /**
     * These mode strings are scratch storage for the parse loop. Each iteration overwrites them
     * and copies them into its own AdConfig2, so after a multi-entry reply they hold the last
     * entry's values, not entry 0's.
     */
    public String startAppMode;
    public String downloadBtnMode;
    public String exitNativeMode;
    public String howToUseNativeMode;
    public String startAppNativeMode;
    public String startOneNativeMode;
    public String startTwoNativeMode;
    public String downloadNativeMode;
    public String galleryBannerMode;
    public String homeActNativeMode;
    public String whatsappNativeMode;

    public String startOneBannerMode;
    public String startTwoBannerMode;
    public String mainBannerMode;
    public String howToUseBannerMode;

    public String splashMode;
    public String tapToStartMode;
    public String tapToStartTwoMode;
    public String tapToStartBackMode;

    public String sixBtnEvenMode;
    public String sixBtnOddMode;

    public String watermarkBtnMode;
    public String exitYesMode;
    public String sixBtnShowingMode;
    /**
     * Created fresh by each scheduleTimeout call. Cancelled by onSuccess once an ad path is
     * chosen, by onFailure, and by onDestroy.
     */
    public Timer splashTimer;
    /**
     * The AdMob interstitial for the splash slot. The field is needed because the delayed Runnable
     * in its listener calls show on it.
     */
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * The Appnext interstitial for the splash slot. Its delayed Runnable calls showAd through this
     * field.
     */
    public Interstitial appnextInterstitial;

    /**
     * Written true on the Timer thread by StartTimeoutTask and false by onResume. onSuccess reads
     * it to avoid loading an ad after the start screen has already been opened.
     */
    public boolean timerExpired; // Flag to track timer expiration
    /**
     * Shown while a loaded Facebook ad waits its 2000 ms. It is non-cancelable, so the user can't
     * dismiss it early.
     */
    public Dialog loadingDialog;
    /**
     * Set to null after a normal dismissal, so that onDestroy only calls destroy when the ad ended
     * by error or was never shown.
     */
    public InterstitialAd fbInterstitial;
    /**
     * The admob_showing view. The AdMob and Appnext paths make it visible during the wait between
     * an ad loading and being shown, then hide it just before the ad appears.
     */
    public RelativeLayout adContainer;

    /**
     * Static list shared by every activity in the process. Callers read only configs.get(0). A
     * fetch that returns entries replaces the list, and a failed one appends the fallback entry.
     */
    public static ArrayList<AdConfig2> configs = new ArrayList<>();

    /**
     * Loads a Facebook Audience Network interstitial for entry 0's splashPlacementId. Reads
     * configs.get(0) outside the try, so it needs a non-empty configs list. onSuccess only calls
     * it after checking that. Every path out, dismissal or error, opens V_Start_Activity without
     * animation and finishes the splash.
     */
    public void loadFbInterstitial() {
        fbInterstitial = new InterstitialAd(getApplicationContext(), configs.get(0).splashPlacementId);
        fbInterstitial.loadAd();

        try {
            this.fbInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {}

                // Both branches start the same intent. FLAG_ACTIVITY_NO_ANIMATION suppresses the
                // transition, and finish() keeps back navigation from returning to the splash. The
                // reference is cleared afterwards, so the onDestroy that follows finish skips
                // destroy.
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (configs.get(0).checkLocalAd) {
                        Intent intent = new Intent(V_SplashScreen.this, V_Start_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(V_SplashScreen.this, V_Start_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    }
                    fbInterstitial = null;
                }

                // A load or show error moves on exactly like a dismissal, so a failed ad never
                // strands the user on the splash. Here fbInterstitial stays set, so onDestroy
                // destroys it.
                @Override
                public void onError(Ad ad, AdError error) {
                    if (configs.get(0).checkLocalAd) {
                        Intent intent = new Intent(V_SplashScreen.this, V_Start_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(V_SplashScreen.this, V_Start_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    }
                }

                // On load, the loading dialog is shown first, then a worker thread sleeps 2000 ms
                // so the wait doesn't block the main thread. Any exception from show is printed,
                // and the dialog is dismissed either way.
                @Override
                public void onAdLoaded(Ad ad) {
                    loadingDialog = new Dialog(context);
                    loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    loadingDialog.setContentView(R.layout.x_fb_loading);
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(2000);
                                fbInterstitial.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            loadingDialog.dismiss();
                        }
                    }).start();
                }

                @Override
                public void onAdClicked(Ad ad) {}
                @Override
                public void onLoggingImpression(Ad ad) {}
            });
        } catch (Exception e) {
        }
    }

    /**
     * Creates the AdMob interstitial each time, but only sets an ad unit, loads and attaches the
     * listener when AdConfig.admobEnabled is true. When it is false, nothing further happens in
     * this method.
     */
    public void loadAdMobInterstitial() {
        try {
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
            if (AdConfig.admobEnabled) {
                // The ad unit id comes from entry 0 of configs, which the parse loop has filled
                // before calling here.
                adMobInterstitial.setAdUnitId(configs.get(0).interstitialAdUnitId);
                AdRequest request = new AdRequest.Builder().build();
                adMobInterstitial.loadAd(request);
                adMobInterstitial.setAdListener(new AdListener() {
                    // On load, adContainer shows for 2000 ms and is then hidden just before the ad
                    // appears. The Handler built without arguments posts to the looper of the
                    // thread running this listener.
                    @Override
                    public void onAdLoaded() {
                        adContainer.setVisibility(View.VISIBLE);

                        new android.os.Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        adContainer.setVisibility(View.GONE);
                                        adMobInterstitial.show();

                                    }
                                },
                                2000);

                    }

                    // A load failure goes straight to V_Start_Activity. This path and onAdClosed
                    // use FLAG_ACTIVITY_CLEAR_TOP instead of the NO_ANIMATION flag the other
                    // providers use.
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        Intent intent = new Intent(V_SplashScreen.this, V_Start_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }

                    // Closing the ad is the normal exit from the AdMob path. It opens the start
                    // screen and finishes the splash.
                    @Override
                    public void onAdClosed() {
                        Intent intent = new Intent(V_SplashScreen.this, V_Start_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }

                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an Appnext interstitial for the same entry 0 splashPlacementId the Facebook path
     * uses. All callbacks are registered before loadAd at the end, so a quick load still reaches
     * the adLoaded callback.
     */
    public void loadAppnextInterstitial() {
        appnextInterstitial = new Interstitial(this, configs.get(0).splashPlacementId);

        try {
            this.appnextInterstitial.setOnAdClickedCallback(new OnAdClicked() {
                public void adClicked() {}
            });

            // Closing the ad is the exit that opens V_Start_Activity on this path.
            this.appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
                public void onAdClosed() {
                    Intent intent = new Intent(V_SplashScreen.this, V_Start_Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    finish();
                }
            });

            this.appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
                public void adError(String error) {
                    String message = "adError: " + error;
                }
            });


            // Same show-after-delay pattern as AdMob, but with a 3000 ms wait. adContainer is
            // visible for that time and hidden just before showAd.
            this.appnextInterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                public void adLoaded(String placementId, AppnextAdCreativeType appnextAdCreativeType) {
                    adContainer.setVisibility(View.VISIBLE);

                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    adContainer.setVisibility(View.GONE);
                                    appnextInterstitial.showAd();

                                }
                            },
                            3000);
                }
            });

            this.appnextInterstitial.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Returns true if either storage permission is granted. For example, write denied but read
     * granted gives true, and the fetch goes ahead.
     */
    public final boolean hasStoragePermission() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Posts the package name as the form field packagename and handles the JSON reply
     * asynchronously. onSuccess parses entries into configs and picks the splash path. The
     * onFailure overloads append a fallback entry and open the start screen. On a JSONException
     * nothing navigates, and the 7000 ms timeout takes over.
     */
    public final void fetchAppConfig () {
        RequestParams params = new RequestParams();
        params.put("packagename", context.getPackageName());
        String apiUrl = "https://www.adconfig.example/appinfo/download.php";
        httpClient.post(apiUrl, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                JSONArray jsonData;
                String airdata = response.toString();
                try {
                    JSONObject mainObject = new JSONObject(String.valueOf(response));
                    // getInt throws JSONException if "success" is missing or not a number. The
                    // catch below only prints it, so splashTimer is still running and
                    // StartTimeoutTask opens the start screen.
                    successCode = mainObject.getInt("success");
                    if(successCode == 1){
                        jsonData = mainObject.getJSONArray("data");
                        // Each element must hold every key read below. getString or getBoolean
                        // throws on the first missing one and ends the whole parse. For example,
                        // if entry 1 lacks "image3", configs keeps only entry 0 and the timer is
                        // never cancelled.
                        for (int i = 0; i < jsonData.length(); i++) {
                            JSONObject jsonObject = jsonData.getJSONObject(i);
                            // getBoolean accepts a JSON boolean or the strings "true"/"false"; any
                            // other value throws JSONException.
                            checkLocalAd = jsonObject.getBoolean("check_localad");

                            String oddGameMode = jsonObject.getString("check_oddgamemode");
                            String evenGameMode = jsonObject.getString("check_evengamemode");
                            String threeGameMode = jsonObject.getString("check_threegamemode");
                            String gamezopUrl = jsonObject.getString("gamezop_url");
                            String qurekaUrl = jsonObject.getString("qureka_url");
                            String threeUrl = jsonObject.getString("three_url");

                            String chkbtngame_ad = jsonObject.getString("chkbtngamead");
                            String image1 = jsonObject.getString("image1");
                            String image2 = jsonObject.getString("image2");
                            String image3 = jsonObject.getString("image3");
                            String image4 = jsonObject.getString("image4");
                            String image5 = jsonObject.getString("image5");
                            String image6 = jsonObject.getString("image6");
                            String image7 = jsonObject.getString("image7");
                            String image8 = jsonObject.getString("image8");
                            String image9 = jsonObject.getString("image9");

                            startAppMode = jsonObject.getString("startappmode");
                            startAppNativeMode = jsonObject.getString("startappnativemode");
                            String startappid = jsonObject.getString("startappid");
                            String admob_appid = jsonObject.getString("admob_appid");
                            String admob_interid = jsonObject.getString("admob_interid");
                            String admob_bannerid = jsonObject.getString("admob_bannerid");
                            String admob_nativeid = jsonObject.getString("admob_nativeid");
                            startOneNativeMode = jsonObject.getString("startonenativemode");
                            String fb_startonenativead = jsonObject.getString("fb_startonenativead");

                            startTwoNativeMode = jsonObject.getString("starttwonativemode");
                            String fb_starttwonativead = jsonObject.getString("fb_starttwonativead");


                            exitNativeMode = jsonObject.getString("exitnativeadmode");
                            String fb_exitnativead = jsonObject.getString("fb_exitnativead");

                            homeActNativeMode = jsonObject.getString("homeactnativeadmode");
                            String fb_homeactnativead = jsonObject.getString("fb_homeactnativead");

                            downloadNativeMode = jsonObject.getString("downloadnativeadmode");
                            String fb_downloadactnativead = jsonObject.getString("fb_downloadactnativead");

                            // The JSON keys are matched exactly as spelled here, including
                            // "whastappnativeadmode" and "tatostartmode", so they must stay in
                            // step with the server's field names.
                            whatsappNativeMode = jsonObject.getString("whastappnativeadmode");
                            String fb_whastappactnativead = jsonObject.getString("fb_whastappactnativead");

                            howToUseNativeMode = jsonObject.getString("howtousenativeadmode");
                            String fb_howtousenativead = jsonObject.getString("fb_howtousenativead");

                            startOneBannerMode = jsonObject.getString("startonebannermode");
                            String fb_startonebannerad = jsonObject.getString("fb_startonebannerad");

                            startTwoBannerMode = jsonObject.getString("starttwobannermode");
                            String fb_starttwobannerad = jsonObject.getString("fb_starttwobannerad");

                            mainBannerMode = jsonObject.getString("mainbannermode");
                            String fb_mainbannerad = jsonObject.getString("fb_mainbannerad");

                            galleryBannerMode = jsonObject.getString("gallerybanneradmode");
                            String fb_gallerybannerad = jsonObject.getString("fb_gallerybannerad");


                            howToUseBannerMode = jsonObject.getString("howtousebanneradmode");
                            String fb_howtousebannerad = jsonObject.getString("fb_howtousebannerad");

                            splashMode = jsonObject.getString("splashmode");
                            String fb_splash_inter = jsonObject.getString("fb_splash_inter");

                            tapToStartMode = jsonObject.getString("tatostartmode");
                            String fb_tatostartinter = jsonObject.getString("fb_tatostartinter");

                            tapToStartTwoMode = jsonObject.getString("taptostarttwomode");
                            String fb_taptostarttwointer = jsonObject.getString("fb_taptostarttwointer");

                            tapToStartBackMode = jsonObject.getString("taptostartbackmode");
                            String fb_taptostartbackinter = jsonObject.getString("fb_taptostartbackinter");

                            sixBtnEvenMode = jsonObject.getString("sixbtnevenmode");
                            String fb_sixbtneveninter = jsonObject.getString("fb_sixbtneveninter");

                            sixBtnOddMode = jsonObject.getString("sixbtnoddmode");
                            String fb_sixbtnoddinter = jsonObject.getString("fb_sixbtnoddinter");

                            sixBtnShowingMode = jsonObject.getString("sixbtnshowingmode");
                            String fb_sixbtnshowinginter = jsonObject.getString("fb_sixbtnshowinginter");

                            watermarkBtnMode = jsonObject.getString("watermarkbtnmode");
                            String fb_watermarkbtninter = jsonObject.getString("fb_watermarkbtninter");

                            exitYesMode = jsonObject.getString("exityesmode");
                            String fb_exityesinter = jsonObject.getString("fb_exityesinter");

                            downloadBtnMode = jsonObject.getString("downloadbtnmode");
                            String fb_downloadbtninter = jsonObject.getString("fb_downloadbtninter");

                            String moreApps = jsonObject.getString("moreapps");

                            String privacyPolicy = jsonObject.getString("privacypolicy");

                            // Every entry gets its own AdConfig2. The mode fields it copies were
                            // just set from this same element, so entries don't share values.
                            AdConfig2 config = new AdConfig2();
                            config.setCheckLocalAd(checkLocalAd);
                            config.setGameButtonMode(chkbtngame_ad);
                            config.setImage1(image1);
                            config.setImage2(image2);
                            config.setImage3(image3);
                            config.setImage4(image4);
                            config.setImage5(image5);
                            config.setImage6(image6);
                            config.setImage7(image7);
                            config.setImage8(image8);
                            config.setImage9(image9);
                            config.setOddGameMode(oddGameMode);
                            config.setEvenGameMode(evenGameMode);
                            config.setThreeGameMode(threeGameMode);
                            config.setGamezopUrl(gamezopUrl);
                            config.setQurekaUrl(qurekaUrl);
                            config.setThreeUrl(threeUrl);

                            config.setStartAppMode(startAppMode);
                            config.setStartAppNativeMode(startAppNativeMode);
                            config.setStartOneNativeMode(startOneNativeMode);
                            config.setStartTwoNativeMode(startTwoNativeMode);
                            config.setHomeActNativeMode(homeActNativeMode);
                            config.setDownloadNativeMode(downloadNativeMode);
                            config.setWhatsappNativeMode(whatsappNativeMode);
                            config.setHowToUseNativeMode(howToUseNativeMode);
                            config.setGalleryBannerMode(galleryBannerMode);
                            config.setStartOneBannerMode(startOneBannerMode);
                            config.setStartTwoBannerMode(startTwoBannerMode);
                            config.setMainBannerMode(mainBannerMode);
                            config.setHowToUseBannerMode(howToUseBannerMode);
                            config.setExitNativeMode(exitNativeMode);
                            config.setSplashMode(splashMode);
                            config.setTapToStartMode(tapToStartMode);
                            config.setTapToStartTwoMode(tapToStartTwoMode);
                            config.setTapToStartBackMode(tapToStartBackMode);
                            config.setExitYesMode(exitYesMode);
                            config.setSixBtnShowingMode(sixBtnShowingMode);
                            config.setWatermarkBtnMode(watermarkBtnMode);
                            config.setDownloadBtnMode(downloadBtnMode);
                            config.setSixBtnEvenMode(sixBtnEvenMode);
                            config.setSixBtnOddMode(sixBtnOddMode);
                            config.setStartAppId(startappid);
                            config.setAdmobAppId(admob_appid);
                            config.setAdmobInterId(admob_interid);
                            config.setAdmobBannerId(admob_bannerid);
                            config.setAdmobNativeId(admob_nativeid);
                            config.setFbSixBtnEvenInter(fb_sixbtneveninter);
                            config.setFbSixBtnOddInter(fb_sixbtnoddinter);
                            config.setFbDownloadBtnInter(fb_downloadbtninter);
                            config.setFbHomeActNativeAd(fb_homeactnativead);
                            config.setFbDownloadActNativeAd(fb_downloadactnativead);
                            config.setFbWhatsappActNativeAd(fb_whastappactnativead);
                            config.setFbHowToUseNativeAd(fb_howtousenativead);
                            config.setFbGalleryBannerAd(fb_gallerybannerad);
                            config.setFbStartOneBannerAd(fb_startonebannerad);
                            config.setFbStartTwoBannerAd(fb_starttwobannerad);
                            config.setFbMainBannerAd(fb_mainbannerad);
                            config.setFbHowToUseBannerAd(fb_howtousebannerad);
                            config.setFbStartOneNativeAd(fb_startonenativead);
                            config.setFbStartTwoNativeAd(fb_starttwonativead);
                            config.setFbSixBtnShowingInter(fb_sixbtnshowinginter);
                            config.setFbWatermarkBtnInter(fb_watermarkbtninter);
                            config.setFbExitNativeAd(fb_exitnativead);
                            config.setFbSplashInter(fb_splash_inter);
                            config.setFbTapToStartInter(fb_tatostartinter);
                            config.setFbTapToStartBackInter(fb_taptostartbackinter);
                            config.setFbTapToStartTwoInter(fb_taptostarttwointer);
                            config.setFbExitYesInter(fb_exityesinter);
                            config.setMoreApps(moreApps);
                            config.setPrivacyPolicy(privacyPolicy);

                            // The old list is cleared only once entry 0 has parsed fully. A reply
                            // that throws while reading entry 0 therefore leaves the previous
                            // configs and AdConfig values in place.
                            if(i == 0) {
                                configs.clear();
                                AdConfig.admobAppId = admob_appid;
                                AdConfig.admobInterstitialId = admob_interid;
                                AdConfig.admobBannerId = admob_bannerid;
                                AdConfig.admobNativeId = admob_nativeid;
                                AdConfig.startAppId = startappid;
                                AdConfig.moreAppsUrl = moreApps;
                                AdConfig.privacyPolicyUrl = privacyPolicy;
                                // The AdConfig statics come from entry 0 alone; later entries only
                                // land in configs.
                                AdConfig.adIdsLoaded = true;

                            }

                            // Appended in reply order, so configs.get(0), which callers read, is
                            // the reply's first element.
                            configs.add(config);
                        }
                        // An empty data array adds no entry: the fallback of a failed fetch is used.
                        if (configs.isEmpty()) {
                            // The String overload of onFailure adds the fallback entry, cancels
                            // the timer and opens the start screen. The return skips MobileAds
                            // initialization and the splashMode switch.
                            onFailure(statusCode, headers, (String) null, null);
                            return;
                        }
                        // Runs after the loop because it needs AdConfig.admobAppId from entry 0.
                        MobileAds.initialize(V_SplashScreen.this, AdConfig.admobAppId);

                        // The four modes are compared exactly and case-sensitively. Any other
                        // value, such as "FB" or "", matches no branch and leaves the timer
                        // running, so the start screen opens after the 7000 ms timeout.
                        if (configs.get(0).splashMode.equals("fb")) {
                            // Once an ad path is chosen, the timer must stop, so it can't open the
                            // start screen while an ad is loading or showing. From then on, only
                            // the ad callbacks move on.
                            if (splashTimer != null) {
                                splashTimer.cancel();
                                splashTimer.purge();
                            }
                            // If the timeout has already fired, the start screen is open and the
                            // splash is finishing, so no ad is loaded on top of it.
                            if (!timerExpired) {
                                loadFbInterstitial();
                            }
                        } else if (configs.get(0).splashMode.equals("admob")) {
                            if (splashTimer != null) {
                                splashTimer.cancel();
                                splashTimer.purge();
                            }
                            if (!timerExpired) {
                                loadAdMobInterstitial();
                            }
                        } else if (configs.get(0).splashMode.equals("appnext")) {
                            if (splashTimer != null) {
                                splashTimer.cancel();
                                splashTimer.purge();
                            }
                            if (!timerExpired) {
                                loadAppnextInterstitial();
                            }
                        } else if (configs.get(0).splashMode.equals("off")) {
                            if (splashTimer != null) {
                                splashTimer.cancel();
                                splashTimer.purge();
                            }
                            if (!timerExpired) {
                                Intent intent = new Intent(V_SplashScreen.this, V_Start_Activity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The fallback entry has checkLocalAd true and empty mode strings, so entry 0 still
            // exists for later configs.get(0) reads. It is appended rather than replacing existing
            // entries.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                AdConfig2 config = new AdConfig2();
                config.setCheckLocalAd(true);
                config.setOddGameMode("");
                config.setGamezopUrl("");
                config.setStartAppMode("");
                config.setStartOneNativeMode("");
                config.setStartTwoNativeMode("");
                config.setHomeActNativeMode("");
                config.setDownloadNativeMode("");
                config.setWhatsappNativeMode("");
                config.setGalleryBannerMode("");
                config.setStartOneBannerMode("");
                config.setStartTwoBannerMode("");
                config.setExitNativeMode("");
                config.setSplashMode("");
                config.setTapToStartMode("");
                config.setTapToStartTwoMode("");
                config.setTapToStartBackMode("");
                config.setExitYesMode("");
                config.setSixBtnShowingMode("");
                config.setWatermarkBtnMode("");
                config.setDownloadBtnMode("");
                config.setSixBtnEvenMode("");
                config.setExtraMode("");
                config.setStartAppId("");
                config.setAdmobInterId("");
                config.setAdmobAppId("");
                config.setAdmobBannerId("");
                config.setAdmobNativeId("");
                config.setFbSixBtnEvenInter("");
                config.setFbExtraAd("");
                config.setFbDownloadBtnInter("");
                config.setFbHomeActNativeAd("");
                config.setFbDownloadActNativeAd("");
                config.setFbWhatsappActNativeAd("");
                config.setFbGalleryBannerAd("");
                config.setFbStartOneBannerAd("");
                config.setFbStartTwoBannerAd("");
                config.setFbStartOneNativeAd("");
                config.setFbStartTwoNativeAd("");
                config.setFbSixBtnShowingInter("");
                config.setFbWatermarkBtnInter("");
                config.setFbExitNativeAd("");
                config.setFbSplashInter("");
                config.setFbTapToStartInter("");
                config.setFbTapToStartBackInter("");
                config.setFbExtraInter("");
                config.setFbTapToStartTwoInter("");
                config.setFbExitYesInter("");
                config.setMoreApps("");
                config.setPrivacyPolicy("");
                configs.add(config);
                // Stops the pending timeout, so this open of V_Start_Activity is the only one from
                // this path.
                if (splashTimer != null) {
                    splashTimer.cancel();
                }
                Intent intent = new Intent(V_SplashScreen.this, V_Start_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // loopj calls this form when no body came back: same fallback.
                onFailure(statusCode, headers, (String) null, throwable);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Asks for write and read storage together under request code 1. onRequestPermissionsResult
     * handles that code, and its grantResults follow this array's order: index 0 is write, index 1
     * is read.
     */
    public final void requestStoragePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                1);
    }

    /**
     * Runs once on the Timer's own background thread when 7000 ms pass without the timer being
     * cancelled.
     */
    public class StartTimeoutTask extends TimerTask {
        public void run() {
            // Set before navigating, so a reply arriving after the timeout won't load a splash ad.
            timerExpired = true;
            Intent intent = new Intent(V_SplashScreen.this, V_Start_Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Schedules a single StartTimeoutTask run. A second call would replace splashTimer, leaving
     * the earlier Timer out of reach of the cancel calls.
     */
    public void scheduleTimeout() {
        StartTimeoutTask timeoutTask = new StartTimeoutTask();
        splashTimer = new Timer();
        // 7000 ms is the longest the splash waits for the config reply before moving on without an
        // ad.
        long timeoutMillis = 7000;
        splashTimer.schedule(timeoutTask, timeoutMillis);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView adds content, or the window
        // rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.x_activity_splash);

        getSupportActionBar().hide();
        // Both ad SDKs are initialized here, before any loader can run. AdMob is initialized
        // later, in onSuccess, because its app id arrives with the config.
        Appnext.init(this);
        AudienceNetworkAds.initialize(this);
        gifView = findViewById(R.id.main_gif);
        // Must be assigned before the permission check and fetch below, both of which read
        // context.
        context = this;
        activity = this;
        // Looked up before any fetch, so the AdMob and Appnext load callbacks can toggle its
        // visibility.
        adContainer =  findViewById(R.id.admob_showing);
        try {
            // On API level 21 and below storage is granted at install, so nothing is asked.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                fetchAppConfig();
                scheduleTimeout();
                return;
            }

            // Either storage permission is enough, here and in onRequestPermissionsResult.
            if (hasStoragePermission()) {
                fetchAppConfig();
                scheduleTimeout();
            } else {
                requestStoragePermission();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Releases a Facebook interstitial that was still held, and stops a pending timeout.
     */
    @Override
    public void onDestroy() {
        if (fbInterstitial != null) {
            fbInterstitial.destroy();
        }
        // A pending timeout must not open the start screen once the splash is gone (e.g. back).
        if (splashTimer != null) {
            splashTimer.cancel();
        }
        super.onDestroy();
    }


    /**
     * Handles the answer to requestStoragePermission's code 1. Other codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    // Same two steps as the already-granted path in onCreate, run once either
                    // permission is granted.
                    fetchAppConfig();
                    scheduleTimeout();
                } else {
                    // Denying both permissions closes the splash without fetching the config or
                    // opening V_Start_Activity.
                    finish();
                }
                return;
            }
        }
    }

    /**
     * onResume runs after onCreate and each time the splash returns to the foreground. A true
     * value left by an earlier timeout is cleared then, so a later reply can still load an ad.
     */
    @Override
    public void onResume() {
        super.onResume();
        timerExpired = false; // Reset the flag when the activity is resumed
    }
}
