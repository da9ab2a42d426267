/*
 * Runs the app's home screen. A service tile tap, text shared into the activity or a tap on a
 * copied-link notification sets selectedType and asks for storage permissions. Once they are
 * granted, an open method either shows a loaded interstitial or starts the matching screen
 * directly. When an ad is shown, navigation waits for its close callback, which reads selectedType
 * and copiedText, so those two fields carry the pending choice across the ad. Types 0, 2, 4 and 6
 * use the slot picked by firstInterstitialType, and types 1, 3, 5 and 7 use the slot picked by
 * secondInterstitialType. In onCreate, config strings and AdConfig flags decide which native,
 * banner, MREC and interstitial ads load and which game tiles show, and a clipboard listener posts
 * a notification whose tap re-enters this activity with the copied text as an extra.
 */
package com.belnenia.viddownloadr.activity;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.nativeads.MediaView;
import com.appnext.nativeads.NativeAdRequest;
import com.appnext.nativeads.NativeAdView;
import com.belnenia.viddownloadr.R;
import com.belnenia.viddownloadr.V_HowToUseActivity;
import com.belnenia.viddownloadr.V_MyApplication;
import com.belnenia.viddownloadr.V_SplashScreen;
import com.belnenia.viddownloadr.V_Start_ActivityTWO;
import com.belnenia.viddownloadr.V_TemplateView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.startapp.android.publish.ads.banner.Mrec;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AdConfig;
import unnamed.Utils;
import android.content.ClipboardManager.OnPrimaryClipChangedListener;
import unnamed.CustomTabIntent;
import unnamed.NativeAdStyles;
import unnamed.StartupHelper;

/**
 * Home screen. It launches the per-service screens behind runtime permission checks and optional
 * interstitials, and picks ad networks from V_MyApplication.gameConfigs.get(0). It also turns
 * shared or copied links into screen launches. Every config lookup reads element 0, so that list
 * must be non-empty before this activity is created.
 */
public class V_MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The two AdMob slots. Each stays null unless onCreate ran its setup, which needs the matching
     * interstitial type set to "admob" and ads enabled, so the open methods test for null before
     * calling isLoaded. The primary serves selectedType 0, 2, 4 and 6, and the secondary serves 1,
     * 3, 5 and 7.
     */
    public com.google.android.gms.ads.InterstitialAd admobPrimaryInterstitial;
    public com.google.android.gms.ads.InterstitialAd admobSecondaryInterstitial;
    /**
     * Appnext slot for selectedType 1, 3, 5 and 7 when secondInterstitialType is "appnext". It is
     * built from secondInterstitialId, and its close callback starts the screen chosen before it
     * was shown.
     */
    public com.appnext.ads.interstitial.Interstitial appnextPrimaryInterstitial;
    /**
     * Appnext interstitial that loads after the first-run dialog is accepted and loadingAdType is
     * "appnext". It is shown as soon as it loads, behind the admobShowingLayout overlay, and leads
     * to no screen when closed.
     */
    public com.appnext.ads.interstitial.Interstitial appnextSecondaryInterstitial;
    public TextView descriptionView;
    /**
     * Audience Network interstitial that loads after the first-run dialog is accepted and
     * loadingAdType is "fb". Like the other loading ads, it opens no screen when dismissed.
     */
    public com.facebook.ads.InterstitialAd fbLoadingInterstitial;
    /**
     * Audience Network slots. The primary serves selectedType 0, 2, 4 and 6 under
     * firstInterstitialType "fb", and the secondary serves 1, 3, 5 and 7 under
     * secondInterstitialType "fb". Each loads a fresh ad into the same object after being
     * dismissed.
     */
    public com.facebook.ads.InterstitialAd fbPrimaryInterstitial;
    public com.facebook.ads.InterstitialAd fbSecondaryInterstitial;
    /**
     * The four game tiles are looked up before showFirstRunDialog and the ad setup in onCreate,
     * because the game-mode blocks there change their visibility.
     */
    public RelativeLayout game1Layout;
    public RelativeLayout game2Layout;
    public RelativeLayout game3Layout;
    public RelativeLayout game4Layout;
    public Button installButton;
    /**
     * Set to this in onCreate before setupClipboard, and again in onResume. The open methods, the
     * ad close callbacks and checkPermissionsThenOpen use it as their Intent and permission
     * context, so none of them may run before onCreate assigns it.
     */
    public V_MainActivity activityContext;
    /**
     * Overlay shown during the 2000 ms between a loading interstitial arriving and being shown, by
     * both the AdMob and the Appnext loading paths. Those paths start only from the first-run
     * dialog's accept button and touch it only in load callbacks, so it can be looked up after the
     * ad setup in onCreate.
     */
    public RelativeLayout admobShowingLayout;
    /**
     * The inflated Audience Network native layout, passed to registerViewForInteraction in
     * populateNativeAd.
     */
    public LinearLayout adLayout;
    public ColorDrawable blankBackground;
    public ClipboardManager clipboardManager;
    /**
     * Kept in a field so onDestroy can remove the same listener instance that setupClipboard
     * added.
     */
    public OnPrimaryClipChangedListener clipListener;
    /**
     * Link text passed as the "CopyIntent" extra to V_LikeeActivity, V_InstagramActivity,
     * V_TikTokActivity, V_FacebookActivity and V_TwitterActivity. setupClipboard sets it from
     * android.intent.extra.TEXT or clears it for any other extra. handleSharedLink replaces it
     * with the first extracted URL for likee text. The WhatsApp, gallery and how-to-use screens
     * never receive it.
     */
    public String copiedText = "";
    /**
     * Key of the extra that setupClipboard's loop read most recently. Only that loop reads or
     * writes it.
     */
    public String extraKey = "";
    public RelativeLayout fbLayout;
    public RelativeLayout galleryLayout;
    public ImageView iconView;
    public RelativeLayout instaLayout;
    public LinearLayout nativeAdContainer;
    /**
     * Appnext native ad container, filled in loadAppnextNativeAd. The progressBar, iconView,
     * titleView, naMediaView, ratingView and descriptionView fields are its parts.
     */
    public NativeAdView nativeAdView;
    public MediaView naMediaView;
    public Dialog loadingDialog;
    /**
     * Appnext slot for selectedType 0, 2, 4 and 6 when firstInterstitialType is "appnext", built
     * from firstInterstitialId. The how-to-use tile does not use it; that tile goes through the
     * slot chosen by secondInterstitialType.
     */
    public Interstitial appnextHowToUseInterstitial;
    public RelativeLayout howToUseLayout;
    public RelativeLayout likeeLayout;
    public RelativeLayout tikTokLayout;
    /**
     * AdMob interstitial that loads after the first-run dialog is accepted and loadingAdType is
     * "admob". It is shown 2000 ms after it loads.
     */
    public com.google.android.gms.ads.InterstitialAd admobLoadingInterstitial;
    /**
     * Kept in a field so the load callback can check that the ad it receives is this one.
     */
    public com.facebook.ads.NativeAd facebookNativeAd;
    public BannerView bannerView;
    /**
     * checkPermissionsThenOpen checks both storage permissions one by one and requests only the
     * ones still missing.
     */
    public String[] requiredPermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * Pending destination, set by each open*Screen method and by the how-to-use listener before
     * any ad is shown: 0 V_LikeeActivity, 1 V_InstagramActivity, 2 V_WhatsappActivity, 3
     * V_TikTokActivity, 4 V_FacebookActivity, 5 V_TwitterActivity, 6 V_GalleryActivity, 7
     * V_HowToUseActivity. The interstitial close callbacks read it later, so it must be set before
     * show() is called.
     */
    public int selectedType;
    public TextView titleView;
    public ProgressBar progressBar;
    /**
     * AdMob native template, made visible only when loadAdmobNativeAd receives an ad.
     */
    public V_TemplateView templateView;
    public RelativeLayout twitterLayout;
    /**
     * Holds the StartApp MREC when mrecAdType is "start" and is hidden when it is "off".
     */
    public RelativeLayout mainLayout;
    public RelativeLayout whatsappLayout;
    public TextView ratingView;

    /**
     * Config value to page: "gamezop" opens gamezopUrl, "qureka" opens qurekaUrl, "three" opens
     * threeUrl.
     */
    public static void openGamezopTab(V_MainActivity activity) {
        activity.openChromeTabFromConfigAlt();
    }

    /**
     * Static entry points used by the game-tile listeners. Each one forwards to the matching
     * instance method of the activity it is given.
     */
    public static void openQurekaTab(V_MainActivity activity) {
        activity.openChromeTabFromConfig();
    }

    public static void openThirdGameTab(V_MainActivity activity) {
        activity.openChromeTabFromSplashConfig();
    }

    /**
     * Returns every URL-like substring of input in the order it appears. Input with no match gives
     * an empty list, and a null input throws when the matcher is created.
     */
    public static List<String> extractUrls(String input) {
        List<String> result = new ArrayList<>();
        // A scheme (http, https, ftp, gopher, telnet or file, in any letter case) must be followed
        // by a colon, then one or more "//" pairs or single backslashes. The body class contains
        // the range from '+' to '=', which takes in comma, hyphen, period, slash, digits, colon,
        // semicolon and '<'. So a trailing comma or period stays in the match, while a space,
        // quote or exclamation mark ends it.
        Matcher m = Pattern.compile("((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)", Pattern.CASE_INSENSITIVE).matcher(input);
        // find resumes after the end of the previous match, so matches never overlap and each URL
        // is added once per occurrence.
        while (m.find()) {
            result.add(input.substring(m.start(0), m.end(0)));
        }
        return result;
    }

    /**
     * Fills the Audience Network native layout for nativeAd and registers its clickable parts. The
     * views are found with the activity's findViewById after the layout is attached. If the ids
     * used here also exist elsewhere in x_activity_main, the lookup can return that other view
     * instead.
     */
    public void populateNativeAd(com.facebook.ads.NativeAd nativeAd) {
        // Releases the views this ad was registered on before, so the registration below starts
        // fresh.
        nativeAd.unregisterView();
        nativeAdContainer = findViewById(R.id.native_ad_container);
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.x_fb_rectangle_layout, nativeAdContainer, false);
        adLayout = linearLayout;
        // The layout is inflated with attachToRoot false and then added here, so it goes to the
        // end of the container. The AdChoicesView added next is put at index 0, ahead of it.
        nativeAdContainer.addView(linearLayout);
        ((LinearLayout) findViewById(R.id.native_ad_container)).addView(new AdChoicesView(this, nativeAd, true), 0);
        AdIconView nativeAdIcon = findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = findViewById(R.id.native_ad_media);
        TextView nativeAdSponsoredLabel = findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        ((TextView) findViewById(R.id.native_ad_body)).setText(nativeAd.getAdBodyText());
        ((TextView) findViewById(R.id.native_ad_social_context)).setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE, so a missing call to action still keeps its space.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdSponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Only the title and the call-to-action button are passed as clickable views. The body and
        // social-context text are not.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // adLayout holds the same inflated layout added above, so the ad is tied to that layout,
        // not to the outer container.
        nativeAd.registerViewForInteraction(this.adLayout, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Routes the launching intent's extras, hooks the clipboard, asks for storage permissions once
     * and wires the seven service tiles. It needs activityContext and the tile fields already set,
     * so onCreate calls it after assigning both.
     */
    public void setupClipboard() {
        this.clipboardManager = (ClipboardManager) activityContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Every extra of the launching intent is routed, not just the shared text. With several
        // routable extras, each is handled in turn and a later one can overwrite copiedText. A tap
        // on the copied-link notification arrives under the "Notification" key. That takes the
        // else branch below, so the screen opens with an empty copiedText unless the text names
        // likee, whose branch refills copiedText from the extracted URL.
        if (this.activityContext.getIntent().getExtras() != null) {
            Iterator<String> it = this.activityContext.getIntent().getExtras().keySet().iterator();
            while (it.hasNext()) {
                this.extraKey = it.next();
                // Bundle.getString yields null for an extra that is not a String. handleSharedLink
                // then throws on contains inside its own try, so that extra is skipped after a
                // printed stack trace.
                String action = this.activityContext.getIntent().getExtras().getString(this.extraKey);
                if (this.extraKey.equals("android.intent.extra.TEXT")) {
                    this.copiedText = this.activityContext.getIntent().getExtras().getString(this.extraKey);
                    handleSharedLink(action);
                } else {
                    this.copiedText = "";
                    handleSharedLink(action);
                }
            }
        }
        if (this.clipboardManager != null) {
            // While registered, each clipboard change is checked and may post a notification.
            // onDestroy removes the listener.
            this.clipboardManager.addPrimaryClipChangedListener(clipListener = new OnPrimaryClipChangedListener() {
                public void onPrimaryClipChanged() {
                    try {
                        // getItemAt(0) is the first item of the new clip. A clip without text
                        // makes requireNonNull throw, and like any other failure here that is only
                        // printed.
                        String clipText = Objects.requireNonNull(clipboardManager.getPrimaryClip().getItemAt(0).getText()).toString();
                        showCopiedLinkNotification(clipText);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // On API 23 and up this asks for any missing storage permission at start-up under request
        // code 0. onRequestPermissionsResult ignores that code, and checkPermissionsThenOpen opens
        // no screen for it when everything is already granted. Below 23 the permissions are
        // granted at install time.
        if (VERSION.SDK_INT >= VERSION_CODES.M) {
            checkPermissionsThenOpen(0);
        }
        // These seven tiles share onClick, which switches on their ids. The how-to-use and game
        // tiles get their own listeners in onCreate.
        likeeLayout.setOnClickListener(this);
        instaLayout.setOnClickListener(this);
        whatsappLayout.setOnClickListener(this);
        tikTokLayout.setOnClickListener(this);
        fbLayout.setOnClickListener(this);
        twitterLayout.setOnClickListener(this);
        galleryLayout.setOnClickListener(this);
        Utils.prepare();
    }

    /**
     * Reports true only when an active network exists and is both available and connected. No
     * active network, or any exception during the lookup, counts as offline.
     */
    public boolean isNetworkAvailable() {
        try {
            NetworkInfo networkInfo = ((ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            boolean isAvailable = true;
            if (networkInfo == null || !networkInfo.isAvailable() || !networkInfo.isConnected()) {
                isAvailable = false;
            }
            return isAvailable;
        } catch (Exception e) {
            e.getMessage();
            return false;
        }
    }

    /**
     * Requests an Audience Network native ad with fbHomeActNativeAd and passes it to
     * populateNativeAd once it loads. Load errors are ignored, so the container stays empty if
     * nothing arrives.
     */
    public final void loadFacebookNativeAd() {
        this.facebookNativeAd = new com.facebook.ads.NativeAd(this, V_MyApplication.gameConfigs.get(0).fbHomeActNativeAd);
        this.facebookNativeAd.setAdListener(new NativeAdListener() {
            public void onAdClicked(Ad ad) {
            }

            public void onError(Ad ad, AdError error) {
            }

            public void onAdLoaded(Ad ad) {
                com.facebook.ads.NativeAd nativeAd = V_MainActivity.this.facebookNativeAd;
                // Only the ad currently held in facebookNativeAd is shown. A callback carrying any
                // other ad object is ignored.
                if (nativeAd != null && nativeAd == ad) {
                    V_MainActivity.this.populateNativeAd(nativeAd);
                }
            }

            public void onLoggingImpression(Ad ad) {
            }

            public void onMediaDownloaded(Ad ad) {
            }
        });
        this.facebookNativeAd.loadAd();
    }

    /**
     * Puts a 320x50 Audience Network banner into adViewContainer and then starts its load, so the
     * view is already in place when the ad arrives. Its listener callbacks do nothing.
     */
    public void loadFacebookBanner() {
        try {
            // The banner id comes from V_SplashScreen.configs, a different list from
            // gameConfigs. Any failure is swallowed and leaves the container empty.
            com.facebook.ads.AdView facebookBannerAd = new com.facebook.ads.AdView(this, V_SplashScreen.configs.get(0).bannerId, AdSize.BANNER_320_50);
            facebookBannerAd.setAdListener(new AdListener() {
                public void onAdClicked(Ad ad) {
                }

                public void onAdLoaded(Ad ad) {
                }

                public void onError(Ad ad, AdError error) {
                }

                public void onLoggingImpression(Ad ad) {
                }
            });
            ((RelativeLayout) findViewById(R.id.adViewContainer)).addView(facebookBannerAd);
            facebookBannerAd.loadAd();
        } catch (Exception e) {
        }
    }

    /**
     * Loads the interstitial named by loadingInterstitialId and shows it once it loads, after a
     * 2000 ms pause behind a dialog. Load errors are ignored, so a failed load shows neither the
     * dialog nor an ad.
     */
    public void loadFacebookLoadingInterstitial() {
        this.fbLoadingInterstitial = new com.facebook.ads.InterstitialAd(this, V_MyApplication.gameConfigs.get(0).loadingInterstitialId);
        try {
            this.fbLoadingInterstitial.setAdListener(new InterstitialAdListener() {
                public void onInterstitialDisplayed(Ad ad) {
                }

                public void onInterstitialDismissed(Ad ad) {
                }

                public void onError(Ad ad, AdError error) {
                }

                public void onAdLoaded(Ad ad) {
                    loadingDialog = new Dialog(V_MainActivity.this);
                    loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    loadingDialog.setContentView(R.layout.x_fb_loading);
                    // Not cancelable, so the back key cannot close the dialog during the pause.
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();
                    // The pause runs on a new thread, so the main thread is not held for two
                    // seconds. Because the catch falls through, dismiss runs after show whether or
                    // not show threw.
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                Thread.sleep(2000);
                                fbLoadingInterstitial.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            loadingDialog.dismiss();
                        }
                    }).start();
                }

                public void onAdClicked(Ad ad) {
                }

                public void onLoggingImpression(Ad ad) {
                }
            });
            this.fbLoadingInterstitial.loadAd();
        } catch (Exception e) {
        }
    }

    /**
     * Requests a unified native ad for AdConfig.admobNativeId and shows it in templateView when it
     * arrives. No failure listener is set, so a failed load leaves the template untouched.
     */
    public void loadAdmobNativeAd() {
        new AdLoader.Builder(this, AdConfig.admobNativeId).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                templateView.setVisibility(View.VISIBLE);
                templateView.setStyles(new NativeAdStyles.NativeAdStyleBuilder().withMainBackgroundColor(blankBackground).build());
                templateView.setNativeAd(unifiedNativeAd);
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the notice dialog on each creation until the accept button stores isFirstRun as false
     * in the "PREFERENCE" file. Declining stores nothing, so the dialog returns next time.
     */
    public void showFirstRunDialog() {
        if (getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getBoolean("isFirstRun", true)) {
            final Dialog dialog = new Dialog(this);
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.x_youtubealert);
            // Not cancelable, so only the decline and accept images close the dialog.
            dialog.setCancelable(false);
            dialog.show();
            ((ImageView) dialog.findViewById(R.id.decline)).setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                    // Declining also opens V_Start_ActivityTWO on top of this screen.
                    startActivity(new Intent(V_MainActivity.this, V_Start_ActivityTWO.class));
                }
            });
            ((ImageView) dialog.findViewById(R.id.accept)).setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    // apply writes to disk in the background, but the in-memory preference already
                    // reads false for any later check in this process.
                    getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("isFirstRun", false).apply();
                    dialog.dismiss();
                    // The loading interstitial is picked by loadingAdType only after acceptance,
                    // and only when the network is up and ads are enabled. "off" and unknown
                    // values load nothing.
                    if (!isNetworkAvailable()) {
                        Toast.makeText(V_MainActivity.this.getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();
                    } else if (!AdConfig.adsEnabled) {
                    } else {
                        if (V_MyApplication.gameConfigs.get(0).loadingAdType.equals("fb")) {
                            V_MainActivity.this.loadFacebookLoadingInterstitial();
                        } else if (V_MyApplication.gameConfigs.get(0).loadingAdType.equals("admob")) {
                            loadAdmobLoadingInterstitial();
                        } else if (V_MyApplication.gameConfigs.get(0).loadingAdType.equals("appnext")) {
                            // For "appnext" the Appnext loading interstitial is used, built from
                            // loadingInterstitialId.
                            setupAppnextSecondaryInterstitial();
                        } else if (V_MyApplication.gameConfigs.get(0).loadingAdType.equals("off")) {
                        }
                    }
                }
            });
        }
    }

    /**
     * Opens qurekaUrl from gameConfigs as a Chrome custom tab. The intent is built by hand: having
     * the SESSION extra present, even with a null binder, is what marks a VIEW intent as a
     * custom-tab request. The toolbar colour comes from colorPrimary, and setPackage limits the
     * launch to the com.android.chrome package.
     */
    public final void openChromeTabFromConfig() {
        Intent customTabsIntent = new Intent("android.intent.action.VIEW");
        Bundle sessionBundle = new Bundle();
        sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
        customTabsIntent.putExtras(sessionBundle);
        customTabsIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", ContextCompat.getColor(this, R.color.colorPrimary));
        customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        CustomTabIntent customTab = new CustomTabIntent(customTabsIntent, null);
        customTab.intent.setPackage("com.android.chrome");
        customTab.intent.setData(Uri.parse(V_MyApplication.gameConfigs.get(0).qurekaUrl));
        ContextCompat.startActivity(this, customTab.intent, customTab.startAnimationBundle);
    }

    /**
     * Starts a new request on the existing secondary slot object. That object must already carry
     * its ad unit id from setupAdmobSecondaryInterstitial; the only callers are that setup and the
     * slot's close listener.
     */
    public void loadSecondaryAdmobInterstitial() {
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        requestBuilder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        this.admobSecondaryInterstitial.loadAd(requestBuilder.build());
    }

    /**
     * Primary-slot twin of loadSecondaryAdmobInterstitial. Its only callers are
     * setupAdmobPrimaryInterstitial and that slot's close listener.
     */
    public void loadPrimaryAdmobInterstitial() {
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        requestBuilder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        this.admobPrimaryInterstitial.loadAd(requestBuilder.build());
    }

    /**
     * Posts a heads-up notification for copied text that names one of the services and ignores any
     * other text. The notification carries the whole clip text. Tapping it re-enters this
     * activity, where setupClipboard routes the text under the "Notification" key.
     */
    public void showCopiedLinkNotification(String clipText) {
        // These are plain substring tests, so "facebook.com" also matches inside a longer host or
        // path. handleSharedLink checks the same five substrings and sends sck.io to the TikTok
        // screen.
        if (clipText.contains("instagram.com") || clipText.contains("facebook.com") || clipText.contains("sck.io") || clipText.contains("twitter.com") || clipText.contains("likee")) {
            Intent intent = new Intent(this.activityContext, V_MainActivity.class);
            // Without FLAG_ACTIVITY_SINGLE_TOP, an existing instance is finished and recreated, so
            // onCreate runs again and reads the new extra.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("Notification", clipText);
            // With the fixed request code 0 the same pending intent is reused and its extra
            // replaced by the newest text.
            PendingIntent pendingIntent = PendingIntent.getActivity(this.activityContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager notificationManager = (NotificationManager) this.activityContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (VERSION.SDK_INT >= VERSION_CODES.O) {
                // Channel id and name are both the app name.
                // Recreating an existing channel keeps its current importance, so changing it
                // needs a new id.
                NotificationChannel notificationChannel = new NotificationChannel(getResources().getString(R.string.app_name), getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // Fixed id 1, so each copied link replaces the previous notification instead of adding
            // one.
            notificationManager.notify(1, new NotificationCompat.Builder(this.activityContext, getResources().getString(R.string.app_name)).setAutoCancel(true).setSmallIcon(R.mipmap.ic_launcher).setColor(getResources().getColor(R.color.black)).setLargeIcon(BitmapFactory.decodeResource(this.activityContext.getResources(), R.mipmap.ic_launcher)).setDefaults(NotificationCompat.DEFAULT_ALL).setPriority(NotificationCompat.PRIORITY_HIGH).setContentTitle("Copied text").setContentText(clipText).setChannelId(getResources().getString(R.string.app_name)).setFullScreenIntent(pendingIntent, true).build());
        }
    }

    /**
     * Same custom tab as openChromeTabFromConfig, but the URL is threeUrl from
     * V_SplashScreen.configs.
     */
    public final void openChromeTabFromSplashConfig() {
        Intent customTabsIntent = new Intent("android.intent.action.VIEW");
        Bundle sessionBundle = new Bundle();
        sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
        customTabsIntent.putExtras(sessionBundle);
        customTabsIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", ContextCompat.getColor(this, R.color.colorPrimary));
        customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        CustomTabIntent customTab = new CustomTabIntent(customTabsIntent, null);
        customTab.intent.setPackage("com.android.chrome");
        customTab.intent.setData(Uri.parse(V_SplashScreen.configs.get(0).threeUrl));
        ContextCompat.startActivity(this, customTab.intent, customTab.startAnimationBundle);
    }

    /**
     * The object exists even when ads or AdMob are off. The unit id is set and a load started only
     * with AdMob enabled, and both slots use AdConfig.admobInterstitialId.
     */
    public final void setupAdmobSecondaryInterstitial() {
        this.admobSecondaryInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        if (AdConfig.adsEnabled) {
            try {
                if (AdConfig.admobEnabled) {
                    this.admobSecondaryInterstitial.setAdUnitId(AdConfig.admobInterstitialId);
                    // Does the navigation the open method left undone when it showed this ad,
                    // using selectedType and copiedText as they are at close time. Types 0, 2, 4
                    // and 6 belong to the primary slot and start nothing here.
                    this.admobSecondaryInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                        public void onAdClosed() {
                            // Both checkLocalAd branches launch the same screens, so a routing
                            // change must be made in both.
                            if (V_MyApplication.gameConfigs.get(0).checkLocalAd) {
                                if (selectedType == 1) {
                                    Intent instagramIntent = new Intent(activityContext, V_InstagramActivity.class);
                                    instagramIntent.putExtra("CopyIntent", copiedText);
                                    startActivity(instagramIntent);
                                }
                                if (selectedType == 3) {
                                    Intent tikTokIntent = new Intent(activityContext, V_TikTokActivity.class);
                                    tikTokIntent.putExtra("CopyIntent", copiedText);
                                    startActivity(tikTokIntent);
                                }
                                if (selectedType == 5) {
                                    Intent twitterIntent = new Intent(activityContext, V_TwitterActivity.class);
                                    twitterIntent.putExtra("CopyIntent", copiedText);
                                    startActivity(twitterIntent);
                                }
                                if (selectedType == 7) {
                                    startActivity(new Intent(V_MainActivity.this, V_HowToUseActivity.class));
                                }
                            } else {
                                if (selectedType == 1) {
                                    Intent instagramIntent = new Intent(activityContext, V_InstagramActivity.class);
                                    instagramIntent.putExtra("CopyIntent", copiedText);
                                    startActivity(instagramIntent);
                                }
                                if (selectedType == 3) {
                                    Intent tikTokIntent = new Intent(activityContext, V_TikTokActivity.class);
                                    tikTokIntent.putExtra("CopyIntent", copiedText);
                                    startActivity(tikTokIntent);
                                }
                                if (selectedType == 5) {
                                    Intent twitterIntent = new Intent(activityContext, V_TwitterActivity.class);
                                    twitterIntent.putExtra("CopyIntent", copiedText);
                                    startActivity(twitterIntent);
                                }
                                if (selectedType == 7) {
                                    startActivity(new Intent(V_MainActivity.this, V_HowToUseActivity.class));
                                }
                            }
                            // Loads the next ad right after navigating, so a later tap in the same
                            // session can show one again.
                            loadSecondaryAdmobInterstitial();
                        }
                    });
                    loadSecondaryAdmobInterstitial();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds the AdMob loading interstitial from AdConfig.admobInterstitialId. Once an ad loads,
     * the admobShowingLayout overlay shows for 2000 ms, then it is hidden and the ad is shown.
     * With ads disabled the object is created but no request is made.
     */
    public void loadAdmobLoadingInterstitial() {
        this.admobLoadingInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        if (AdConfig.adsEnabled) {
            this.admobLoadingInterstitial.setAdUnitId(AdConfig.admobInterstitialId);
            this.admobLoadingInterstitial.loadAd(new AdRequest.Builder().build());
            this.admobLoadingInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                public void onAdLoaded() {
                    admobShowingLayout.setVisibility(View.VISIBLE);
                    // new Handler() binds to the calling thread's looper. AdMob delivers its load
                    // callbacks on the main thread, so the delayed show also runs there.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            admobShowingLayout.setVisibility(View.GONE);
                            admobLoadingInterstitial.show();
                        }
                    }, 2000);
                }

                public void onAdClosed() {
                }
            });
        }
    }

    /**
     * Adds a standard-size AdMob banner with AdConfig.admobBannerId to l_adview, but only when
     * AdMob is enabled. Any exception is swallowed and no banner appears.
     */
    public void loadAdmobBannerAd() {
        try {
            if (AdConfig.admobEnabled) {
                com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(getApplicationContext());
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.setAdUnitId(AdConfig.admobBannerId);
                adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                adView.loadAd(adRequest);
                ((LinearLayout) findViewById(R.id.l_adview)).addView(adView);
            }
        } catch (Exception e) {
        }
    }

    /**
     * First-slot twin of setupAdmobSecondaryInterstitial. Its close listener opens the screen for
     * selectedType 0, 2, 4 or 6 and then starts the next load.
     */
    public final void setupAdmobPrimaryInterstitial() {
        this.admobPrimaryInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        if (AdConfig.adsEnabled) {
            try {
                if (AdConfig.admobEnabled) {
                    this.admobPrimaryInterstitial.setAdUnitId(AdConfig.admobInterstitialId);
                    this.admobPrimaryInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                        public void onAdClosed() {
                            if (V_MyApplication.gameConfigs.get(0).checkLocalAd) {
                                if (selectedType == 0) {
                                    Intent likeeIntent = new Intent(activityContext, V_LikeeActivity.class);
                                    likeeIntent.putExtra("CopyIntent", copiedText);
                                    startActivity(likeeIntent);
                                }
                                if (selectedType == 2) {
                                    // V_WhatsappActivity and V_GalleryActivity are started with no
                                    // CopyIntent extra.
                                    startActivity(new Intent(activityContext, V_WhatsappActivity.class));
                                }
                                if (selectedType == 4) {
                                    Intent facebookIntent = new Intent(activityContext, V_FacebookActivity.class);
                                    facebookIntent.putExtra("CopyIntent", copiedText);
                                    startActivity(facebookIntent);
                                }
                                if (selectedType == 6) {
                                    startActivity(new Intent(activityContext, V_GalleryActivity.class));
                                }
                            } else {
                                if (selectedType == 0) {
                                    Intent likeeIntent = new Intent(activityContext, V_LikeeActivity.class);
                                    likeeIntent.putExtra("CopyIntent", copiedText);
                                    startActivity(likeeIntent);
                                }
                                if (selectedType == 2) {
                                    startActivity(new Intent(activityContext, V_WhatsappActivity.class));
                                }
                                if (selectedType == 4) {
                                    Intent facebookIntent = new Intent(activityContext, V_FacebookActivity.class);
                                    facebookIntent.putExtra("CopyIntent", copiedText);
                                    startActivity(facebookIntent);
                                }
                                if (selectedType == 6) {
                                    startActivity(new Intent(activityContext, V_GalleryActivity.class));
                                }
                            }
                            loadPrimaryAdmobInterstitial();
                        }
                    });
                    loadPrimaryAdmobInterstitial();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Appnext slot for types 1, 3, 5 and 7, loaded once here from secondInterstitialId. The close
     * callback starts the pending screen and requests no new ad.
     */
    public final void setupAppnextPrimaryInterstitial() {
        this.appnextPrimaryInterstitial = new Interstitial(this, V_MyApplication.gameConfigs.get(0).secondInterstitialId);
        this.appnextPrimaryInterstitial.loadAd();
        this.appnextPrimaryInterstitial.setOnAdClosedCallback(new OnAdClosed() {
            public void onAdClosed() {
                if (selectedType == 1) {
                    Intent instagramIntent = new Intent(activityContext, V_InstagramActivity.class);
                    instagramIntent.putExtra("CopyIntent", copiedText);
                    startActivity(instagramIntent);
                }
                if (selectedType == 3) {
                    Intent tikTokIntent = new Intent(activityContext, V_TikTokActivity.class);
                    tikTokIntent.putExtra("CopyIntent", copiedText);
                    startActivity(tikTokIntent);
                }
                if (selectedType == 5) {
                    Intent twitterIntent = new Intent(activityContext, V_TwitterActivity.class);
                    twitterIntent.putExtra("CopyIntent", copiedText);
                    startActivity(twitterIntent);
                }
                if (selectedType == 7) {
                    startActivity(new Intent(V_MainActivity.this, V_HowToUseActivity.class));
                }
            }
        });
        // Errors are ignored. With nothing loaded, the open methods fall back to starting the
        // screen directly.
        this.appnextPrimaryInterstitial.setOnAdErrorCallback(new OnAdError() {
            public void adError(String s) {
            }
        });
    }

    /**
     * Appnext loading interstitial built from loadingInterstitialId. It is shown 2000 ms after it
     * loads, behind the admobShowingLayout overlay. Its close, click and error callbacks do
     * nothing, so closing it just returns to this screen.
     */
    public void setupAppnextSecondaryInterstitial() {
        this.appnextSecondaryInterstitial = new Interstitial(this, V_MyApplication.gameConfigs.get(0).loadingInterstitialId);
        try {
            this.appnextSecondaryInterstitial.setOnAdClickedCallback(new OnAdClicked() {
                public void adClicked() {
                }
            });
            this.appnextSecondaryInterstitial.setOnAdClosedCallback(new OnAdClosed() {
                public void onAdClosed() {
                }
            });
            this.appnextSecondaryInterstitial.setOnAdErrorCallback(new OnAdError() {
                public void adError(String s) {
                }
            });
            this.appnextSecondaryInterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                public void adLoaded(String s, AppnextAdCreativeType appnextAdCreativeType) {
                    admobShowingLayout.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            admobShowingLayout.setVisibility(View.GONE);
                            appnextSecondaryInterstitial.showAd();
                        }
                    }, 2000);
                }
            });
            this.appnextSecondaryInterstitial.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads an Appnext native ad with the same fbHomeActNativeAd id the Audience Network path
     * uses, and fills the na_* views when it arrives. progressBar hides on both load and error,
     * but nativeAdView becomes visible only on load.
     */
    public void loadAppnextNativeAd() {
        com.appnext.nativeads.NativeAd nativeAd = new com.appnext.nativeads.NativeAd(this, V_MyApplication.gameConfigs.get(0).fbHomeActNativeAd);
        nativeAd.setPrivacyPolicyColor(0);
        nativeAd.setAdListener(new com.appnext.nativeads.NativeAdListener() {
            public void adImpression(com.appnext.nativeads.NativeAd ad) {
                super.adImpression(ad);
            }

            public void onAdClicked(com.appnext.nativeads.NativeAd ad) {
                super.onAdClicked(ad);
            }

            public void onAdLoaded(com.appnext.nativeads.NativeAd ad, AppnextAdCreativeType creativetype) {
                super.onAdLoaded(ad, creativetype);
                nativeAdView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                ad.downloadAndDisplayImage(getApplicationContext(), iconView, ad.getIconURL());
                titleView.setText(ad.getAdTitle());
                ad.setMediaView(naMediaView);
                ratingView.setText(ad.getStoreRating());
                descriptionView.setText(ad.getAdDescription());
                // The whole nativeAdView container is registered for clicks, not just the install
                // button.
                ad.registerClickableViews(nativeAdView);
                ad.setNativeAdView(nativeAdView);
            }

            public void onError(com.appnext.nativeads.NativeAd ad, AppnextError error) {
                super.onError(ad, error);
                progressBar.setVisibility(View.GONE);
            }
        });
        // Allows any creative type, uses static caching only, and asks for short, low-quality
        // video.
        nativeAd.loadAd(new NativeAdRequest().setCachingPolicy(NativeAdRequest.CachingPolicy.STATIC_ONLY).setCreativeType(NativeAdRequest.CreativeType.ALL).setVideoLength(NativeAdRequest.VideoLength.SHORT).setVideoQuality(NativeAdRequest.VideoQuality.LOW));
    }

    /**
     * Appnext slot for types 0, 2, 4 and 6 when firstInterstitialType is "appnext", loaded once
     * here from firstInterstitialId. The close callback starts the screen for the pending
     * selectedType and requests no new ad.
     */
    public final void setupAppnextHowToUseInterstitial() {
        this.appnextHowToUseInterstitial = new Interstitial(this, V_MyApplication.gameConfigs.get(0).firstInterstitialId);
        this.appnextHowToUseInterstitial.loadAd();
        this.appnextHowToUseInterstitial.setOnAdClosedCallback(new OnAdClosed() {
            public void onAdClosed() {
                if (selectedType == 0) {
                    Intent likeeIntent = new Intent(activityContext, V_LikeeActivity.class);
                    likeeIntent.putExtra("CopyIntent", copiedText);
                    startActivity(likeeIntent);
                }
                if (selectedType == 2) {
                    startActivity(new Intent(activityContext, V_WhatsappActivity.class));
                }
                if (selectedType == 4) {
                    Intent facebookIntent = new Intent(activityContext, V_FacebookActivity.class);
                    facebookIntent.putExtra("CopyIntent", copiedText);
                    startActivity(facebookIntent);
                }
                if (selectedType == 6) {
                    startActivity(new Intent(activityContext, V_GalleryActivity.class));
                }
            }
        });
        this.appnextHowToUseInterstitial.setOnAdErrorCallback(new OnAdError() {
            public void adError(String s) {
            }
        });
    }

    /**
     * Fills the banner1 view from the layout using gameConfigs bannerId as its placement. The view
     * is made visible right after the load request, before any ad arrives. Any exception is
     * swallowed.
     */
    public void loadAppnextBanner() {
        try {
            this.bannerView = findViewById(R.id.banner1);
            this.bannerView.setPlacementId(V_MyApplication.gameConfigs.get(0).bannerId);
            this.bannerView.loadAd(new BannerAdRequest());
            this.bannerView.setVisibility(View.VISIBLE);
            this.bannerView.setBannerListener(new BannerListener() {
                public void onError(AppnextError appnextError) {
                    super.onError(appnextError);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Opens V_FacebookActivity, through the first-slot interstitial when one is ready. Under
     * "admob" the ad is shown only when AdMob is enabled and the ad has loaded. Under "fb" or
     * "appnext" with nothing loaded, and under "off", the screen starts directly. An unknown
     * firstInterstitialType does nothing.
     */
    public void openFacebookScreen() {
        this.selectedType = 4;
        if (V_MyApplication.gameConfigs.get(0).firstInterstitialType.equals("admob")) {
            if (!AdConfig.admobEnabled) {
                Intent facebookIntent = new Intent(this.activityContext, V_FacebookActivity.class);
                facebookIntent.putExtra("CopyIntent", this.copiedText);
                startActivity(facebookIntent);
            } else if (this.admobPrimaryInterstitial != null && this.admobPrimaryInterstitial.isLoaded()) {
                // Navigation is left to the slot's close listener, which reads selectedType 4 set
                // above.
                this.admobPrimaryInterstitial.show();
            } else {
                Intent facebookIntent = new Intent(this.activityContext, V_FacebookActivity.class);
                facebookIntent.putExtra("CopyIntent", this.copiedText);
                startActivity(facebookIntent);
            }
        } else if (V_MyApplication.gameConfigs.get(0).firstInterstitialType.equals("fb")) {
            if (this.fbPrimaryInterstitial == null || !this.fbPrimaryInterstitial.isAdLoaded()) {
                Intent facebookIntent = new Intent(this.activityContext, V_FacebookActivity.class);
                facebookIntent.putExtra("CopyIntent", this.copiedText);
                startActivity(facebookIntent);
                return;
            }
            this.fbPrimaryInterstitial.show();
        } else if (V_MyApplication.gameConfigs.get(0).firstInterstitialType.equals("appnext")) {
            // Under "appnext" the first slot is appnextHowToUseInterstitial, whose close callback
            // handles selectedType 4.
            if (this.appnextHowToUseInterstitial != null && this.appnextHowToUseInterstitial.isAdLoaded()) {
                this.appnextHowToUseInterstitial.showAd();
                return;
            }
            Intent facebookIntent = new Intent(this.activityContext, V_FacebookActivity.class);
            facebookIntent.putExtra("CopyIntent", this.copiedText);
            startActivity(facebookIntent);
        } else if (V_MyApplication.gameConfigs.get(0).firstInterstitialType.equals("off")) {
            Intent facebookIntent = new Intent(this.activityContext, V_FacebookActivity.class);
            facebookIntent.putExtra("CopyIntent", this.copiedText);
            startActivity(facebookIntent);
        }
    }

    /**
     * Same first-slot decision as openFacebookScreen, for V_GalleryActivity with selectedType 6.
     * The screen is started without a CopyIntent extra.
     */
    public void openGalleryScreen() {
        this.selectedType = 6;
        if (V_MyApplication.gameConfigs.get(0).firstInterstitialType.equals("admob")) {
            if (!AdConfig.admobEnabled) {
                startActivity(new Intent(this.activityContext, V_GalleryActivity.class));
            } else if (this.admobPrimaryInterstitial != null && this.admobPrimaryInterstitial.isLoaded()) {
                this.admobPrimaryInterstitial.show();
            } else {
                startActivity(new Intent(this.activityContext, V_GalleryActivity.class));
            }
        } else if (V_MyApplication.gameConfigs.get(0).firstInterstitialType.equals("fb")) {
            if (this.fbPrimaryInterstitial == null || !this.fbPrimaryInterstitial.isAdLoaded()) {
                startActivity(new Intent(this.activityContext, V_GalleryActivity.class));
                return;
            }
            this.fbPrimaryInterstitial.show();
        } else if (V_MyApplication.gameConfigs.get(0).firstInterstitialType.equals("appnext")) {
            if (this.appnextHowToUseInterstitial != null && this.appnextHowToUseInterstitial.isAdLoaded()) {
                this.appnextHowToUseInterstitial.showAd();
            } else {
                startActivity(new Intent(this.activityContext, V_GalleryActivity.class));
            }
        } else if (V_MyApplication.gameConfigs.get(0).firstInterstitialType.equals("off")) {
            startActivity(new Intent(this.activityContext, V_GalleryActivity.class));
        }
    }


    /**
     * Back opens V_Start_ActivityTWO instead of leaving. super is not called, so this activity is
     * not finished and stays underneath.
     */
    public void onBackPressed() {

        startActivity(new Intent(this, V_Start_ActivityTWO.class));


    }


    /**
     * Gives each service tile a request code and, on API 23 and up, sends it through
     * checkPermissionsThenOpen, so the screen opens only with storage permission. Below 23 the
     * open method runs directly. Codes: 100 openLikeeScreen, 101 openInstagramScreen, 102
     * openWhatsappScreen, 103 openTikTokScreen, 104 openFacebookScreen, 105 openGalleryScreen, 106
     * openTwitterScreen.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rvFB:
                if (VERSION.SDK_INT >= VERSION_CODES.M) {
                    checkPermissionsThenOpen(104);
                    return;
                } else {
                    openFacebookScreen();
                    return;
                }
            case R.id.rvGallery:
                if (VERSION.SDK_INT >= VERSION_CODES.M) {
                    checkPermissionsThenOpen(105);
                    return;
                } else {
                    openGalleryScreen();
                    return;
                }
            case R.id.rvInsta:
                if (VERSION.SDK_INT >= VERSION_CODES.M) {
                    checkPermissionsThenOpen(101);
                    return;
                } else {
                    openInstagramScreen();
                    return;
                }
            case R.id.rvLikee:
                if (VERSION.SDK_INT >= VERSION_CODES.M) {
                    checkPermissionsThenOpen(100);
                    return;
                } else {
                    openLikeeScreen();
                    return;
                }
            case R.id.rvTikTok:
                if (VERSION.SDK_INT >= VERSION_CODES.M) {
                    checkPermissionsThenOpen(103);
                    return;
                } else {
                    openTikTokScreen();
                    return;
                }
            case R.id.rvTwitter:
                if (VERSION.SDK_INT >= VERSION_CODES.M) {
                    checkPermissionsThenOpen(106);
                    return;
                } else {
                    openTwitterScreen();
                    return;
                }
            case R.id.rvWhatsApp:
                if (VERSION.SDK_INT >= VERSION_CODES.M) {
                    checkPermissionsThenOpen(102);
                    return;
                } else {
                    openWhatsappScreen();
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Builds the screen in this order: the game tiles and template, the first-run dialog, then the
     * ad setup from gameConfigs.get(0) when online with ads enabled. After that come the remaining
     * views, activityContext, the tile fields, the how-to-use listener, setupClipboard and the
     * game-tile listeners. setupClipboard can open a screen at once, so everything it and the open
     * methods read must be assigned before it runs.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.x_activity_main);
        this.mainLayout = findViewById(R.id.mainLayout);
        this.game1Layout = findViewById(R.id.gamesope1);
        this.game2Layout = findViewById(R.id.gamesope2);
        this.game3Layout = findViewById(R.id.gamesope3);
        this.game4Layout = findViewById(R.id.gamesope4);
        this.templateView = findViewById(R.id.my_mid_template);
        // Runs before the network check, so the notice appears even offline. Its accept button
        // checks the network again itself.
        showFirstRunDialog();
        // Offline, or with AdConfig.adsEnabled false, no slot interstitial is created. For the
        // known type values, the open methods then start screens directly.
        if (!isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();
        } else if (AdConfig.adsEnabled) {
            if (V_MyApplication.gameConfigs.get(0).homeActNativeMode.equals("fb")) {
                loadFacebookNativeAd();
            } else if (V_MyApplication.gameConfigs.get(0).homeActNativeMode.equals("admob")) {
                loadAdmobNativeAd();
            } else if (V_MyApplication.gameConfigs.get(0).homeActNativeMode.equals("appnext")) {
                loadAppnextNativeAd();
            } else if (V_MyApplication.gameConfigs.get(0).homeActNativeMode.equals("off")) {
                // Only "off" hides the native area. An unknown value leaves it as the layout
                // declares it, with no ad requested.
                findViewById(R.id.ad_layout1).setVisibility(View.GONE);
            }
            // The first slot serves types 0, 2, 4 and 6. With "off" or an unknown value nothing is
            // created here; the open methods then start screens directly for "off" and do nothing
            // for an unknown value.
            if (V_MyApplication.gameConfigs.get(0).firstInterstitialType.equals("fb")) {
                setupFbPrimaryInterstitial();
            } else if (V_MyApplication.gameConfigs.get(0).firstInterstitialType.equals("admob")) {
                setupAdmobPrimaryInterstitial();
            } else if (V_MyApplication.gameConfigs.get(0).firstInterstitialType.equals("appnext")) {
                setupAppnextHowToUseInterstitial();
            }
            // The second slot serves types 1, 3, 5 and 7 and the how-to-use tile, with the same
            // handling of "off" and unknown values as the first slot.
            if (V_MyApplication.gameConfigs.get(0).secondInterstitialType.equals("fb")) {
                setupFbSecondaryInterstitial();
            } else if (V_MyApplication.gameConfigs.get(0).secondInterstitialType.equals("admob")) {
                setupAdmobSecondaryInterstitial();
            } else if (V_MyApplication.gameConfigs.get(0).secondInterstitialType.equals("appnext")) {
                setupAppnextPrimaryInterstitial();
            }
            // For "fb" the banner id is read from V_SplashScreen.configs, for "admob" from
            // AdConfig and for "appnext" from gameConfigs. "off" hides the banner area.
            if (V_MyApplication.gameConfigs.get(0).bannerAdType.equals("fb")) {
                loadFacebookBanner();
            } else if (V_MyApplication.gameConfigs.get(0).bannerAdType.equals("admob")) {
                loadAdmobBannerAd();
            } else if (V_MyApplication.gameConfigs.get(0).bannerAdType.equals("appnext")) {
                loadAppnextBanner();
            } else if (V_MyApplication.gameConfigs.get(0).bannerAdType.equals("off")) {
                findViewById(R.id.ad_layoutbannermain).setVisibility(View.GONE);
            }
            // For "start" a StartApp Mrec view is created in code and added at the top centre of
            // mainLayout. "off" hides mainLayout, and unknown values leave it as the layout
            // declares it.
            if (V_MyApplication.gameConfigs.get(0).mrecAdType.equals("start")) {
                this.mainLayout.setVisibility(View.VISIBLE);
                Mrec mrec = new Mrec(this);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                this.mainLayout.addView(mrec, layoutParams);
            } else if (V_MyApplication.gameConfigs.get(0).mrecAdType.equals("off")) {
                this.mainLayout.setVisibility(View.GONE);
            }
            // The second-game block sets game3Layout and game4Layout, the first-game block game1Layout
            // and game2Layout, as the click handlers below pair them. Unknown values leave the
            // visibility from the layout file.
            if (V_MyApplication.gameConfigs.get(0).evenGameMode.equals("off")) {
                this.game3Layout.setVisibility(View.GONE);
                this.game4Layout.setVisibility(View.GONE);
            } else if (V_MyApplication.gameConfigs.get(0).evenGameMode.equals("gamezop")) {
                this.game3Layout.setVisibility(View.VISIBLE);
                this.game4Layout.setVisibility(View.VISIBLE);
            } else if (V_MyApplication.gameConfigs.get(0).evenGameMode.equals("qureka")) {
                this.game3Layout.setVisibility(View.VISIBLE);
                this.game4Layout.setVisibility(View.VISIBLE);
            } else if (V_MyApplication.gameConfigs.get(0).evenGameMode.equals("three")) {
                this.game3Layout.setVisibility(View.VISIBLE);
                this.game4Layout.setVisibility(View.VISIBLE);
            }
            if (V_MyApplication.gameConfigs.get(0).oddGameMode.equals("off")) {
                this.game1Layout.setVisibility(View.GONE);
                this.game2Layout.setVisibility(View.GONE);
            } else if (V_MyApplication.gameConfigs.get(0).oddGameMode.equals("gamezop")) {
                this.game1Layout.setVisibility(View.VISIBLE);
                this.game2Layout.setVisibility(View.VISIBLE);
            } else if (V_MyApplication.gameConfigs.get(0).oddGameMode.equals("qureka")) {
                this.game1Layout.setVisibility(View.VISIBLE);
                this.game2Layout.setVisibility(View.VISIBLE);
            } else if (V_MyApplication.gameConfigs.get(0).oddGameMode.equals("three")) {
                this.game1Layout.setVisibility(View.VISIBLE);
                this.game2Layout.setVisibility(View.VISIBLE);
            }
        }

        // These lookups come after the ad setup above. The ad paths that use these views touch
        // them only inside load callbacks, not during the setup calls, so the late lookup is
        // enough.
        this.admobShowingLayout = (RelativeLayout) findViewById(R.id.admob_showing);
        this.nativeAdView = (NativeAdView) findViewById(R.id.na_view);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.iconView = (ImageView) findViewById(R.id.na_icon);
        this.titleView = (TextView) findViewById(R.id.na_title);
        this.naMediaView = (MediaView) findViewById(R.id.na_media);
        this.installButton = (Button) findViewById(R.id.install);
        this.ratingView = (TextView) findViewById(R.id.rating);
        this.descriptionView = (TextView) findViewById(R.id.description);
        // Must be set before setupClipboard below, whose permission check and open methods use it
        // as their context.
        this.activityContext = this;
        new StartupHelper(this);
        this.likeeLayout = findViewById(R.id.rvLikee);
        this.instaLayout = findViewById(R.id.rvInsta);
        this.whatsappLayout = findViewById(R.id.rvWhatsApp);
        this.fbLayout = findViewById(R.id.rvFB);
        this.twitterLayout = findViewById(R.id.rvTwitter);
        this.galleryLayout = findViewById(R.id.rvGallery);
        this.tikTokLayout = findViewById(R.id.rvTikTok);
        this.howToUseLayout = findViewById(R.id.how_to_use);
        // The how-to-use tile goes through the second slot with selectedType 7, like
        // openInstagramScreen, and that slot's close listeners start V_HowToUseActivity. An
        // unknown secondInterstitialType makes the tap do nothing.
        this.howToUseLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                selectedType = 7;
                if (V_MyApplication.gameConfigs.get(0).secondInterstitialType.equals("admob")) {
                    if (!AdConfig.admobEnabled) {
                        startActivity(new Intent(V_MainActivity.this, V_HowToUseActivity.class));
                    } else if (admobSecondaryInterstitial != null && admobSecondaryInterstitial.isLoaded()) {
                        admobSecondaryInterstitial.show();
                    } else {
                        startActivity(new Intent(V_MainActivity.this, V_HowToUseActivity.class));
                    }
                } else if (V_MyApplication.gameConfigs.get(0).secondInterstitialType.equals("fb")) {
                    if (fbSecondaryInterstitial == null || !fbSecondaryInterstitial.isAdLoaded()) {
                        startActivity(new Intent(V_MainActivity.this, V_HowToUseActivity.class));
                        return;
                    }
                    fbSecondaryInterstitial.show();
                } else if (V_MyApplication.gameConfigs.get(0).secondInterstitialType.equals("appnext")) {
                    if (appnextPrimaryInterstitial != null && appnextPrimaryInterstitial.isAdLoaded()) {
                        appnextPrimaryInterstitial.showAd();
                    } else {
                        startActivity(new Intent(V_MainActivity.this, V_HowToUseActivity.class));
                    }
                } else if (V_MyApplication.gameConfigs.get(0).secondInterstitialType.equals("off")) {
                    startActivity(new Intent(V_MainActivity.this, V_HowToUseActivity.class));
                }
            }
        });
        // Runs after activityContext and the tile fields are set, because it adds listeners to the
        // tiles and may open a screen straight away for the launching intent's extras.
        setupClipboard();
        // game1Layout and game2Layout both open the game named by oddGameMode; game3Layout and
        // game4Layout open the one named by evenGameMode. Values other than "gamezop", "qureka"
        // and "three" make the tap do nothing.
        this.game1Layout.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (V_MyApplication.gameConfigs.get(0).oddGameMode.equals("gamezop")) {
                    V_MainActivity.openGamezopTab(V_MainActivity.this);
                } else if (V_MyApplication.gameConfigs.get(0).oddGameMode.equals("qureka")) {
                    V_MainActivity.openQurekaTab(V_MainActivity.this);
                } else if (V_MyApplication.gameConfigs.get(0).oddGameMode.equals("three")) {
                    V_MainActivity.openThirdGameTab(V_MainActivity.this);
                }
            }
        });
        this.game2Layout.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (V_MyApplication.gameConfigs.get(0).oddGameMode.equals("gamezop")) {
                    V_MainActivity.openGamezopTab(V_MainActivity.this);
                } else if (V_MyApplication.gameConfigs.get(0).oddGameMode.equals("qureka")) {
                    V_MainActivity.openQurekaTab(V_MainActivity.this);
                } else if (V_MyApplication.gameConfigs.get(0).oddGameMode.equals("three")) {
                    V_MainActivity.openThirdGameTab(V_MainActivity.this);
                }
            }
        });
        this.game3Layout.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (V_MyApplication.gameConfigs.get(0).evenGameMode.equals("gamezop")) {
                    V_MainActivity.openGamezopTab(V_MainActivity.this);
                } else if (V_MyApplication.gameConfigs.get(0).evenGameMode.equals("qureka")) {
                    V_MainActivity.openQurekaTab(V_MainActivity.this);
                } else if (V_MyApplication.gameConfigs.get(0).evenGameMode.equals("three")) {
                    V_MainActivity.openThirdGameTab(V_MainActivity.this);
                }
            }
        });
        this.game4Layout.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (V_MyApplication.gameConfigs.get(0).evenGameMode.equals("gamezop")) {
                    V_MainActivity.openGamezopTab(V_MainActivity.this);
                } else if (V_MyApplication.gameConfigs.get(0).evenGameMode.equals("qureka")) {
                    V_MainActivity.openQurekaTab(V_MainActivity.this);
                } else if (V_MyApplication.gameConfigs.get(0).evenGameMode.equals("three")) {
                    V_MainActivity.openThirdGameTab(V_MainActivity.this);
                }
            }
        });
    }

    /**
     * Continues the tap that asked for permissions, using the same request codes as onClick. Only
     * grantResults[0] is checked, which is WRITE_EXTERNAL_STORAGE when both permissions were
     * missing. A denial, an empty result from a cancelled request, or request code 0 from
     * setupClipboard opens nothing, so the user must tap the tile again.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openLikeeScreen();
            }
        } else if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openInstagramScreen();
            }
        } else if (requestCode == 102) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openWhatsappScreen();
            }
        } else if (requestCode == 103) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openTikTokScreen();
            }
        } else if (requestCode == 104) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openFacebookScreen();
            }
        } else if (requestCode == 105) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGalleryScreen();
            }
        } else if (requestCode == 106 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openTwitterScreen();
        }
    }

    /**
     * Refreshes activityContext and the clipboard manager each time the screen comes back to the
     * foreground. The clip listener from setupClipboard is not registered again here.
     */
    public void onResume() {
        super.onResume();
        this.activityContext = this;
        this.clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener stops copied-link notifications once this activity is gone.
        this.clipboardManager.removePrimaryClipChangedListener(clipListener);
    }


    /**
     * Second-slot routing for V_InstagramActivity. It stores selectedType 1 first, then
     * secondInterstitialType picks admobSecondaryInterstitial, fbSecondaryInterstitial or
     * appnextPrimaryInterstitial. Each ad is shown only when loaded; otherwise the screen starts
     * directly with copiedText as CopyIntent. An unknown type does nothing.
     */
    public void openInstagramScreen() {
        this.selectedType = 1;
        if (V_MyApplication.gameConfigs.get(0).secondInterstitialType.equals("admob")) {
            if (!AdConfig.admobEnabled) {
                Intent instagramIntent = new Intent(this.activityContext, V_InstagramActivity.class);
                instagramIntent.putExtra("CopyIntent", this.copiedText);
                startActivity(instagramIntent);
            } else if (this.admobSecondaryInterstitial != null && this.admobSecondaryInterstitial.isLoaded()) {
                this.admobSecondaryInterstitial.show();
            } else {
                Intent instagramIntent = new Intent(this.activityContext, V_InstagramActivity.class);
                instagramIntent.putExtra("CopyIntent", this.copiedText);
                startActivity(instagramIntent);
            }
        } else if (V_MyApplication.gameConfigs.get(0).secondInterstitialType.equals("fb")) {
            if (this.fbSecondaryInterstitial == null || !this.fbSecondaryInterstitial.isAdLoaded()) {
                Intent instagramIntent = new Intent(this.activityContext, V_InstagramActivity.class);
                instagramIntent.putExtra("CopyIntent", this.copiedText);
                startActivity(instagramIntent);
                return;
            }
            this.fbSecondaryInterstitial.show();
        } else if (V_MyApplication.gameConfigs.get(0).secondInterstitialType.equals("appnext")) {
            if (this.appnextPrimaryInterstitial != null && this.appnextPrimaryInterstitial.isAdLoaded()) {
                // The return skips the direct start; V_InstagramActivity then opens from the
                // Appnext close callback.
                this.appnextPrimaryInterstitial.showAd();
                return;
            }
            Intent instagramIntent = new Intent(this.activityContext, V_InstagramActivity.class);
            instagramIntent.putExtra("CopyIntent", this.copiedText);
            startActivity(instagramIntent);
        } else if (V_MyApplication.gameConfigs.get(0).secondInterstitialType.equals("off")) {
            Intent instagramIntent = new Intent(this.activityContext, V_InstagramActivity.class);
            instagramIntent.putExtra("CopyIntent", this.copiedText);
            startActivity(instagramIntent);
        }
    }

    /**
     * First-slot routing for V_LikeeActivity with selectedType 0, following the same pattern as
     * openFacebookScreen, including the CopyIntent extra.
     */
    public void openLikeeScreen() {
        this.selectedType = 0;
        if (V_MyApplication.gameConfigs.get(0).firstInterstitialType.equals("admob")) {
            if (!AdConfig.admobEnabled) {
                Intent likeeIntent = new Intent(this.activityContext, V_LikeeActivity.class);
                likeeIntent.putExtra("CopyIntent", this.copiedText);
                startActivity(likeeIntent);
            } else if (this.admobPrimaryInterstitial != null && this.admobPrimaryInterstitial.isLoaded()) {
                this.admobPrimaryInterstitial.show();
            } else {
                Intent likeeIntent = new Intent(this.activityContext, V_LikeeActivity.class);
                likeeIntent.putExtra("CopyIntent", this.copiedText);
                startActivity(likeeIntent);
            }
        } else if (V_MyApplication.gameConfigs.get(0).firstInterstitialType.equals("fb")) {
            if (this.fbPrimaryInterstitial == null || !this.fbPrimaryInterstitial.isAdLoaded()) {
                Intent likeeIntent = new Intent(this.activityContext, V_LikeeActivity.class);
                likeeIntent.putExtra("CopyIntent", this.copiedText);
                startActivity(likeeIntent);
                return;
            }
            this.fbPrimaryInterstitial.show();
        } else if (V_MyApplication.gameConfigs.get(0).firstInterstitialType.equals("appnext")) {
            if (this.appnextHowToUseInterstitial != null && this.appnextHowToUseInterstitial.isAdLoaded()) {
                this.appnextHowToUseInterstitial.showAd();
                return;
            }
            Intent likeeIntent = new Intent(this.activityContext, V_LikeeActivity.class);
            likeeIntent.putExtra("CopyIntent", this.copiedText);
            startActivity(likeeIntent);
        } else if (V_MyApplication.gameConfigs.get(0).firstInterstitialType.equals("off")) {
            Intent likeeIntent = new Intent(this.activityContext, V_LikeeActivity.class);
            likeeIntent.putExtra("CopyIntent", this.copiedText);
            startActivity(likeeIntent);
        }
    }

    /**
     * Routes shared or notified text to the first service it mentions, checked in the order likee,
     * instagram.com, facebook.com, sck.io, twitter.com. Text containing both facebook.com and
     * sck.io therefore opens the Facebook screen. Text naming none does nothing. Only the
     * likee branch replaces copiedText with an extracted URL; the others keep copiedText as the
     * caller set it.
     */
    public final void handleSharedLink(String copiedLink) {
        try {
            if (copiedLink.contains("likee")) {
                // get(0) throws when the text holds no URL, and the catch below swallows that, so
                // likee text without a link opens nothing. Any matches after the first are
                // ignored.
                this.copiedText = extractUrls(copiedLink).get(0);
                // Same version split as onClick. Each request code here is one that
                // onRequestPermissionsResult maps back to the same open method.
                if (VERSION.SDK_INT >= VERSION_CODES.M) {
                    checkPermissionsThenOpen(100);
                } else {
                    openLikeeScreen();
                }
            } else if (copiedLink.contains("instagram.com")) {
                if (VERSION.SDK_INT >= VERSION_CODES.M) {
                    checkPermissionsThenOpen(101);
                } else {
                    openInstagramScreen();
                }
            } else if (copiedLink.contains("facebook.com")) {
                if (VERSION.SDK_INT >= VERSION_CODES.M) {
                    checkPermissionsThenOpen(104);
                } else {
                    openFacebookScreen();
                }
            } else if (copiedLink.contains("sck.io")) {
                // sck.io text goes to the TikTok screen under request code 103.
                if (VERSION.SDK_INT >= VERSION_CODES.M) {
                    checkPermissionsThenOpen(103);
                } else {
                    openTikTokScreen();
                }
            } else if (!copiedLink.contains("twitter.com")) {
            } else {
                if (VERSION.SDK_INT >= VERSION_CODES.M) {
                    checkPermissionsThenOpen(106);
                } else {
                    openTwitterScreen();
                }
            }
        } catch (Exception e) {
            // The null value that setupClipboard passes for a non-string extra also lands here.
            e.printStackTrace();
        }
    }

    /**
     * Second-slot routing for V_TikTokActivity with selectedType 3, following the same pattern as
     * openInstagramScreen.
     */
    public void openTikTokScreen() {
        this.selectedType = 3;
        if (V_MyApplication.gameConfigs.get(0).secondInterstitialType.equals("admob")) {
            if (!AdConfig.admobEnabled) {
                Intent tikTokIntent = new Intent(this.activityContext, V_TikTokActivity.class);
                tikTokIntent.putExtra("CopyIntent", this.copiedText);
                startActivity(tikTokIntent);
            } else if (this.admobSecondaryInterstitial != null && this.admobSecondaryInterstitial.isLoaded()) {
                this.admobSecondaryInterstitial.show();
            } else {
                Intent tikTokIntent = new Intent(this.activityContext, V_TikTokActivity.class);
                tikTokIntent.putExtra("CopyIntent", this.copiedText);
                startActivity(tikTokIntent);
            }
        } else if (V_MyApplication.gameConfigs.get(0).secondInterstitialType.equals("fb")) {
            if (this.fbSecondaryInterstitial == null || !this.fbSecondaryInterstitial.isAdLoaded()) {
                Intent tikTokIntent = new Intent(this.activityContext, V_TikTokActivity.class);
                tikTokIntent.putExtra("CopyIntent", this.copiedText);
                startActivity(tikTokIntent);
                return;
            }
            this.fbSecondaryInterstitial.show();
        } else if (V_MyApplication.gameConfigs.get(0).secondInterstitialType.equals("appnext")) {
            if (this.appnextPrimaryInterstitial != null && this.appnextPrimaryInterstitial.isAdLoaded()) {
                this.appnextPrimaryInterstitial.showAd();
                return;
            }
            Intent tikTokIntent = new Intent(this.activityContext, V_TikTokActivity.class);
            tikTokIntent.putExtra("CopyIntent", this.copiedText);
            startActivity(tikTokIntent);
        } else if (V_MyApplication.gameConfigs.get(0).secondInterstitialType.equals("off")) {
            Intent tikTokIntent = new Intent(this.activityContext, V_TikTokActivity.class);
            tikTokIntent.putExtra("CopyIntent", this.copiedText);
            startActivity(tikTokIntent);
        }
    }

    /**
     * Second-slot routing for V_TwitterActivity with selectedType 5, following the same pattern as
     * openInstagramScreen.
     */
    public void openTwitterScreen() {
        this.selectedType = 5;
        if (V_MyApplication.gameConfigs.get(0).secondInterstitialType.equals("admob")) {
            if (!AdConfig.admobEnabled) {
                Intent twitterIntent = new Intent(this.activityContext, V_TwitterActivity.class);
                twitterIntent.putExtra("CopyIntent", this.copiedText);
                startActivity(twitterIntent);
            } else if (this.admobSecondaryInterstitial != null && this.admobSecondaryInterstitial.isLoaded()) {
                this.admobSecondaryInterstitial.show();
            } else {
                Intent twitterIntent = new Intent(this.activityContext, V_TwitterActivity.class);
                twitterIntent.putExtra("CopyIntent", this.copiedText);
                startActivity(twitterIntent);
            }
        } else if (V_MyApplication.gameConfigs.get(0).secondInterstitialType.equals("fb")) {
            if (this.fbSecondaryInterstitial == null || !this.fbSecondaryInterstitial.isAdLoaded()) {
                Intent twitterIntent = new Intent(this.activityContext, V_TwitterActivity.class);
                twitterIntent.putExtra("CopyIntent", this.copiedText);
                startActivity(twitterIntent);
                return;
            }
            this.fbSecondaryInterstitial.show();
        } else if (V_MyApplication.gameConfigs.get(0).secondInterstitialType.equals("appnext")) {
            if (this.appnextPrimaryInterstitial != null && this.appnextPrimaryInterstitial.isAdLoaded()) {
                this.appnextPrimaryInterstitial.showAd();
                return;
            }
            Intent twitterIntent = new Intent(this.activityContext, V_TwitterActivity.class);
            twitterIntent.putExtra("CopyIntent", this.copiedText);
            startActivity(twitterIntent);
        } else if (V_MyApplication.gameConfigs.get(0).secondInterstitialType.equals("off")) {
            Intent twitterIntent = new Intent(this.activityContext, V_TwitterActivity.class);
            twitterIntent.putExtra("CopyIntent", this.copiedText);
            startActivity(twitterIntent);
        }
    }

    /**
     * First-slot routing for V_WhatsappActivity with selectedType 2. In every branch the screen is
     * started without a CopyIntent extra.
     */
    public void openWhatsappScreen() {
        this.selectedType = 2;
        if (V_MyApplication.gameConfigs.get(0).firstInterstitialType.equals("admob")) {
            if (!AdConfig.admobEnabled) {
                startActivity(new Intent(this.activityContext, V_WhatsappActivity.class));
            } else if (this.admobPrimaryInterstitial != null && this.admobPrimaryInterstitial.isLoaded()) {
                this.admobPrimaryInterstitial.show();
            } else {
                startActivity(new Intent(this.activityContext, V_WhatsappActivity.class));
            }
        } else if (V_MyApplication.gameConfigs.get(0).firstInterstitialType.equals("fb")) {
            if (this.fbPrimaryInterstitial == null || !this.fbPrimaryInterstitial.isAdLoaded()) {
                startActivity(new Intent(this.activityContext, V_WhatsappActivity.class));
                return;
            }
            this.fbPrimaryInterstitial.show();
        } else if (V_MyApplication.gameConfigs.get(0).firstInterstitialType.equals("appnext")) {
            if (this.appnextHowToUseInterstitial != null && this.appnextHowToUseInterstitial.isAdLoaded()) {
                this.appnextHowToUseInterstitial.showAd();
            } else {
                startActivity(new Intent(this.activityContext, V_WhatsappActivity.class));
            }
        } else if (V_MyApplication.gameConfigs.get(0).firstInterstitialType.equals("off")) {
            startActivity(new Intent(this.activityContext, V_WhatsappActivity.class));
        }
    }

    /**
     * Collects the storage permissions not yet granted. If any are missing, it requests only those
     * under requestCode and returns false, leaving the open to onRequestPermissionsResult. With
     * all granted it opens the screen for the code and returns true. Code 0, or any code outside
     * 100 to 106, opens nothing but still returns true. No caller in this class reads the result.
     */
    public final boolean checkPermissionsThenOpen(int requestCode) {
        List<String> permissionsToRequest = new ArrayList<>();
        for (String permission : this.requiredPermissions) {
            if (ContextCompat.checkSelfPermission(this.activityContext, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            }
        }
        // Example: with only READ_EXTERNAL_STORAGE missing, the request holds just that
        // permission, so grantResults[0] in onRequestPermissionsResult refers to it.
        if (!permissionsToRequest.isEmpty()) {
            ActivityCompat.requestPermissions(this.activityContext, permissionsToRequest.toArray(new String[permissionsToRequest.size()]), requestCode);
            return false;
        } else if (requestCode == 100) {
            openLikeeScreen();
            return true;
        } else if (requestCode == 101) {
            openInstagramScreen();
            return true;
        } else if (requestCode == 102) {
            openWhatsappScreen();
            return true;
        } else if (requestCode == 103) {
            openTikTokScreen();
            return true;
        } else if (requestCode == 104) {
            openFacebookScreen();
            return true;
        } else if (requestCode == 105) {
            openGalleryScreen();
            return true;
        } else if (requestCode != 106) {
            return true;
        } else {
            openTwitterScreen();
            return true;
        }
    }

    /**
     * Audience Network slot for types 1, 3, 5 and 7, built from secondInterstitialId and loaded
     * here. On dismissal it starts the pending screen and loads the next ad into the same object.
     * Load errors are ignored, and while nothing is loaded the open methods start screens
     * directly.
     */
    public final void setupFbSecondaryInterstitial() {
        this.fbSecondaryInterstitial = new com.facebook.ads.InterstitialAd(this, V_MyApplication.gameConfigs.get(0).secondInterstitialId);
        try {
            this.fbSecondaryInterstitial.setAdListener(new InterstitialAdListener() {
                public void onError(Ad ad, AdError error) {
                }

                public void onAdLoaded(Ad ad) {
                }

                public void onInterstitialDisplayed(Ad ad) {
                }

                public void onInterstitialDismissed(Ad ad) {
                    if (V_MyApplication.gameConfigs.get(0).checkLocalAd) {
                        if (selectedType == 1) {
                            Intent instagramIntent = new Intent(activityContext, V_InstagramActivity.class);
                            instagramIntent.putExtra("CopyIntent", copiedText);
                            startActivity(instagramIntent);
                        }
                        if (selectedType == 3) {
                            Intent tikTokIntent = new Intent(activityContext, V_TikTokActivity.class);
                            tikTokIntent.putExtra("CopyIntent", copiedText);
                            startActivity(tikTokIntent);
                        }
                        if (selectedType == 5) {
                            Intent twitterIntent = new Intent(activityContext, V_TwitterActivity.class);
                            twitterIntent.putExtra("CopyIntent", copiedText);
                            startActivity(twitterIntent);
                        }
                        if (selectedType == 7) {
                            startActivity(new Intent(V_MainActivity.this, V_HowToUseActivity.class));
                        }
                    } else {
                        if (selectedType == 1) {
                            Intent instagramIntent = new Intent(activityContext, V_InstagramActivity.class);
                            instagramIntent.putExtra("CopyIntent", copiedText);
                            startActivity(instagramIntent);
                        }
                        if (selectedType == 3) {
                            Intent tikTokIntent = new Intent(activityContext, V_TikTokActivity.class);
                            tikTokIntent.putExtra("CopyIntent", copiedText);
                            startActivity(tikTokIntent);
                        }
                        if (selectedType == 5) {
                            Intent twitterIntent = new Intent(activityContext, V_TwitterActivity.class);
                            twitterIntent.putExtra("CopyIntent", copiedText);
                            startActivity(twitterIntent);
                        }
                        if (selectedType == 7) {
                            startActivity(new Intent(V_MainActivity.this, V_HowToUseActivity.class));
                        }
                    }
                    // Loading again into the same object readies it for the next tap, which checks
                    // isAdLoaded.
                    fbSecondaryInterstitial.loadAd();
                }

                public void onAdClicked(Ad ad) {
                }

                public void onLoggingImpression(Ad ad) {
                }
            });
            this.fbSecondaryInterstitial.loadAd();
        } catch (Exception e) {
        }
    }

    /**
     * First-slot twin of setupFbSecondaryInterstitial, built from firstInterstitialId. On
     * dismissal it routes types 0, 2, 4 and 6, then loads the next ad.
     */
    public final void setupFbPrimaryInterstitial() {
        this.fbPrimaryInterstitial = new com.facebook.ads.InterstitialAd(this, V_MyApplication.gameConfigs.get(0).firstInterstitialId);
        try {
            this.fbPrimaryInterstitial.setAdListener(new InterstitialAdListener() {
                public void onError(Ad ad, AdError error) {
                }

                public void onAdLoaded(Ad ad) {
                }

                public void onInterstitialDisplayed(Ad ad) {
                }

                public void onInterstitialDismissed(Ad ad) {
                    if (V_MyApplication.gameConfigs.get(0).checkLocalAd) {
                        if (selectedType == 0) {
                            Intent likeeIntent = new Intent(activityContext, V_LikeeActivity.class);
                            likeeIntent.putExtra("CopyIntent", copiedText);
                            startActivity(likeeIntent);
                        }
                        if (selectedType == 2) {
                            startActivity(new Intent(activityContext, V_WhatsappActivity.class));
                        }
                        if (selectedType == 4) {
                            Intent facebookIntent = new Intent(activityContext, V_FacebookActivity.class);
                            facebookIntent.putExtra("CopyIntent", copiedText);
                            startActivity(facebookIntent);
                        }
                        if (selectedType == 6) {
                            startActivity(new Intent(activityContext, V_GalleryActivity.class));
                        }
                    } else {
                        if (selectedType == 0) {
                            Intent likeeIntent = new Intent(activityContext, V_LikeeActivity.class);
                            likeeIntent.putExtra("CopyIntent", copiedText);
                            startActivity(likeeIntent);
                        }
                        if (selectedType == 2) {
                            startActivity(new Intent(activityContext, V_WhatsappActivity.class));
                        }
                        if (selectedType == 4) {
                            Intent facebookIntent = new Intent(activityContext, V_FacebookActivity.class);
                            facebookIntent.putExtra("CopyIntent", copiedText);
                            startActivity(facebookIntent);
                        }
                        if (selectedType == 6) {
                            startActivity(new Intent(activityContext, V_GalleryActivity.class));
                        }
                    }
                    fbPrimaryInterstitial.loadAd();
                }

                public void onAdClicked(Ad ad) {
                }

                public void onLoggingImpression(Ad ad) {
                }
            });
            this.fbPrimaryInterstitial.loadAd();
        } catch (Exception e) {
        }
    }

    /**
     * Same custom tab as openChromeTabFromConfig, but it opens gamezopUrl from gameConfigs. The
     * "gamezop" game mode reaches it through openGamezopTab.
     */
    public final void openChromeTabFromConfigAlt() {
        Intent customTabsIntent = new Intent("android.intent.action.VIEW");
        Bundle sessionBundle = new Bundle();
        sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
        customTabsIntent.putExtras(sessionBundle);
        customTabsIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", ContextCompat.getColor(this, R.color.colorPrimary));
        customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        CustomTabIntent customTab = new CustomTabIntent(customTabsIntent, null);
        customTab.intent.setPackage("com.android.chrome");
        customTab.intent.setData(Uri.parse(V_MyApplication.gameConfigs.get(0).gamezopUrl));
        ContextCompat.startActivity(this, customTab.intent, customTab.startAnimationBundle);
    }
}
