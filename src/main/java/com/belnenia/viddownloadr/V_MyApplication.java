/*
 * Fetches the app's remote config on request and publishes it through static state.
 * setConfigListener stores a listener and posts the package name to the config endpoint. When the
 * JSON reply has a success field of 1, each element of its data array becomes an AdConfig2; the
 * first element also fills AdConfig's static ids and sets adIdsLoaded. The listener is told once
 * the whole array is stored. The public mode fields are overwritten for each element, so after a
 * fetch they hold the last element's values.
 */
package com.belnenia.viddownloadr;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.multidex.MultiDex;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdConfig;
import unnamed.AdConfig2;

/**
 * Holds the remote config that fetchConfig loads. gameConfigs is static; each successful fetch
 * replaces the entries of an earlier one, so readers of get(0) see the newest fetch's first entry.
 */
public class V_MyApplication extends Application {
    /**
     * Read by activities through get(0); until a successful fetch stores an entry it is empty, and
     * get(0) throws.
     */
    public static ArrayList<AdConfig2> gameConfigs = new ArrayList<>();

    /**
     * Each mode field below is overwritten for every element of the data array. With a two-element
     * array they end up holding the second element's values, while AdConfig holds the first
     * element's ids.
     */
    public String startAppMode;
    public String startAppNativeMode;
    public String startOneNativeMode;
    public String startTwoNativeMode;
    public String exitNativeMode;
    public String homeActNativeMode;
    public String downloadNativeMode;
    public String whatsAppNativeMode;
    public String howToUseNativeMode;
    public String mainBannerMode;
    public String galleryBannerMode;
    public String startOneBannerMode;
    public String startTwoBannerMode;
    public String howToUseBannerMode;
    public String splashMode;
    public String tapToStartMode;
    public String tapToStartTwoMode;
    public String tapToStartBackMode;
    public String sixBtnEvenMode;
    public String sixBtnOddMode;
    public String sixBtnShowingMode;
    public String watermarkButtonMode;
    public String exitYesMode;
    public String downloadButtonMode;

    /**
     * Called after a fetch stores all its entries; not called when the reply fails to parse or
     * success is not 1.
     */
    public ConfigListener configListener;

    public boolean localAdEnabled;
    /**
     * Holds the success value of the latest parsed reply; 0 until one arrives.
     */
    public int successFlag = 0;

    /**
     * The same client instance sends every fetch.
     */
    public AsyncHttpClient httpClient = new AsyncHttpClient();

    public interface ConfigListener {
        void onConfigLoaded();
    }

    /**
     * Posts one form field, packagename, holding this app's package name. Only the JSON-object
     * success callback is overridden, so an HTTP failure or a reply that is not a JSON object runs
     * none of the code below.
     */
    public final void fetchConfig() {
        RequestParams params = new RequestParams();
        params.put("packagename", getApplicationContext().getPackageName());

        httpClient.post("https://www.config-host.example/appinfo/download.php", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                response.toString();
                try {
                    // Parses the reply's text again into a separate object before reading from it.
                    JSONObject result = new JSONObject(String.valueOf(response));

                    // getInt throws JSONException when success is missing or not a number, which
                    // lands in the catch below.
                    V_MyApplication.this.successFlag = result.getInt("success");

                    // Any value other than 1 skips both storing and the listener.
                    if (V_MyApplication.this.successFlag == 1) {
                        JSONArray dataArray = result.getJSONArray("data");

                        // Each element must carry every key read below; getString and getBoolean
                        // throw on a missing key, which ends the loop at that element.
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject data = dataArray.getJSONObject(i);

                            localAdEnabled = data.getBoolean("check_localad");

                            String checkOddGameMode    = data.getString("check_oddgamemode");
                            String checkEvenGameMode   = data.getString("check_evengamemode");
                            String checkThreeGameMode  = data.getString("check_threegamemode");
                            String gamezopUrl          = data.getString("gamezop_url");
                            String qurekaUrl           = data.getString("qureka_url");
                            String threeUrl            = data.getString("three_url");
                            String btnGameAd           = data.getString("chkbtngamead");

                            String image1 = data.getString("image1");
                            String image2 = data.getString("image2");
                            String image3 = data.getString("image3");
                            String image4 = data.getString("image4");
                            String image5 = data.getString("image5");
                            String image6 = data.getString("image6");
                            String image7 = data.getString("image7");
                            String image8 = data.getString("image8");
                            String image9 = data.getString("image9");

                            startAppMode          = data.getString("startappmode");
                            startAppNativeMode    = data.getString("startappnativemode");

                            String startAppId    = data.getString("startappid");
                            String admobAppId    = data.getString("admob_appid");
                            String admobInterId  = data.getString("admob_interid");
                            String admobBannerId = data.getString("admob_bannerid");
                            String admobNativeId = data.getString("admob_nativeid");

                            startOneNativeMode = data.getString("startonenativemode");
                            String fbStartOneNativeAd = data.getString("fb_startonenativead");

                            startTwoNativeMode = data.getString("starttwonativemode");
                            String fbStartTwoNativeAd = data.getString("fb_starttwonativead");

                            exitNativeMode = data.getString("exitnativeadmode");
                            String fbExitNativeAd = data.getString("fb_exitnativead");

                            homeActNativeMode = data.getString("homeactnativeadmode");
                            String fbHomeActNativeAd = data.getString("fb_homeactnativead");

                            downloadNativeMode = data.getString("downloadnativeadmode");
                            String fbDownloadNativeAd = data.getString("fb_downloadactnativead");

                            whatsAppNativeMode = data.getString("whastappnativeadmode");
                            String fbWhatsAppNativeAd = data.getString("fb_whastappactnativead");

                            howToUseNativeMode = data.getString("howtousenativeadmode");
                            String fbHowToUseNativeAd = data.getString("fb_howtousenativead");

                            startOneBannerMode = data.getString("startonebannermode");
                            String fbStartOneBannerAd = data.getString("fb_startonebannerad");

                            startTwoBannerMode = data.getString("starttwobannermode");
                            String fbStartTwoBannerAd = data.getString("fb_starttwobannerad");

                            mainBannerMode = data.getString("mainbannermode");
                            String fbMainBannerAd = data.getString("fb_mainbannerad");

                            galleryBannerMode = data.getString("gallerybanneradmode");
                            String fbGalleryBannerAd = data.getString("fb_gallerybannerad");

                            howToUseBannerMode = data.getString("howtousebanneradmode");
                            String fbHowToUseBannerAd = data.getString("fb_howtousebannerad");

                            splashMode = data.getString("splashmode");
                            String fbSplashInter = data.getString("fb_splash_inter");

                            tapToStartMode = data.getString("tatostartmode");
                            String fbTapToStartInter = data.getString("fb_tatostartinter");

                            tapToStartTwoMode = data.getString("taptostarttwomode");
                            String fbTapToStartTwoInter = data.getString("fb_taptostarttwointer");

                            tapToStartBackMode = data.getString("taptostartbackmode");
                            String fbTapToStartBackInter = data.getString("fb_taptostartbackinter");

                            sixBtnEvenMode = data.getString("sixbtnevenmode");
                            String fbSixBtnEvenInter = data.getString("fb_sixbtneveninter");

                            sixBtnOddMode = data.getString("sixbtnoddmode");
                            String fbSixBtnOddInter = data.getString("fb_sixbtnoddinter");

                            sixBtnShowingMode = data.getString("sixbtnshowingmode");
                            String fbSixBtnShowingInter = data.getString("fb_sixbtnshowinginter");

                            watermarkButtonMode = data.getString("watermarkbtnmode");
                            String fbWatermarkBtnInter = data.getString("fb_watermarkbtninter");

                            exitYesMode = data.getString("exityesmode");
                            String fbExitYesInter = data.getString("fb_exityesinter");

                            downloadButtonMode = data.getString("downloadbtnmode");
                            String fbDownloadBtnInter = data.getString("fb_downloadbtninter");

                            String moreApps      = data.getString("moreapps");
                            String privacyPolicy = data.getString("privacypolicy");

                            // Bundles every value read for this element. The mode fields are
                            // copied in now, so the entry keeps this element's values even after
                            // the next element overwrites the fields.
                            AdConfig2 config = new AdConfig2();
                            config.setCheckLocalAd(localAdEnabled);
                            config.setGameButtonMode(btnGameAd);
                            config.setImage1(image1);
                            config.setImage2(image2);
                            config.setImage3(image3);
                            config.setImage4(image4);
                            config.setImage5(image5);
                            config.setImage6(image6);
                            config.setImage7(image7);
                            config.setImage8(image8);
                            config.setImage9(image9);
                            config.setOddGameMode(checkOddGameMode);
                            config.setEvenGameMode(checkEvenGameMode);
                            config.setThreeGameMode(checkThreeGameMode);
                            config.setGamezopUrl(gamezopUrl);
                            config.setQurekaUrl(qurekaUrl);
                            config.setThreeUrl(threeUrl);
                            config.setStartAppMode(startAppMode);
                            config.setStartAppNativeMode(startAppNativeMode);
                            config.setStartOneNativeMode(startOneNativeMode);
                            config.setStartTwoNativeMode(startTwoNativeMode);
                            config.setHomeActNativeMode(homeActNativeMode);
                            config.setDownloadNativeMode(downloadNativeMode);
                            config.setWhatsappNativeMode(whatsAppNativeMode);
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
                            config.setWatermarkBtnMode(watermarkButtonMode);
                            config.setDownloadBtnMode(downloadButtonMode);
                            config.setSixBtnEvenMode(sixBtnEvenMode);
                            config.setSixBtnOddMode(sixBtnOddMode);
                            config.setStartAppId(startAppId);
                            config.setAdmobAppId(admobAppId);
                            config.setAdmobInterId(admobInterId);
                            config.setAdmobBannerId(admobBannerId);
                            config.setAdmobNativeId(admobNativeId);
                            config.setFbSixBtnEvenInter(fbSixBtnEvenInter);
                            config.setFbSixBtnOddInter(fbSixBtnOddInter);
                            config.setFbDownloadBtnInter(fbDownloadBtnInter);
                            config.setFbHomeActNativeAd(fbHomeActNativeAd);
                            config.setFbDownloadActNativeAd(fbDownloadNativeAd);
                            config.setFbWhatsappActNativeAd(fbWhatsAppNativeAd);
                            config.setFbHowToUseNativeAd(fbHowToUseNativeAd);
                            config.setFbGalleryBannerAd(fbGalleryBannerAd);
                            config.setFbStartOneBannerAd(fbStartOneBannerAd);
                            config.setFbStartTwoBannerAd(fbStartTwoBannerAd);
                            config.setFbMainBannerAd(fbMainBannerAd);
                            config.setFbHowToUseBannerAd(fbHowToUseBannerAd);
                            config.setFbStartOneNativeAd(fbStartOneNativeAd);
                            config.setFbStartTwoNativeAd(fbStartTwoNativeAd);
                            config.setFbSixBtnShowingInter(fbSixBtnShowingInter);
                            config.setFbWatermarkBtnInter(fbWatermarkBtnInter);
                            config.setFbExitNativeAd(fbExitNativeAd);
                            config.setFbSplashInter(fbSplashInter);
                            config.setFbTapToStartInter(fbTapToStartInter);
                            config.setFbTapToStartBackInter(fbTapToStartBackInter);
                            config.setFbTapToStartTwoInter(fbTapToStartTwoInter);
                            config.setFbExitYesInter(fbExitYesInter);
                            config.setMoreApps(moreApps);
                            config.setPrivacyPolicy(privacyPolicy);

                            // The first entry also fills the static ad ids
                            if (i == 0) {
                                // This fetch's entries replace those of an earlier one.
                                gameConfigs.clear();
                                AdConfig.admobAppId = admobAppId;
                                AdConfig.admobInterstitialId = admobInterId;
                                AdConfig.admobBannerId = admobBannerId;
                                AdConfig.admobNativeId = admobNativeId;
                                AdConfig.startAppId = startAppId;
                                AdConfig.moreAppsUrl = moreApps;
                                AdConfig.privacyPolicyUrl = privacyPolicy;
                                // This flag is what lets V_HowToUseActivity.loadAdmobBanner run;
                                // nothing here ever resets it.
                                AdConfig.adIdsLoaded = true;
                            }

                            // The list keeps the order of the JSON array.
                            gameConfigs.add(config);
                        }

                        // Runs after the loop even for an empty data array; in that case nothing
                        // was cleared or added, and adIdsLoaded keeps its old value.
                        if (V_MyApplication.this.configListener != null) {
                            V_MyApplication.this.configListener.onConfigLoaded();
                        }
                    }

                } catch (JSONException e) {
                    // A parse error ends processing, and the listener is not called. If the error
                    // came within the first element, the clear had not yet run and the earlier
                    // entries stay. If it came at a later element, gameConfigs already holds only
                    // the new entries read before it.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener and starts a new request each time. Two calls send two
     * requests, and the later answer replaces the earlier entries.
     */
    public void setConfigListener(final ConfigListener listener) {
        this.configListener = listener;
        // The listener is stored before the request goes out, so the reply, which arrives later,
        // finds it.
        fetchConfig();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Lets classes from secondary dex files load on runtimes without built-in multidex
        // support; it must run before such classes are used, which is why it is here and not in
        // onCreate.
        MultiDex.install(this);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    @Override
    public void onCreate() {
        // Only delegates; no fetch starts here, so config loads only once setConfigListener is
        // called.
        super.onCreate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
