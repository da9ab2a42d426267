/*
 * Drives the Twitter download screen after a launch in setUp. A link comes from the copy intent,
 * the clipboard or typing, and loginText sends it to the download service. Each result is read
 * from AppFlow.downloads as a "source URL > file name" entry. Tests cover a video tweet, an image
 * tweet, a tweet without media, links rejected before any request, offline ad modes and the
 * open-Twitter button.
 */
package com.belnenia.viddownloadr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.belnenia.viddownloadr.activity.V_TwitterActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;
import unnamed.Utils;

/** The Twitter screen: a tweet link downloads the tweet's image or its video's last variant. */
@RunWith(RobolectricTestRunner.class)
public class TwitterTest {

    /**
     * Prefix that the service's media URLs share; expected download entries are built on it.
     */
    private static final String MEDIA = "https://twittervideodownloaderpro.com/media/";
    /**
     * Service path as it appears in the request log; its absence shows a rejected link sent
     * nothing.
     */
    private static final String SERVICE = "twittervideodownloaderpro.com/twittervideodownloadv2/index.php";
    private V_Start_Activity start;

    @Before
    public void setUp() throws Exception {
        start = AppFlow.freshLaunch();
    }

    @Test
    public void homeTileOpensScreenThatTakesTheCopiedLinkAndDownloadsTheVideosLastVariant() throws Exception {
        AppFlow.copy("https://twitter.com/someone/status/1500000000000000001?s=20");
        V_TwitterActivity screen = AppFlow.fromHomeTile(AppFlow.home(start), R.id.rvTwitter,
                V_TwitterActivity.class);
        assertEquals("https://twitter.com/someone/status/1500000000000000001?s=20", screen.urlInput.getText().toString());

        screen.loginText.performClick();
        AppFlow.waitFor(() -> AppFlow.downloads().size() == 1);

        // The video is fetched with its query, "tweet1_720x1280.mp4?tag=12", and saved as
        // "tweet1_720x1280.mp4", the name without the query.
        assertEquals(Arrays.asList(MEDIA + "tweet1_720x1280.mp4?tag=12 > tweet1_720x1280.mp4"), AppFlow.downloads());
        // On success the field is cleared and the progress dialog is dismissed.
        assertEquals("", screen.urlInput.getText().toString());
        assertFalse(Utils.progressDialog.isShowing());
    }

    @Test
    public void linkInTakesATwitterCopyIntentElseOnPasteTheClipboard() throws Exception {
        // The copy intent wins over the clipboard: link ...002 is copied, but ...001 from the
        // intent fills the field.
        AppFlow.copy("https://twitter.com/someone/status/1500000000000000002");
        assertEquals("https://twitter.com/someone/status/1500000000000000001",
                open("https://twitter.com/someone/status/1500000000000000001").urlInput.getText().toString());

        // A non-Twitter link on the clipboard is not taken when the screen opens; paste later
        // takes the Twitter link copied in its place.
        AppFlow.copy("https://www.instagram.com/p/CvVideo01/");
        V_TwitterActivity screen = open("");
        assertEquals("", screen.urlInput.getText().toString());
        AppFlow.copy("https://twitter.com/someone/status/1500000000000000002");
        screen.pasteText.performClick();
        assertEquals("https://twitter.com/someone/status/1500000000000000002", screen.urlInput.getText().toString());
    }

    @Test
    public void imageTweetDownloadsItsImageAndATweetWithoutMediaSaysSo() throws Exception {
        V_TwitterActivity screen = open("https://twitter.com/someone/status/1500000000000000002?s=20");
        screen.loginText.performClick();
        AppFlow.waitFor(() -> AppFlow.downloads().size() == 1);
        assertEquals(Arrays.asList(MEDIA + "tweet2_photo.jpg > tweet2_photo.jpg"), AppFlow.downloads());
        assertEquals("", screen.urlInput.getText().toString());

        screen = open("https://twitter.com/someone/status/1500000000000000003");
        screen.loginText.performClick();
        // The lookup answers asynchronously, so the toast is polled; the download count stays at
        // 1, the image tweet's.
        AppFlow.waitFor(() -> "This tweet has no photo or video".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, AppFlow.downloads().size());
        assertFalse(Utils.progressDialog.isShowing());
    }

    @Test
    public void emptyInvalidForeignAndIdlessLinksSendNoRequestAndOpenNoDialog() throws Exception {
        // Each case is {typed link, expected toast}; a null expects no toast at all, as for the
        // Twitter link without a status id.
        String[][] cases = {{"", "Enter or paste a link"}, {"not a link", "Enter a valid link"},
                {"https://www.example.com/someone/status/1500000000000000001", "Enter a valid link"},
                {"https://twitter.com/someone", null}};
        for (String[] c : cases) {
            // Reset so that a toast left over from the previous case can't satisfy this one.
            ShadowToast.reset();
            V_TwitterActivity screen = open("");
            screen.urlInput.setText(c[0]);
            screen.loginText.performClick();
            AppFlow.idleFor(100);
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        // Across all four cases no progress dialog was created and the service was never
        // requested.
        assertNull(Utils.progressDialog);
        assertFalse(StandIn.get().requests().contains(SERVICE));
    }

    @Test
    public void admobAndAppnextModesSubmitStraightOnWhenTheScreenOpenedOffline() throws Exception {
        for (String mode : new String[] {"admob", "appnext"}) {
            // Each mode gets its own launch; both submits must go on without an ad, so two
            // downloads build up.
            AppFlow.serveConfig("downloadbtnmode", mode);
            AppFlow.launch();
            AppFlow.openedOffline(() -> open("https://twitter.com/someone/status/1500000000000000002"))
                    .loginText.performClick();
        }
        AppFlow.waitFor(() -> AppFlow.downloads().size() == 2);
    }

    @Test
    public void openTwitterOpensTheApp() throws Exception {
        // Registers the Twitter app package so the button has an app to open.
        AppFlow.install("com.twitter.android");
        open("").openTwitterLayout.performClick();
        assertEquals("com.twitter.android", AppFlow.next().getPackage());
    }

    private static V_TwitterActivity open(String copyIntent) {
        return AppFlow.startWithCopyIntent(V_TwitterActivity.class, copyIntent);
    }
}
