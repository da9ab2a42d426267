/*
 * Lets a user paste a post link and download its photos or videos. Once logged in, the user can
 * also browse a tray of users and open their stories. The submit button is wrapped in an
 * interstitial ad, and the ad network is picked by remote config. onCreate reads
 * V_MyApplication.gameConfigs.get(0) to choose the native, MREC and interstitial ads, binds views,
 * applies the saved language and calls setupViews, which wires the handlers and loads the story
 * tray when SessionPrefs says the user is logged in. Submitting goes through onSubmitClicked,
 * submitEnteredUrl and fetchPostJson, and postObserver turns the response into Utils.startDownload
 * calls. A tray tap goes through onTrayClicked and fetchUserStories, and userStoriesObserver fills
 * the stories grid.
 */
package com.belnenia.viddownloadr.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.nativeads.MediaView;
import com.appnext.nativeads.NativeAdRequest;
import com.appnext.nativeads.NativeAdView;
import com.belnenia.viddownloadr.R;
import com.belnenia.viddownloadr.V_MyApplication;
import com.belnenia.viddownloadr.V_SplashScreen;
import com.belnenia.viddownloadr.V_TemplateView;
import com.belnenia.viddownloadr.model.ResponseModel;
import com.belnenia.viddownloadr.model.story.FullDetailModel;
import com.belnenia.viddownloadr.model.story.StoryModel;
import com.belnenia.viddownloadr.model.story.TrayModel;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.startapp.android.publish.ads.banner.Mrec;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.AdConfig;
import unnamed.ApiClient;
import unnamed.ApiObserver;
import unnamed.Utils;
import unnamed.CustomTabIntent;
import androidx.core.content.ContextCompat;
import com.squareup.picasso.Picasso;
import unnamed.LanguageManager;
import unnamed.NativeAdStyles;
import unnamed.PostAdapter;
import unnamed.SessionPrefs;
import unnamed.StoriesAdapter;
import unnamed.TrayClickListener;

/**
 * Implements TrayClickListener so StoriesAdapter, which receives this activity in storiesObserver,
 * can report tray taps back to onTrayClicked. Nearly all fields are public and are assigned in
 * onCreate, setupViews or the ad loaders, so they are null until those have run.
 */
public class V_InstagramActivity extends AppCompatActivity implements TrayClickListener {
    public LinearLayout howToLayout;
    public RelativeLayout openInstagramLayout;
    /**
     * Holds an image URL only for the span of one download in postObserver; it is reset to an
     * empty string right after each startDownload call.
     */
    public String imageUrl;
    public RelativeLayout loginInstagramLayout;
    public RecyclerView storiesRecycler;
    public RecyclerView userListRecycler;
    public Switch loginSwitch;
    /**
     * Same short-lived role as imageUrl, for video items.
     */
    public String videoUrl;
    /**
     * Assigned to this in onCreate (after the ad setup) and again in onResume. The observers,
     * SessionPrefs lookups, dialogs and toasts pass it as their Context.
     */
    public V_InstagramActivity activity;
    public LinearLayout fbAdView;
    public com.appnext.ads.interstitial.Interstitial appnextInterstitial;
    public LanguageManager languageManager;
    public Button installButton;
    /**
     * Passed as the main background colour of the AdMob native template style in
     * loadAdMobNativeAd.
     */
    public ColorDrawable backgroundColor;
    public Context context;
    public NativeAd fbNativeAd;
    public NativeAdView appnextNativeAdView;
    public ProgressBar loadingBar, nativeAdProgress;

    /**
     * Fetched in setupViews and again in onResume; pasteUrlFromClipboard reads it, so it must be
     * set before that call runs.
     */
    public ClipboardManager clipboardManager;
    public ApiClient apiClient;
    public TextView nativeDescription, nativeRating, nativeTitle;
    public EditText urlInput;
    /**
     * Created in loadFacebookInterstitial; the submit handler checks it for null and isAdLoaded
     * before showing it.
     */
    public com.facebook.ads.InterstitialAd fbInterstitial;

    public ImageView backButton, howToImage4, howToImage1, howToImage2, howToImage3, nativeIcon;
    public LinearLayout gamesLayout, nativeAdContainer;
    public TextView submitButton, howToText3, howToText1, loginText, pasteText, viewStoriesText;
    public RelativeLayout mainLayout;
    /**
     * Created in loadAdMobInterstitialAd whenever ads are enabled, even if the AdMob interstitial
     * flag is off; the submit handler only shows it when it reports isLoaded.
     */
    public InterstitialAd admobInterstitial;
    public MediaView nativeMediaView;
    /**
     * Receives the JSON for one post requested by fetchPostJson. Every callback hides the progress
     * dialog that fetchPostJson opened. onNext parses the body and starts one download per media
     * item.
     */
    public ApiObserver<JsonObject> postObserver = new ApiObserver<JsonObject>() {
        @Override
        public void onComplete() {
            Utils.hideProgress(activity);
        }

        @Override
        public void onError(Throwable e1) {
            Utils.hideProgress(activity);
            e1.printStackTrace();
        }

        @Override
        public void onNext(JsonObject jsonObject) {
            Utils.hideProgress(activity);
            try {
                jsonObject.toString();
                // The TypeToken gives Gson ResponseModel as the target type. Gson leaves fields
                // that are absent from the JSON as null, so a chained getter can throw, and the
                // catch below then shows the generic error toast.
                ResponseModel responseModel = new Gson().fromJson(jsonObject.toString(), new TypeToken<ResponseModel>() {
                }.getType());
                // A non-null sidecar marks a post with several items. Otherwise the media itself
                // is a single video or a single image.
                if (responseModel.getData().getMedia().getSidecarChildren() != null) {
                    // A post with several items: download each one
                    for (int i = 0; i < responseModel.getData().getMedia().getSidecarChildren().getEdges().size(); i++) {
                        // Each child is judged on its own, so one post can yield a mix of video
                        // and image downloads.
                        if (responseModel.getData().getMedia().getSidecarChildren().getEdges().get(i).getNode().isVideo()) {
                            videoUrl = responseModel.getData().getMedia().getSidecarChildren().getEdges().get(i).getNode().getVideoUrl();
                            Utils.startDownload(videoUrl, Utils.downloadPath, activity, extractVideoFileName(videoUrl));
                            urlInput.setText("");
                            videoUrl = "";
                        } else {
                            // Takes the last entry of the child's display resources list as the
                            // image to save. With an empty list, size() - 1 is -1, get throws, and
                            // the catch reports the error.
                            imageUrl = responseModel.getData().getMedia().getSidecarChildren().getEdges().get(i).getNode().getDisplayResources().get(responseModel.getData().getMedia().getSidecarChildren().getEdges().get(i).getNode().getDisplayResources().size() - 1).getUrl();
                            Utils.startDownload(imageUrl, Utils.downloadPath, activity, extractImageFileName(imageUrl));
                            imageUrl = "";
                            urlInput.setText("");
                        }
                    }
                } else if (responseModel.getData().getMedia().isVideo()) {
                    videoUrl = responseModel.getData().getMedia().getVideoUrl();
                    Utils.startDownload(videoUrl, Utils.downloadPath, activity, extractVideoFileName(videoUrl));
                    videoUrl = "";
                    urlInput.setText("");
                } else {
                    // Single-image post: as for children, the last display resource is the one
                    // downloaded.
                    imageUrl = responseModel.getData().getMedia().getDisplayResources().get(responseModel.getData().getMedia().getDisplayResources().size() - 1).getUrl();
                    Utils.startDownload(imageUrl, Utils.downloadPath, activity, extractImageFileName(imageUrl));
                    imageUrl = "";
                    urlInput.setText("");
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                Utils.showMessage(activity, getResources().getString(R.string.error_occurred));
            }
        }
    };
    public PostAdapter postAdapter;
    public V_TemplateView templateView;
    /**
     * Receives one user's reel from fetchUserStories. It makes storiesRecycler visible and fills
     * it with a fresh PostAdapter.
     */
    public ApiObserver<FullDetailModel> userStoriesObserver = new ApiObserver<FullDetailModel>() {
        @Override
        public void onComplete() {
            loadingBar.setVisibility(View.GONE);
        }

        @Override
        public void onError(Throwable e1) {
            loadingBar.setVisibility(View.GONE);
            e1.printStackTrace();
        }

        @Override
        public void onNext(FullDetailModel fullDetailModel) {
            // The stories grid is shown before parsing. A malformed response only logs and leaves the
            // previous adapter in place.
            storiesRecycler.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
            try {
                // A new adapter is built for each response, so the grid shows only the latest
                // user's items rather than appending to the previous ones.
                postAdapter = new PostAdapter(activity, fullDetailModel.getReel().getItems());
                storiesRecycler.setAdapter(postAdapter);
                postAdapter.notifyDataSetChanged();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    };
    public StoriesAdapter storiesAdapter;
    /**
     * Receives the tray of users from loadStoriesList and shows it in the horizontal
     * userListRecycler. Each callback hides loadingBar.
     */
    public ApiObserver<StoryModel> storiesObserver = new ApiObserver<StoryModel>() {
        @Override
        public void onComplete() {
            loadingBar.setVisibility(View.GONE);
        }

        @Override
        public void onError(Throwable e1) {
            loadingBar.setVisibility(View.GONE);
            e1.printStackTrace();
        }

        @Override
        public void onNext(StoryModel storyModel) {
            userListRecycler.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
            try {
                // The last argument is this activity acting as TrayClickListener; that is how a
                // tap on a tray entry reaches onTrayClicked.
                storiesAdapter = new StoriesAdapter(activity, storyModel.getTray(), activity);
                userListRecycler.setAdapter(storiesAdapter);
                storiesAdapter.notifyDataSetChanged();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    };
    /**
     * Remembers the view from the last submit tap, so an interstitial's close callback can resume
     * the submit with it after the ad.
     */
    public View clickedView;

    /**
     * Static entry points used by the games click listener in onCreate; each one only forwards to
     * the matching instance method on the given activity.
     */
    public static void launchGamezop(V_InstagramActivity instagramActivity) {
        instagramActivity.openGamezopUrl();
    }

    public static void launchQureka(V_InstagramActivity instagramActivity) {
        instagramActivity.openQurekaUrl();
    }

    public static void launchThree(V_InstagramActivity instagramActivity) {
        instagramActivity.openThreeUrl();
    }

    /**
     * Binds the views that loadAppnextNativeAd fills. It runs first in onCreate, so they exist
     * before any native ad callback can arrive.
     */
    public final void initNativeAdViews() {
        appnextNativeAdView = (NativeAdView) findViewById(R.id.na_view);
        nativeAdProgress = (ProgressBar) findViewById(R.id.progressBar);
        nativeIcon = (ImageView) findViewById(R.id.na_icon);
        nativeTitle = (TextView) findViewById(R.id.na_title);
        nativeMediaView = (MediaView) findViewById(R.id.na_media);
        installButton = (Button) findViewById(R.id.install);
        nativeRating = (TextView) findViewById(R.id.rating);
        nativeDescription = (TextView) findViewById(R.id.description);
    }

    /**
     * Builds a custom tabs VIEW intent by hand. The SESSION extra is put with a null binder, which
     * marks a custom tab request without a session, and the app's primary colour is used for the
     * toolbar. It opens V_SplashScreen.configs.get(0).threeUrl, while the other two launchers read
     * V_MyApplication.gameConfigs.
     */
    public final void openThreeUrl() {
        Intent intent = new Intent("android.intent.action.VIEW");
        Bundle bundle = new Bundle();
        bundle.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(bundle);
        intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", ContextCompat.getColor(this, R.color.colorPrimary));
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        CustomTabIntent customTabIntent = new CustomTabIntent(intent, null);
        // setPackage limits resolution to the one named browser package, so no chooser is offered.
        customTabIntent.intent.setPackage("com.android.chrome");
        customTabIntent.intent.setData(Uri.parse(V_SplashScreen.configs.get(0).threeUrl));
        ContextCompat.startActivity(this, customTabIntent.intent, customTabIntent.startAnimationBundle);
    }

    /**
     * Only the tray entry's user id, converted to a string, decides which reel fetchUserStories
     * loads; the position is not used.
     */
    @Override
    public void onTrayClicked(int position, TrayModel trayModel) {
        fetchUserStories(String.valueOf(trayModel.getUser().getId()));
    }

    public final void submitEnteredUrl() {
        try {
            Utils.prepare();
            URL url = new URL(urlInput.getText().toString());
            if (url.getHost().equals("www.instagram.com")) {
                fetchPostJson(urlInput.getText().toString());
            } else {
                Utils.showMessage(activity, getResources().getString(R.string.enter_valid_url));
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            Utils.showMessage(activity, getResources().getString(R.string.enter_valid_url));
        }
    }

    /**
     * Refills urlInput on every resume and on a paste tap. The field is cleared first, so a source
     * that does not contain instagram.com leaves it empty. A non-empty CopyIntent extra is used
     * instead of the clipboard.
     */
    public final void pasteUrlFromClipboard() {
        try {
            urlInput.setText("");
            String stringExtra = getIntent().getStringExtra("CopyIntent");
            // An empty extra falls through to the clipboard; any other value is used only if it
            // contains instagram.com.
            if (stringExtra.equals("")) {
                if (!clipboardManager.hasPrimaryClip()) {
                    return;
                }
                // Only the first clip item is read. The plain-text check decides which path calls
                // getText; both paths apply the same instagram.com test.
                if (clipboardManager.getPrimaryClipDescription().hasMimeType("text/plain")) {
                    ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
                    if (item.getText().toString().contains("instagram.com")) {
                        urlInput.setText(item.getText().toString());
                    }
                } else if (clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("instagram.com")) {
                    urlInput.setText(clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
                }
            } else if (stringExtra.contains("instagram.com")) {
                urlInput.setText(stringExtra);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The AdMob interstitial object is created whenever ads are enabled. An ad unit, a listener
     * and a first request are added only when admobInterstitialEnabled is also set. Any exception
     * during setup is dropped, which leaves the submit handler to submit directly.
     */
    public void loadAdMobInterstitialAd() {
        this.admobInterstitial = new InterstitialAd(this);
        if (AdConfig.adsEnabled) {
            try {
                if (AdConfig.admobInterstitialEnabled) {
                    admobInterstitial.setAdUnitId(AdConfig.admobInterstitialId);
                    admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdLoaded() {
                        }

                        // Closing the ad resumes the submit that the tap started, then requests
                        // the next ad so that a later tap can show one too.
                        @Override
                        public void onAdClosed() {
                            if (V_MyApplication.gameConfigs.get(0).checkLocalAd) {
                                onSubmitClicked(clickedView);
                            } else {
                                onSubmitClicked(clickedView);
                            }
                            loadAdMobTestRequest();
                        }
                    });
                    loadAdMobTestRequest();
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Loads an Appnext interstitial with the configured id. Closing it resumes the pending submit
     * through onSubmitClicked. Load errors are ignored, and the submit handler submits directly
     * while isAdLoaded is false.
     */
    public void loadAppnextInterstitial() {
        this.appnextInterstitial = new com.appnext.ads.interstitial.Interstitial(this, V_MyApplication.gameConfigs.get(0).interstitialId);
        this.appnextInterstitial.loadAd();
        this.appnextInterstitial.setOnAdClosedCallback(new com.appnext.core.callbacks.OnAdClosed() {
            @Override
            public void onAdClosed() {
                onSubmitClicked(clickedView);
            }
        });
        this.appnextInterstitial.setOnAdErrorCallback(new com.appnext.core.callbacks.OnAdError() {
            @Override
            public void adError(String error) {
            }
        });
    }

    /**
     * Requests one Appnext native ad with static-only caching, all creative types, and short,
     * low-quality video. On load it hides the spinner, fills the views bound in initNativeAdViews
     * and registers the ad view for clicks. On error it only hides the spinner.
     */
    public void loadAppnextNativeAd() {
        com.appnext.nativeads.NativeAd nativeAd = new com.appnext.nativeads.NativeAd(this, V_MyApplication.gameConfigs.get(0).nativeId);
        nativeAd.setPrivacyPolicyColor(0);
        nativeAd.setAdListener(new com.appnext.nativeads.NativeAdListener() {
            @Override
            public void adImpression(com.appnext.nativeads.NativeAd nativeAd) {
                super.adImpression(nativeAd);
            }

            @Override
            public void onAdClicked(com.appnext.nativeads.NativeAd nativeAd) {
                super.onAdClicked(nativeAd);
            }

            @Override
            public void onAdLoaded(com.appnext.nativeads.NativeAd nativeAd, AppnextAdCreativeType appnextAdCreativeType) {
                super.onAdLoaded(nativeAd, appnextAdCreativeType);
                appnextNativeAdView.setVisibility(View.VISIBLE);
                nativeAdProgress.setVisibility(View.GONE);
                // The icon is fetched and set asynchronously by the ad library; the text fields
                // are filled right away.
                nativeAd.downloadAndDisplayImage(getApplicationContext(), nativeIcon, nativeAd.getIconURL());
                nativeTitle.setText(nativeAd.getAdTitle());
                nativeAd.setMediaView(nativeMediaView);
                nativeRating.setText(nativeAd.getStoreRating());
                nativeDescription.setText(nativeAd.getAdDescription());
                nativeAd.registerClickableViews(appnextNativeAdView);
                nativeAd.setNativeAdView(appnextNativeAdView);
            }

            @Override
            public void onError(com.appnext.nativeads.NativeAd nativeAd, AppnextError appnextError) {
                super.onError(nativeAd, appnextError);
                nativeAdProgress.setVisibility(View.GONE);
            }
        });
        nativeAd.loadAd(new NativeAdRequest().setCachingPolicy(NativeAdRequest.CachingPolicy.STATIC_ONLY).setCreativeType(NativeAdRequest.CreativeType.ALL).setVideoLength(NativeAdRequest.VideoLength.SHORT).setVideoQuality(NativeAdRequest.VideoQuality.LOW));
    }

    /**
     * Loads an Audience Network native ad with the nativeId from gameConfigs; only the load
     * callback does anything.
     */
    public final void loadFacebookNativeAd() {
        this.fbNativeAd = new NativeAd(this, V_MyApplication.gameConfigs.get(0).nativeId);
        this.fbNativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The identity check ensures the callback belongs to the ad now held in fbNativeAd
                // and not to one from an earlier call of this method.
                if (fbNativeAd != null && fbNativeAd == ad) {
                    showFacebookNativeAd(fbNativeAd);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        });
        this.fbNativeAd.loadAd();
    }

    public final void fetchPostJson(String postUrl) {
        String cleanUrl = normalizeUrl(postUrl);
        // Ask for the JSON form of the post
        String jsonUrl = cleanUrl+"?__a=1";
        try {
            // With no network only a toast is shown. A null apiClient skips the request without a
            // message. showProgress runs only when a request is actually sent, which matches the
            // hideProgress calls in postObserver.
            if (!new Utils(activity).isNetworkAvailable()) {
                Utils.showMessage(activity, getResources().getString(R.string.no_net_conn));
            } else if (apiClient != null) {
                Utils.showProgress(activity);
                // The cookie string has the form ds_user_id=ID; sessionid=ID, read from
                // SessionPrefs. After a logout both values are the empty strings written by the
                // logout dialog.
                apiClient.getPostDetails(postObserver, jsonUrl, "ds_user_id=" + SessionPrefs.getInstance(activity).getString(SessionPrefs.USER_ID) + "; sessionid=" + SessionPrefs.getInstance(activity).getString(SessionPrefs.SESSION_ID));
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Same guard as fetchPostJson, but it shows loadingBar instead of the progress dialog;
     * storiesObserver hides it again.
     */
    public final void loadStoriesList() {
        try {
            if (!new Utils(activity).isNetworkAvailable()) {
                Utils.showMessage(activity, activity.getResources().getString(R.string.no_net_conn));
            } else if (apiClient != null) {
                loadingBar.setVisibility(View.VISIBLE);
                apiClient.getStories(storiesObserver, "ds_user_id=" + SessionPrefs.getInstance(activity).getString(SessionPrefs.USER_ID) + "; sessionid=" + SessionPrefs.getInstance(activity).getString(SessionPrefs.SESSION_ID));
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * First validation step, and also the resume point after any interstitial closes. Empty text
     * and text that Patterns.WEB_URL rejects stop here with different toasts. Anything else goes
     * to submitEnteredUrl for the host check.
     */
    public void onSubmitClicked(View view) {
        String enteredUrl = urlInput.getText().toString();
        if (enteredUrl.equals("")) {
            Utils.showMessage(activity, getResources().getString(R.string.enter_url));
        } else if (!Patterns.WEB_URL.matcher(enteredUrl).matches()) {
            Utils.showMessage(activity, getResources().getString(R.string.enter_valid_url));
        } else {
            submitEnteredUrl();
        }
    }

    public void onPasteClicked(View view) {
        pasteUrlFromClipboard();
    }

    public void onOpenInstagramClicked(View view) {
        // The second argument is the package name of the app to open.
        Utils.openApp(activity, "com.instagram.android");
    }

    /**
     * Loads one user's reel for the stories grid. userId is the tray user's id as text, and it is
     * sent with the same cookie string as the other requests.
     */
    public final void fetchUserStories(String userId) {
        try {
            if (!new Utils(activity).isNetworkAvailable()) {
                Utils.showMessage(activity, activity.getResources().getString(R.string.no_net_conn));
            } else if (apiClient != null) {
                loadingBar.setVisibility(View.VISIBLE);
                apiClient.getUserStories(userStoriesObserver, userId, "ds_user_id=" + SessionPrefs.getInstance(activity).getString(SessionPrefs.USER_ID) + "; sessionid=" + SessionPrefs.getInstance(activity).getString(SessionPrefs.SESSION_ID));
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Same custom tab intent as openThreeUrl, pointed at gamezopUrl from gameConfigs.
     */
    public final void openGamezopUrl() {
        Intent intent = new Intent("android.intent.action.VIEW");
        Bundle bundle = new Bundle();
        bundle.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(bundle);
        intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", ContextCompat.getColor(this, R.color.colorPrimary));
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        CustomTabIntent customTabIntent = new CustomTabIntent(intent, null);
        customTabIntent.intent.setPackage("com.android.chrome");
        customTabIntent.intent.setData(Uri.parse(V_MyApplication.gameConfigs.get(0).gamezopUrl));
        ContextCompat.startActivity(this, customTabIntent.intent, customTabIntent.startAnimationBundle);
    }

    public String extractImageFileName(String url) {
        try {
            return new File(new URL(url).getPath().toString()).getName();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return System.currentTimeMillis() + ".png";
        }
    }

    /**
     * Handles the return from V_LoginActivity. The result code alone does not set the state: the
     * switch and the story tray follow the IS_LOGGED_IN flag in SessionPrefs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // 100 matches the request code passed to startActivityForResult for V_LoginActivity.
            // A cancelled login leaves the switch untouched.
            if (requestCode == 100 && resultCode == RESULT_OK) {
                data.getStringExtra("key");
                // Logged in: show the stories label, load the tray and turn the switch on. The
                // early return keeps the switch from being turned off below.
                if (SessionPrefs.getInstance(activity).getBoolean(SessionPrefs.IS_LOGGED_IN)) {
                    loginSwitch.setChecked(true);
                    showStoriesLabel();
                    loadStoriesList();
                    return;
                }
                loginSwitch.setChecked(false);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Order matters here. The native ad views are bound before any ad is loaded. Every ad choice
     * reads gameConfigs.get(0), so that list must be filled before this activity starts. The ad
     * setup passes this directly, because the activity field is assigned only afterwards.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.x_instagram);
        initNativeAdViews();
        this.templateView = (V_TemplateView) findViewById(R.id.my_mid_template);
        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        gamesLayout = (LinearLayout) findViewById(R.id.gamesope);
        // With no network all ad setup is skipped and only a toast is shown. The games entry keeps
        // its layout visibility but still gets its click listener below.
        if (!isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();
        } else if (AdConfig.adsEnabled) {
            // A nativeAdType other than these four leaves the native ad area as laid out.
            if (V_MyApplication.gameConfigs.get(0).nativeAdType.equals("fb")) {
                loadFacebookNativeAd();
            } else if (V_MyApplication.gameConfigs.get(0).nativeAdType.equals("admob")) {
                loadAdMobNativeAd();
            } else if (V_MyApplication.gameConfigs.get(0).nativeAdType.equals("appnext")) {
                loadAppnextNativeAd();
            } else if (V_MyApplication.gameConfigs.get(0).nativeAdType.equals("off")) {
                findViewById(R.id.ad_layout1).setVisibility(View.GONE);
            }
            // mrecAdType "start" adds a StartApp Mrec banner to mainLayout at run time and "off"
            // hides mainLayout. Any other value leaves mainLayout as laid out.
            if (V_MyApplication.gameConfigs.get(0).mrecAdType.equals("start")) {
                mainLayout.setVisibility(View.VISIBLE);
                Mrec banner = new Mrec(this);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The banner sits top-centre in mainLayout.
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                mainLayout.addView(banner, layoutParams);
            } else if (V_MyApplication.gameConfigs.get(0).mrecAdType.equals("off")) {
                mainLayout.setVisibility(View.GONE);
            }
            // The interstitial loaded here must match interstitialType, because the submit handler
            // in setupViews reads the same value to decide which ad to show.
            if (V_MyApplication.gameConfigs.get(0).interstitialType.equals("fb")) {
                loadFacebookInterstitial();
            } else if (V_MyApplication.gameConfigs.get(0).interstitialType.equals("admob")) {
                loadAdMobInterstitialAd();
            } else if (V_MyApplication.gameConfigs.get(0).interstitialType.equals("appnext")) {
                loadAppnextInterstitial();
            }
            // Any gameButtonMode other than "off" that is listed here shows the games entry. The click
            // handler below picks the matching launcher.
            if (V_MyApplication.gameConfigs.get(0).gameButtonMode.equals("off")) {
                gamesLayout.setVisibility(View.GONE);
            } else if (V_MyApplication.gameConfigs.get(0).gameButtonMode.equals("gamezop")) {
                gamesLayout.setVisibility(View.VISIBLE);
            } else if (V_MyApplication.gameConfigs.get(0).gameButtonMode.equals("qureka")) {
                gamesLayout.setVisibility(View.VISIBLE);
            } else if (V_MyApplication.gameConfigs.get(0).gameButtonMode.equals("three")) {
                gamesLayout.setVisibility(View.VISIBLE);
            }
        }
        gamesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads gameButtonMode again on each tap; a mode not handled here makes the tap do
                // nothing.
                if (V_MyApplication.gameConfigs.get(0).gameButtonMode.equals("gamezop")) {
                    V_InstagramActivity.launchGamezop(V_InstagramActivity.this);
                } else if (V_MyApplication.gameConfigs.get(0).gameButtonMode.equals("qureka")) {
                    V_InstagramActivity.launchQureka(V_InstagramActivity.this);
                } else if (V_MyApplication.gameConfigs.get(0).gameButtonMode.equals("three")) {
                    V_InstagramActivity.launchThree(V_InstagramActivity.this);
                }
            }
        });
        this.activity = this;
        this.context = this;
        this.urlInput = (EditText) findViewById(R.id.et_text);
        this.backButton = (ImageView) findViewById(R.id.imBack);
        this.loginText = (TextView) findViewById(R.id.tvLogin);
        this.howToLayout = (LinearLayout) findViewById(R.id.LLHowToLayout);
        this.userListRecycler = (RecyclerView) findViewById(R.id.RVUserList);
        this.storiesRecycler = (RecyclerView) findViewById(R.id.RVStories);
        this.howToText1 = (TextView) findViewById(R.id.tvHowTo1);
        this.howToText3 = (TextView) findViewById(R.id.tvHowTo3);
        this.pasteText = (TextView) findViewById(R.id.tv_paste);
        this.viewStoriesText = (TextView) findViewById(R.id.tvViewStories);
        this.submitButton = (TextView) findViewById(R.id.login_btn1);
        this.howToImage1 = (ImageView) findViewById(R.id.im_howto1);
        this.howToImage2 = (ImageView) findViewById(R.id.im_howto2);
        this.howToImage3 = (ImageView) findViewById(R.id.im_howto3);
        this.howToImage4 = (ImageView) findViewById(R.id.im_howto4);
        this.openInstagramLayout = (RelativeLayout) findViewById(R.id.LLOpenInstagram);
        this.loginInstagramLayout = (RelativeLayout) findViewById(R.id.RLLoginInstagram);
        this.loadingBar = (ProgressBar) findViewById(R.id.pr_loading_bar);
        this.loginSwitch = (Switch) findViewById(R.id.SwitchLogin);
        // The saved language is written into the Resources configuration before setupViews, so the
        // strings set there are looked up in that language.
        LanguageManager manager = new LanguageManager(this.activity);
        this.languageManager = manager;
        setLocale(manager.getLanguage());
        // apiClient must be set before setupViews, whose login check may call loadStoriesList at
        // once; with a null client that call would send nothing.
        this.apiClient = ApiClient.getInstance(this.activity);
        Utils.prepare();
        setupViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls dispose on the three shared observers that every request in this activity reports
        // to.
        this.postObserver.dispose();
        this.storiesObserver.dispose();
        this.userStoriesObserver.dispose();
    }

    /**
     * Runs on every return to the screen. It refreshes the clipboard manager and re-runs the paste
     * step, so a link copied elsewhere appears without a tap. This also replaces whatever the user
     * had typed.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.activity = this;
        this.context = this;
        this.clipboardManager = (ClipboardManager) getSystemService("clipboard");
        pasteUrlFromClipboard();
    }

    /**
     * Rebuilds the URI from scheme, authority, path and fragment with the query set to null, which
     * drops any ?... part. On a parse error it shows the invalid-URL toast and returns an empty
     * string.
     */
    public final String normalizeUrl(String url) {
        try {
            URI uri = new URI(url);
            return new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, uri.getFragment()).toString();
        } catch (Exception e1) {
            e1.printStackTrace();
            Utils.showMessage(this.activity, getResources().getString(R.string.enter_valid_url));
            return "";
        }
    }

    /**
     * Same path-based name as extractImageFileName, for example /v/clip.mp4 gives clip.mp4; only
     * the fallback differs, a timestamp ending in .mp4.
     */
    public String extractVideoFileName(String url) {
        try {
            return new File(new URL(url).getPath().toString()).getName();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return System.currentTimeMillis() + ".mp4";
        }
    }

    /**
     * Inflates the rectangle layout into native_ad_container and fills its text fields from the
     * ad. It then registers the inflated layout, with only the title and the call-to-action button
     * as clickable views. unregisterView first detaches any earlier registration of this ad.
     */
    public void showFacebookNativeAd(NativeAd nativeAd) {
        nativeAd.unregisterView();
        this.nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        // With attachToRoot false the inflated layout itself is returned, so it is added by hand
        // and kept in fbAdView for registration.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.x_fb_rectangle_layout, this.nativeAdContainer, false);
        this.fbAdView = linearLayout;
        this.nativeAdContainer.addView(linearLayout);
        ((LinearLayout) findViewById(R.id.native_ad_container)).addView(new AdChoicesView(this, nativeAd, true), 0);
        AdIconView adIconView = (AdIconView) findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView mediaView = findViewById(R.id.native_ad_media);
        TextView sponsoredLabel = (TextView) findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        ((TextView) findViewById(R.id.native_ad_body)).setText(nativeAd.getAdBodyText());
        ((TextView) findViewById(R.id.native_ad_social_context)).setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(this.fbAdView, mediaView, adIconView, clickableViews);
    }

    /**
     * Wires the click handlers, loads the four how-to images, sets up both recyclers' layout
     * managers and applies the initial login state. It relies on onCreate having bound the views
     * and set activity and apiClient.
     */
    @SuppressLint({"WrongConstant"})
    public final void setupViews() {
        this.clipboardManager = (ClipboardManager) this.activity.getSystemService("clipboard");
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                V_InstagramActivity.this.onBackPressed();
            }
        });
        Picasso.with(activity).load(R.drawable.insta1).into(howToImage1);
        Picasso.with(activity).load(R.drawable.insta2).into(howToImage2);
        Picasso.with(activity).load(R.drawable.insta3).into(howToImage3);
        Picasso.with(activity).load(R.drawable.insta4).into(howToImage4);
        howToText1.setText(getResources().getString(R.string.opn_insta));
        howToText3.setText(getResources().getString(R.string.opn_insta));
        // Submits directly whenever the selected ad is not ready. Otherwise the ad is shown, and
        // its close callback performs the submit later. An interstitialType outside these four
        // does nothing on tap.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                clickedView = view;
                // Show the configured interstitial first when it is ready, else submit right away
                if (V_MyApplication.gameConfigs.get(0).interstitialType.equals("admob")) {
                    if (!AdConfig.admobInterstitialEnabled) {
                        onSubmitClicked(clickedView);
                    } else if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                        admobInterstitial.show();
                    } else {
                        onSubmitClicked(clickedView);
                    }
                } else if (V_MyApplication.gameConfigs.get(0).interstitialType.equals("fb")) {
                    if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                        fbInterstitial.show();
                    } else {
                        onSubmitClicked(clickedView);
                    }
                } else if (V_MyApplication.gameConfigs.get(0).interstitialType.equals("appnext")) {
                    if (appnextInterstitial != null && appnextInterstitial.isAdLoaded()) {
                        appnextInterstitial.showAd();
                    } else {
                        onSubmitClicked(clickedView);
                    }
                } else if (V_MyApplication.gameConfigs.get(0).interstitialType.equals("off")) {
                    onSubmitClicked(clickedView);
                }
            }
        });
        this.pasteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onPasteClicked(view);
            }
        });
        this.openInstagramLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onOpenInstagramClicked(view);
            }
        });
        // Span count 1 here means one item across the cross axis.
        GridLayoutManager userListLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        this.userListRecycler.setLayoutManager(userListLayoutManager);
        this.userListRecycler.setNestedScrollingEnabled(false);
        // With a span of 1, the user tray scrolls as a single row.
        userListLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // The initial state comes from SessionPrefs alone. The tray request here is sent only
        // because onCreate set apiClient just before calling this method.
        if (SessionPrefs.getInstance(this.activity).getBoolean(SessionPrefs.IS_LOGGED_IN)) {
            showStoriesLabel();
            loadStoriesList();
            this.loginSwitch.setChecked(true);
        } else {
            this.loginSwitch.setChecked(false);
        }
        this.loginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 100 here and in the login row's listener is the value that
                // onActivityResult checks.
                V_InstagramActivity.this.startActivityForResult(new Intent(V_InstagramActivity.this.activity, V_LoginActivity.class), 100);
            }
        });
        // When logged in, the login row opens a confirmation dialog that logs the user out;
        // otherwise it opens the login screen.
        this.loginInstagramLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SessionPrefs.getInstance(V_InstagramActivity.this.activity).getBoolean(SessionPrefs.IS_LOGGED_IN)) {
                    // Already logged in: offer to log out
                    AlertDialog.Builder builder = new AlertDialog.Builder(V_InstagramActivity.this.activity);
                    builder.setPositiveButton(V_InstagramActivity.this.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Logout clears the flag and every stored credential. USER_ID and
                            // SESSION_ID feed the cookie strings, so later requests carry empty
                            // values.
                            SessionPrefs.getInstance(V_InstagramActivity.this.activity).putBoolean(SessionPrefs.IS_LOGGED_IN, Boolean.FALSE);
                            SessionPrefs.getInstance(V_InstagramActivity.this.activity).putString(SessionPrefs.COOKIES, "");
                            SessionPrefs.getInstance(V_InstagramActivity.this.activity).putString(SessionPrefs.AUTH_TOKEN, "");
                            SessionPrefs.getInstance(V_InstagramActivity.this.activity).putString(SessionPrefs.SESSION_ID, "");
                            SessionPrefs.getInstance(V_InstagramActivity.this.activity).putString(SessionPrefs.USER_ID, "");
                            // Re-reads the flag after writing it. When it reads false, the screen
                            // returns to the logged-out state: switch off, both recyclers hidden,
                            // login prompt shown.
                            if (SessionPrefs.getInstance(V_InstagramActivity.this.activity).getBoolean(SessionPrefs.IS_LOGGED_IN)) {
                                V_InstagramActivity.this.loginSwitch.setChecked(true);
                            } else {
                                V_InstagramActivity.this.loginSwitch.setChecked(false);
                                V_InstagramActivity.this.userListRecycler.setVisibility(View.GONE);
                                V_InstagramActivity.this.storiesRecycler.setVisibility(View.GONE);
                                V_InstagramActivity.this.viewStoriesText.setText(V_InstagramActivity.this.activity.getResources().getText(R.string.view_stories));
                                V_InstagramActivity.this.loginText.setVisibility(View.VISIBLE);
                            }
                            dialogInterface.cancel();
                        }
                    });
                    builder.setNegativeButton(V_InstagramActivity.this.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.cancel();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.setTitle(V_InstagramActivity.this.getResources().getString(R.string.do_u_want_to_download_media_from_pvt));
                    dialog.show();
                    return;
                }
                V_InstagramActivity.this.startActivityForResult(new Intent(V_InstagramActivity.this.activity, V_LoginActivity.class), 100);
            }
        });
        // Three columns, vertical, so stories fill a grid that scrolls down.
        GridLayoutManager storiesLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        this.storiesRecycler.setLayoutManager(storiesLayoutManager);
        this.storiesRecycler.setNestedScrollingEnabled(false);
        storiesLayoutManager.setOrientation(RecyclerView.VERTICAL);
    }

    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected. Any exception gives false. Within this class only onCreate calls it; the request
     * methods use Utils.isNetworkAvailable.
     */
    public boolean isNetworkAvailable() {
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            boolean connected = false;
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
                connected = true;
            }
            return connected;
        } catch (Exception e) {
            e.getMessage();
            return false;
        }
    }

    /**
     * Switches the header to the stories label and hides the login prompt; called whenever a
     * logged-in state is applied.
     */
    public void showStoriesLabel() {
        this.viewStoriesText.setText(this.activity.getResources().getString(R.string.stories));
        this.loginText.setVisibility(View.GONE);
    }

    /**
     * Dismissing the ad resumes the pending submit and at once loads the next ad for later taps.
     * Setup exceptions are dropped, which leaves the ad unloaded, and the submit handler then
     * submits directly.
     */
    public void loadFacebookInterstitial() {
        this.fbInterstitial = new com.facebook.ads.InterstitialAd(this, V_MyApplication.gameConfigs.get(0).interstitialId);
        try {
            this.fbInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (V_MyApplication.gameConfigs.get(0).checkLocalAd) {
                        onSubmitClicked(clickedView);
                    } else {
                        onSubmitClicked(clickedView);
                    }
                    fbInterstitial.loadAd();
                }
            });
            this.fbInterstitial.loadAd();
        } catch (Exception unused) {
        }
    }

    /**
     * Uses AdConfig.admobNativeId rather than gameConfigs, and shows templateView only once an ad
     * arrives; a failed load leaves it as laid out.
     */
    public void loadAdMobNativeAd() {
        new AdLoader.Builder(this, AdConfig.admobNativeId).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                V_InstagramActivity.this.templateView.setVisibility(View.VISIBLE);
                NativeAdStyles.NativeAdStyleBuilder styleBuilder = new NativeAdStyles.NativeAdStyleBuilder();
                styleBuilder.withMainBackgroundColor(V_InstagramActivity.this.backgroundColor);
                V_InstagramActivity.this.templateView.setStyles(styleBuilder.build());
                V_InstagramActivity.this.templateView.setNativeAd(unifiedNativeAd);
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    public final void openQurekaUrl() {
        Intent intent = new Intent("android.intent.action.VIEW");
        Bundle bundle = new Bundle();
        bundle.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(bundle);
        intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", ContextCompat.getColor(this, R.color.colorPrimary));
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        CustomTabIntent customTabIntent = new CustomTabIntent(intent, null);
        customTabIntent.intent.setPackage("com.android.chrome");
        customTabIntent.intent.setData(Uri.parse(V_MyApplication.gameConfigs.get(0).qurekaUrl));
        ContextCompat.startActivity(this, customTabIntent.intent, customTabIntent.startAnimationBundle);
    }

    /**
     * Requests the next AdMob interstitial; called once during setup and again after each close.
     */
    public void loadAdMobTestRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        admobInterstitial.loadAd(builder.build());
    }

    /**
     * Overwrites the locale in the shared Resources configuration. Later resource lookups use it;
     * text that is already set on views keeps its old language.
     */
    public void setLocale(String language) {
        Locale locale = new Locale(language);
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
