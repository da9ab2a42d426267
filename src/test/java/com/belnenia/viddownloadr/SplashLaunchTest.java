package com.belnenia.viddownloadr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;
import unnamed.AdConfig;

/** The launch job: the splash fetches the config, shows its splash ad and opens the start screen once. */
@RunWith(RobolectricTestRunner.class)
public class SplashLaunchTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        StandIn.get();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        V_SplashScreen.configs.clear();
        V_MyApplication.gameConfigs.clear();
        AdConfig.adIdsLoaded = false;
    }

    /** Sleeps and idles the main looper until the condition holds (network answers arrive on other threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void sampleConfigShowsSplashAdThenOpensStartScreenWhoseFetchFillsGameConfigs() throws Exception {
        V_SplashScreen splash = Robolectric.buildActivity(V_SplashScreen.class).setup().get();
        waitFor(() -> !V_SplashScreen.configs.isEmpty());

        assertEquals(1, V_SplashScreen.configs.size());
        assertEquals("admob", V_SplashScreen.configs.get(0).splashMode);
        assertEquals("ca-app-pub-0000000000000000/0000000002", AdConfig.admobInterstitialId);
        assertEquals("http://www.adservice.example/moreapps.html", AdConfig.moreAppsUrl);
        assertTrue(AdConfig.adIdsLoaded);
        assertNotNull(splash.adMobInterstitial);
        assertNull(splash.fbInterstitial);
        assertNull(splash.appnextInterstitial);

        idleFor(2500);
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(V_Start_Activity.class.getName(), start.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(splash.isFinishing());

        Robolectric.buildActivity(V_Start_Activity.class, start).setup();
        waitFor(() -> !V_MyApplication.gameConfigs.isEmpty());
        assertEquals("gamezop", V_MyApplication.gameConfigs.get(0).playGameType);
        assertEquals(V_MyApplication.gameConfigs, V_MyApplication.configList);
    }

    @Test
    public void unreachableConfigServerAddsFallbackAndOpensStartScreenOnce() throws Exception {
        StandIn.get().stop();
        try {
            V_SplashScreen splash = Robolectric.buildActivity(V_SplashScreen.class).setup().get();
            waitFor(() -> !V_SplashScreen.configs.isEmpty());

            assertTrue(V_SplashScreen.configs.get(0).checkLocalAd);
            assertEquals("", V_SplashScreen.configs.get(0).splashMode);
            assertEquals(V_Start_Activity.class.getName(),
                    shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            assertNull(shadowOf(app).getNextStartedActivity());
            // The 7 s timeout was cancelled, so it cannot open the start screen a second time.
            assertThrows(IllegalStateException.class,
                    () -> splash.splashTimer.schedule(new TimerTask() { public void run() { } }, 1));
        } finally {
            StandIn.get().start();
        }
    }
}
