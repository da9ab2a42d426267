/*
 * Checks the TikTok, Likee and Facebook link screens under Robolectric. Each test serves or
 * fetches the remote config through AppFlow, opens a screen from a home tile or a copy intent,
 * clicks a button and then polls for a recorded download or the latest toast. Likee and Facebook
 * share V_LinkDownloadActivity, so checkTile runs both through identical steps. TikTok's two
 * buttons, with and without watermark, behave according to the config key watermarkbtnmode.
 * Utils.progressDialog and the toast shadow are static, so setUp clears them before every test.
 */
package com.belnenia.viddownloadr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.belnenia.viddownloadr.activity.V_FacebookActivity;
import com.belnenia.viddownloadr.activity.V_LikeeActivity;
import com.belnenia.viddownloadr.activity.V_LinkDownloadActivity;
import com.belnenia.viddownloadr.activity.V_TikTokActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.Utils;

/** The TikTok, Likee and Facebook link downloaders, from home's tiles and from a shared link. */
@RunWith(RobolectricTestRunner.class)
public class LinkDownloadersTest {

    @Before
    public void setUp() {
        // Without this reset a dialog left from an earlier test would make the null check in the
        // watermark test meaningless.
        Utils.progressDialog = null;
        ShadowToast.reset();
    }

    /** Waits for the one download and checks its URL and that its file is prefix + millis + .mp4 in the folder. */
    private static void assertDownload(String url, String prefix) throws Exception {
        AppFlow.waitFor(() -> AppFlow.downloads().size() == 1);
        // Entries read "source > file name"; index 0 is the URL and index 1 the saved name.
        String[] download = AppFlow.downloads().get(0).split(" > ");
        assertEquals(url, download[0]);
        // The name is the prefix followed by exactly 13 digits and ".mp4"; the name itself is the
        // failure message.
        assertTrue(download[1], download[1].matches(prefix + "\\d{13}\\.mp4"));
    }

    private static String text(Activity activity) {
        return ((EditText) activity.findViewById(R.id.et_text)).getText().toString();
    }

    private static void assertToast(int text) throws Exception {
        // Toasts come after asynchronous work, so the resource text is compared with the latest
        // toast until they match.
        AppFlow.waitFor(() -> AppFlow.app().getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tikTokTileTakesClipboardLinkAndWithWatermarkShowsAdThenDownloadsContentUrl() throws Exception {
        AppFlow.serveConfig();
        // The TikTok screen fills its field from the clipboard when opened from the home tile.
        AppFlow.copy("https://vm.sck.io/ZS1/");
        V_TikTokActivity tikTok = AppFlow.fromHomeTile(AppFlow.home(AppFlow.launch()), R.id.rvTikTok,
                V_TikTokActivity.class);
        assertEquals("https://vm.sck.io/ZS1/", text(tikTok));

        tikTok.findViewById(R.id.tvWithMark).performClick();
        // watermarkbtnmode "fb": the loaded interstitial is shown; the fetch waits for its close.
        assertFalse(tikTok.fbInterstitialAd.isAdLoaded());
        // With mode "fb" the ad has been shown, so it no longer reports loaded, and the fetch has
        // not yet created a progress dialog.
        assertNull(Utils.progressDialog);
        assertDownload("https://vm.sck.io/media/v.mp4", "tiktok_");
        assertFalse(Utils.progressDialog.isShowing());
        // The with-watermark path keeps the link in the field, unlike the without-watermark path,
        // which clears it.
        assertEquals("https://vm.sck.io/ZS1/", text(tikTok));
    }

    @Test
    public void tikTokAdmobAndAppnextModesDownloadStraightOnWhenTheScreenOpenedOffline() throws Exception {
        // Downloads add up across both modes and both buttons, so the counter grows from 1 to 4;
        // expected is copied into a local for the lambda.
        int downloads = 0;
        for (String mode : new String[] {"admob", "appnext"}) {
            AppFlow.serveAndFetchConfig("watermarkbtnmode", mode);
            // The screen is opened offline, yet in these two modes each button still leads to a
            // download with no ad step.
            V_TikTokActivity tikTok = AppFlow.openedOffline(
                    () -> AppFlow.startWithCopyIntent(V_TikTokActivity.class, "https://vm.sck.io/ZS1/"));
            for (int button : new int[] {R.id.tvWithMark, R.id.tvWithoutMark}) {
                tikTok.findViewById(button).performClick();
                int expected = ++downloads;
                AppFlow.waitFor(() -> AppFlow.downloads().size() == expected);
            }
        }
    }

    @Test
    public void sharedTikTokLinkWithoutWatermarkDownloadsPlayUrlFromMarkerAndClearsField() throws Exception {
        AppFlow.serveAndFetchConfig("watermarkbtnmode", "off");
        V_TikTokActivity tikTok = AppFlow.startWithCopyIntent(V_TikTokActivity.class, "https://vm.sck.io/ZS1/");
        tikTok.findViewById(R.id.tvWithoutMark).performClick();
        // The without-watermark download uses the play URL taken from the marker in the fetched
        // content, not the content URL used with the watermark.
        assertDownload("http://api2.musical.ly/aweme/v1/play/?video_id=ab12cd", "tiktok_");
        assertEquals("", text(tikTok));
    }

    @Test
    public void tikTokEmptyNonLinkAndForeignHostGetTheirMessages() throws Exception {
        AppFlow.serveAndFetchConfig("watermarkbtnmode", "off");
        // A link from another host in the copy intent is not put in the field.
        V_TikTokActivity tikTok = AppFlow.startWithCopyIntent(V_TikTokActivity.class,
                "https://www.facebook.com/watch/");
        assertEquals("", text(tikTok));
        tikTok.findViewById(R.id.tvWithMark).performClick();
        assertToast(R.string.enter_url);
        for (String link : new String[] {"not a link", "https://www.facebook.com/watch/"}) {
            // Clearing toasts makes assertToast wait for this click's message rather than match
            // the previous one.
            ShadowToast.reset();
            tikTok.urlInput.setText(link);
            tikTok.findViewById(R.id.tvWithoutMark).performClick();
            assertToast(R.string.enter_valid_url);
        }
        assertEquals(0, AppFlow.downloads().size());
    }

    @Test
    public void tikTokContentWithoutMarkerSaysErrorAndPageWithoutVideoDownloadsNothing() throws Exception {
        AppFlow.serveAndFetchConfig("watermarkbtnmode", "off");
        // This link's content has no marker, so the fetch ends in an error toast.
        V_TikTokActivity tikTok = AppFlow.startWithCopyIntent(V_TikTokActivity.class, "https://vm.sck.io/ZS2/");
        tikTok.findViewById(R.id.tvWithoutMark).performClick();
        assertToast(R.string.error_occurred);

        // A page with no video closes the dialog and saves nothing.
        tikTok.urlInput.setText("https://vm.sck.io/none/");
        tikTok.findViewById(R.id.tvWithMark).performClick();
        AppFlow.waitFor(() -> !Utils.progressDialog.isShowing());
        assertEquals(0, AppFlow.downloads().size());
    }

    @Test
    public void openTikTokStartsTheAppElseSaysNotAvailable() throws Exception {
        AppFlow.serveAndFetchConfig();
        V_TikTokActivity tikTok = AppFlow.startWithCopyIntent(V_TikTokActivity.class, "");
        tikTok.findViewById(R.id.LLOpenTikTok).performClick();
        assertToast(R.string.app_not_available);
        // After install, the click starts an intent whose component is in the app's package.
        AppFlow.install("com.zhiliaoapp.musically");
        tikTok.findViewById(R.id.LLOpenTikTok).performClick();
        assertEquals("com.zhiliaoapp.musically", AppFlow.next().getComponent().getPackageName());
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

    /**
     * Both shared-base screens must fill the field from the clipboard, download the named video
     * under their own prefix and then clear the field.
     */
    private static void checkTile(int tile, Class<? extends V_LinkDownloadActivity> screenClass, String link,
            String video, String prefix) throws Exception {
        AppFlow.serveConfig();
        AppFlow.copy(link);
        V_LinkDownloadActivity screen = AppFlow.fromHomeTile(AppFlow.home(AppFlow.launch()), tile, screenClass);
        assertEquals(link, text(screen));
        screen.findViewById(R.id.btn_download).performClick();
        assertDownload(video, prefix);
        assertEquals("", text(screen));
    }

    @Test
    public void linkScreensTakeOnlyLinksOfTheirHostFromShareOrPasteAndBackCloses() {
        String own = "https://likee.video/v/";
        String other = "https://www.facebook.com/watch/";
        assertEquals(own, text(AppFlow.startWithCopyIntent(V_LikeeActivity.class, own)));
        AppFlow.copy(own);
        // When the copy intent holds a foreign link, the screen falls back to the clipboard's link
        // of its own host.
        V_LinkDownloadActivity screen = AppFlow.startWithCopyIntent(V_LikeeActivity.class, other);
        assertEquals(own, text(screen));
        screen.urlInput.setText("");
        AppFlow.copy(other);
        // Pasting a foreign link leaves the field empty.
        screen.findViewById(R.id.btn_paste).performClick();
        assertEquals("", text(screen));
        AppFlow.copy(own);
        screen.findViewById(R.id.btn_paste).performClick();
        assertEquals(own, text(screen));
        screen.findViewById(R.id.imBack).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void linkScreensGiveMessagesForEmptyForeignAndVideolessLinks() throws Exception {
        V_LinkDownloadActivity screen = AppFlow.startWithCopyIntent(V_LikeeActivity.class, "");
        screen.findViewById(R.id.btn_download).performClick();
        assertToast(R.string.enter_url);
        // A TikTok link is foreign to the Likee screen, so it is rejected as invalid rather than
        // fetched.
        screen.urlInput.setText("https://vm.sck.io/ZS1/");
        screen.findViewById(R.id.btn_download).performClick();
        assertToast(R.string.enter_valid_url);
        screen.urlInput.setText("https://likee.video/none/");
        screen.findViewById(R.id.btn_download).performClick();
        // A page with no video gives the error toast, and the dialog it opened is closed again.
        assertToast(R.string.error_occurred);
        assertFalse(Utils.progressDialog.isShowing());
        assertEquals(0, AppFlow.downloads().size());
    }
}
