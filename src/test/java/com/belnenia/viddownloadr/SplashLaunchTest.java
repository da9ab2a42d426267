/*
 * Drives the splash screen against the config that AppFlow.serveConfig puts in place, and checks
 * what the splash does with it. It checks which interstitial each splash mode builds and how the
 * AdConfig statics and the static config lists fill. It also checks that the start screen opens
 * exactly once, whether the config is the sample, empty, changed by one key, or unreachable. Each
 * test builds the activity, polls with AppFlow.waitFor until the static V_SplashScreen.configs
 * list fills, then advances the looper with AppFlow.idleFor so delayed work can run. A later
 * launch in the same test replaces entry 0 of that static list rather than appending to it.
 */
package com.belnenia.viddownloadr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.TimerTask;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.StandIn;
import unnamed.AdConfig;

/** The launch job: the splash fetches the config, shows its splash ad and opens the start screen once. */
@RunWith(RobolectricTestRunner.class)
public class SplashLaunchTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts from the sample config; a test that needs another value serves it
        // again or replaces it on StandIn.
        AppFlow.serveConfig();
    }

    @Test
    public void sampleConfigShowsSplashAdThenOpensStartScreenWhoseFetchFillsGameConfigs() throws Exception {
        // setup() takes the activity through create, start and resume, which starts the config
        // fetch; the result arrives asynchronously, so the next line polls until the static list
        // is non-empty.
        V_SplashScreen splash = Robolectric.buildActivity(V_SplashScreen.class).setup().get();
        AppFlow.waitFor(() -> !V_SplashScreen.configs.isEmpty());

        assertEquals(1, V_SplashScreen.configs.size());
        assertEquals("admob", V_SplashScreen.configs.get(0).splashMode);
        assertEquals("http://www.adservice.example/images/8.png", V_SplashScreen.configs.get(0).image8Url);
        assertEquals("http://www.adservice.example/images/9.png", V_SplashScreen.configs.get(0).image9Url);
        // The fetch also copies the AdMob interstitial id and the more-apps URL into the AdConfig
        // statics and raises adIdsLoaded.
        assertEquals("ca-app-pub-0000000000000000/0000000002", AdConfig.admobInterstitialId);
        assertEquals("http://www.adservice.example/moreapps.html", AdConfig.moreAppsUrl);
        assertTrue(AdConfig.adIdsLoaded);
        // With splash mode "admob" only the AdMob interstitial is built; the Facebook and Appnext
        // fields stay null.
        assertNotNull(splash.adMobInterstitial);
        assertNull(splash.fbInterstitial);
        assertNull(splash.appnextInterstitial);

        // Advancing 2.5 s lets the admob path open the start screen well inside the 7 s timeout;
        // the null that follows shows only one start was queued.
        AppFlow.idleFor(2500);
        Intent start = AppFlow.next();
        assertEquals(V_Start_Activity.class.getName(), start.getComponent().getClassName());
        assertNull(AppFlow.next());
        assertTrue(splash.isFinishing());

        // The captured intent is handed to the start screen as a real launch would; its own fetch
        // fills V_MyApplication.gameConfigs, a list apart from the splash's.
        Robolectric.buildActivity(V_Start_Activity.class, start).setup();
        AppFlow.waitFor(() -> !V_MyApplication.gameConfigs.isEmpty());
        assertEquals("gamezop", V_MyApplication.gameConfigs.get(0).oddGameMode);
        assertEquals("http://www.adservice.example/images/9.png", V_MyApplication.gameConfigs.get(0).image9Url);
    }

    @Test
    public void emptyDataArrayOpensTheStartScreenWithTheFallbackAndALaterLaunchsEntriesReplaceIt() throws Exception {
        // With this body the splash still ends up with one entry, a fallback whose checkLocalAd is
        // true, and still opens the start screen.
        StandIn.get().putConfig(AppFlow.app().getPackageName(), "");
        Robolectric.buildActivity(V_SplashScreen.class).setup();
        AppFlow.waitFor(() -> !V_SplashScreen.configs.isEmpty());
        assertTrue(V_SplashScreen.configs.get(0).checkLocalAd);
        AppFlow.nextStarted(V_Start_Activity.class);

        // The sample config is served again with only splashmode set to "off"; the wait below keys
        // on that value because the list still holds the first launch's fallback and is already
        // non-empty.
        StandIn.get().putConfig(AppFlow.app().getPackageName(),
                new JSONObject(AppFlow.data("configs/com.belnenia.viddownloadr.json")).put("splashmode", "off").toString());
        Robolectric.buildActivity(V_SplashScreen.class).setup();
        AppFlow.waitFor(() -> V_SplashScreen.configs.get(0).splashMode.equals("off"));
        // Size 1 shows the new entry replaced the fallback instead of being added after it.
        assertEquals(1, V_SplashScreen.configs.size());
        AppFlow.nextStarted(V_Start_Activity.class);
        assertNull(AppFlow.next());
    }

    @Test
    public void backBeforeTheTimeoutCancelsIt() throws Exception {
        // An unknown splash mode leaves the 7 s timeout to open the start screen.
        AppFlow.serveConfig("splashmode", "none");
        ActivityController<V_SplashScreen> controller = Robolectric.buildActivity(V_SplashScreen.class).setup();
        AppFlow.waitFor(() -> !V_SplashScreen.configs.isEmpty());
        // Back is pressed while the unknown mode still waits on its timeout, so it must cancel
        // splashTimer.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // java.util.Timer throws IllegalStateException from schedule once cancelled, which lets
        // the test see the cancel without waiting out the 7 s.
        assertThrows(IllegalStateException.class,
                () -> controller.get().splashTimer.schedule(new TimerTask() { public void run() { } }, 1));
    }

    @Test
    public void grantingEitherStoragePermissionFetchesTheConfigAndDenyingBothClosesTheSplash() throws Exception {
        // granted is an index into the two-element results array: 1 grants only the second storage
        // permission, -1 grants neither.
        for (int granted : new int[] {1, -1}) {
            AppFlow.serveConfig();
            shadowOf(AppFlow.app()).denyPermissions(AppFlow.STORAGE);
            V_SplashScreen splash = Robolectric.buildActivity(V_SplashScreen.class).setup().get();
            int[] results = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
            if (granted >= 0) {
                results[granted] = PackageManager.PERMISSION_GRANTED;
            }
            // Delivers the results to the splash's permission callback: one grant out of two is
            // enough to fetch and go on, while two denials finish the splash with no start intent.
            AppFlow.answerStorage(splash, results);
            if (granted >= 0) {
                AppFlow.waitFor(() -> !V_SplashScreen.configs.isEmpty());
                AppFlow.idleFor(2500);
                AppFlow.nextStarted(V_Start_Activity.class);
            } else {
                assertTrue(splash.isFinishing());
                assertNull(AppFlow.next());
            }
        }
    }

    @Test
    public void facebookAppnextAndOffSplashModesEachOpenTheStartScreenOnce() throws Exception {
        for (String mode : new String[] {"fb", "appnext", "off"}) {
            AppFlow.serveConfig("splashmode", mode);
            V_SplashScreen splash = Robolectric.buildActivity(V_SplashScreen.class).setup().get();
            AppFlow.waitFor(() -> !V_SplashScreen.configs.isEmpty());
            // The mode is the failure message; only "appnext" builds an Appnext interstitial, and
            // only "off" has already finished the splash once the config is in.
            assertEquals(mode, mode.equals("appnext"), splash.appnextInterstitial != null);
            assertEquals(mode, mode.equals("off"), splash.isFinishing());
            // The Facebook ad is shown 2 s after its load, from another thread.
            AppFlow.waitFor(() -> { AppFlow.idleFor(100); return splash.isFinishing(); });
            AppFlow.nextStarted(V_Start_Activity.class);
            assertNull(AppFlow.next());
        }
    }

    @Test
    public void unreachableConfigServerAddsFallbackAndOpensStartScreenOnce() throws Exception {
        // With StandIn stopped the config request fails; the finally block restarts it so the
        // server is running again after this test.
        StandIn.get().stop();
        try {
            V_SplashScreen splash = Robolectric.buildActivity(V_SplashScreen.class).setup().get();
            AppFlow.waitFor(() -> !V_SplashScreen.configs.isEmpty());

            assertTrue(V_SplashScreen.configs.get(0).checkLocalAd);
            assertEquals("", V_SplashScreen.configs.get(0).splashMode);
            // The failure path opens the start screen itself, and the null after it shows it did
            // so once.
            assertEquals(V_Start_Activity.class.getName(), AppFlow.next().getComponent().getClassName());
            assertNull(AppFlow.next());
            // The 7 s timeout was cancelled, so it cannot open the start screen a second time.
            assertThrows(IllegalStateException.class,
                    () -> splash.splashTimer.schedule(new TimerTask() { public void run() { } }, 1));
        } finally {
            StandIn.get().start();
        }
    }
}
