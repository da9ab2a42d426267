package com.belnenia.viddownloadr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;
import unnamed.AdConfig;

/** Runs the app as a user does: the stand-in serves a config, then the launcher's splash and each screen it opens. */
final class AppFlow {

    private AppFlow() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Serves the sample config with the given key/value pairs replaced, grants the storage permissions and empties
     * the process-wide config lists, as in a fresh process.
     */
    static StandIn serveConfig(Object... keyValues) throws Exception {
        StandIn standIn = StandIn.get();
        JSONObject entry = new JSONObject(new String(Files.readAllBytes(new File(System.getProperty("stand.in.data"),
                "configs/com.belnenia.viddownloadr.json").toPath()), StandardCharsets.UTF_8));
        for (int i = 0; i < keyValues.length; i += 2) {
            entry.put((String) keyValues[i], keyValues[i + 1]);
        }
        standIn.putConfig(app().getPackageName(), entry.toString());
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        V_SplashScreen.configs.clear();
        V_MyApplication.gameConfigs.clear();
        AdConfig.adIdsLoaded = false;
        return standIn;
    }

    /** Sleeps and idles the main looper until the condition holds (network answers arrive on other threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Runs what the main looper has posted for the next millis (ad delays, timers of Handlers). */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity the app started, which must be of the given class. */
    static Intent nextStarted(Class<? extends Activity> expected) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Hands the next started activity, of the given class, to Robolectric as the system would. */
    static <T extends Activity> T open(Class<T> expected) {
        return Robolectric.buildActivity(expected, nextStarted(expected)).setup().get();
    }

    /** From the launcher: the splash, its splash ad, then the start screen once its own config fetch is in. */
    static V_Start_Activity launch() throws Exception {
        Robolectric.buildActivity(V_SplashScreen.class).setup();
        waitFor(() -> !V_SplashScreen.configs.isEmpty());
        idleFor(3500);
        V_Start_Activity start = open(V_Start_Activity.class);
        waitFor(() -> !V_MyApplication.gameConfigs.isEmpty());
        return start;
    }
}
