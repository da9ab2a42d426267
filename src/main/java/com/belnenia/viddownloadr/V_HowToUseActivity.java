/*
 * Shows the how-to-use screen and fills its ad slots from remote config. onCreate sets the layout
 * and binds the Appnext native views. Then, when a network is up and AdConfig.adsEnabled is set,
 * it picks one native loader and one banner loader by the howToUseNativeMode and
 * howToUseBannerMode strings of V_MyApplication.gameConfigs.get(0), and shows or hides the gift
 * button by gameButtonMode. Each loader builds its ad asynchronously and writes into views found
 * by id, sharing the fields that bindViews fills. A click on the gift button opens one of three
 * configured URLs as a Custom Tabs intent, chosen by the same gameButtonMode.
 */
package com.belnenia.viddownloadr;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.nativeads.MediaView;
import com.appnext.nativeads.NativeAdListener;
import com.appnext.nativeads.NativeAdRequest;
import com.appnext.nativeads.NativeAdView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;

import unnamed.AdConfig;
import unnamed.CustomTabIntent;
import androidx.core.content.ContextCompat;
import unnamed.NativeAdStyles;

public class V_HowToUseActivity extends AppCompatActivity {
    /**
     * Made visible only when an AdMob native ad arrives; onCreate finds it by id before any loader
     * runs.
     */
    public V_TemplateView templateView;
    public BannerView bannerView;
    public LinearLayout adContainer;
    public LinearLayout fbAdLayout;
    public Button giftButton;
    /**
     * Handed to the AdMob native template's style builder as its main background.
     */
    public ColorDrawable backgroundDrawable;
    /**
     * Holds the newest native request; its onAdLoaded compares against this field so that only
     * this request's ad gets bound.
     */
    public com.facebook.ads.NativeAd facebookNativeAd;

    /**
     * The views below are bound in bindViews and filled by the Appnext native listener, so
     * bindViews must run before that listener's callbacks fire.
     */
    public NativeAdView nativeAdView;
    public Button installButton;
    public TextView titleText, ratingText, descriptionText;
    public ImageView iconImage;
    public MediaView mediaView;
    /**
     * Hidden once the Appnext native ad either loads or fails.
     */
    public ProgressBar loadingProgress;

    /**
     * Adds a standard-size AdMob banner to the l_adview layout, but only after V_MyApplication has
     * copied the first config entry's ids into AdConfig and set adIdsLoaded; before that it does
     * nothing. Any exception, such as a missing container, is caught and leaves no banner.
     */
    public final void loadAdmobBanner() {
        try {
            if (AdConfig.adIdsLoaded) {
                AdView admobBannerAdView = new AdView(getApplicationContext());
                AdRequest loadAdRequest = new AdRequest.Builder().build();
                admobBannerAdView.setAdUnitId(AdConfig.admobBannerId);
                admobBannerAdView.setAdSize(AdSize.BANNER);
                // The request starts before the view is attached; the view shows the ad once it
                // has loaded.
                admobBannerAdView.loadAd(loadAdRequest);
                ((LinearLayout) findViewById(R.id.l_adview)).addView(admobBannerAdView);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Loads an Appnext banner into the banner1 view with the first config entry's
     * howToUseBannerId. Any exception, for example get(0) on an empty gameConfigs list, is caught
     * and leaves the banner unloaded.
     */
    public final void loadAppnextBanner() {
        try {
            bannerView = findViewById(R.id.banner1);
            bannerView.setPlacementId(V_MyApplication.gameConfigs.get(0).howToUseBannerId);
            bannerView.loadAd(new BannerAdRequest());
            bannerView.setVisibility(View.VISIBLE);
            // The listener is set after loadAd, and its onError only delegates to the default
            // handling.
            bannerView.setBannerListener(new BannerListener() {
                @Override
                public void onError(AppnextError e) {
                    super.onError(e);
                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * Requests one Appnext native ad for howToUseNativeId; the listener fills the fields bound in
     * bindViews. Unlike the banner loaders this has no try block, so an empty gameConfigs list
     * throws out of the call.
     */
    public void loadAppnextNative() {
        final com.appnext.nativeads.NativeAd nativeAd = new com.appnext.nativeads.NativeAd(this, V_MyApplication.gameConfigs.get(0).howToUseNativeId);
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
            public void onAdLoaded(final com.appnext.nativeads.NativeAd ad, AppnextAdCreativeType adCreativeType) {
                super.onAdLoaded(ad, adCreativeType);
                nativeAdView.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                ad.downloadAndDisplayImage(getApplicationContext(), iconImage, ad.getIconURL());
                titleText.setText(ad.getAdTitle());
                ad.setMediaView(mediaView);
                ratingText.setText(ad.getStoreRating());
                descriptionText.setText(ad.getAdDescription());
                ad.registerClickableViews(nativeAdView);
                ad.setNativeAdView(nativeAdView);
            }

            @Override
            public void onError(com.appnext.nativeads.NativeAd ad, AppnextError error) {
                super.onError(ad, error);
                loadingProgress.setVisibility(View.GONE);
            }
        });
        nativeAd.loadAd(new NativeAdRequest()
                .setCachingPolicy(NativeAdRequest.CachingPolicy.STATIC_ONLY)
                .setCreativeType(NativeAdRequest.CreativeType.ALL)
                .setVideoLength(NativeAdRequest.VideoLength.SHORT)
                .setVideoQuality(NativeAdRequest.VideoQuality.LOW));
    }

    /**
     * Adds a 320x50 Audience Network banner to adViewContainer for the first entry's
     * howToUseBannerId, the same id the Appnext banner uses. Every listener callback is empty, so
     * a failed load is not reported; exceptions while building the view are caught.
     */
    public final void loadFacebookBanner() {
        try {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, V_MyApplication.gameConfigs.get(0).howToUseBannerId, com.facebook.ads.AdSize.BANNER_320_50);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            // The view is attached before loadAd, so the ad appears in place when it arrives.
            RelativeLayout customLayoutAdView = findViewById(R.id.adViewContainer);
            customLayoutAdView.addView(adView);
            adView.loadAd();
        } catch (Exception e) {

        }

    }

    // ─── Gamezop Custom Tab ───────────────────────────────────────────────────

    public final void openGamezopInBrowser() {
        // Opens the first config entry's gamezopUrl as a Custom Tabs intent aimed at the Chrome
        // package, with the app's primary colour on the toolbar.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Bundle extras  = new Bundle();
        // The session key must be present, even with a null binder, for a VIEW intent to count as
        // a Custom Tabs request; without it the browser opens the page as a plain tab.
        extras.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(extras);
        intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", ContextCompat.getColor(this, R.color.colorPrimary));
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        CustomTabIntent ctabIntent = new CustomTabIntent(intent, null);
        // With the package set, only that app can receive the intent; when it is not installed,
        // startActivity throws ActivityNotFoundException.
        ctabIntent.intent.setPackage("com.android.chrome");
        ctabIntent.intent.setData(Uri.parse(V_MyApplication.gameConfigs.get(0).gamezopUrl));
        ContextCompat.startActivity(this, ctabIntent.intent, ctabIntent.startAnimationBundle);
    }

    // ─── Qureka Custom Tab ────────────────────────────────────────────────────

    public final void openQurekaInBrowser() {
        // Same steps as openGamezopInBrowser, but the page is the first entry's qurekaUrl.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Bundle extras  = new Bundle();
        extras.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(extras);
        intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", ContextCompat.getColor(this, R.color.colorPrimary));
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        CustomTabIntent ctabIntent = new CustomTabIntent(intent, null);
        ctabIntent.intent.setPackage("com.android.chrome");
        ctabIntent.intent.setData(Uri.parse(V_MyApplication.gameConfigs.get(0).qurekaUrl));
        ContextCompat.startActivity(this, ctabIntent.intent, ctabIntent.startAnimationBundle);
    }

    // ─── Three Custom Tab ─────────────────────────────────────────────────────

    public final void openThreeInBrowser() {
        // Same steps again, except the URL comes from V_SplashScreen.configs rather than
        // V_MyApplication.gameConfigs, so that list must also hold an entry.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Bundle extras  = new Bundle();
        extras.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(extras);
        intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", ContextCompat.getColor(this, R.color.colorPrimary));
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        CustomTabIntent ctabIntent = new CustomTabIntent(intent, null);
        ctabIntent.intent.setPackage("com.android.chrome");
        ctabIntent.intent.setData(Uri.parse(V_SplashScreen.configs.get(0).threeUrl));
        ContextCompat.startActivity(this, ctabIntent.intent, ctabIntent.startAnimationBundle);
    }

    /**
     * Renders a loaded Audience Network native ad. It inflates x_fb_rectangle_layout into
     * native_ad_container_1, puts the AdChoices view at index 0 of that same container, fills the
     * text views from the ad, and registers the layout for interaction.
     */
    public void bindFacebookNativeAd(com.facebook.ads.NativeAd fbNativeAd) {
        // Detaches the ad from any views it was registered with before, so the registration below
        // starts fresh.
        fbNativeAd.unregisterView();

        adContainer = findViewById(R.id.native_ad_container_1);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false so the root gets layout params from the container, then
        // added by hand on the next line.
        fbAdLayout = (LinearLayout) layoutInflater.inflate(R.layout.x_fb_rectangle_layout, adContainer, false);
        adContainer.addView(fbAdLayout);

        // Same id as adContainer, so the AdChoices view at index 0 sits above the inflated layout.
        LinearLayout containerLayout = findViewById(R.id.native_ad_container_1);
        AdChoicesView adChoicesView = new AdChoicesView(this, fbNativeAd, true);
        containerLayout.addView(adChoicesView, 0);

        // These lookups search the whole activity and find the inflated layout's children only
        // because it was added above; before that addView they would return null.
        AdIconView nativeAdIcon = findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(fbNativeAd.getAdvertiserName());
        nativeAdBody.setText(fbNativeAd.getAdBodyText());
        nativeAdSocialContext.setText(fbNativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(fbNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(fbNativeAd.getAdCallToAction());
        sponsoredLabel.setText(fbNativeAd.getSponsoredTranslation());

        // Only the title and the button are passed as clickable views; media and icon go to
        // registerViewForInteraction as separate arguments.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        fbNativeAd.registerViewForInteraction(fbAdLayout, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * True only when an active network exists and reports itself both available and connected; no
     * active network (a null NetworkInfo) or any exception gives false.
     */
    public boolean isNetworkAvailable() {
        boolean isAvailable = false;
        try {
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
            ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService("connectivity");
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
                isAvailable = true;
            }
            return isAvailable;
        } catch (Exception e) {
            e.getMessage();
            return false;
        }

    }

    /**
     * Starts an Audience Network native request for the first entry's howToUseNativeId and binds
     * it on load; errors and the other callbacks are ignored.
     */
    public final void loadFacebookNative() {
        facebookNativeAd = new com.facebook.ads.NativeAd(this, V_MyApplication.gameConfigs.get(0).howToUseNativeId);
        facebookNativeAd.setAdListener(new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Skips a load whose ad is no longer the one held in facebookNativeAd, as when a
                // newer request has replaced the field.
                if (facebookNativeAd == null || facebookNativeAd != ad) {
                    return;
                }
                bindFacebookNativeAd(facebookNativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        facebookNativeAd.loadAd();
    }

    /**
     * Loads a unified native ad for AdConfig.admobNativeId, the id V_MyApplication copies from the
     * first config entry. No failure listener is set, so on failure templateView keeps its layout
     * visibility.
     */
    public void loadAdmobNative() {
        AdLoader adLoader = new AdLoader.Builder(this, AdConfig.admobNativeId)
                .forUnifiedNativeAd(
                        new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                            @Override
                            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                                // The template is shown, styled, and only then given the ad, so
                                // the ad is drawn with the chosen background.
                                templateView.setVisibility(View.VISIBLE);
                                NativeAdStyles.NativeAdStyleBuilder stylesBuilder = new NativeAdStyles.NativeAdStyleBuilder();
                                stylesBuilder.withMainBackgroundColor(backgroundDrawable);
                                templateView.setStyles(stylesBuilder.build());
                                templateView.setNativeAd(unifiedNativeAd);
                            }
                        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Looks up the views the Appnext native listener fills; onCreate calls it before any loader,
     * so these fields are set when a callback runs.
     */
    public final void bindViews() {
        nativeAdView = findViewById(R.id.na_view);
        loadingProgress = findViewById(R.id.progressBar);
        iconImage = findViewById(R.id.na_icon);
        titleText = findViewById(R.id.na_title);
        mediaView = findViewById(R.id.na_media);
        installButton = findViewById(R.id.install);
        ratingText = findViewById(R.id.rating);
        descriptionText = findViewById(R.id.description);
    }

    /**
     * When ads are enabled, V_MyApplication.gameConfigs must hold at least one entry, because
     * every mode check reads get(0) and would throw IndexOutOfBoundsException on an empty list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.x_activity_how_to_use);
        templateView = findViewById(R.id.my_mid_template);
        giftButton = findViewById(R.id.gammme);

        bindViews();

        // Offline, only a toast is shown: no ad loads, and the gift button keeps its layout
        // visibility.
        if (!isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();
        } else {
            if (AdConfig.adsEnabled) {
                // At most one native loader runs. For example, "admob" calls loadAdmobNative and
                // skips the rest, while a value matching none of the four strings leaves the
                // native area as the layout has it.
                if (V_MyApplication.gameConfigs.get(0).howToUseNativeMode.equals("fb")) {
                    loadFacebookNative();
                } else if (V_MyApplication.gameConfigs.get(0).howToUseNativeMode.equals("admob")) {
                    loadAdmobNative();
                } else if (V_MyApplication.gameConfigs.get(0).howToUseNativeMode.equals("appnext")) {
                    loadAppnextNative();
                } else if (V_MyApplication.gameConfigs.get(0).howToUseNativeMode.equals("off")) {
                    findViewById(R.id.howtousenativelayout).setVisibility(View.GONE);
                }

                // The banner choice works the same way with howToUseBannerMode; "off" hides
                // ad_layoutstartbanner.
                if (V_MyApplication.gameConfigs.get(0).howToUseBannerMode.equals("fb")) {
                    loadFacebookBanner();
                } else if (V_MyApplication.gameConfigs.get(0).howToUseBannerMode.equals("admob")) {
                    loadAdmobBanner();
                } else if (V_MyApplication.gameConfigs.get(0).howToUseBannerMode.equals("appnext")) {
                    loadAppnextBanner();
                } else if (V_MyApplication.gameConfigs.get(0).howToUseBannerMode.equals("off")) {
                    findViewById(R.id.ad_layoutstartbanner).setVisibility(View.GONE);
                }

                // ── Gift button visibility ────────────────────────────────
                if (V_MyApplication.gameConfigs.get(0).gameButtonMode.equals("off")) {
                    giftButton.setVisibility(View.GONE);
                } else if (V_MyApplication.gameConfigs.get(0).gameButtonMode.equals("gamezop")) {
                    // The three link modes only show the button; which page opens is decided again
                    // at click time.
                    giftButton.setVisibility(View.VISIBLE);
                } else if (V_MyApplication.gameConfigs.get(0).gameButtonMode.equals("qureka")) {
                    giftButton.setVisibility(View.VISIBLE);
                } else if (V_MyApplication.gameConfigs.get(0).gameButtonMode.equals("three")) {
                    giftButton.setVisibility(View.VISIBLE);
                }
            }
        }

        // ── Gift button click ─────────────────────────────────────────
        giftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads gameButtonMode again on each click, so the page follows the current first
                // entry; "off" or any unmatched value does nothing.
                if (V_MyApplication.gameConfigs.get(0).gameButtonMode.equals("gamezop")) {
                    openGamezopInBrowser();
                } else if (V_MyApplication.gameConfigs.get(0).gameButtonMode.equals("qureka")) {
                    openQurekaInBrowser();
                } else if (V_MyApplication.gameConfigs.get(0).gameButtonMode.equals("three")) {
                    openThreeInBrowser();
                }
            }
        });
    }
}
