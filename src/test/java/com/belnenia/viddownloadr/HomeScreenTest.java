/*
 * Each test sets ad and game modes through startScreen, which serves the config and launches to
 * the start screen with that screen's ads off. It then walks to home with AppFlow and checks what
 * home starts or shows. Screens are known by a code 0..7 that indexes TILES, SCREENS and, for the
 * first seven, PERMISSION_CODES. assertOpened takes the next started intent and checks its class
 * and its CopyIntent extra. Started intents queue up, so every tap that should start a screen is
 * followed by an assertOpened or by an assertNull of next().
 */
package com.belnenia.viddownloadr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.belnenia.viddownloadr.activity.V_FacebookActivity;
import com.belnenia.viddownloadr.activity.V_GalleryActivity;
import com.belnenia.viddownloadr.activity.V_InstagramActivity;
import com.belnenia.viddownloadr.activity.V_LikeeActivity;
import com.belnenia.viddownloadr.activity.V_MainActivity;
import com.belnenia.viddownloadr.activity.V_TikTokActivity;
import com.belnenia.viddownloadr.activity.V_TwitterActivity;
import com.belnenia.viddownloadr.activity.V_WhatsappActivity;
import com.startapp.android.publish.ads.banner.Mrec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The home screen, reached from the launcher through both start screens: consent, tiles, shared and copied links, ads. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /** Tiles in the order of their screen codes 0..7 (even codes use the first interstitial slot, odd the second). */
    private static final int[] TILES = {R.id.rvLikee, R.id.rvInsta, R.id.rvWhatsApp, R.id.rvTikTok, R.id.rvFB,
            R.id.rvTwitter, R.id.rvGallery, R.id.how_to_use};
    /**
     * In the same order as TILES: SCREENS.get(code) is what TILES[code] opens.
     */
    private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(V_LikeeActivity.class,
            V_InstagramActivity.class, V_WhatsappActivity.class, V_TikTokActivity.class, V_FacebookActivity.class,
            V_TwitterActivity.class, V_GalleryActivity.class, V_HowToUseActivity.class);
    /**
     * Request codes for codes 0..6; codes 4, 5 and 6 use 104, 106 and 105, which are not in
     * ascending order. The how-to-use tile, code 7, asks for nothing.
     */
    private static final int[] PERMISSION_CODES = {100, 101, 102, 103, 104, 106, 105};

    @Test
    public void consentShowsUntilAcceptedThenIsStoredAndTheNamedLoadingInterstitialShows() throws Exception {
        // Here appnext is the loading-ad mode; the first home shows the consent dialog.
        AppFlow.homeBeforeConsent(startScreen("sixbtnshowingmode", "appnext"));
        Dialog first = AppFlow.consent();
        assertTrue(first.isShowing());
        // Declining only hides the dialog and stores nothing, so the next home asks again.
        first.findViewById(R.id.decline).performClick();
        assertFalse(first.isShowing());

        V_MainActivity home = AppFlow.startTwoThenHome();
        Dialog second = AppFlow.consent();
        assertTrue(second != first && second.isShowing());
        second.findViewById(R.id.accept).performClick();
        // Accepting writes isFirstRun=false to the PREFERENCE file; because the default is true, a
        // missing write fails this check.
        assertFalse(AppFlow.app().getSharedPreferences("PREFERENCE", 0).getBoolean("isFirstRun", true));
        // After an idle the loading ad's layout is visible; 2 s of looper time later it is gone
        // and the secondary appnext interstitial is no longer loaded.
        AppFlow.idle();
        assertEquals(View.VISIBLE, home.admobShowingLayout.getVisibility());
        AppFlow.idleFor(2000);
        assertEquals(View.GONE, home.admobShowingLayout.getVisibility());
        assertFalse(home.appnextSecondaryInterstitial.isAdLoaded());

        // Back, then another round from start two to home: with isFirstRun false no consent dialog
        // is shown, so the latest one is still second.
        home.onBackPressed();
        AppFlow.startTwoThenHome();
        assertSame(second, AppFlow.consent());
    }

    @Test
    public void loadingInterstitialFollowsFbAdmobAndOffModesAndNeedsTheNetwork() throws Exception {
        for (String mode : new String[] {"fb", "admob", "off", "offline"}) {
            // Clearing the file makes isFirstRun default to true again, so every round shows
            // consent.
            AppFlow.app().getSharedPreferences("PREFERENCE", 0).edit().clear().commit();
            // The "offline" round uses the admob mode, with the network cleared after home has
            // opened but before accepting.
            V_MainActivity home = AppFlow.homeBeforeConsent(startScreen("sixbtnshowingmode",
                    mode.equals("offline") ? "admob" : mode));
            if (mode.equals("offline")) {
                shadowOf((ConnectivityManager) AppFlow.app().getSystemService(Context.CONNECTIVITY_SERVICE))
                        .setActiveNetworkInfo(null);
            }
            AppFlow.accepted(home);
            // Only the field for the round's mode is built: fb fills fbLoadingInterstitial, admob
            // fills admobLoadingInterstitial, and off and offline build neither.
            assertEquals(mode, mode.equals("fb"), home.fbLoadingInterstitial != null);
            assertEquals(mode, mode.equals("admob"), home.admobLoadingInterstitial != null);
            assertNull(mode, home.appnextSecondaryInterstitial);
            if (mode.equals("fb")) {
                // Shown 2 s after its load, from another thread, behind a loading dialog.
                assertTrue(home.loadingDialog.isShowing());
                AppFlow.waitFor(() -> !home.loadingDialog.isShowing());
                assertFalse(home.fbLoadingInterstitial.isAdLoaded());
            } else if (mode.equals("admob")) {
                assertEquals(View.VISIBLE, home.admobShowingLayout.getVisibility());
                AppFlow.idleFor(2000);
                assertEquals(View.GONE, home.admobShowingLayout.getVisibility());
                assertFalse(home.admobLoadingInterstitial.isLoaded());
            } else if (mode.equals("offline")) {
                // Offline builds no interstitial and only shows a toast.
                assertEquals("Connect Internet", ShadowToast.getTextOfLatestToast());
            }
            // Consent is stored in every mode, offline included.
            assertFalse(AppFlow.app().getSharedPreferences("PREFERENCE", 0).getBoolean("isFirstRun", true));
        }
    }

    @Test
    public void eachTileOpensItsScreenStraightOnWhenBothSlotsAreOffAndBackOpensStartTwo() throws Exception {
        // With both interstitial slots off, a tap starts its screen at once, with an empty
        // CopyIntent on the screens that carry one.
        V_MainActivity home = AppFlow.home(startScreen("sixbtnevenmode", "off", "sixbtnoddmode", "off"));
        for (int code = 0; code < TILES.length; code++) {
            home.findViewById(TILES[code]).performClick();
            assertOpened(code, "");
        }
        // Back starts start two instead of finishing home.
        home.onBackPressed();
        AppFlow.nextStarted(V_Start_ActivityTWO.class);
        assertFalse(home.isFinishing());
    }

    @Test
    public void evenTilesGoThroughTheFirstSlotOddOnesThroughTheSecondEachNetworkInEachSlot() throws Exception {
        // Three pairs, so that fb, admob and appnext each serve once in the first slot and once in
        // the second.
        String[][] slotModes = {{"fb", "admob"}, {"admob", "appnext"}, {"appnext", "fb"}};
        for (String[] modes : slotModes) {
            V_MainActivity home = AppFlow.home(startScreen("sixbtnevenmode", modes[0], "sixbtnoddmode", modes[1]));
            for (int code = 0; code < TILES.length; code++) {
                // Even codes use modes[0] and odd codes modes[1]; for example, code 3 with {fb,
                // admob} checks the secondary admob interstitial.
                boolean first = code % 2 == 0;
                String mode = modes[code % 2];
                boolean ready = adReady(home, first, mode);
                // An Appnext interstitial is not loaded again after its close: later taps go straight on.
                assertEquals(mode + code, code < 2 || !mode.equals("appnext"), ready);
                home.findViewById(TILES[code]).performClick();
                // A ready ad is shown instead of the screen: nothing has started yet and the ad is
                // no longer loaded; after the idle, the screen must have been started.
                if (ready) {
                    assertNull(mode + code, AppFlow.next());
                    assertFalse(mode + code, adReady(home, first, mode));
                    AppFlow.idle();
                }
                assertOpened(code, "");
            }
        }
    }

    @Test
    public void tilesInAdmobOrAppnextSlotsOpenTheirScreensStraightOnWhenHomeOpenedOffline() throws Exception {
        for (String[] modes : new String[][] {{"admob", "appnext"}, {"appnext", "admob"}}) {
            // Built by hand rather than through AppFlow.home, because only the home open is
            // wrapped offline; fb is left out of these pairs.
            startScreen("sixbtnevenmode", modes[0], "sixbtnoddmode", modes[1]).startButton.performClick();
            AppFlow.idleFor(100);
            AppFlow.open(V_Start_ActivityTWO.class).startButton.performClick();
            AppFlow.idleFor(100);
            // Home is offline when it is created, so it sets up no admob or appnext ad, and every
            // tap goes straight to its screen even with the network back.
            V_MainActivity home = AppFlow.accepted(AppFlow.openedOffline(() -> AppFlow.open(V_MainActivity.class)));
            for (int code = 0; code < TILES.length; code++) {
                home.findViewById(TILES[code]).performClick();
                assertOpened(code, "");
            }
        }
    }

    @Test
    public void missingStoragePermissionIsRequestedFirstThenAGrantOpensTheScreenAndADenialNothing() throws Exception {
        // Storage is denied only once start two is open, so the start screens pass without a
        // dialog.
        startScreen("sixbtnevenmode", "off", "sixbtnoddmode", "off").findViewById(R.id.lin_start).performClick();
        V_Start_ActivityTWO two = AppFlow.open(V_Start_ActivityTWO.class);
        shadowOf(AppFlow.app()).denyPermissions(AppFlow.STORAGE);
        two.findViewById(R.id.lin_start1).performClick();
        V_MainActivity home = AppFlow.accepted(AppFlow.open(V_MainActivity.class));
        // The home screen asks up front with code 0, whose result opens nothing.
        answer(home, 0, true);
        assertNull(AppFlow.next());
        for (int code = 0; code < PERMISSION_CODES.length; code++) {
            // Denied again each round, because the previous round's grant left them granted.
            shadowOf(AppFlow.app()).denyPermissions(AppFlow.STORAGE);
            home.findViewById(TILES[code]).performClick();
            // A denial starts nothing; a second tap asks again with the same code, and a grant
            // starts the screen.
            answer(home, PERMISSION_CODES[code], false);
            assertNull(AppFlow.next());
            home.findViewById(TILES[code]).performClick();
            answer(home, PERMISSION_CODES[code], true);
            assertOpened(code, "");
        }
    }

    @Test
    public void sharedOrNotifiedTextOpensTheScreenOfTheFirstServiceItNames() throws Exception {
        AppFlow.home(startScreen("sixbtnevenmode", "off", "sixbtnoddmode", "off"));
        // Each shared text also names another service after its own, and that later one must not
        // win: the likee text mentions instagram.com, the instagram text facebook.com, and so on.
        String likee = "https://l.likee.video/v/Ab1";
        String insta = "https://www.instagram.com/p/Ab1/ on facebook.com";
        String fb = "https://www.facebook.com/watch/?v=1 vm.sck.io";
        String tiktok = "https://vm.sck.io/ZS9/";
        String twitter = "https://twitter.com/a/status/1";
        // For likee only the URL is passed on as CopyIntent; the shares below pass their whole
        // text.
        shareToHome(Intent.EXTRA_TEXT, "Look " + likee + " from instagram.com");
        assertOpened(0, likee);
        shareToHome(Intent.EXTRA_TEXT, insta);
        assertOpened(1, insta);
        shareToHome(Intent.EXTRA_TEXT, fb);
        assertOpened(4, fb);
        shareToHome(Intent.EXTRA_TEXT, tiktok + " twitter.com");
        // The TikTok screen is opened to check that its URL field holds the whole shared text, not
        // just the link.
        assertEquals(tiktok + " twitter.com", AppFlow.open(V_TikTokActivity.class).urlInput.getText().toString());
        shareToHome(Intent.EXTRA_TEXT, twitter);
        assertOpened(5, twitter);
        // The notification's text picks the screen; the screen itself reads the clipboard.
        shareToHome("Notification", insta);
        // So the screen gets an empty CopyIntent rather than the text.
        assertOpened(1, "");
    }

    @Test
    public void sharedLikeeTextWithoutUrlOrTextNamingNoServiceOrNoTextOpensNothing() throws Exception {
        AppFlow.home(startScreen("sixbtnevenmode", "off", "sixbtnoddmode", "off"));
        // Names the service but has no URL.
        shareToHome(Intent.EXTRA_TEXT, "a likee video");
        shareToHome(Intent.EXTRA_TEXT, "https://www.example.com/video/1");
        shareToHome("Notification", "nothing here");
        // An int under EXTRA_TEXT counts as no text.
        Robolectric.buildActivity(V_MainActivity.class, new Intent().putExtra(Intent.EXTRA_TEXT, 7)).setup();
        // None of the four shares started a screen.
        assertNull(AppFlow.next());
    }

    @Test
    public void copiedSupportedLinkPostsNotificationWhoseTapReopensHomeWithItOtherTextPostsNone() throws Exception {
        AppFlow.home(startScreen("sixbtnevenmode", "off", "sixbtnoddmode", "off"));
        NotificationManager notifications = (NotificationManager) AppFlow.app()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        String link = "https://vm.sck.io/ZS9/";
        // A vm.sck.io link counts as supported and posts exactly one notification.
        AppFlow.copy(link);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Copied text", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(link, posted.get(0).extras.getString(Notification.EXTRA_TEXT));

        // Sending the full-screen intent reopens home with the link under "Notification", which
        // routes to the TikTok screen (code 3) with an empty CopyIntent.
        posted.get(0).fullScreenIntent.send();
        V_MainActivity reopened = AppFlow.open(V_MainActivity.class);
        assertEquals(link, reopened.getIntent().getStringExtra("Notification"));
        assertOpened(3, "");

        // Cleared first, so any notification seen afterwards must be a new one.
        notifications.cancelAll();
        AppFlow.copy("just some words");
        ((ClipboardManager) AppFlow.app().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newIntent("", new Intent(Intent.ACTION_VIEW)));
        // Neither plain words nor a clip holding an intent posts a notification.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void nativeBannerMrecAndGameTilesFollowTheirModesAndGameTilesOpenTheirGame() throws Exception {
        // homeactnativeadmode, mainbannermode, startappnativemode, check_oddgamemode, check_evengamemode
        String[][] configs = {{"fb", "admob", "start", "gamezop", "qureka"}, {"admob", "appnext", "off", "off", "three"},
                {"appnext", "fb", "start", "three", "off"}, {"off", "off", "off", "qureka", "gamezop"}};
        // Each row puts a different network in each slot, so every container is seen both shown
        // and hidden.
        for (String[] c : configs) {
            V_MainActivity home = AppFlow.home(startScreen("homeactnativeadmode", c[0], "mainbannermode", c[1],
                    "startappnativemode", c[2], "check_oddgamemode", c[3], "check_evengamemode", c[4]));
            String at = Arrays.toString(c);
            // fb adds a view to native_ad_container, admob shows my_mid_template and appnext shows
            // na_view; ad_layout1 shows for any mode except off.
            assertEquals(at, c[0].equals("fb"), children(home, R.id.native_ad_container) > 0);
            assertEquals(at, c[0].equals("admob"), visible(home, R.id.my_mid_template));
            assertEquals(at, c[0].equals("appnext"), visible(home, R.id.na_view));
            assertEquals(at, !c[0].equals("off"), visible(home, R.id.ad_layout1));
            // The banner follows the same pattern with adViewContainer, l_adview and banner1 under
            // ad_layoutbannermain.
            assertEquals(at, c[1].equals("fb"), children(home, R.id.adViewContainer) > 0);
            assertEquals(at, c[1].equals("admob"), children(home, R.id.l_adview) > 0);
            assertEquals(at, c[1].equals("appnext"), visible(home, R.id.banner1));
            assertEquals(at, !c[1].equals("off"), visible(home, R.id.ad_layoutbannermain));
            // The start mode shows mainLayout and puts an Mrec as its first child.
            assertEquals(at, c[2].equals("start"), visible(home, R.id.mainLayout));
            assertEquals(at, c[2].equals("start"), children(home, R.id.mainLayout) > 0
                    && ((ViewGroup) home.findViewById(R.id.mainLayout)).getChildAt(0) instanceof Mrec);
            int[] games = {R.id.gamesope1, R.id.gamesope2, R.id.gamesope3, R.id.gamesope4};
            for (int i = 0; i < games.length; i++) {
                // i / 2 pairs the game tiles: tiles 0 and 1 follow check_oddgamemode, and tiles 2
                // and 3 follow check_evengamemode; the first row, for example, gives gamezop twice
                // and then qureka twice.
                String mode = c[3 + i / 2];
                // Off hides the tile, and a tap on it starts nothing.
                if (mode.equals("off")) {
                    assertFalse(at + i, visible(home, games[i]));
                    home.findViewById(games[i]).performClick();
                    assertNull(at + i, AppFlow.next());
                } else {
                    AppFlow.tapTiles(new View[] {home.findViewById(games[i])}, gameUrl(mode));
                }
            }
        }
    }

    /** The splash and the start screen, from the launcher, with start-screen interstitials and the loading ad off. */
    private static V_Start_Activity startScreen(Object... keyValues) throws Exception {
        // The defaults go first: serveConfig puts the pairs in order and put replaces earlier
        // values, so a caller's key, such as sixbtnshowingmode, overrides its off.
        List<Object> all = new ArrayList<>(Arrays.asList("tatostartmode", "off", "taptostarttwomode", "off",
                "sixbtnshowingmode", "off"));
        all.addAll(Arrays.asList(keyValues));
        AppFlow.serveConfig(all.toArray());
        return AppFlow.launch();
    }

    /** Starts a new home screen as the system does for a share (or a notification tap) carrying the text. */
    private static void shareToHome(String key, String text) {
        // Each call builds a new home activity, which does its routing during setup and leaves any
        // start in the queue.
        Robolectric.buildActivity(V_MainActivity.class,
                new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(key, text)).setup();
    }

    private static void assertOpened(int code, String copiedText) {
        Intent intent = AppFlow.nextStarted(SCREENS.get(code));
        // Codes 2, 6 and 7 carry no CopyIntent, so getStringExtra returns null; all other codes
        // must carry copiedText, which is "" when started from a tile.
        boolean copies = code != 2 && code < 6;
        assertEquals(SCREENS.get(code).getSimpleName(), copies ? copiedText : null, intent.getStringExtra("CopyIntent"));
    }

    /** Answers the system's permission dialog for the storage permissions with the given code, as the system does. */
    private static void answer(V_MainActivity home, int requestCode, boolean grant) {
        // The last request must use the tile's code and both storage permissions in STORAGE order,
        // and both get the same answer.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(requestCode, request.requestCode);
        assertEquals(Arrays.asList(AppFlow.STORAGE), Arrays.asList(request.requestedPermissions));
        int result = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        AppFlow.answerStorage(home, result, result);
    }

    private static boolean adReady(V_MainActivity home, boolean first, String mode) {
        if (mode.equals("fb")) {
            // The first slot maps to the fb or admob Primary field and the second to the Secondary
            // one; for appnext, the first slot maps to appnextHowToUseInterstitial and the second
            // to appnextPrimaryInterstitial.
            return (first ? home.fbPrimaryInterstitial : home.fbSecondaryInterstitial).isAdLoaded();
        } else if (mode.equals("admob")) {
            return (first ? home.admobPrimaryInterstitial : home.admobSecondaryInterstitial).isLoaded();
        }
        return (first ? home.appnextHowToUseInterstitial : home.appnextPrimaryInterstitial).isAdLoaded();
    }

    private static String gameUrl(String mode) {
        // Any mode other than gamezop or qureka maps to THREE.
        return mode.equals("gamezop") ? AppFlow.GAMEZOP : mode.equals("qureka") ? AppFlow.QUREKA : AppFlow.THREE;
    }

    private static boolean visible(Activity activity, int id) {
        // INVISIBLE and GONE both count as not visible.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static int children(Activity activity, int id) {
        // The id must name a ViewGroup, or the cast throws.
        return ((ViewGroup) activity.findViewById(id)).getChildCount();
    }
}
