/*
 * Hosts a two-tab screen of image and video fragments and, when the device is online and ads are
 * enabled, fills its ad slots and games button according to the first entry of
 * V_MyApplication.gameConfigs. onCreate finds the views, then branches on that entry's
 * nativeAdNetwork, mrecAdType and gameButtonMode. After that it wires the pager, the tab views,
 * the back button and the open-app button, and applies the saved language. findAdViews must run
 * before any ad loader, because the ad callbacks arrive later and write into the fields it fills.
 * currentActivity must be set before initViews, which inflates tab views and builds the adapter
 * through it.
 */
package com.belnenia.viddownloadr.activity;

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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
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
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.tabs.TabLayout;
import com.startapp.android.publish.ads.banner.Mrec;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AdConfig;
import unnamed.Utils;
import unnamed.CustomTabIntent;
import androidx.core.content.ContextCompat;
import unnamed.ImagesFragment;
import unnamed.LanguageManager;
import unnamed.NativeAdStyles;
import unnamed.VideosFragment;

public class V_WhatsappActivity extends AppCompatActivity {
    /**
     * Holds the most recent Facebook native ad. onAdLoaded compares each callback against it, so a
     * callback from an earlier ad object is ignored.
     */
    public NativeAd fbNativeAd;
    public NativeAdView nativeAdView;
    public ProgressBar progressBar;
    public ImageView adIcon;
    public Button installButton;
    public TextView titleText, descriptionText;
    public LinearLayout adLayout, gamesLayout;
    public RelativeLayout mainLayout, openWhatsappLayout;
    /**
     * Always refers to this same instance. onResume reassigns it to this, and initViews and
     * setupViewPager use it as their context.
     */
    public V_WhatsappActivity currentActivity;
    public TabLayout tabs;
    public ViewPager viewPager;
    public TextView ratingText;
    public ColorDrawable backgroundColor;
    public MediaView adMediaView;
    public V_TemplateView templateView;
    public ImageView backButton;
    public LinearLayout nativeAdContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_activity_whatsapp);

        // Must come before the loaders below, since the Appnext callbacks write into the views
        // found here.
        findAdViews();
        templateView = findViewById(R.id.my_mid_template);
        gamesLayout = findViewById(R.id.gamesope);
        mainLayout = findViewById(R.id.mainLayout);

        // When offline, every ad and games branch is skipped, so those views keep the visibility
        // set in the layout.
        if(!isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();
        }else{
            if(AdConfig.adsEnabled) {
                // gameConfigs must hold at least one entry, or get(0) throws. A value other than
                // the four listed loads nothing and leaves ad_layout1 as the layout set it.
                if (V_MyApplication.gameConfigs.get(0).nativeAdNetwork.equals("fb")) {
                    loadFacebookAd();
                }else if (V_MyApplication.gameConfigs.get(0).nativeAdNetwork.equals("admob")) {
                    loadAdmobAd();
                }else if (V_MyApplication.gameConfigs.get(0).nativeAdNetwork.equals("appnext")) {
                    loadAppnextAd();
                }else if (V_MyApplication.gameConfigs.get(0).nativeAdNetwork.equals("off")) {
                    findViewById(R.id.ad_layout1).setVisibility(View.GONE);
                }
                // Only "start" and "off" are handled. Any other value leaves mainLayout at its
                // layout visibility and adds no Mrec.
                if (V_MyApplication.gameConfigs.get(0).mrecAdType.equals("start")) {
                    mainLayout.setVisibility(View.VISIBLE);
                    Mrec mrec = new Mrec(this);
                    RelativeLayout.LayoutParams mrecParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    mrecParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    mrecParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                    mainLayout.addView(mrec, mrecParams);
                } else if (V_MyApplication.gameConfigs.get(0).mrecAdType.equals("off")) {
                    mainLayout.setVisibility(View.GONE);
                }
                // "gamezop", "qureka" and "three" all just show the button. What a click does is
                // decided in the listener below.
                if (V_MyApplication.gameConfigs.get(0).gameButtonMode.equals("off")) {
                    gamesLayout.setVisibility(View.GONE);
                }else if (V_MyApplication.gameConfigs.get(0).gameButtonMode.equals("gamezop")) {
                    gamesLayout.setVisibility(View.VISIBLE);
                }else if (V_MyApplication.gameConfigs.get(0).gameButtonMode.equals("qureka")) {
                    gamesLayout.setVisibility(View.VISIBLE);
                }else if (V_MyApplication.gameConfigs.get(0).gameButtonMode.equals("three")) {
                    gamesLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        // gameButtonMode is read again at click time, so this handler follows the config value current
        // at the click, not the one used to set visibility.
        gamesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (V_MyApplication.gameConfigs.get(0).gameButtonMode.equals("gamezop")){
                    openGamezop();
                }else if (V_MyApplication.gameConfigs.get(0).gameButtonMode.equals("qureka")){
                    openQureka();
                }else if (V_MyApplication.gameConfigs.get(0).gameButtonMode.equals("three")){
                    openThree();
                }

            }
        });

        // Set here because initViews, two lines below, inflates the tab views and builds the pager
        // adapter through this field.
        currentActivity = this;
        viewPager = findViewById(R.id.viewpager);
        tabs = findViewById(R.id.tabs);
        backButton = findViewById(R.id.imBack);
        openWhatsappLayout = findViewById(R.id.LLOpenWhatsapp);

        Utils.prepare();
        initViews();
        // Runs after initViews, so tab titles already read in setupViewPager come from the
        // configuration in effect before this call.
        setLocale(new LanguageManager(this).getLanguage());

    }


    @Override
    public void onResume(){
        super.onResume();
        // Re-points the field at this instance after the activity comes back to the foreground.
        currentActivity = this;
    }

    /**
     * Loads an Appnext native ad for the configured nativeAdId. The listener fills the views from
     * findAdViews only once an ad arrives.
     */
    public void loadAppnextAd() {
        final com.appnext.nativeads.NativeAd nativeAd = new com.appnext.nativeads.NativeAd(this, V_MyApplication.gameConfigs.get(0).nativeAdId);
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
            public void onAdLoaded(com.appnext.nativeads.NativeAd ad, AppnextAdCreativeType bannerType) {
                super.onAdLoaded(ad, bannerType);
                // The ad view is shown only on success. The progress bar is hidden on both success
                // and error.
                nativeAdView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                ad.downloadAndDisplayImage(getApplicationContext(), adIcon, ad.getIconURL());
                titleText.setText(ad.getAdTitle());
                ad.setMediaView(adMediaView);
                ratingText.setText(ad.getStoreRating());
                descriptionText.setText(ad.getAdDescription());
                ad.registerClickableViews(nativeAdView);
                ad.setNativeAdView(nativeAdView);
            }

            @Override
            public void onError(com.appnext.nativeads.NativeAd ad, AppnextError error) {
                super.onError(ad, error);
                progressBar.setVisibility(View.GONE);
            }
        });

        // The request asks for any creative type, with static caching only and short, low-quality
        // video.
        nativeAd.loadAd(new NativeAdRequest()
                .setCachingPolicy(NativeAdRequest.CachingPolicy.STATIC_ONLY)
                .setCreativeType(NativeAdRequest.CreativeType.ALL)
                .setVideoLength(NativeAdRequest.VideoLength.SHORT)
                .setVideoQuality(NativeAdRequest.VideoQuality.LOW));
    }


    /**
     * Creates a new Facebook native ad, replacing any earlier one in fbNativeAd. The listener's
     * only work is in onAdLoaded.
     */
    public final void loadFacebookAd() {
        fbNativeAd = new NativeAd(this, V_MyApplication.gameConfigs.get(0).nativeAdId);
        fbNativeAd.setAdListener(new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {}

            @Override
            public void onError(Ad ad, AdError adError) {}

            @Override
            public void onAdLoaded(Ad ad) {
                // Identity check: a load that finishes for an ad object other than the current
                // fbNativeAd is dropped.
                if (fbNativeAd == null || fbNativeAd != ad) {
                    return;
                }
                populateFacebookAd(fbNativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {}

            @Override
            public void onLoggingImpression(Ad ad) {}
        });
        fbNativeAd.loadAd();
    }

    /**
     * Inflates the ad layout into native_ad_container, adds the AdChoices view, fills the text
     * views and registers the layout for interaction.
     */
    public void populateFacebookAd(NativeAd nativeAd) {
        // Detaches the ad from any views it was registered with before, so it can be registered
        // again at the end of this method.
        nativeAd.unregisterView();
        nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The layout is inflated with attachToRoot false and then added explicitly. Once added,
        // the findViewById calls below find its children through the activity.
        adLayout = (LinearLayout) inflater.inflate(R.layout.x_fb_rectangle_layout, nativeAdContainer, false);
        nativeAdContainer.addView(adLayout);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        LinearLayout adChoicesContainer = findViewById(R.id.native_ad_container);
        // Index 0 puts the AdChoices view ahead of the inflated ad layout inside the same
        // container.
        adChoicesContainer.addView(adChoicesView, 0);
        AdIconView nativeAdIcon = findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE, so the button keeps its space when the ad has no call to
        // action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button are passed as clickable. The media and icon
        // views are given separately.
        nativeAd.registerViewForInteraction(adLayout, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    // Opens the configured games page in a Chrome custom tab.
    public final void openGamezop(){
        Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);
        Bundle extras = new Bundle();
        // Under the custom tabs protocol, the presence of the SESSION extra marks the intent as a
        // custom tab request, even with a null binder.
        extras.putBinder("android.support.customtabs.extra.SESSION", null);
        customTabsIntent.putExtras(extras);
        customTabsIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR",
                ContextCompat.getColor(V_WhatsappActivity.this, R.color.colorPrimary));
        customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        CustomTabIntent customTabIntent = new CustomTabIntent(customTabsIntent, null);
        // setPackage limits resolution to that one browser package, so the system shows no app
        // chooser.
        customTabIntent.intent.setPackage("com.android.chrome");
        customTabIntent.intent.setData(Uri.parse(V_MyApplication.gameConfigs.get(0).gamezopUrl));
        ContextCompat.startActivity(V_WhatsappActivity.this, customTabIntent.intent, customTabIntent.startAnimationBundle);
    }

    /**
     * Same custom tab intent as openGamezop, but the URL comes from qurekaUrl.
     */
    public final void openQureka(){
        Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);
        Bundle extras = new Bundle();
        extras.putBinder("android.support.customtabs.extra.SESSION", null);
        customTabsIntent.putExtras(extras);
        customTabsIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR",
                ContextCompat.getColor(V_WhatsappActivity.this, R.color.colorPrimary));
        customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        CustomTabIntent customTabIntent = new CustomTabIntent(customTabsIntent, null);
        customTabIntent.intent.setPackage("com.android.chrome");
        customTabIntent.intent.setData(Uri.parse(V_MyApplication.gameConfigs.get(0).qurekaUrl));
        ContextCompat.startActivity(V_WhatsappActivity.this, customTabIntent.intent, customTabIntent.startAnimationBundle);
    }

    /**
     * Same custom tab intent as the other two openers.
     */
    public final void openThree(){
        Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);
        Bundle extras = new Bundle();
        extras.putBinder("android.support.customtabs.extra.SESSION", null);
        customTabsIntent.putExtras(extras);
        customTabsIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR",
                ContextCompat.getColor(V_WhatsappActivity.this, R.color.colorPrimary));
        customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        CustomTabIntent customTabIntent = new CustomTabIntent(customTabsIntent, null);
        customTabIntent.intent.setPackage("com.android.chrome");
        // The URL comes from V_SplashScreen.configs, a different list from the gameConfigs the
        // other two openers read.
        customTabIntent.intent.setData(Uri.parse(V_SplashScreen.configs.get(0).threeUrl));
        ContextCompat.startActivity(V_WhatsappActivity.this, customTabIntent.intent, customTabIntent.startAnimationBundle);
    }

    /**
     * Replaces the resources' locale with a Locale built from the stored language name and pushes
     * the change with updateConfiguration.
     */
    public void setLocale(String localeName) {
        Locale myLocale = new Locale(localeName);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        // Only text looked up after this point uses the new locale. Views that already have their
        // strings keep them.
        res.updateConfiguration(conf, dm);
    }

    public final void findAdViews() {
        nativeAdView = findViewById(R.id.na_view);
        progressBar = findViewById(R.id.progressBar);
        adIcon = findViewById(R.id.na_icon);
        titleText = findViewById(R.id.na_title);
        adMediaView = findViewById(R.id.na_media);
        installButton = findViewById(R.id.install);
        ratingText = findViewById(R.id.rating);
        descriptionText = findViewById(R.id.description);
    }

    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected.
     */
    public boolean isNetworkAvailable() {
        try {
            // If the service lookup returns null, getActiveNetworkInfo throws
            // NullPointerException. The catch below turns that, or any other exception, into
            // false.
            ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            return activeNetwork != null &&
                    activeNetwork.isAvailable() &&
                    activeNetwork.isConnected();
        } catch (Exception e) {
            String message = e.getMessage();
            return false;
        }
    }

    /**
     * Uses AdConfig.admobNativeId, not the config entry's nativeAdId. The template view is made
     * visible only when an ad is delivered.
     */
    public void loadAdmobAd() {
        String adUnitId = AdConfig.admobNativeId;
        AdLoader adLoader = new AdLoader.Builder(V_WhatsappActivity.this, adUnitId)
                .forUnifiedNativeAd(unifiedNativeAd -> {
                    // Styles use the backgroundColor field as the main background and are set
                    // before the ad is bound to the template.
                    templateView.setVisibility(View.VISIBLE);
                    templateView.setStyles(new NativeAdStyles.NativeAdStyleBuilder()
                            .withMainBackgroundColor(backgroundColor)
                            .build());
                    templateView.setNativeAd(unifiedNativeAd);
                })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Sets up the pager first, so that setupWithViewPager has one tab per adapter page to give
     * custom views.
     */
    public final void initViews() {
        setupViewPager(viewPager);
        tabs.setupWithViewPager(viewPager);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // With the two pages added in setupViewPager, this loop runs for tab 0 (images) and tab 1
        // (videos).
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Inflated with a null parent. The cast requires the root of x_custom_tab to be a
            // TextView.
            TextView customTab = (TextView) LayoutInflater.from(currentActivity).inflate(R.layout.x_custom_tab, null);

            TabLayout.Tab tab = tabs.getTabAt(i);

            tab.setCustomView(customTab);
        }
        // Hands the package name "com.whatsapp" and the current activity to Utils.openApp.
        openWhatsappLayout.setOnClickListener(
                v -> {
                    Utils.openApp(currentActivity, "com.whatsapp");
                }
        );

    }

    /**
     * Page order follows the addPage calls: index 0 is ImagesFragment and index 1 is
     * VideosFragment.
     */
    public final void setupViewPager(ViewPager viewPager) {
        // With this behavior, only the page on screen is moved to the resumed state. The other
        // page stays at most started.
        TabPagerAdapter adapter = new TabPagerAdapter(currentActivity.getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        adapter.addPage(new ImagesFragment(), getResources().getString(R.string.images));
        adapter.addPage(new VideosFragment(), getResources().getString(R.string.videos));

        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 1 keeps both fragments alive whichever page is shown.
        viewPager.setOffscreenPageLimit(1);
    }

    /**
     * Keeps fragments and titles in two parallel lists whose indices match, so getPageTitle(i)
     * labels getItem(i).
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        /**
         * Appends to both lists together to keep them aligned. Pages are added before setAdapter,
         * so getCount is already final when the pager first reads it.
         */
        public void addPage(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
