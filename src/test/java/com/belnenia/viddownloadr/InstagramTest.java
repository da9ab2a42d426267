/*
 * Checks V_InstagramActivity end to end under Robolectric, driving it only through its views and
 * the AppFlow helpers. Each test starts from a fresh launch, puts a link in the field by copy
 * intent, clipboard or typing, and clicks. Because downloads and tray loads finish asynchronously,
 * the test then polls AppFlow.downloads(), whose entries read "source > file name", or waits for
 * an adapter to appear. The signed-in tests share state through SessionPrefs. storeSession writes
 * that state directly, while signIn goes through the V_LoginActivity web page and hands its result
 * back to the screen.
 */
package com.belnenia.viddownloadr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnenia.viddownloadr.activity.V_InstagramActivity;
import com.belnenia.viddownloadr.activity.V_LoginActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;
import unnamed.SessionPrefs;
import unnamed.Utils;

/** The Instagram screen: a post link downloads its media; signed in, the story tray and each user's stories. */
@RunWith(RobolectricTestRunner.class)
public class InstagramTest {

    /**
     * Every expected download source starts with this prefix, so each assertion only spells out
     * the media name and its query.
     */
    private static final String MEDIA = "https://www.instagram.com/media/";
    /**
     * signIn splits this on "; " into separate cookies; the sign-in test expects ds_user_id,
     * sessionid and csrftoken to land in USER_ID, SESSION_ID and AUTH_TOKEN.
     */
    private static final String SESSION = "sessionid=s3ss10n; ds_user_id=4242; csrftoken=t0k3n";
    private V_Start_Activity start;

    @Before
    public void setUp() throws Exception {
        // Kept only for the home-tile test, which navigates from this launched start screen; the
        // other tests open the Instagram screen directly.
        start = AppFlow.freshLaunch();
    }

    @Test
    public void homeTileOpensScreenThatTakesTheCopiedLinkAndDownloadsThePostVideo() throws Exception {
        // The copied link keeps its query string; the field shows it unchanged, yet the request
        // checked below is for the bare post path.
        AppFlow.copy("https://www.instagram.com/p/CvVideo01/?igshid=abc");
        V_InstagramActivity screen = AppFlow.fromHomeTile(AppFlow.home(start), R.id.rvInsta,
                V_InstagramActivity.class);
        assertEquals("https://www.instagram.com/p/CvVideo01/?igshid=abc", screen.urlInput.getText().toString());

        screen.submitButton.performClick();
        // The download finishes off the click's call stack, so the test polls until exactly one
        // entry is recorded.
        AppFlow.waitFor(() -> AppFlow.downloads().size() == 1);

        assertEquals(Arrays.asList(MEDIA + "CvVideo01_video.mp4?efg=1 > CvVideo01_video.mp4"), AppFlow.downloads());
        assertTrue(StandIn.get().requests().contains("www.instagram.com/p/CvVideo01/"));
        // A cleared field and a hidden progress dialog mark a finished download.
        assertEquals("", screen.urlInput.getText().toString());
        assertFalse(Utils.progressDialog.isShowing());
    }

    @Test
    public void linkInTakesAnInstagramCopyIntentElseOnPasteTheClipboard() throws Exception {
        // An Instagram link sits on the clipboard, but the copy intent's link wins when the screen
        // opens.
        AppFlow.copy("https://www.instagram.com/p/CvImage01/");
        assertEquals("https://www.instagram.com/p/CvAlbum01/",
                open("https://www.instagram.com/p/CvAlbum01/").urlInput.getText().toString());

        // A link from another host on the clipboard is not taken on open; only a paste after an
        // Instagram link is copied fills the field.
        AppFlow.copy("https://twitter.com/someone/status/1");
        V_InstagramActivity screen = open("");
        assertEquals("", screen.urlInput.getText().toString());
        AppFlow.copy("https://www.instagram.com/p/CvImage01/");
        screen.pasteText.performClick();
        assertEquals("https://www.instagram.com/p/CvImage01/", screen.urlInput.getText().toString());
    }

    @Test
    public void imagePostSavesItsLargestImageAndCarouselEachChild() throws Exception {
        download(open("https://www.instagram.com/p/CvImage01/"), 1);
        download(open("https://www.instagram.com/p/CvAlbum01/"), 2);

        assertEquals(Arrays.asList(MEDIA + "CvImage01_1080.jpg?stp=1 > CvImage01_1080.jpg",
                MEDIA + "CvAlbum01_a_1080.jpg > CvAlbum01_a_1080.jpg", MEDIA + "CvAlbum01_b.mp4 > CvAlbum01_b.mp4"),
                AppFlow.downloads());
    }

    @Test
    public void emptyInvalidForeignAndUnknownLinksDownloadNothing() throws Exception {
        String[][] cases = {{"", "Enter or paste a link"}, {"not a link", "Enter a valid link"},
                {"https://instagram.com/p/CvVideo01/", "Enter a valid link"}};
        for (String[] c : cases) {
            V_InstagramActivity screen = open("");
            screen.urlInput.setText(c[0]);
            screen.submitButton.performClick();
            AppFlow.idleFor(100);
            // The input is the assertion message, so a failure names the case that broke.
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        // None of the rejected inputs got as far as creating a progress dialog.
        assertNull(Utils.progressDialog);

        // A well-formed link whose page is requested but yields no media: the dialog closes and
        // nothing is saved.
        V_InstagramActivity screen = open("https://www.instagram.com/p/NoSuchCode/");
        screen.submitButton.performClick();
        // Idling first lets the click create the dialog, since the waitFor below dereferences
        // Utils.progressDialog and would throw while it is still null.
        AppFlow.idleFor(100);
        AppFlow.waitFor(() -> !Utils.progressDialog.isShowing());
        assertTrue(StandIn.get().requests().contains("www.instagram.com/p/NoSuchCode/"));
        assertEquals(0, AppFlow.downloads().size());
    }

    @Test
    public void signInRowOpensTheSignInPageWhoseSessionCookiesTurnOnStoriesAndLoadTheTray() throws Exception {
        V_InstagramActivity screen = open("");
        // Without a session cookie the sign-in page stays open and the logged-in flag stays false.
        assertFalse(signIn(screen, "csrftoken=t0k3n").isFinishing());
        assertFalse(SessionPrefs.getInstance(screen).getBoolean(SessionPrefs.IS_LOGGED_IN));

        assertTrue(signIn(screen, SESSION).isFinishing());
        SessionPrefs prefs = SessionPrefs.getInstance(screen);
        assertEquals(Arrays.asList("4242", "s3ss10n", "t0k3n"), Arrays.asList(prefs.getString(SessionPrefs.USER_ID),
                prefs.getString(SessionPrefs.SESSION_ID), prefs.getString(SessionPrefs.AUTH_TOKEN)));
        assertTrue(screen.loginSwitch.isChecked());
        assertEquals("Stories", screen.viewStoriesText.getText().toString());
        // The tray loads after sign-in, so the test waits until its adapter is set; the tray
        // served here holds two users.
        AppFlow.waitFor(() -> screen.userListRecycler.getAdapter() != null);
        assertEquals(View.VISIBLE, screen.userListRecycler.getVisibility());
        assertEquals(2, screen.userListRecycler.getAdapter().getItemCount());
    }

    @Test
    public void tappingAUserFillsTheGridWhoseItemsDownloadTheVideoOrLargestImage() throws Exception {
        V_InstagramActivity screen = signedInStoriesOf(0);
        assertEquals(View.VISIBLE, screen.storiesRecycler.getVisibility());
        // Item 0 is a video story and item 1 an image; the expected names show the video file and
        // the largest image being chosen.
        item(screen.storiesRecycler, 0).findViewById(R.id.storyPostDownload).performClick();
        item(screen.storiesRecycler, 1).findViewById(R.id.storyPostDownload).performClick();

        assertEquals(Arrays.asList(MEDIA + "story1001_a_720.mp4 > story1001_a_720.mp4",
                MEDIA + "story1001_b_1080.jpg > story1001_b_1080.jpg"), AppFlow.downloads());
    }

    @Test
    public void sessionTheServerRefusesShowsNoTray() throws Exception {
        // An empty session id with the logged-in flag set makes the screen still request the tray,
        // but the refused answer leaves the list without an adapter.
        storeSession("");
        V_InstagramActivity screen = open("");
        // The loading bar going away marks the end of the tray request.
        AppFlow.waitFor(() -> screen.loadingBar.getVisibility() == View.GONE);

        assertTrue(StandIn.get().requests().contains("www.instagram.com/api/v1/feed/reels_tray/"));
        assertNull(screen.userListRecycler.getAdapter());
        assertEquals(View.GONE, screen.userListRecycler.getVisibility());
    }

    @Test
    public void signOutAsksThenClearsTheSessionAndHidesBothListsUntilTheNextSignIn() throws Exception {
        V_InstagramActivity screen = signedInStoriesOf(1);
        // While signed in, the same row asks before signing out; the negative button must leave
        // the session untouched.
        screen.loginInstagramLayout.performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppFlow.idleFor(100);
        assertTrue(SessionPrefs.getInstance(screen).getBoolean(SessionPrefs.IS_LOGGED_IN));
        screen.loginInstagramLayout.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.idleFor(100);

        assertFalse(SessionPrefs.getInstance(screen).getBoolean(SessionPrefs.IS_LOGGED_IN));
        assertEquals("", SessionPrefs.getInstance(screen).getString(SessionPrefs.SESSION_ID));
        assertFalse(screen.loginSwitch.isChecked());
        assertEquals(View.GONE, screen.userListRecycler.getVisibility());
        assertEquals(View.GONE, screen.storiesRecycler.getVisibility());

        // A second sign-in must bring the tray back, and tapping its first user must show two
        // stories again.
        signIn(screen, SESSION);
        AppFlow.waitFor(() -> screen.userListRecycler.getVisibility() == View.VISIBLE);
        item(screen.userListRecycler, 0).performClick();
        AppFlow.waitFor(() -> screen.storiesRecycler.getVisibility() == View.VISIBLE);
        assertEquals(2, screen.storiesRecycler.getAdapter().getItemCount());
    }

    @Test
    public void openInstagramOpensTheAppOrElseItsStorePage() throws Exception {
        V_InstagramActivity screen = open("");
        screen.openInstagramLayout.performClick();
        // Without the app installed the row opens its store page; once installed it starts an
        // intent aimed at the package.
        assertEquals("market://details?id=com.instagram.android", AppFlow.next().getData().toString());

        AppFlow.install("com.instagram.android");
        screen.openInstagramLayout.performClick();
        assertEquals("com.instagram.android", AppFlow.next().getPackage());
    }

    private static V_InstagramActivity open(String copyIntent) {
        // Passing "" starts the screen with no shared link, so the field ends up empty unless the
        // screen takes the clipboard.
        return AppFlow.startWithCopyIntent(V_InstagramActivity.class, copyIntent);
    }

    /** Signed in, the screen after a tap on the tray's user at the given position has loaded that user's stories. */
    private static V_InstagramActivity signedInStoriesOf(int user) throws Exception {
        // Writes the session straight to prefs, skipping the sign-in page; it has to run before
        // open so the screen sees the session when it starts.
        storeSession("s3ss10n");
        V_InstagramActivity screen = open("");
        // The tray must be loaded and bound before a user row can be clicked.
        AppFlow.waitFor(() -> screen.userListRecycler.getAdapter() != null);
        item(screen.userListRecycler, user).performClick();
        // Stories load asynchronously after the tap; the caller gets the screen only once their
        // adapter is set.
        AppFlow.waitFor(() -> screen.storiesRecycler.getAdapter() != null);
        return screen;
    }

    private static void download(V_InstagramActivity screen, int expected) throws Exception {
        // Counting existing entries lets the helper run more than once in a test; expected is the
        // number of new files, for example 1 for a single image and 2 for a two-item carousel.
        int before = AppFlow.downloads().size();
        screen.submitButton.performClick();
        AppFlow.waitFor(() -> AppFlow.downloads().size() == before + expected);
        // The field is cleared only after a successful submit.
        assertEquals("", screen.urlInput.getText().toString());
    }

    private static void storeSession(String sessionId) {
        // The app context is used because no screen exists yet; the same prefs are read by the
        // screen opened afterwards.
        SessionPrefs prefs = SessionPrefs.getInstance(AppFlow.app());
        prefs.putString(SessionPrefs.SESSION_ID, sessionId);
        prefs.putBoolean(SessionPrefs.IS_LOGGED_IN, true);
    }

    /** Taps the sign-in row and finishes the sign-in page with the given cookies, as the sign-in service sets them. */
    private static V_LoginActivity signIn(V_InstagramActivity screen, String cookies) {
        screen.loginInstagramLayout.performClick();
        // The login screen is built from the very intent the click started, so the result below
        // matches that request.
        Intent request = AppFlow.nextStarted(V_LoginActivity.class);
        V_LoginActivity login = Robolectric.buildActivity(V_LoginActivity.class, request).setup().get();
        WebView page = login.findViewById(R.id.loginWebView);
        for (String cookie : cookies.split("; ")) {
            // Each cookie is set on the page's last loaded URL, where the page's client will look
            // for it when the load finishes.
            CookieManager.getInstance().setCookie(shadowOf(page).getLastLoadedUrl(), cookie);
        }
        // Calling onPageFinished by hand triggers the page's cookie check, which either finishes
        // the page with a result or leaves it open.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        // The result reaches the Instagram screen only when the page finished; with partial
        // cookies nothing is delivered and the screen stays signed out.
        if (login.isFinishing()) {
            shadowOf(screen).receiveResult(request, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        }
        return login;
    }

    /** The laid-out view of one list item. */
    private static View item(RecyclerView list, int position) {
        // RecyclerView binds view holders only during layout, and Robolectric does not lay views
        // out by itself. The exact width and AT_MOST height let the list size itself to its items,
        // so findViewHolderForAdapterPosition finds the requested position instead of returning
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
