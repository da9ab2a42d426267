package com.belnenia.viddownloadr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.widget.EditText;

import com.belnenia.viddownloadr.activity.V_FacebookActivity;
import com.belnenia.viddownloadr.activity.V_LikeeActivity;
import com.belnenia.viddownloadr.activity.V_LinkDownloadActivity;
import com.belnenia.viddownloadr.activity.V_MainActivity;
import com.belnenia.viddownloadr.activity.V_TikTokActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import unnamed.Utils;

/** Issue 6: the TikTok, Likee and Facebook link downloaders, from home's tiles and from a shared link. */
@RunWith(RobolectricTestRunner.class)
public class LinkDownloadersTest {

    @Before
    public void setUp() {
        Utils.progressDialog = null;
        ShadowToast.reset();
    }

    /** Launcher, start, start two, then home with its consent accepted; the clipboard holds clip. */
    static V_MainActivity home(String clip) throws Exception {
        clipboard().setPrimaryClip(ClipData.newPlainText("link", clip));
        AppFlow.launch().findViewById(R.id.lin_start).performClick();
        AppFlow.idleFor(100);
        AppFlow.open(V_Start_ActivityTWO.class).findViewById(R.id.lin_start1).performClick();
        AppFlow.idleFor(100);
        V_MainActivity home = AppFlow.open(V_MainActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.accept).performClick();
        return home;
    }

    /** The app's own config fetch, for screens started from their intent. */
    static void config(Object... keyValues) throws Exception {
        AppFlow.serveConfig(keyValues);
        ((V_MyApplication) AppFlow.app()).fetchConfig();
        AppFlow.waitFor(() -> !V_MyApplication.gameConfigs.isEmpty());
    }

    private static ClipboardManager clipboard() {
        return (ClipboardManager) AppFlow.app().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    private static <T extends Activity> T start(Class<T> screen, String copied) {
        return Robolectric.buildActivity(screen, new Intent(AppFlow.app(), screen).putExtra("CopyIntent", copied))
                .setup().get();
    }

    private static ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) AppFlow.app().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** Waits for the one download and checks its URL and that its file is prefix + millis + .mp4 in the folder. */
    private static void assertDownload(String url, String prefix) throws Exception {
        AppFlow.waitFor(() -> downloads().getRequestCount() == 1);
        DownloadManager.Request request = downloads().getRequest(0);
        assertEquals(url, shadowOf(request).getUri().toString());
        File file = new File(shadowOf(request).getDestination().getPath());
        assertEquals(Utils.downloadPath, file.getParent());
        assertTrue(file.getName(), file.getName().matches(prefix + "\\d{13}\\.mp4"));
    }

    private static String text(Activity activity) {
        return ((EditText) activity.findViewById(R.id.et_text)).getText().toString();
    }

    /** Makes pkg an installed app with a launcher screen. */
    static void install(String pkg) {
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        ShadowPackageManager packages = shadowOf(AppFlow.app().getPackageManager());
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
    }

    private static void assertToast(int text) throws Exception {
        AppFlow.waitFor(() -> AppFlow.app().getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tikTokTileTakesClipboardLinkAndWithWatermarkShowsAdThenDownloadsContentUrl() throws Exception {
        AppFlow.serveConfig();
        home("https://vm.sck.io/ZS1/").findViewById(R.id.rvTikTok).performClick();
        AppFlow.idleFor(100);
        V_TikTokActivity tikTok = AppFlow.open(V_TikTokActivity.class);
        assertEquals("https://vm.sck.io/ZS1/", text(tikTok));

        tikTok.findViewById(R.id.tvWithMark).performClick();
        // watermarkbtnmode "fb": the loaded interstitial is shown; the fetch waits for its close.
        assertFalse(tikTok.fbInterstitialAd.isAdLoaded());
        assertNull(Utils.progressDialog);
        assertDownload("https://vm.sck.io/media/v.mp4", "tiktok_");
        assertFalse(Utils.progressDialog.isShowing());
        assertEquals("https://vm.sck.io/ZS1/", text(tikTok));
    }

    @Test
    public void sharedTikTokLinkWithoutWatermarkDownloadsPlayUrlFromMarkerAndClearsField() throws Exception {
        config("watermarkbtnmode", "off");
        V_TikTokActivity tikTok = start(V_TikTokActivity.class, "https://vm.sck.io/ZS1/");
        tikTok.findViewById(R.id.tvWithoutMark).performClick();
        assertDownload("http://api2.musical.ly/aweme/v1/play/?video_id=ab12cd", "tiktok_");
        assertEquals("", text(tikTok));
    }

    @Test
    public void tikTokEmptyNonLinkAndForeignHostGetTheirMessages() throws Exception {
        config("watermarkbtnmode", "off");
        V_TikTokActivity tikTok = start(V_TikTokActivity.class, "https://www.facebook.com/watch/");
        assertEquals("", text(tikTok));
        tikTok.findViewById(R.id.tvWithMark).performClick();
        assertToast(R.string.enter_url);
        for (String link : new String[] {"not a link", "https://www.facebook.com/watch/"}) {
            ShadowToast.reset();
            tikTok.urlInput.setText(link);
            tikTok.findViewById(R.id.tvWithoutMark).performClick();
            assertToast(R.string.enter_valid_url);
        }
        assertEquals(0, downloads().getRequestCount());
    }

    @Test
    public void tikTokContentWithoutMarkerSaysErrorAndPageWithoutVideoDownloadsNothing() throws Exception {
        config("watermarkbtnmode", "off");
        V_TikTokActivity tikTok = start(V_TikTokActivity.class, "https://vm.sck.io/ZS2/");
        tikTok.findViewById(R.id.tvWithoutMark).performClick();
        assertToast(R.string.error_occurred);

        tikTok.urlInput.setText("https://vm.sck.io/none/");
        tikTok.findViewById(R.id.tvWithMark).performClick();
        AppFlow.waitFor(() -> !Utils.progressDialog.isShowing());
        assertEquals(0, downloads().getRequestCount());
    }

    @Test
    public void openTikTokStartsTheAppElseSaysNotAvailable() throws Exception {
        config();
        V_TikTokActivity tikTok = start(V_TikTokActivity.class, "");
        tikTok.findViewById(R.id.LLOpenTikTok).performClick();
        assertToast(R.string.app_not_available);
        install("com.zhiliaoapp.musically");
        tikTok.findViewById(R.id.LLOpenTikTok).performClick();
        assertEquals("com.zhiliaoapp.musically", shadowOf(tikTok).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void likeeTileTakesClipboardLinkAndDownloadsTheVideoThePageNames() throws Exception {
        checkTile(R.id.rvLikee, V_LikeeActivity.class, "https://likee.video/v/", "https://likee.video/media/v.mp4",
                "likee_");
    }

    @Test
    public void facebookTileTakesClipboardLinkAndDownloadsTheVideoThePageNames() throws Exception {
        checkTile(R.id.rvFB, V_FacebookActivity.class, "https://www.facebook.com/watch/",
                "https://www.facebook.com/media/v.mp4", "facebook_");
    }

    private static void checkTile(int tile, Class<? extends V_LinkDownloadActivity> screenClass, String link,
            String video, String prefix) throws Exception {
        AppFlow.serveConfig();
        home(link).findViewById(tile).performClick();
        AppFlow.idleFor(100);
        V_LinkDownloadActivity screen = AppFlow.open(screenClass);
        assertEquals(link, text(screen));
        screen.findViewById(R.id.btn_download).performClick();
        assertDownload(video, prefix);
        assertEquals("", text(screen));
    }

    @Test
    public void linkScreensTakeOnlyLinksOfTheirHostFromShareOrPasteAndBackCloses() {
        checkFill(V_LikeeActivity.class, "https://likee.video/v/", "https://www.facebook.com/watch/");
        checkFill(V_FacebookActivity.class, "https://www.facebook.com/watch/", "https://likee.video/v/");
    }

    private static void checkFill(Class<? extends V_LinkDownloadActivity> screenClass, String own, String other) {
        assertEquals(own, text(start(screenClass, own)));
        clipboard().setPrimaryClip(ClipData.newPlainText("link", own));
        V_LinkDownloadActivity screen = start(screenClass, other);
        assertEquals(own, text(screen));
        screen.urlInput.setText("");
        clipboard().setPrimaryClip(ClipData.newPlainText("link", other));
        screen.findViewById(R.id.btn_paste).performClick();
        assertEquals("", text(screen));
        clipboard().setPrimaryClip(ClipData.newPlainText("link", own));
        screen.findViewById(R.id.btn_paste).performClick();
        assertEquals(own, text(screen));
        screen.findViewById(R.id.imBack).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void linkScreensGiveMessagesForEmptyForeignAndVideolessLinks() throws Exception {
        checkMessages(V_LikeeActivity.class, "https://likee.video/none/");
        checkMessages(V_FacebookActivity.class, "https://www.facebook.com/none/");
        assertEquals(0, downloads().getRequestCount());
    }

    private static void checkMessages(Class<? extends V_LinkDownloadActivity> screenClass, String videoless)
            throws Exception {
        V_LinkDownloadActivity screen = start(screenClass, "");
        screen.findViewById(R.id.btn_download).performClick();
        assertToast(R.string.enter_url);
        screen.urlInput.setText("https://vm.sck.io/ZS1/");
        screen.findViewById(R.id.btn_download).performClick();
        assertToast(R.string.enter_valid_url);
        screen.urlInput.setText(videoless);
        screen.findViewById(R.id.btn_download).performClick();
        assertToast(R.string.error_occurred);
        assertFalse(Utils.progressDialog.isShowing());
    }
}
