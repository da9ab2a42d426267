/*
 * Runs the tap-to-start screen: it shows remotely configured splash images and, once
 * V_MyApplication reports its config as loaded, reads string modes from
 * V_SplashScreen.configs.get(0) to decide which native, banner, MREC, start interstitial and exit
 * interstitial to load. The start button and the back key each show whichever interstitial of the
 * configured kind has loaded. Closing that ad, or finding none ready, moves on to
 * V_Start_ActivityTWO or V_AdViewExit. When checkLocalAd is set, AsyncTasks post the package name
 * to a house ad service, fill startAds, exitAds and interstitialAds off the main thread, and
 * render startAds as a three-column grid, reporting clicks and the first install along the way.
 * Six game image views open configured web pages in a custom tab, chosen by three game-mode
 * strings.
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
import com.appnext.nativeads.NativeAdRequest;
import com.appnext.nativeads.NativeAdView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.ads.banner.Mrec;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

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
import unnamed.NativeAdStyles;
import unnamed.RecyclerClickHelper;

/**
 * Nearly all state is held in public fields filled by onCreate or by the ad loaders. Each
 * interstitial field stays null until its loader runs, and every show path checks for null and for
 * a loaded ad before showing.
 */
public class V_Start_Activity extends Activity {

    /**
     * Host for the optional MREC. It is made visible and given an Mrec child when mrecAdType is
     * "start", hidden when it is "off", and left as laid out for any other value.
     */
    public RelativeLayout mainLayout;

    public BannerView appnextBanner;
    public ImageView moreButton;
    public ImageView shareButton;

    /**
     * Views are paired by mode: imageOne goes with playGameButton under oddGameMode, imageTwo with
     * gifImageOne under evenGameMode, and imageThree with gifImageTwo under threeGameMode. Both
     * the visibility and the click target of each view follow that pairing.
     */
    public ImageView imageOne,imageTwo,imageThree;

    public GifImageView gifImageOne,gifImageTwo;
    public ImageView playGameButton;

    /**
     * These are bound by bindNativeAdViews before any ad request starts, so the native onAdLoaded
     * callback can fill them without looking them up again.
     */
    public NativeAdView appnextNativeView;
    public ProgressBar appnextProgress;
    public ImageView appnextIcon;
    public TextView appnextTitle;
    public TextView appnextDescription;
    public MediaView appnextMediaView;
    public TextView appnextRating;

    public ImageView startButton;

    /**
     * Start interstitials lead to V_Start_ActivityTWO when closed, and exit interstitials lead to
     * V_AdViewExit. At most one start field and one exit field are created, chosen by
     * startInterstitialType and exitInterstitialType.
     */
    public com.facebook.ads.InterstitialAd fbStartInterstitial;
    public Interstitial appnextStartInterstitial;
    public Interstitial appnextExitInterstitial;
    public InterstitialAd admobExitInterstitial;
    public InterstitialAd admobStartInterstitial;
    public com.facebook.ads.InterstitialAd fbExitInterstitial;
    public NativeAd fbNativeAd;
    public LinearLayout nativeAdContainer;
    public LinearLayout fbAdLayout;
    /**
     * Shared by the three fetch methods. Each overwrites it with the "success" value of its own
     * response on a background thread, and populateStartAds reads whatever the latest write left.
     * The grid therefore appears only if the most recently parsed response reported 1. It stays 0
     * when every request throws before the value is parsed.
     */
    public int fetchSuccess = 0;
    /**
     * These lists only ever grow by appending, and the adapter and AdItem.items keep references to
     * the same list objects rather than copies.
     */
    public ArrayList<AdItem> exitAds = new ArrayList<>();
    public ArrayList<AdItem> interstitialAds = new ArrayList<>();
    public ArrayList<AdItem> startAds = new ArrayList<>();
    public RecyclerView recyclerView;
    /**
     * Non-null only when setupStartButton registered it because checkLocalAd was true; onDestroy
     * relies on this to decide whether to unregister.
     */
    public CloseReceiver closeReceiver;

    public Random random;

    public Activity activity;

    /**
     * Key of the boolean, stored in the SharedPreferences file named after the package, that
     * checkFirstLaunch sets to true on the first run.
     */
    public static String installPrefKey = "install_pref_infius";
    /**
     * Both appContext and activity are set to this in onCreate. Permission checks, fetches,
     * preference access and openAppStore read them, so they must run after that assignment.
     */
    public Context appContext;

    public V_TemplateView admobTemplate;

    /**
     * Each array holds exactly one URL, read from the first config entry while the activity is
     * being constructed, so V_SplashScreen.configs must already hold an entry at that point or
     * construction fails.
     */
    public String[] splashImagesA = { V_SplashScreen.configs.get(0).image1Url };
    public String[] splashImagesB = { V_SplashScreen.configs.get(0).image2Url };
    public String[] splashImagesC = { V_SplashScreen.configs.get(0).image3Url };
    public String[] splashImagesD = { V_SplashScreen.configs.get(0).image4Url };
    public String[] splashImagesE = { V_SplashScreen.configs.get(0).image5Url };
    public String[] splashImagesF = { V_SplashScreen.configs.get(0).image6Url };

    /**
     * Passed as the main background color of the admob native template style in loadAdmobTemplate.
     */
    public ColorDrawable adBackground;

    /**
     * These static runners do nothing but forward to the instance method of the activity they are
     * given. The config callback calls them with V_Start_Activity.this.
     */
    public static void runFbBanner(V_Start_Activity activity) {
        activity.loadFbBanner();
    }

    public static void runAdmobBanner(V_Start_Activity activity) {
        activity.loadAdmobBanner();
    }

    public static void runAppnextBanner(V_Start_Activity activity) {
        activity.loadAppnextBanner();
    }

    public static void runFbExitInterstitial(V_Start_Activity activity) {
        activity.loadFbExitInterstitial();
    }

    public static void runAdmobExitInterstitial(V_Start_Activity activity) {
        activity.setupAdmobExitInterstitial();
    }

    public static void runAppnextExitInterstitial(V_Start_Activity activity) {
        activity.setupAppnextExitInterstitial();
    }

    public static void runGamezopLink(V_Start_Activity activity) {
        activity.openGamezopLink();
    }

    public static void runQurekaLink(V_Start_Activity activity) {
        activity.openQurekaLink();
    }

    public static void runThreeLink(V_Start_Activity activity) {
        activity.openThreeLink();
    }

    /**
     * The order of steps matters here. setContentView must come before every findViewById.
     * appContext is assigned before hasStoragePermission reads it. setupStartButton runs after
     * that assignment because it may call checkFirstLaunch and start fetch tasks that also read
     * appContext.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Android framework requires window features to be requested before setContentView
        // installs the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.x_taptostartactivity);

        // Binding first means the appnext native listener always has non-null views to fill,
        // however fast the ad arrives.
        bindNativeAdViews();

        moreButton = findViewById(R.id.btn_more);
        shareButton = findViewById(R.id.btn_share);
        gifImageOne = findViewById(R.id.gif1);
        gifImageTwo = findViewById(R.id.gif2);
        admobTemplate = findViewById(R.id.my_mid_template);
        playGameButton = findViewById(R.id.btn_playgame);
        imageOne = findViewById(R.id.image_1);
        imageTwo = findViewById(R.id.image_2);
        imageThree = findViewById(R.id.image_3);

        // All splash arrays have length 1, so every nextInt call here returns 0; for example,
        // nextInt(1) == 0. Each image view therefore always gets the single configured URL.
        Random randomA = new Random();
        int splashIndexA = randomA.nextInt(splashImagesA.length);
        Random randomB = new Random();
        int splashIndexB = randomB.nextInt(splashImagesB.length);
        random = new Random();
        int splashIndexC = random.nextInt(splashImagesC.length);
        int splashIndexD = random.nextInt(splashImagesD.length);
        int splashIndexE = random.nextInt(splashImagesE.length);
        int splashIndexF = random.nextInt(splashImagesF.length);

        // Picasso fetches asynchronously and sets each bitmap when it arrives. Whether these views
        // are visible is decided later by the game modes.
        Picasso.with(getApplicationContext()).load(splashImagesA[splashIndexA]).into(imageOne);
        Picasso.with(getApplicationContext()).load(splashImagesB[splashIndexB]).into(imageTwo);
        Picasso.with(getApplicationContext()).load(splashImagesC[splashIndexC]).into(imageThree);

        mainLayout = findViewById(R.id.mainLayout);

        ((V_MyApplication)getApplication()).setConfigListener(new V_MyApplication.ConfigListener() {
            @Override
            public void onConfigLoaded() {
                if (isNetworkAvailable()) {
                    // Native slot selection. A mode string other than the four handled here leaves
                    // both the slot and its layout untouched.
                    if (V_SplashScreen.configs.get(0).startOneNativeMode.equals("fb")) {
                        loadFbNativeAd();
                    } else if (V_SplashScreen.configs.get(0).startOneNativeMode.equals("admob")) {
                        loadAdmobTemplate();
                    } else if (V_SplashScreen.configs.get(0).startOneNativeMode.equals("appnext")) {
                        loadAppnextNativeAd();
                    } else if (V_SplashScreen.configs.get(0).startOneNativeMode.equals("off")) {
                        findViewById(R.id.ad_layoutstarttwo).setVisibility(View.GONE);
                    }

                    // StartAppSDK is initialised only for "start", and auto interstitials are
                    // enabled right after that init call.
                    if (V_SplashScreen.configs.get(0).startAppAdType.equals("start")) {
                        StartAppSDK.init(V_Start_Activity.this, AdConfig.startAppId, false);
                        StartAppAd.enableAutoInterstitial();
                    }

                    // Banner slot selection. Each loader fills its own container, and "off" hides
                    // the shared banner layout instead.
                    if (V_SplashScreen.configs.get(0).startOneBannerMode.equals("fb")) {
                        runFbBanner(V_Start_Activity.this);
                    } else if (V_SplashScreen.configs.get(0).startOneBannerMode.equals("admob")) {
                        runAdmobBanner(V_Start_Activity.this);
                    } else if (V_SplashScreen.configs.get(0).startOneBannerMode.equals("appnext")) {
                        runAppnextBanner(V_Start_Activity.this);
                    } else if (V_SplashScreen.configs.get(0).startOneBannerMode.equals("off")) {
                        findViewById(R.id.ad_layoutbannertwo).setVisibility(View.GONE);
                    }

                    if (V_SplashScreen.configs.get(0).mrecAdType.equals("start")) {

                        mainLayout.setVisibility(View.VISIBLE);
                        Mrec startMrec;
                        // The MREC is placed centred horizontally at the top of mainLayout, at its
                        // own wrapped size.
                        RelativeLayout.LayoutParams rLayoutParams
                                = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        rLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        rLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        startMrec = new Mrec(V_Start_Activity.this);
                        mainLayout.addView(startMrec, rLayoutParams);

                    } else if (V_SplashScreen.configs.get(0).mrecAdType.equals("off")) {
                        mainLayout.setVisibility(View.GONE);
                    }

                    // Preloads the start interstitial so the start button can show it immediately.
                    // For "off" or an unknown value nothing is created and the field stays null,
                    // which the start button's null checks handle.
                    if (V_SplashScreen.configs.get(0).startInterstitialType.equals("fb")) {
                        loadFbStartInterstitial();
                    } else if (V_SplashScreen.configs.get(0).startInterstitialType.equals("admob")) {
                        setupAdmobStartInterstitial();
                    } else if (V_SplashScreen.configs.get(0).startInterstitialType.equals("appnext")) {
                        setupAppnextStartInterstitial();
                    }


                    // Preloads the exit interstitial used by onBackPressed, following the same
                    // rule: an unmatched type leaves every exit field null.
                    if (V_SplashScreen.configs.get(0).exitInterstitialType.equals("fb")) {
                        runFbExitInterstitial(V_Start_Activity.this);
                    } else if (V_SplashScreen.configs.get(0).exitInterstitialType.equals("admob")) {
                        runAdmobExitInterstitial(V_Start_Activity.this);
                    } else if (V_SplashScreen.configs.get(0).exitInterstitialType.equals("appnext")) {
                        runAppnextExitInterstitial(V_Start_Activity.this);
                    }


                    // Any of the three non-"off" values only makes the pair visible. Which page
                    // opens is decided at click time by the listeners further down, which read the
                    // same mode again.
                    if (V_SplashScreen.configs.get(0).evenGameMode.equals("off")) {
                        gifImageOne.setVisibility(View.GONE);
                        imageTwo.setVisibility(View.GONE);
                    } else if (V_SplashScreen.configs.get(0).evenGameMode.equals("gamezop")) {
                        gifImageOne.setVisibility(View.VISIBLE);
                        imageTwo.setVisibility(View.VISIBLE);
                    } else if (V_SplashScreen.configs.get(0).evenGameMode.equals("qureka")) {
                        gifImageOne.setVisibility(View.VISIBLE);
                        imageTwo.setVisibility(View.VISIBLE);
                    } else if (V_SplashScreen.configs.get(0).evenGameMode.equals("three")) {
                        gifImageOne.setVisibility(View.VISIBLE);
                        imageTwo.setVisibility(View.VISIBLE);
                    }

                    if (V_SplashScreen.configs.get(0).threeGameMode.equals("off")) {
                        gifImageTwo.setVisibility(View.GONE);
                        imageThree.setVisibility(View.GONE);
                    } else if (V_SplashScreen.configs.get(0).threeGameMode.equals("gamezop")) {
                        gifImageTwo.setVisibility(View.VISIBLE);
                        imageThree.setVisibility(View.VISIBLE);
                    } else if (V_SplashScreen.configs.get(0).threeGameMode.equals("qureka")) {
                        gifImageTwo.setVisibility(View.VISIBLE);
                        imageThree.setVisibility(View.VISIBLE);
                    } else if (V_SplashScreen.configs.get(0).threeGameMode.equals("three")) {
                        gifImageTwo.setVisibility(View.VISIBLE);
                        imageThree.setVisibility(View.VISIBLE);
                    }

                    if (V_SplashScreen.configs.get(0).oddGameMode.equals("off")) {
                        imageOne.setVisibility(View.GONE);
                        playGameButton.setVisibility(View.GONE);
                    } else if (V_SplashScreen.configs.get(0).oddGameMode.equals("gamezop")) {
                        imageOne.setVisibility(View.VISIBLE);
                        playGameButton.setVisibility(View.VISIBLE);
                    } else if (V_SplashScreen.configs.get(0).oddGameMode.equals("qureka")) {
                        imageOne.setVisibility(View.VISIBLE);
                        playGameButton.setVisibility(View.VISIBLE);
                    } else if (V_SplashScreen.configs.get(0).oddGameMode.equals("three")) {
                        imageOne.setVisibility(View.VISIBLE);
                        playGameButton.setVisibility(View.VISIBLE);
                    }


                } else{
                    // Offline at config time: only this toast is shown, and no ads or game views
                    // are set up for the lifetime of this activity.
                    Toast.makeText(getApplicationContext(), "Connect Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The dialog is dismissed after a fixed 1500 ms sleep on a plain thread, whether or not
        // the config or ads have loaded. An interrupt during the sleep skips the dismiss entirely.
        final ProgressDialog dialog = ProgressDialog.show(this, "Loading", "Please wait....", true);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                    dialog.dismiss();
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        }).start();


        appContext = this;
        activity = this;


        // Applies on API 22 and up, since the check is strictly above LOLLIPOP. The request is
        // made only when neither storage permission is granted yet.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
            if(!hasStoragePermission())
                requestStoragePermission();
        }


        // setupStartButton must come after appContext is assigned, because its house-ad block
        // reads preferences and starts tasks that use appContext.
        setupStartButton();


        // Opens AdConfig.moreAppsUrl with ACTION_VIEW, letting the system choose the handler.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdConfig.moreAppsUrl)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdConfig.moreAppsUrl)));
                }
            }
        });


        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // labelRes is the resource id of the app label. It is resolved to a string for the
                // share subject, and the text is a store page address built from getPackageName().
                int stringId = V_Start_Activity.this.getApplicationInfo().labelRes;
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, V_Start_Activity.this.getApplicationContext().getString(stringId));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Install this Application:  " + "https://play.google.com/store/apps/details?id=" + getPackageName());
                V_Start_Activity.this.startActivity(Intent.createChooser(sharingIntent, "Share link:"));
            }
        });


        // imageOne and playGameButton both dispatch on oddGameMode at click time. With "off" or
        // any unknown value the click does nothing.
        imageOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (V_SplashScreen.configs.get(0).oddGameMode.equals("gamezop")) {
                    runGamezopLink(V_Start_Activity.this);
                } else if (V_SplashScreen.configs.get(0).oddGameMode.equals("qureka")) {
                    runQurekaLink(V_Start_Activity.this);
                } else if (V_SplashScreen.configs.get(0).oddGameMode.equals("three")) {
                    runThreeLink(V_Start_Activity.this);
                }
            }
        });


        playGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (V_SplashScreen.configs.get(0).oddGameMode.equals("gamezop")) {
                    runGamezopLink(V_Start_Activity.this);
                } else if (V_SplashScreen.configs.get(0).oddGameMode.equals("qureka")) {
                    runQurekaLink(V_Start_Activity.this);
                } else if (V_SplashScreen.configs.get(0).oddGameMode.equals("three")) {
                    runThreeLink(V_Start_Activity.this);
                }
            }
        });


        // imageTwo shares evenGameMode with gifImageOne, so both open the same page.
        imageTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (V_SplashScreen.configs.get(0).evenGameMode.equals("gamezop")) {
                    runGamezopLink(V_Start_Activity.this);
                } else if (V_SplashScreen.configs.get(0).evenGameMode.equals("qureka")) {
                    runQurekaLink(V_Start_Activity.this);
                } else if (V_SplashScreen.configs.get(0).evenGameMode.equals("three")) {
                    runThreeLink(V_Start_Activity.this);
                }
            }
        });


        // imageThree shares threeGameMode with gifImageTwo.
        imageThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (V_SplashScreen.configs.get(0).threeGameMode.equals("gamezop")) {
                    runGamezopLink(V_Start_Activity.this);
                } else if (V_SplashScreen.configs.get(0).threeGameMode.equals("qureka")) {
                    runQurekaLink(V_Start_Activity.this);
                } else if (V_SplashScreen.configs.get(0).threeGameMode.equals("three")) {
                    runThreeLink(V_Start_Activity.this);
                }
            }
        });


        // gifImageOne follows evenGameMode, the same mode as imageTwo.
        gifImageOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (V_SplashScreen.configs.get(0).evenGameMode.equals("gamezop")) {
                    runGamezopLink(V_Start_Activity.this);
                } else if (V_SplashScreen.configs.get(0).evenGameMode.equals("qureka")) {
                    runQurekaLink(V_Start_Activity.this);
                } else if (V_SplashScreen.configs.get(0).evenGameMode.equals("three")) {
                    runThreeLink(V_Start_Activity.this);
                }
            }
        });


        // gifImageTwo follows threeGameMode, the same mode as imageThree.
        gifImageTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (V_SplashScreen.configs.get(0).threeGameMode.equals("gamezop")) {
                    runGamezopLink(V_Start_Activity.this);
                } else if (V_SplashScreen.configs.get(0).threeGameMode.equals("qureka")) {
                    runQurekaLink(V_Start_Activity.this);
                } else if (V_SplashScreen.configs.get(0).threeGameMode.equals("three")) {
                    runThreeLink(V_Start_Activity.this);
                }
            }
        });

    }

    /**
     * Returns true when either WRITE or READ external storage is granted, so a read-only grant
     * counts as permitted. It reads appContext, so it must not run before onCreate assigns it.
     */
    public final boolean hasStoragePermission() {
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {

            return true;
        }else
            return false;
    }

    /**
     * Asks for both storage permissions in one dialog. Request code 1 is the value
     * onRequestPermissionsResult switches on.
     */
    public final void requestStoragePermission() {
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        ActivityCompat.requestPermissions(activity,
                permissions,
                1);
    }


    /**
     * Wires the start button, which routes by startInterstitialType. If house ads are enabled, it
     * also registers the close receiver and starts the install report and the three fetch tasks.
     */
    public final void setupStartButton() {
        startButton = findViewById(R.id.lin_start);

        startButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The network check comes first, so when offline the button neither shows an ad
                // nor navigates; it only toasts.
                if(!isNetworkAvailable())
                {
                    Toast.makeText(getApplicationContext(), "Connect Internet",Toast.LENGTH_LONG).show();
                }
                else if (V_SplashScreen.configs.get(0).startInterstitialType.equals("admob")) {
                    // With admobEnabled false, the admob interstitial never gets an ad unit or a
                    // load call, so the button goes straight on.
                    if(!AdConfig.admobEnabled)
                    {

                        Intent i = new Intent(V_Start_Activity.this, V_Start_ActivityTWO.class);
                        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing V_Start_ActivityTWO in the
                        // task and clears any activities above it, instead of stacking a second
                        // copy.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    }
                    else {
                        // show() does not navigate by itself. The listener's onAdClosed starts
                        // V_Start_ActivityTWO, which is why setupAdmobStartInterstitial sets the
                        // listener before loading.
                        if (admobStartInterstitial != null && admobStartInterstitial.isLoaded()) {

                            admobStartInterstitial.show();

                        } else {
                            Intent i = new Intent(V_Start_Activity.this, V_Start_ActivityTWO.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                        }
                    }
                } else if (V_SplashScreen.configs.get(0).startInterstitialType.equals("fb")) {
                    // Same pattern as admob: the fb dismiss callback does the navigation once the
                    // ad is shown.
                    if (fbStartInterstitial != null && fbStartInterstitial.isAdLoaded()) {
                        fbStartInterstitial.show();
                    } else {
                        Intent i = new Intent(V_Start_Activity.this, V_Start_ActivityTWO.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    }
                } else if (V_SplashScreen.configs.get(0).startInterstitialType.equals("appnext")) {
                    // The appnext close callback set in setupAppnextStartInterstitial does the
                    // navigation after showAd.
                    if (appnextStartInterstitial != null && appnextStartInterstitial.isAdLoaded()) {

                        appnextStartInterstitial.showAd();

                    } else {
                        Intent i = new Intent(V_Start_Activity.this, V_Start_ActivityTWO.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    }
                } else if (V_SplashScreen.configs.get(0).startInterstitialType.equals("off")) {
                    // "off" navigates directly. A type string matching none of the four branches
                    // makes the button do nothing.
                    Intent i = new Intent(V_Start_Activity.this, V_Start_ActivityTWO.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
            }



        });


        // House-ad block. The receiver registered here is the one onDestroy unregisters. The
        // install report runs only when checkFirstLaunch returns false, meaning the flag had not
        // been stored before this launch.
        if(V_SplashScreen.configs.get(0).checkLocalAd) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("ACTION_CLOSE");
            closeReceiver = new CloseReceiver();
            registerReceiver(closeReceiver, filter);

            if (!checkFirstLaunch())
                new ReportInstallTask().execute();

            // With execute() and the default serial AsyncTask executor, these run one after
            // another in this order. Each onPostExecute calls populateStartAds, so the grid may be
            // rebuilt up to three times.
            new FetchStartAdsTask().execute();
            new FetchExitAdsTask().execute();
            new FetchInterstitialTask().execute();
        }

    }



    /**
     * Returns the stored flag as it was before this call, and stores true if it was absent. A
     * fresh install returns false and writes true; every later launch returns true until the app's
     * data is cleared. commit() writes synchronously, so the flag is on disk before the install
     * report starts.
     */
    public final boolean checkFirstLaunch() {
        SharedPreferences prefs = appContext.getSharedPreferences(appContext.getPackageName(), Context.MODE_PRIVATE);
        boolean launchedBefore = prefs.getBoolean(installPrefKey, false);

        if(!launchedBefore)
            prefs.edit().putBoolean(installPrefKey, true).commit();

        return launchedBefore;
    }



    /**
     * Request code 1 matches requestStoragePermission. Any other code falls through the switch
     * unhandled.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    int readGrantResult = grantResults[1];
                }
            }
        }
    }



    /**
     * Adds a 320x50 banner using bannerAdId to adViewContainer and starts loading it. The listener
     * callbacks are empty, and any exception is swallowed, so a failure simply leaves the
     * container empty.
     */
    public final void loadFbBanner(){
        try {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, V_SplashScreen.configs.get(0).bannerAdId, com.facebook.ads.AdSize.BANNER_320_50);
            adView.setAdListener(new com.facebook.ads.AdListener() {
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
            ((RelativeLayout)findViewById(R.id.adViewContainer)).addView(adView);
            adView.loadAd();

        } catch (Exception e) {

        }
    }

    /**
     * Only loads when admobEnabled is set. The view is added after loadAd is called and displays
     * its content once the ad arrives. Exceptions leave l_adview empty.
     */
    public final void loadAdmobBanner() {
        try
        {
            if(AdConfig.admobEnabled)
            {
                AdView adView = new AdView(getApplicationContext());
                AdRequest adRequest =new AdRequest.Builder().build();
                adView.setAdUnitId(AdConfig.admobBannerId);
                adView.setAdSize(AdSize.BANNER);
                adView.loadAd(adRequest);
                ((LinearLayout)findViewById(R.id.l_adview)).addView(adView);
            }
        }
        catch(Exception e)
        {

        }
    }

    /**
     * Uses the banner1 view from the layout and the same bannerAdId config value as the fb banner.
     * The view is made visible before any ad has loaded.
     */
    public final void loadAppnextBanner(){
        try{
            appnextBanner = findViewById(R.id.banner1);
            appnextBanner.setPlacementId(V_SplashScreen.configs.get(0).bannerAdId);
            appnextBanner.loadAd(new BannerAdRequest());
            appnextBanner.setVisibility(View.VISIBLE);
            appnextBanner.setBannerListener(new BannerListener() {
                @Override
                public void onError(AppnextError adError) {
                    super.onError(adError);
                }
            });
        }catch (Exception e){
        }
    }

    /**
     * The InterstitialAd object is always created, so the field is non-null. When
     * interstitialEnabled or admobEnabled is false, no unit id is set and nothing loads, so
     * isLoaded stays false and the start button navigates directly.
     */
    public void setupAdmobStartInterstitial() {
        admobStartInterstitial= new InterstitialAd(this);

        if(AdConfig.interstitialEnabled)
        {
            try {
                if(AdConfig.admobEnabled) {
                    admobStartInterstitial.setAdUnitId(AdConfig.admobInterstitialId);
                    admobStartInterstitial.setAdListener(new AdListener() {

                        // Navigates on close and then reloads, so a later tap can show a fresh
                        // interstitial if one arrives in time.
                        @Override
                        public void onAdClosed() {
                            if (V_MyApplication.gameConfigs.get(0).checkLocalAd) {
                                Intent i = new Intent(V_Start_Activity.this, V_Start_ActivityTWO.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                            } else {
                                Intent i = new Intent(V_Start_Activity.this, V_Start_ActivityTWO.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                            }
                            loadAdmobStartInterstitial();

                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                        }

                        @Override
                        public void onAdLoaded() {
                        }
                    });
                    loadAdmobStartInterstitial();
                }
            }
            catch(Exception e)
            {

            }
        }
    }

    /**
     * Created with startInterstitialId. On dismissal it navigates to V_Start_ActivityTWO and calls
     * loadAd again, mirroring the admob path. Errors are ignored, so a failed load just leaves
     * isAdLoaded false.
     */
    public void loadFbStartInterstitial(){
        fbStartInterstitial = new com.facebook.ads.InterstitialAd(this, V_SplashScreen.configs.get(0).startInterstitialId);
        try {
            fbStartInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (V_MyApplication.gameConfigs.get(0).checkLocalAd) {
                        Intent i = new Intent(V_Start_Activity.this, V_Start_ActivityTWO.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    } else {
                        Intent i = new Intent(V_Start_Activity.this, V_Start_ActivityTWO.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    }
                    fbStartInterstitial.loadAd();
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
            fbStartInterstitial.loadAd();
        } catch (Exception e) {
        }
    }

    /**
     * loadAd is called before the callbacks are attached. Closing the ad starts
     * V_Start_ActivityTWO. Unlike the admob and fb paths, this one does not load again after
     * closing.
     */
    public void setupAppnextStartInterstitial() {
        appnextStartInterstitial = new Interstitial(this, V_SplashScreen.configs.get(0).startInterstitialId);
        appnextStartInterstitial.loadAd();
        appnextStartInterstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                Intent i = new Intent(V_Start_Activity.this, V_Start_ActivityTWO.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });

        appnextStartInterstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
            }
        });
    }

    /**
     * Requires admobStartInterstitial to already have its unit id and listener set. It is called
     * from setupAdmobStartInterstitial and again from onAdClosed.
     */
    public void loadAdmobStartInterstitial()
    {
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adBuilder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        admobStartInterstitial.loadAd(adBuilder.build());
    }

    /**
     * Exit counterpart of setupAdmobStartInterstitial. Closing the ad opens V_AdViewExit and
     * reloads. With either flag off, the object exists but never loads, so onBackPressed opens
     * V_AdViewExit directly.
     */
    public final void setupAdmobExitInterstitial() {
        admobExitInterstitial= new InterstitialAd(this);

        if(AdConfig.interstitialEnabled)
        {
            try {
                if(AdConfig.admobEnabled) {
                    admobExitInterstitial.setAdUnitId(AdConfig.admobInterstitialId);
                    admobExitInterstitial.setAdListener(new AdListener() {

                        @Override
                        public void onAdClosed() {
                            if (V_MyApplication.gameConfigs.get(0).checkLocalAd) {
                                startActivity(new Intent(V_Start_Activity.this, V_AdViewExit.class));
                            } else {
                                startActivity(new Intent(V_Start_Activity.this, V_AdViewExit.class));
                            }
                            loadAdmobExitInterstitial();

                        }

                        @Override
                        public void onAdLoaded() {
                        }
                    });
                    loadAdmobExitInterstitial();
                }
            }
            catch(Exception e)
            {

            }
        }
    }

    /**
     * Placement id comes from V_MyApplication.gameConfigs rather than V_SplashScreen.configs.
     * Closing the ad opens V_AdViewExit, and there is no reload afterwards.
     */
    public final void setupAppnextExitInterstitial() {
        appnextExitInterstitial = new Interstitial(this, V_MyApplication.gameConfigs.get(0).exitInterstitialId);
        appnextExitInterstitial.loadAd();
        appnextExitInterstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                startActivity(new Intent(V_Start_Activity.this, V_AdViewExit.class));
            }
        });

        appnextExitInterstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
            }
        });
    }

    /**
     * Must only run after setupAdmobExitInterstitial has set the unit id and listener on
     * admobExitInterstitial.
     */
    public void loadAdmobExitInterstitial()
    {
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adBuilder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        admobExitInterstitial.loadAd(adBuilder.build());
    }

    /**
     * Created with exitInterstitialId. Dismissal opens V_AdViewExit and starts a new load so the
     * back key can show an ad again.
     */
    public final void loadFbExitInterstitial(){
        fbExitInterstitial = new com.facebook.ads.InterstitialAd(this,V_SplashScreen.configs.get(0).exitInterstitialId);
        try {
            fbExitInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (V_MyApplication.gameConfigs.get(0).checkLocalAd) {
                        startActivity(new Intent(V_Start_Activity.this, V_AdViewExit.class));
                    } else {
                        startActivity(new Intent(V_Start_Activity.this, V_AdViewExit.class));
                    }
                    fbExitInterstitial.loadAd();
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
            fbExitInterstitial.loadAd();
        } catch (Exception e) {
        }
    }

    /**
     * Loads the native ad with fbStartOneNativeAd and renders it in bindFbNativeAd once it
     * arrives. Errors are ignored, so the slot keeps its layout default.
     */
    public void loadFbNativeAd() {

        fbNativeAd = new NativeAd(this,V_SplashScreen.configs.get(0).fbStartOneNativeAd);
        fbNativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            // fbNativeAd is replaced on every call to loadFbNativeAd, so a late callback from an
            // earlier request fails the identity check and is dropped.
            @Override
            public void onAdLoaded(Ad ad) {
                // Only show the ad that belongs to the current request
                if (fbNativeAd == null || fbNativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                bindFbNativeAd(fbNativeAd);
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
     * Binds the views of the appnext native block so loadAppnextNativeAd's callbacks can fill
     * them.
     */
    public final void bindNativeAdViews(){
        appnextNativeView = findViewById(R.id.na_view);
        appnextProgress = findViewById(R.id.progressBar);
        appnextIcon = findViewById(R.id.na_icon);
        appnextTitle = findViewById(R.id.na_title);
        appnextMediaView = findViewById(R.id.na_media);
        appnextRating = findViewById(R.id.rating);
        appnextDescription = findViewById(R.id.description);
    }

    /**
     * Fetches start ads on a background thread, then calls populateStartAds from onPostExecute,
     * which runs on the main thread as required for touching views.
     */
    public class FetchStartAdsTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params)
        {
            fetchStartAds();
            return null;
        }

        @Override
        public void onPostExecute(Void result)
        {
            super.onPostExecute(result);

            populateStartAds();
        }
    }

    /**
     * After fetching exit ads, this calls populateStartAds, which renders startAds (not exitAds)
     * using the fetchSuccess value the exit response just wrote.
     */
    public class FetchExitAdsTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params)
        {
            fetchExitAds();
            return null;
        }

        @Override
        public void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            populateStartAds();
        }
    }

    /**
     * Also ends in populateStartAds, so the interstitial response's success value is the last one
     * the grid check sees.
     */
    public class FetchInterstitialTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params)
        {
            fetchInterstitialAds();
            return null;
        }

        @Override
        public void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            populateStartAds();
        }
    }

    /**
     * Sends the install report in the background and does nothing with the result.
     */
    public class ReportInstallTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params)
        {
            reportInstall();
            return null;
        }

        @Override
        public void onPostExecute(Void result)
        {
            super.onPostExecute(result);
        }
    }

    /**
     * Expects exactly one argument, the clicked package name, as passed by openAppStore's
     * execute(packageName).
     */
    public class ReportClickTask extends AsyncTask<String, Void, Void>
    {
        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(String... params)
        {
            reportClick(params[0]);
            return null;
        }

        @Override
        public void onPostExecute(Void result)
        {
            super.onPostExecute(result);
        }
    }

    /**
     * Builds the grid only when the last parsed response reported success and startAds is
     * non-empty. For example, seven start items fill three columns as rows of 3, 3 and 1. Each
     * successful call creates a new adapter and attaches another click helper to the same
     * RecyclerView.
     */
    public void populateStartAds() {
        boolean isDataAvailable = (fetchSuccess == 1 && startAds.size() > 0);

        if (isDataAvailable) {
            recyclerView = this.findViewById(R.id.ad_recycle_view);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutFrozen(true);

            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            recyclerView.setLayoutManager(layoutManager);

            AdListAdapter adapter = new AdListAdapter(appContext, startAds);
            recyclerView.setAdapter(adapter);

            RecyclerClickHelper.addTo(recyclerView)
                    .setOnItemClickListener(new RecyclerClickHelper.ItemClickListener()
                    {
                        @Override
                        public void onItemClicked(RecyclerView parent, int position, View v)
                        {
                            // Positions index startAds, the same list the adapter displays, so the
                            // clicked cell and the item line up.
                            openAppStore(startAds.get(position).getTitle(), startAds.get(position).getPackageName());
                        }
                    });

        } else {
            onNoAdsAvailable();
        }

    }

    /**
     * Runs when the grid condition fails. It changes nothing, so a grid built by an earlier call
     * stays on screen.
     */
    public final void onNoAdsAvailable() {

    }

    /**
     * Holds the list it is given rather than a copy. It binds each item's icon and title into
     * AdItemViewHolder.
     */
    public class AdListAdapter extends RecyclerView.Adapter<AdItemViewHolder> {

        public ArrayList<AdItem> items = new ArrayList<>();

        public AdListAdapter(Context context, ArrayList<AdItem> adItems) {
            items = adItems;
        }

        @Override
        public void onBindViewHolder(AdItemViewHolder holder, int position) {
            AdItem item = items.get(position);

            // Picasso loads the icon asynchronously into the holder's view. setTextSize(float) is
            // interpreted in scaled pixels.
            Picasso.with(appContext).load(item.getIconUrl()).into(holder.iconView);

            holder.titleView.setText(item.getTitle());
            holder.titleView.setTextSize(12f);
        }


        @Override
        public AdItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself.
            return new AdItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.x_adview_listitem, parent, false));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Posts packagename as a form field and expects JSON of the form
     * {"success":1,"data":[{"app_name":..,"package_name":..,"app_icon":..}]}. Each entry is
     * appended to exitAds. If a later entry lacks a key, the JSONException stops the loop, but the
     * entries already appended remain. IOException and JSONException are swallowed, so failures
     * leave the list and fetchSuccess as they were at that point.
     */
    public void fetchExitAds() {
        String url = "http://www.adservice.example/adservice/get_ad_data_exit.php";
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);

        try {
            // Setting up the post parameters
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
            nameValuePairs.add(new BasicNameValuePair("packagename", appContext.getPackageName()));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity entity = response.getEntity();
            String responseText = EntityUtils.toString(entity);

            JSONObject jObj = new JSONObject(responseText);
            // getInt throws JSONException when "success" is missing, which skips parsing. Any
            // value other than 1 leaves exitAds unchanged.
            fetchSuccess = jObj.getInt("success");

            if (fetchSuccess == 1) {
                JSONArray jArray= jObj.getJSONArray("data");

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject json = jArray.getJSONObject(i);

                    String appName = json.getString("app_name");
                    String packageName = json.getString("package_name");
                    String iconUrl = json.getString("app_icon");

                    AdItem item = new AdItem();
                    item.setTitle(appName);
                    item.setPackageName(packageName);
                    item.setIconUrl(iconUrl);

                    exitAds.add(item);
                    // Points the static AdItem.items at exitAds itself, so AdItem.getItems returns
                    // this live list. It is reassigned on every iteration.
                    AdItem.setItems(exitAds);
                }
            }


        } catch (IOException e) {

        } catch (JSONException e) {

        }

    }

    /**
     * Same request and parsing as fetchExitAds, but against the interstitial endpoint, appending
     * to interstitialAds.
     */
    public void fetchInterstitialAds() {
        String url = "http://www.adservice.example/adservice/get_ad_data_interstitial.php";
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);

        try {
            // Setting up the post parameters
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(11);
            nameValuePairs.add(new BasicNameValuePair("packagename", appContext.getPackageName()));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity entity = response.getEntity();
            String responseText = EntityUtils.toString(entity);

            JSONObject jObj = new JSONObject(responseText);
            // This write can replace a value set by another fetch before that fetch's
            // onPostExecute runs populateStartAds.
            fetchSuccess = jObj.getInt("success");

            if (fetchSuccess == 1) {
                JSONArray jArray= jObj.getJSONArray("data");

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject json = jArray.getJSONObject(i);

                    String appName = json.getString("app_name");
                    String packageName = json.getString("package_name");
                    String iconUrl = json.getString("app_icon");

                    AdItem item = new AdItem();
                    item.setTitle(appName);
                    item.setPackageName(packageName);
                    item.setIconUrl(iconUrl);

                    interstitialAds.add(item);
                    AdItem.registerInterstitialItems(interstitialAds);
                }
            }

        } catch (IOException e) {

        } catch (JSONException e) {

        }

    }

    /**
     * Same request and parsing as fetchExitAds, but appends to startAds, the list populateStartAds
     * and the adapter display.
     */
    public void fetchStartAds() {
        String url = "http://www.adservice.example/adservice/get_ad_data_start.php";
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);

        try {
            // Setting up the post parameters
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
            nameValuePairs.add(new BasicNameValuePair("packagename", appContext.getPackageName()));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity entity = response.getEntity();
            String responseText = EntityUtils.toString(entity);

            JSONObject jObj = new JSONObject(responseText);
            fetchSuccess = jObj.getInt("success");

            if (fetchSuccess == 1) {
                JSONArray jArray= jObj.getJSONArray("data");

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject json = jArray.getJSONObject(i);

                    String appName = json.getString("app_name");
                    String packageName = json.getString("package_name");
                    String iconUrl = json.getString("app_icon");

                    AdItem item = new AdItem();
                    item.setTitle(appName);
                    item.setPackageName(packageName);
                    item.setIconUrl(iconUrl);

                    startAds.add(item);
                    AdItem.registerStartItems(startAds);
                }
            }

        } catch (IOException e) {

        } catch (JSONException e) {

        }
    }

    /**
     * Starts the click report in the background, then opens the store page through the market
     * scheme. If no app handles that scheme, it falls back to the web store page for the same
     * package. appContext is this activity, so no new-task flag is needed.
     */
    public void openAppStore(String appName, String packageName) {
        new ReportClickTask().execute(packageName);

        try {
            appContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            appContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Posts three form fields to the same endpoint reportInstall uses; reportInstall sends only
     * packagename. The response body is read into a string and discarded. IOException is
     * swallowed.
     */
    public void reportClick(String packageToLaunch) {
        String url = "http://www.adservice.example/appinfo/updatedownloadcount.php";
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);

        try {
            // Setting up the post parameters
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("frompackagename", appContext.getPackageName()));
            nameValuePairs.add(new BasicNameValuePair("clickedpackagename", packageToLaunch));
            nameValuePairs.add(new BasicNameValuePair("adtype", "1"));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity entity = response.getEntity();
            String responseText = EntityUtils.toString(entity);
        } catch (IOException e) {

        }
    }

    /**
     * Called only on the first launch, via checkFirstLaunch. It posts this app's package name,
     * reads and discards the reply, and swallows IOException.
     */
    public void reportInstall() {
        String url = "http://www.adservice.example/appinfo/updatedownloadcount.php";
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);

        try {
            // Setting up the post parameters
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("packagename", appContext.getPackageName()));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity entity = response.getEntity();
            String responseText = EntityUtils.toString(entity);
        } catch (IOException e) {

        }
    }

    /**
     * Finishes this activity when an ACTION_CLOSE broadcast arrives. It is registered only in the
     * house-ad branch of setupStartButton.
     */
    public class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("ACTION_CLOSE")) {
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is only registered when house ads are enabled
        if (closeReceiver != null) {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // which is why the null check ties this call to the registration in setupStartButton.
            unregisterReceiver(closeReceiver);
        }
    }

    /**
     * Plain holder for one house-ad entry. Its fields start as empty strings, so the getters
     * return "" until the setters run. The static items list is shared by all instances and is set
     * by fetchExitAds.
     */
    public static class AdItem {
        public static ArrayList<AdItem> items = new ArrayList<>();

        public String iconUrl = "";
        public String title = "";
        public String packageName = "";;

        static {
            new ArrayList<>();
            new ArrayList<>();
        }

        public static ArrayList<AdItem> getItems() {
            return items;
        }

        public static void setItems(ArrayList<AdItem> adItems) {
            items = adItems;
        }

        public static void registerInterstitialItems(ArrayList<AdItem> interstitialAdItems) {

        }

        public static void registerStartItems(ArrayList<AdItem> startAdItems) {

        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setIconUrl(String url) {
            iconUrl = url;
        }

        public void setTitle(String text) {
            title = text;
        }

        public void setPackageName(String name) {
            packageName = name;
        }
    }

    /**
     * Compares the request code with RESULT_FIRST_USER. Settings.canDrawOverlays exists only from
     * API 23, hence the version guard.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == android.app.Activity.RESULT_FIRST_USER) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean canDrawOverlay = Settings.canDrawOverlays(this);
            }

        }
    }

    /**
     * super is never called, so the back key never closes this activity directly. It always routes
     * to V_AdViewExit, either immediately or through an exit interstitial's close callback. An
     * unmatched exitInterstitialType makes the back key do nothing.
     */
    @Override
    public void onBackPressed() {
        if (V_SplashScreen.configs.get(0).exitInterstitialType.equals("admob")) {
            if(!AdConfig.admobEnabled)
            {
                startActivity(new Intent(V_Start_Activity.this, V_AdViewExit.class));
            }
            else {
                // show() leaves navigation to the listener's onAdClosed, which opens V_AdViewExit
                // and reloads.
                if (admobExitInterstitial != null && admobExitInterstitial.isLoaded()) {

                    admobExitInterstitial.show();

                } else {
                    startActivity(new Intent(V_Start_Activity.this, V_AdViewExit.class));
                }
            }
        } else if (V_SplashScreen.configs.get(0).exitInterstitialType.equals("fb")) {
            if (fbExitInterstitial != null && fbExitInterstitial.isAdLoaded()) {
                fbExitInterstitial.show();
            } else {
                startActivity(new Intent(V_Start_Activity.this, V_AdViewExit.class));
            }
        } else if (V_SplashScreen.configs.get(0).exitInterstitialType.equals("appnext")) {
            if (appnextExitInterstitial != null && appnextExitInterstitial.isAdLoaded()) {

                appnextExitInterstitial.showAd();

            } else {
                startActivity(new Intent(V_Start_Activity.this, V_AdViewExit.class));
            }
        } else if (V_SplashScreen.configs.get(0).exitInterstitialType.equals("off")) {
            startActivity(new Intent(V_Start_Activity.this, V_AdViewExit.class));
        }
    }

    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected. In airplane mode, for example, getActiveNetworkInfo returns null and the result
     * is false. Any exception also yields false.
     */
    public boolean isNetworkAvailable() {
        boolean available;
        try {
            ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nwInfo = conMgr.getActiveNetworkInfo();

            if (nwInfo == null || !(nwInfo.isAvailable() && nwInfo.isConnected())) {
                available = false;
            } else {
                available = true;
            }
            return available;
        } catch (Exception e) {
            e.getMessage();
        }
        return false;
    }

    /**
     * Builds a custom tab intent by hand from its extra keys. The SESSION extra, even with a null
     * binder, is what marks the intent as a custom tab request. The toolbar takes colorPrimary.
     * The URL comes from V_MyApplication.gameConfigs, and setPackage pins the intent to one
     * browser package, so only that app can handle it.
     */
    public final void openGamezopLink() {
        Intent customTabIntent = new Intent(Intent.ACTION_VIEW);

        Bundle extras = new Bundle();
        extras.putBinder("android.support.customtabs.extra.SESSION", null);
        customTabIntent.putExtras(extras);

        customTabIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR",
                ContextCompat.getColor(this, R.color.colorPrimary));

        boolean ephemeral = true;
        customTabIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS",
                ephemeral);

        CustomTabIntent customTab = new CustomTabIntent(customTabIntent, null);

        //Set the package, to open this in Chrome
        customTab.intent.setPackage("com.android.chrome");

        customTab.intent.setData(Uri.parse(V_MyApplication.gameConfigs.get(0).gamezopUrl));

        //Finally, launch the thing.
        ContextCompat.startActivity(this, customTab.intent, customTab.startAnimationBundle);
    }

    /**
     * Same construction as openGamezopLink, but the URL is threeUrl from V_SplashScreen.configs.
     */
    public final void openThreeLink() {
        Intent customTabIntent = new Intent(Intent.ACTION_VIEW);

        Bundle extras = new Bundle();

        extras.putBinder("android.support.customtabs.extra.SESSION", null);
        customTabIntent.putExtras(extras);

        customTabIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR",
                ContextCompat.getColor(this, R.color.colorPrimary));

        boolean ephemeral = true;
        customTabIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS",
                ephemeral);

        CustomTabIntent customTab = new CustomTabIntent(customTabIntent, null);

        //Set the package, to open this in Chrome
        customTab.intent.setPackage("com.android.chrome");

        customTab.intent.setData(Uri.parse(V_SplashScreen.configs.get(0).threeUrl));

        //Finally, launch the thing.
        ContextCompat.startActivity(this, customTab.intent, customTab.startAnimationBundle);
    }

    /**
     * Same construction as openGamezopLink, but the URL is qurekaUrl from
     * V_MyApplication.gameConfigs.
     */
    public final void openQurekaLink() {
        Intent customTabIntent = new Intent(Intent.ACTION_VIEW);

        Bundle extras = new Bundle();

        extras.putBinder("android.support.customtabs.extra.SESSION", null);
        customTabIntent.putExtras(extras);

        customTabIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR",
                ContextCompat.getColor(this, R.color.colorPrimary));

        boolean ephemeral = true;
        customTabIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS",
                ephemeral);

        CustomTabIntent customTab = new CustomTabIntent(customTabIntent, null);

        //Set the package, to open this in Chrome
        customTab.intent.setPackage("com.android.chrome");

        customTab.intent.setData(Uri.parse(V_MyApplication.gameConfigs.get(0).qurekaUrl));

        //Finally, launch the thing.
        ContextCompat.startActivity(this, customTab.intent, customTab.startAnimationBundle);
    }


    /**
     * The placement id is fbStartOneNativeAd, the same config value the fb native path uses. On
     * load, the prepared view is revealed, the progress bar hidden and the ad's assets filled in.
     * On error only the progress bar is hidden, so the native view keeps its layout visibility.
     */
    public void loadAppnextNativeAd() {
        com.appnext.nativeads.NativeAd nativeAd = new com.appnext.nativeads.NativeAd(this, V_SplashScreen.configs.get(0).fbStartOneNativeAd);
        nativeAd.setPrivacyPolicyColor(0);
        nativeAd.setAdListener(new com.appnext.nativeads.NativeAdListener() {
            @Override
            public void adImpression(com.appnext.nativeads.NativeAd nativeAd) {
                super.adImpression(nativeAd);
            }

            @Override
            public void onAdLoaded(com.appnext.nativeads.NativeAd nativeAd, AppnextAdCreativeType appnextAdCreativeType) {
                super.onAdLoaded(nativeAd, appnextAdCreativeType);

                appnextNativeView.setVisibility(View.VISIBLE);
                appnextProgress.setVisibility(View.GONE);

                nativeAd.downloadAndDisplayImage(V_Start_Activity.this.getApplicationContext(), appnextIcon, nativeAd.getIconURL());
                appnextTitle.setText(nativeAd.getAdTitle());
                nativeAd.setMediaView(appnextMediaView);
                appnextRating.setText(nativeAd.getStoreRating());
                appnextDescription.setText(nativeAd.getAdDescription());
                nativeAd.registerClickableViews(appnextNativeView);
                nativeAd.setNativeAdView(appnextNativeView);
            }

            @Override
            public void onError(com.appnext.nativeads.NativeAd nativeAd, AppnextError appnextError) {
                super.onError(nativeAd, appnextError);
                appnextProgress.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(com.appnext.nativeads.NativeAd nativeAd) {
                super.onAdClicked(nativeAd);
            }
        });

        // Requests static caching, all creative types and short, low-quality video.
        nativeAd.loadAd(new NativeAdRequest()
                .setCachingPolicy(NativeAdRequest.CachingPolicy.STATIC_ONLY)
                .setCreativeType(NativeAdRequest.CreativeType.ALL)
                .setVideoLength(NativeAdRequest.VideoLength.SHORT)
                .setVideoQuality(NativeAdRequest.VideoQuality.LOW));
    }

    /**
     * Initialises the mobile ads SDK with the app id before building the loader. On load, the
     * template is made visible and styled with adBackground. No failure listener is attached, so a
     * failed load leaves the template as laid out.
     */
    public void loadAdmobTemplate()
    {
        MobileAds.initialize(this, AdConfig.admobAppId);
        AdLoader nativeAdLoader = new AdLoader.Builder(this, AdConfig.admobNativeId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

                    // OnUnifiedNativeAdLoadedListener implementation.
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        admobTemplate.setVisibility(View.VISIBLE);
                        NativeAdStyles.NativeAdStyleBuilder styleBuilder = new NativeAdStyles.NativeAdStyleBuilder();
                        styleBuilder.withMainBackgroundColor(adBackground);
                        admobTemplate.setStyles(styleBuilder.build());
                        admobTemplate.setNativeAd(unifiedNativeAd);
                    }

                })
                .build();
        nativeAdLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * unregisterView first detaches the ad from any views of an earlier registration, so it can be
     * bound again. The inflated layout is added to native_ad_container, and then the AdChoices
     * view is inserted at index 0 of that same container, placing it before the ad layout.
     */
    public void bindFbNativeAd(NativeAd nativeAd) {
        nativeAd.unregisterView();

        // Add the nativeAd View to your view hierarchy

        nativeAdContainer = findViewById(R.id.native_ad_container);
        // Inflated with attachToRoot false and added explicitly on the next line, so the returned
        // view is the LinearLayout root rather than the container.
        fbAdLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.x_fb_rectangle_layout, nativeAdContainer, false);

        nativeAdContainer.addView(fbAdLayout);

        LinearLayout adChoicesContainer = findViewById(R.id.native_ad_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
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
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());


        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);


        // Only the title and the call-to-action button receive clicks. The media and icon views
        // are passed so the SDK can render into them.
        nativeAd.registerViewForInteraction(
                fbAdLayout,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);


    }

}
