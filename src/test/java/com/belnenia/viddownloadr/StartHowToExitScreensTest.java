/*
 * Walks the config-driven screens the way a user does: from the splash to the start screen, then
 * the second start screen, the home and how-to screens, and the exit screen. For each config mode
 * it checks which ad slot, game tile and interstitial each screen builds and where each button
 * leads. setUp serves the sample config and house-ad list on StandIn and empties the static
 * V_Start_Activity.AdItem list, which the exit screen shows when the start screen has filled it.
 * Navigation is observed through the intents AppFlow.next hands back, and AppFlow.idleFor advances
 * the looper so interstitial callbacks and delayed dialogs run. The helpers at the end open later
 * screens through the sample config's interstitials and assert store, view and clear-top intents.
 */
package com.belnenia.viddownloadr;

import static com.belnenia.viddownloadr.AppFlow.GAMEZOP;
import static com.belnenia.viddownloadr.AppFlow.QUREKA;
import static com.belnenia.viddownloadr.AppFlow.THREE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnenia.viddownloadr.activity.V_MainActivity;
import com.google.android.gms.ads.AdView;
import com.hsalf.smilerating.SmileRating;
import com.startapp.android.publish.ads.banner.Mrec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;
import unnamed.AdItemViewHolder;

/** The config-driven screens (start, start two, how to use, exit), run from the launcher as a user does. */
@RunWith(RobolectricTestRunner.class)
public class StartHowToExitScreensTest {

    private static final String PKG = "com.belnenia.viddownloadr";
    /**
     * Prefix of every store intent; tests compare against it plus a package name.
     */
    private static final String STORE = "market://details?id=";
    /**
     * Interstitial house-ad fetch as StandIn records it, host and path only; the no-house-ads test
     * waits for it to know the start screen's fetches have gone out.
     */
    private static final String INTERSTITIAL_FETCH = "www.adservice.example/adservice/get_ad_data_interstitial.php";

    /**
     * Kept to count clicks and installs per package and to read the request log.
     */
    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = AppFlow.serveConfig();
        standIn.putHouseAds(PKG, AppFlow.data("houseads/" + PKG + ".json"));
        // Emptying the static list stops a previous test's house ads from reaching this test's
        // exit screen.
        V_Start_Activity.AdItem.setItems(new ArrayList<>());
    }

    @Test
    public void startScreenLoadsItsImagesSetsUpEachSlotAndTileByItsKeyAndOpensGamesMoreAppsAndShare() throws Exception {
        V_Start_Activity start = AppFlow.launch();
        // The three images load asynchronously, so tiles are tapped only once all are drawn.
        AppFlow.waitFor(() -> start.imageOne.getDrawable() != null && start.imageTwo.getDrawable() != null
                && start.imageThree.getDrawable() != null);
        // Native fb, banner admob, MREC start, start interstitial fb, back interstitial admob.
        assertEquals(2, ((ViewGroup) start.findViewById(R.id.native_ad_container)).getChildCount());
        assertTrue(((ViewGroup) start.findViewById(R.id.l_adview)).getChildAt(0) instanceof AdView);
        assertTrue(start.mainLayout.getChildAt(0) instanceof Mrec);
        assertTrue(start.fbStartInterstitial.isAdLoaded());
        assertTrue(start.admobExitInterstitial.isLoaded());

        // tapTiles pairs each view with the URL at the same position: imageOne and the play button
        // open GAMEZOP, imageTwo and gifImageOne QUREKA, imageThree and gifImageTwo THREE.
        AppFlow.tapTiles(new View[] {start.imageOne, start.playGameButton, start.imageTwo, start.gifImageOne,
                start.imageThree, start.gifImageTwo}, GAMEZOP, GAMEZOP, QUREKA, QUREKA, THREE, THREE);
        start.moreButton.performClick();
        assertViews("http://www.adservice.example/moreapps.html");
        start.shareButton.performClick();
        // Share wraps the ACTION_SEND intent in a chooser, so the text is read from the chooser's
        // EXTRA_INTENT.
        Intent chooser = AppFlow.next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Install this Application:  https://play.google.com/store/apps/details?id=" + PKG,
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void startAndBackOnTheStartScreenGoThroughTheInterstitialTheirModesName() throws Exception {
        // Each pair is {tatostartmode, taptostartbackmode}; over three rounds every interstitial
        // kind is used once as the start ad and once as the back ad.
        for (String[] modes : new String[][] {{"fb", "admob"}, {"admob", "appnext"}, {"appnext", "fb"}}) {
            AppFlow.serveConfig("tatostartmode", modes[0], "taptostartbackmode", modes[1]);
            V_Start_Activity start = AppFlow.launch();
            AppFlow.idleFor(100);
            start.startButton.performClick();
            // The null shows start waits on that mode's interstitial; the 100 ms idle then lets it
            // go on to the second start screen, opened with CLEAR_TOP.
            assertNull(modes[0], AppFlow.next());
            AppFlow.idleFor(100);
            assertClearTop(AppFlow.nextStarted(V_Start_ActivityTWO.class));
            start.onBackPressed();
            // Back waits on its own interstitial in the same way before the exit screen opens.
            assertNull(modes[1], AppFlow.next());
            AppFlow.idleFor(100);
            AppFlow.nextStarted(V_AdViewExit.class);
        }
    }

    @Test
    public void houseAdsFillAThreeColumnGridWhoseTapOpensTheStoreAndIsCountedAndOnlyTheFirstLaunchReportsInstall()
            throws Exception {
        // Counts on StandIn add up across tests, so the test compares against this baseline rather
        // than zero.
        int installs = standIn.count(PKG);
        RecyclerView grid = AppFlow.launch().findViewById(R.id.ad_recycle_view);
        // The grid fills asynchronously; the wait ends when all four house ads are laid out.
        AppFlow.waitFor(() -> grid.getChildCount() == 4);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("Sample Puzzle", ((TextView) grid.getChildAt(1).findViewById(R.id.title)).getText().toString());
        tapHouseAd(grid, 1, "com.example.samplepuzzle");
        // The install report is sent asynchronously, so its count is polled.
        AppFlow.waitFor(() -> standIn.count(PKG) == installs + 1);
        assertEquals(installs + 1, standIn.count(PKG));

        // Serving the config again allows a second launch in the same process; the unchanged count
        // after it shows the install is reported only on the first launch.
        AppFlow.serveConfig();
        RecyclerView again = AppFlow.launch().findViewById(R.id.ad_recycle_view);
        AppFlow.waitFor(() -> again.getChildCount() == 4);
        assertEquals(installs + 1, standIn.count(PKG));
    }

    @Test
    public void withNoHouseAdsAtLaunchTheStartScreenShowsNoGridAndTheExitScreenFetchesBothListsItself()
            throws Exception {
        standIn.putHouseAds(PKG, "[]");
        // Only requests logged after this index belong to this launch.
        int seen = standIn.requests().size();
        V_Start_Activity start = AppFlow.launch();
        // Waiting for the interstitial fetch and then idling makes sure the start screen's fetches
        // are done before the adapter check, which would otherwise pass just because nothing had
        // loaded yet.
        AppFlow.waitFor(() -> standIn.requests().subList(seen, standIn.requests().size()).contains(INTERSTITIAL_FETCH));
        AppFlow.idleFor(100);
        assertNull(((RecyclerView) start.findViewById(R.id.ad_recycle_view)).getAdapter());

        // The list is restored before the exit screen opens, so that screen's own fetches have
        // items to show.
        standIn.putHouseAds(PKG, AppFlow.data("houseads/" + PKG + ".json"));
        V_AdViewExit exit = openExit(start);
        // The recyclers can still be null at this point, so the wait checks them before it counts
        // children.
        AppFlow.waitFor(() -> exit.horizontalRecycler != null && exit.horizontalRecycler.getChildCount() > 0
                && exit.verticalRecycler != null && exit.verticalRecycler.getChildCount() > 0);
    }

    @Test
    public void exitScreenShowsHouseAdListsGameTilesAndSlotsAndAfterOneAndAHalfSecondsTheRateDialog() throws Exception {
        V_Start_Activity start = AppFlow.launch();
        // Waits until the start screen has filled the static AdItem list before the exit screen
        // opens.
        AppFlow.waitFor(() -> V_Start_Activity.AdItem.getItems().size() == 4);
        V_AdViewExit exit = openExit(start);
        AppFlow.waitFor(() -> exit.horizontalRecycler.getChildCount() > 0 && exit.verticalRecycler.getChildCount() == 4
                && exit.image3.getDrawable() != null);
        assertEquals(RecyclerView.HORIZONTAL,
                ((LinearLayoutManager) exit.horizontalRecycler.getLayoutManager()).getOrientation());
        assertEquals(4, exit.horizontalRecycler.getAdapter().getItemCount());
        // Row i's background must be the i-th resource in boxBackgrounds, so all four rows are
        // checked by index.
        for (int i = 0; i < 4; i++) {
            AdItemViewHolder item = (AdItemViewHolder) exit.verticalRecycler.findViewHolderForAdapterPosition(i);
            assertEquals(exit.boxBackgrounds[i], shadowOf(item.backgroundView.getBackground()).getCreatedFromResId());
        }
        tapHouseAd(exit.horizontalRecycler, 0, "com.example.samplenotes");
        tapHouseAd(exit.verticalRecycler, 3, "com.example.sampleweather");
        // Native fb, MREC start, exit interstitial admob.
        assertEquals(2, ((ViewGroup) exit.findViewById(R.id.native_ad_container)).getChildCount());
        assertTrue(exit.mainLayout.getChildAt(0) instanceof Mrec);
        assertTrue(exit.admobInterstitial.isLoaded());
        AppFlow.tapTiles(new View[] {exit.image1, exit.image2, exit.gifView1, exit.image3, exit.gifView2},
                GAMEZOP, QUREKA, QUREKA, THREE, THREE);

        // The rate dialog comes on a 1.5 s delay, so it is still null before the looper advances.
        assertNull(exit.rateDialog);
        AppFlow.idleFor(1500);
        assertTrue(exit.rateDialog.isShowing());
        ((SmileRating) exit.rateDialog.findViewById(R.id.ratingView)).setSelectedSmile(2);
        // Choosing smile 2 opens this app's own store page.
        assertViews(STORE + PKG);
    }

    @Test
    public void exitDialogNoReturnsToStartAndYesGoesThroughTheInterstitialToThankYouWhoseOkClosesTheApp()
            throws Exception {
        V_Start_Activity start = AppFlow.launch();
        V_Start_ActivityTWO two = openStartTwo(start);
        V_AdViewExit exit = openExit(start);
        // Lets the 1.5 s rate-dialog delay pass before back is pressed.
        AppFlow.idleFor(1500);

        exit.onBackPressed();
        exit.exitDialog.findViewById(R.id.btnno).performClick();
        assertFalse(exit.exitDialog.isShowing());
        // No closes the dialog and returns to the start screen with CLEAR_TOP.
        assertClearTop(AppFlow.nextStarted(V_Start_Activity.class));

        exit.onBackPressed();
        exit.exitDialog.findViewById(R.id.btnyes).performClick();
        // Just after yes, the latest dialog is not the thank-you one; that one shows only once the
        // looper runs past the exit interstitial step.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        AppFlow.idleFor(100);
        Dialog thankYou = ShadowDialog.getLatestDialog();
        assertTrue(thankYou.isShowing());
        assertFalse(exit.exitDialog.isShowing());
        thankYou.findViewById(R.id.ok).performClick();
        AppFlow.idleFor(100);
        // OK sends an ACTION_CLOSE broadcast, and the start, second start and exit screens all end
        // up finishing.
        assertEquals("ACTION_CLOSE", shadowOf(AppFlow.app()).getBroadcastIntents().get(0).getAction());
        assertTrue(start.isFinishing());
        assertTrue(two.isFinishing());
        assertTrue(exit.isFinishing());
    }

    @Test
    public void secondStartScreenSetsUpItsSlotsAndTilesOpensGamesRatePolicyAndHouseAdsStartsHomeAndGoesBack()
            throws Exception {
        V_Start_ActivityTWO two = openStartTwo(AppFlow.launch());
        RecyclerView grid = two.findViewById(R.id.ad_recycle_view);
        // The grid and the three images fill asynchronously, so taps wait for all of them.
        AppFlow.waitFor(() -> grid.getChildCount() == 4 && two.image1.getDrawable() != null
                && two.image2.getDrawable() != null && two.image3.getDrawable() != null);
        // Native admob, banner fb, MREC start, start interstitial appnext.
        assertEquals(View.VISIBLE, two.admobTemplate.getVisibility());
        assertTrue(((ViewGroup) two.findViewById(R.id.adViewContainer)).getChildAt(0)
                instanceof com.facebook.ads.AdView);
        assertTrue(two.mainContainer.getChildAt(0) instanceof Mrec);
        assertTrue(two.appnextInterstitial.isAdLoaded());

        // Same pairing as on the start screen: image1 opens GAMEZOP, image2 and gifView1 QUREKA,
        // image3 and gifView2 THREE.
        AppFlow.tapTiles(new View[] {two.image1, two.image2, two.gifView1, two.image3, two.gifView2},
                GAMEZOP, QUREKA, QUREKA, THREE, THREE);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        tapHouseAd(grid, 2, "com.example.sampleradio");
        two.rateButton.performClick();
        assertViews(STORE + PKG);
        two.policyButton.performClick();
        assertViews("http://www.adservice.example/privacy.html");

        two.startButton.performClick();
        // Start here also waits on its interstitial; after the idle, home opens with CLEAR_TOP.
        assertNull(AppFlow.next());
        AppFlow.idleFor(100);
        assertClearTop(AppFlow.nextStarted(V_MainActivity.class));
        two.onBackPressed();
        AppFlow.nextStarted(V_Start_Activity.class);
    }

    @Test
    public void howToScreenSetsUpItsNativeAndBannerAndItsGiftButtonShowsAndOpensTheGameChkbtngameadNames()
            throws Exception {
        // Each row pairs a chkbtngamead value with the game URL that the gift button must open for
        // it.
        String[][] games = {{"gamezop", GAMEZOP}, {"qureka", QUREKA}, {"three", THREE}};
        for (String[] game : games) {
            AppFlow.serveConfig("chkbtngamead", game[0]);
            // From the launcher: start, start two and home (each through its interstitial), then home's how-to tile.
            V_HowToUseActivity howTo = AppFlow.fromHomeTile(AppFlow.homeBeforeConsent(AppFlow.launch()),
                    R.id.how_to_use, V_HowToUseActivity.class);
            AppFlow.idleFor(100);
            // Comparing references with games[0] keeps the slot checks to the first pass, since
            // the slots don't vary with chkbtngamead.
            if (game == games[0]) {
                // Native admob, banner fb.
                assertEquals(View.VISIBLE, howTo.templateView.getVisibility());
                assertTrue(((ViewGroup) howTo.findViewById(R.id.adViewContainer)).getChildAt(0)
                        instanceof com.facebook.ads.AdView);
            }
            AppFlow.tapTiles(new View[] {howTo.giftButton}, game[1]);
        }
    }

    @Test
    public void anEntryWithEveryModeOffShowsNoAdOrGameTileAndEachButtonGoesStraightOn() throws Exception {
        // Builds flattened key/value overrides: check_localad false, then every sample key ending
        // in "mode", plus chkbtngamead, set to "off", so any mode key the sample holds is covered.
        JSONObject sample = new JSONObject(AppFlow.data("configs/" + PKG + ".json"));
        List<Object> off = new ArrayList<>(Arrays.asList("check_localad", false));
        for (Iterator<String> keys = sample.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (key.endsWith("mode") || key.equals("chkbtngamead")) {
                off.addAll(Arrays.asList(key, "off"));
            }
        }
        // serveConfig takes the pairs in order, e.g. "check_localad", false, "splashmode", "off".
        AppFlow.serveConfig(off.toArray());
        V_Start_Activity start = AppFlow.launch();
        AppFlow.idleFor(100);
        // assertGone reports the entry name of any view that is not GONE.
        assertGone(start, R.id.ad_layoutstarttwo, R.id.ad_layoutbannertwo, R.id.mainLayout, R.id.image_1,
                R.id.btn_playgame, R.id.image_2, R.id.gif1, R.id.image_3, R.id.gif2);
        assertEquals(0, ((ViewGroup) start.findViewById(R.id.native_ad_container)).getChildCount());
        assertNull(((RecyclerView) start.findViewById(R.id.ad_recycle_view)).getAdapter());

        start.startButton.performClick();
        // With every mode off, start opens the second screen straight away, with no idle needed.
        V_Start_ActivityTWO two = AppFlow.open(V_Start_ActivityTWO.class);
        assertGone(two, R.id.ad_layout1startnative, R.id.ad_layoutstartbanner, R.id.mainLayout, R.id.image_1,
                R.id.image_2, R.id.gif1, R.id.image_3, R.id.gif2);
        two.startButton.performClick();
        AppFlow.open(V_MainActivity.class).findViewById(R.id.how_to_use).performClick();
        assertGone(AppFlow.open(V_HowToUseActivity.class), R.id.howtousenativelayout, R.id.ad_layoutstartbanner,
                R.id.gammme);

        start.onBackPressed();
        V_AdViewExit exit = AppFlow.open(V_AdViewExit.class);
        assertGone(exit, R.id.gggg_exitnative, R.id.mainLayout, R.id.image_1, R.id.image_2, R.id.gif1, R.id.image_3,
                R.id.gif2);
        // With the lists off, the exit screen leaves both recyclers unset.
        assertNull(exit.horizontalRecycler);
        assertNull(exit.verticalRecycler);
        exit.onBackPressed();
        exit.exitDialog.findViewById(R.id.btnyes).performClick();
        // The thank-you OK shows at once, with no interstitial before it.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ok).isShown());
    }

    @Test
    public void offlineScreensSayConnectInternetAndSetUpNoAdAndButtonsWithoutALoadedAdGoStraightOn() throws Exception {
        AppFlow.serveConfig("taptostartbackmode", "off");
        Robolectric.buildActivity(V_SplashScreen.class).setup();
        AppFlow.waitFor(() -> !V_SplashScreen.configs.isEmpty());
        // 3.5 s lets the splash open the start screen before the network is cut.
        AppFlow.idleFor(3500);
        ConnectivityManager cm = (ConnectivityManager) AppFlow.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that one click can be made online later.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        V_Start_Activity start = AppFlow.open(V_Start_Activity.class);
        AppFlow.waitFor(() -> !V_MyApplication.gameConfigs.isEmpty());
        // Opening offline shows the "Connect Internet" toast and builds no native ad or start
        // interstitial.
        assertEquals("Connect Internet", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) start.findViewById(R.id.native_ad_container)).getChildCount());
        assertNull(start.fbStartInterstitial);
        start.startButton.performClick();
        // Offline, start only toasts a second time and opens nothing.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(AppFlow.next());

        shadowOf(cm).setActiveNetworkInfo(online);
        // This one click is made online and goes straight on, since no interstitial was built; the
        // network is cut again before the second screen opens.
        start.startButton.performClick();
        shadowOf(cm).setActiveNetworkInfo(null);
        V_Start_ActivityTWO two = AppFlow.open(V_Start_ActivityTWO.class);
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(View.GONE, two.admobTemplate.getVisibility());
        assertEquals(0, ((ViewGroup) two.findViewById(R.id.adViewContainer)).getChildCount());
        // No ad loaded offline, so start opens home at once.
        two.startButton.performClick();
        AppFlow.nextStarted(V_MainActivity.class);

        // Back mode is off, so back opens the exit screen directly.
        start.onBackPressed();
        V_AdViewExit exit = AppFlow.open(V_AdViewExit.class);
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals(0, ((ViewGroup) exit.findViewById(R.id.native_ad_container)).getChildCount());
        assertNull(exit.admobInterstitial);
    }

    @Test
    public void startBackAndExitYesInAdmobOrAppnextModeGoStraightOnWhenTheirScreensOpenedOffline() throws Exception {
        for (String mode : new String[] {"admob", "appnext"}) {
            // All three buttons share the mode, so each must go straight on when its screen opened
            // offline and could load no ad.
            AppFlow.serveConfig("tatostartmode", mode, "taptostartbackmode", mode, "exityesmode", mode);
            V_Start_Activity start = AppFlow.openedOffline(AppFlow::launch);
            V_AdViewExit exit = AppFlow.openedOffline(() -> openExit(start));
            start.startButton.performClick();
            AppFlow.nextStarted(V_Start_ActivityTWO.class);
            exit.onBackPressed();
            exit.exitDialog.findViewById(R.id.btnyes).performClick();
            assertTrue(mode, ShadowDialog.getLatestDialog().findViewById(R.id.ok).isShown());
        }
    }

    /** Start on the start screen (through the start interstitial, sample "fb"), then the second start screen. */
    private static V_Start_ActivityTWO openStartTwo(V_Start_Activity start) {
        start.startButton.performClick();
        // Lets the start interstitial's callback open the second start screen.
        AppFlow.idleFor(100);
        return AppFlow.open(V_Start_ActivityTWO.class);
    }

    /** Back on the start screen (through the back interstitial, sample "admob"), then the exit screen. */
    private static V_AdViewExit openExit(V_Start_Activity start) {
        start.onBackPressed();
        // Lets the back interstitial's callback open the exit screen.
        AppFlow.idleFor(100);
        return AppFlow.open(V_AdViewExit.class);
    }

    /** Taps a house ad: its store page opens and the stand-in counts one click for it. */
    private void tapHouseAd(RecyclerView list, int position, String packageName) throws Exception {
        // Counts add up across taps and tests, so the expected value is this baseline plus one.
        int clicks = standIn.count(packageName);
        list.getChildAt(position).performClick();
        assertViews(STORE + packageName);
        // The click is reported asynchronously, hence the poll.
        AppFlow.waitFor(() -> standIn.count(packageName) == clicks + 1);
    }

    private static void assertViews(String uri) {
        Intent view = AppFlow.next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // getDataString gives the whole URI, scheme included, so the store prefix is checked too.
        assertEquals(uri, view.getDataString());
    }

    private static void assertClearTop(Intent intent) {
        assertNotNull(intent);
        // Only the CLEAR_TOP bit is checked; other flags may also be set.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    private static void assertGone(Activity activity, int... ids) {
        for (int id : ids) {
            // The resource entry name is the failure message, naming the view that is still shown.
            assertEquals(activity.getResources().getResourceEntryName(id), View.GONE,
                    activity.findViewById(id).getVisibility());
        }
    }
}
