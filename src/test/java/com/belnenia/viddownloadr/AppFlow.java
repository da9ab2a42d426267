/*
 * Static helpers that drive the app end to end under Robolectric. serveConfig publishes a config
 * through StandIn and resets the app's static config state, launch walks from the splash to the
 * start screen, and the home, consent and tile helpers carry on from there. Every start leaves its
 * intent in the shadow application's queue, and next() and open() take those intents off one at a
 * time, so the helpers must be called in the order the app starts its screens. Network answers
 * arrive on other threads, so the waits combine real sleeps with idling the main looper.
 */
package com.belnenia.viddownloadr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.belnenia.viddownloadr.activity.V_MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPackageManager;

import standin.StandIn;
import unnamed.AdConfig;
import unnamed.Utils;

/** Runs the app as a user does: the stand-in serves a config, then the launcher's splash and each screen it opens. */
final class AppFlow {

    /** The sample config's game URLs (gamezop_url, qureka_url, three_url). */
    static final String GAMEZOP = "https://www.gamezop.example/play";
    static final String QUREKA = "https://www.qureka.example/quiz";
    static final String THREE = "https://www.three-games.example/";

    /** The storage permissions the app asks for, in the order it asks. */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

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
        // keyValues alternate key and value: ("a", "off", "b", "fb") puts a=off and then b=fb. put
        // replaces any key the sample already has, and an odd count throws on the missing value.
        JSONObject entry = new JSONObject(data("configs/com.belnenia.viddownloadr.json"));
        for (int i = 0; i < keyValues.length; i += 2) {
            entry.put((String) keyValues[i], keyValues[i + 1]);
        }
        // Keyed by the app's own package name.
        standIn.putConfig(app().getPackageName(), entry.toString());
        // Granted up front so screens carry on without a permission dialog; a test that wants the
        // dialog denies them afterwards.
        shadowOf(app()).grantPermissions(STORAGE);
        // launch and serveAndFetchConfig wait for these lists to be non-empty, so entries left
        // over from an earlier test would end the wait before this config arrived.
        V_SplashScreen.configs.clear();
        V_MyApplication.gameConfigs.clear();
        AdConfig.adIdsLoaded = false;
        return standIn;
    }

    /** The app's own config fetch, for screens started from their intent. */
    static void serveAndFetchConfig(Object... keyValues) throws Exception {
        serveConfig(keyValues);
        ((V_MyApplication) app()).fetchConfig();
        // The answer comes from another thread, hence the wait for gameConfigs to fill.
        waitFor(() -> !V_MyApplication.gameConfigs.isEmpty());
    }

    /** A file of the stand-in's data store. */
    static String data(String path) throws Exception {
        // The data store's root comes from the stand.in.data system property; a missing file
        // throws.
        return new String(Files.readAllBytes(new File(System.getProperty("stand.in.data"), path).toPath()),
                StandardCharsets.UTF_8);
    }

    /** Sleeps and idles the main looper until the condition holds (network answers arrive on other threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms, about 10 s of real time. Each round idles the main looper,
        // so callbacks posted from network threads run before the next check.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Runs what the main looper has posted for now. */
    static void idle() {
        // Runs only tasks that are already due; the looper clock does not move, so delayed posts
        // stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what the main looper has posted for the next millis (ad delays, timers of Handlers). */
    static void idleFor(long millis) {
        // Advances the looper clock and runs each delayed task when its time comes; for example,
        // idleFor(2000) reaches a post delayed by 2 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** What the call opens with the device offline (so it sets up no ad), then online again. */
    static <T> T openedOffline(Callable<T> open) throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so it can be restored; a null active network is what Utils.isNetworkAvailable reads
        // as offline.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        T opened = open.call();
        shadowOf(cm).setActiveNetworkInfo(online);
        return opened;
    }

    /** Answers the system's dialog for the storage permissions the activity asked for, granting the granted ones. */
    static void answerStorage(Activity activity, int... results) {
        // The request appears as a started activity with the permission-request action, and this
        // call takes it off the queue.
        Intent dialog = next();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, dialog.getAction());
        // results pairs with STORAGE by index: (GRANTED, DENIED) grants only the write permission,
        // and fewer than two results throws.
        for (int i = 0; i < STORAGE.length; i++) {
            if (results[i] == PackageManager.PERMISSION_GRANTED) {
                shadowOf(app()).grantPermissions(STORAGE[i]);
            }
        }
        // Delivered as an activity result carrying the names and results extras that a permission
        // request returns.
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, STORAGE)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /** The next activity the app started, or null. */
    static Intent next() {
        // Each call removes the intent it returns, so two calls see two different starts.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The next activity the app started, which must be of the given class. */
    static Intent nextStarted(Class<? extends Activity> expected) {
        Intent intent = next();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), intent);
        // Compares full class names, so a screen with the same simple name in another package
        // fails.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Hands the next started activity, of the given class, to Robolectric as the system would. */
    static <T extends Activity> T open(Class<T> expected) {
        // setup() takes the activity through create, start and resume with the started intent.
        return Robolectric.buildActivity(expected, nextStarted(expected)).setup().get();
    }

    /** From the launcher: the splash, its splash ad, then the start screen once its own config fetch is in. */
    static V_Start_Activity launch() throws Exception {
        Robolectric.buildActivity(V_SplashScreen.class).setup();
        waitFor(() -> !V_SplashScreen.configs.isEmpty());
        // Gives the splash 3.5 s of looper time for its delayed steps, its ad included, until it
        // starts the start screen.
        idleFor(3500);
        V_Start_Activity start = open(V_Start_Activity.class);
        waitFor(() -> !V_MyApplication.gameConfigs.isEmpty());
        return start;
    }

    /** A fresh launch up to the start screen, with the stand-in's request log and the progress dialog cleared. */
    static V_Start_Activity freshLaunch() throws Exception {
        serveConfig();
        V_Start_Activity start = launch();
        // Cleared so that a test's request checks count only what happens after the launch.
        StandIn.get().requests().clear();
        // A non-null value later then shows that a dialog was created after the launch.
        Utils.progressDialog = null;
        return start;
    }

    /** From the start screen: start two, then home, each start through its interstitial; home's consent shows. */
    static V_MainActivity homeBeforeConsent(V_Start_Activity start) {
        // The start tap's next step is posted, hence idleFor(100) before start two is taken from
        // the queue.
        start.startButton.performClick();
        idleFor(100);
        return startTwoThenHome();
    }

    /** The start two screen the app started, its start tapped, then home (through start two's interstitial). */
    static V_MainActivity startTwoThenHome() {
        // Takes start two from the queue, taps its start button, and gives home 100 ms to be
        // started.
        open(V_Start_ActivityTWO.class).startButton.performClick();
        idleFor(100);
        return open(V_MainActivity.class);
    }

    /** The latest consent dialog shown so far. */
    static Dialog consent() {
        Dialog latest = null;
        // Scans the dialogs shown in this test in order; any dialog with an accept view counts as
        // a consent dialog, and the last one wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.accept) != null) {
                latest = dialog;
            }
        }
        assertNotNull("no consent dialog", latest);
        return latest;
    }

    /** Taps accept on the latest consent dialog (a later home of the same test shows none: the earlier one's). */
    static V_MainActivity accepted(V_MainActivity home) {
        // The 100 ms lets whatever the accept posts run, such as the loading ad.
        consent().findViewById(R.id.accept).performClick();
        idleFor(100);
        return home;
    }

    /** From the start screen: start two, then home with its consent accepted. */
    static V_MainActivity home(V_Start_Activity start) {
        return accepted(homeBeforeConsent(start));
    }

    /** A tap on the home tile, then the screen it starts. */
    static <T extends Activity> T fromHomeTile(V_MainActivity home, int tile, Class<T> screen) {
        // The tile's start may be posted, hence the idle before its intent is taken.
        home.findViewById(tile).performClick();
        idleFor(100);
        return open(screen);
    }

    /** A downloader screen as the home tile or a share starts it, with the "CopyIntent" text. */
    static <T extends Activity> T startWithCopyIntent(Class<T> screen, String copyIntent) {
        return Robolectric.buildActivity(screen, new Intent(app(), screen).putExtra("CopyIntent", copyIntent))
                .setup().get();
    }

    /** Puts the text on the clipboard, as a user's copy does. */
    static void copy(String text) {
        ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("link", text));
    }

    /** Every download handed to the system, each into the app's download folder, as "url > file name". */
    static List<String> downloads() {
        ShadowDownloadManager manager = shadowOf((DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE));
        List<String> list = new ArrayList<>();
        // Request ids are read from 0 to count-1, in the order the app enqueued them.
        for (int id = 0; id < manager.getRequestCount(); id++) {
            ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(id));
            File file = new File(request.getDestination().getPath());
            // Every download must land directly in Utils.downloadPath, which is checked against
            // the destination file's parent.
            assertEquals(Utils.downloadPath, file.getParent());
            list.add(request.getUri() + " > " + file.getName());
        }
        return list;
    }

    /** Installs an app with a launcher activity. */
    static void install(String packageName) {
        ShadowPackageManager packageManager = shadowOf(app().getPackageManager());
        // The launcher activity is named package + ".Main" and registered with a MAIN/LAUNCHER
        // filter, so getLaunchIntentForPackage finds it and Utils.openApp launches the app instead
        // of opening the store.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packageManager.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(main, filter);
    }

    /** Taps each tile, which must show and open the game URL at its index as a custom tab in Chrome. */
    static void tapTiles(View[] tiles, String... urls) {
        // tiles and urls pair by index; each tap must leave exactly one started intent, which this
        // loop consumes.
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(urls[i], View.VISIBLE, tiles[i].getVisibility());
            tiles[i].performClick();
            Intent tab = next();
            assertEquals(Intent.ACTION_VIEW, tab.getAction());
            assertEquals(urls[i], tab.getDataString());
            assertEquals("com.android.chrome", tab.getPackage());
            // The toolbar color extra reads 0 when absent, so a missing color fails unless
            // colorPrimary is 0; the session key only has to be present.
            assertEquals(ContextCompat.getColor(app(), R.color.colorPrimary),
                    tab.getIntExtra("android.support.customtabs.extra.TOOLBAR_COLOR", 0));
            assertTrue(urls[i], tab.getExtras().containsKey("android.support.customtabs.extra.SESSION"));
        }
    }
}
