/*
 * Drives the app through Robolectric from the home screen's WhatsApp and gallery tiles, or by
 * building those screens directly, and checks what they list and open. Each test first writes
 * files into the emulated external storage with chosen modification times, so the order and
 * filtering of the lists can be predicted. The WhatsApp screen's two tabs are read through the
 * pager adapter's fragments and their StatusAdapter's file list. Config values served through
 * AppFlow choose which ad networks and which game tile the screen shows. The ad classes post their
 * load callbacks to the main looper, so the tests idle before checking ad views. Saving, opening
 * WhatsApp or its store page, and opening a gallery file are checked through the copied bytes, the
 * latest toast and the next started intent.
 */
package com.belnenia.viddownloadr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnenia.viddownloadr.activity.V_GalleryActivity;
import com.belnenia.viddownloadr.activity.V_WhatsappActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.ImagesFragment;

/** The WhatsApp status saver and the gallery of downloaded files, from home's tiles. */
@RunWith(RobolectricTestRunner.class)
public class WhatsappGalleryTest {

    /**
     * Folder the status tabs list; it exists only once write has put a file in it.
     */
    private File statuses;
    /**
     * Folder a saved status is copied into and the gallery lists; the gallery's content URIs map
     * it to downloads/SavedMedia.
     */
    private File downloads;

    @Before
    public void setUp() throws Exception {
        statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        downloads = new File(Environment.getExternalStorageDirectory(), "Download/SavedMedia");
    }

    /**
     * Creates the folder if needed and writes a file whose bytes are its own name, so a copy can
     * be compared byte for byte. It then sets the modification time that decides list order.
     */
    private static File write(File folder, String name, long modified) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        Files.write(file.toPath(), name.getBytes(StandardCharsets.UTF_8));
        file.setLastModified(modified);
        return file;
    }

    /** The status files the given tab lists, in order. */
    private static List<String> listed(V_WhatsappActivity whatsapp, int tab) {
        // Assumes each tab fragment's root view is the RecyclerView itself; any other root throws
        // ClassCastException here.
        RecyclerView list = (RecyclerView) ((V_WhatsappActivity.TabPagerAdapter) whatsapp.viewPager.getAdapter())
                .getItem(tab).getView();
        List<String> names = new ArrayList<>();
        for (File file : ((ImagesFragment.StatusAdapter) list.getAdapter()).statuses) {
            names.add(file.getName());
        }
        return names;
    }

    /**
     * Builds the screen directly, skipping home; setup runs it through create, start and resume so
     * the tabs and ad views exist.
     */
    private static V_WhatsappActivity whatsapp() {
        return Robolectric.buildActivity(V_WhatsappActivity.class).setup().get();
    }

    @Test
    public void whatsappTileListsStatusesNewestFirstInTheirTabsAndSavesOne() throws Exception {
        // Times 1000000 < 2000000 < 3000000 < 4000000. The images tab expects b.png (3000000)
        // before a.jpg (1000000). d.txt is the newest file but must not appear in either tab.
        // c.mp4 is alone under Videos.
        File newest = write(statuses, "b.png", 3000000);
        write(statuses, "a.jpg", 1000000);
        write(statuses, "c.mp4", 2000000);
        write(statuses, "d.txt", 4000000);
        // A phone's height: on Robolectric's default 470dp the ads above leave the list no room.
        RuntimeEnvironment.setQualifiers("w360dp-h740dp");
        AppFlow.serveConfig();
        // The config is served before launch so the home screen, and the screen its tile opens,
        // already have their values.
        V_WhatsappActivity whatsapp = AppFlow.fromHomeTile(AppFlow.home(AppFlow.launch()), R.id.rvWhatsApp,
                V_WhatsappActivity.class);
        AppFlow.idleFor(100);

        assertEquals("Images", ((TextView) whatsapp.tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("Videos", ((TextView) whatsapp.tabs.getTabAt(1).getCustomView()).getText().toString());
        assertEquals(List.of("b.png", "a.jpg"), listed(whatsapp, 0));
        assertEquals(List.of("c.mp4"), listed(whatsapp, 1));

        RecyclerView images = (RecyclerView) ((V_WhatsappActivity.TabPagerAdapter) whatsapp.viewPager.getAdapter())
                .getItem(0).getView();
        // Row 0 of the images tab is b.png, the newest image, so the save button there must copy
        // b.png under the same name.
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.statusSave).performClick();
        File saved = new File(downloads, "b.png");
        // Both files hold the bytes of "b.png", so equal arrays show the whole content was copied.
        assertArrayEquals(Files.readAllBytes(newest.toPath()), Files.readAllBytes(saved.toPath()));
        assertEquals("Saved to " + saved.getPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingStatusFolderListsNothing() throws Exception {
        AppFlow.serveAndFetchConfig();
        // File.delete removes a directory only when it is empty; nothing was written to it in this
        // test.
        statuses.delete();
        V_WhatsappActivity whatsapp = whatsapp();
        assertEquals(List.of(), listed(whatsapp, 0));
        assertEquals(List.of(), listed(whatsapp, 1));
    }

    @Test
    public void openWhatsappOpensTheAppElseItsStorePage() throws Exception {
        AppFlow.serveAndFetchConfig();
        V_WhatsappActivity whatsapp = whatsapp();
        whatsapp.findViewById(R.id.LLOpenWhatsapp).performClick();
        // Without WhatsApp installed, the button must open its store page. Once the package is
        // installed, the same button must launch it.
        assertEquals("market://details?id=com.whatsapp", AppFlow.next().getDataString());
        AppFlow.install("com.whatsapp");
        whatsapp.findViewById(R.id.LLOpenWhatsapp).performClick();
        assertEquals("com.whatsapp", AppFlow.next().getComponent().getPackageName());
    }

    @Test
    public void nativeAdMrecAndGamesFollowTheirKeys() throws Exception {
        // fb native mode must fill native_ad_container, and start mode must leave exactly one
        // child in mainLayout. The gamezop choice must send the games tile to Gamezop.
        AppFlow.serveAndFetchConfig("whastappnativeadmode", "fb", "startappnativemode", "start", "chkbtngamead",
                "gamezop");
        V_WhatsappActivity whatsapp = whatsapp();
        AppFlow.idleFor(100);
        assertTrue(((ViewGroup) whatsapp.findViewById(R.id.native_ad_container)).getChildCount() > 0);
        assertEquals(1, whatsapp.mainLayout.getChildCount());
        AppFlow.tapTiles(new View[] {whatsapp.gamesLayout}, AppFlow.GAMEZOP);

        AppFlow.serveAndFetchConfig("whastappnativeadmode", "admob", "startappnativemode", "off", "chkbtngamead",
                "qureka");
        whatsapp = whatsapp();
        AppFlow.idleFor(100);
        // admob mode shows the template view, and StartApp off hides mainLayout; qureka makes the
        // games tile open Qureka.
        assertEquals(View.VISIBLE, whatsapp.templateView.getVisibility());
        assertEquals(View.GONE, whatsapp.mainLayout.getVisibility());
        AppFlow.tapTiles(new View[] {whatsapp.gamesLayout}, AppFlow.QUREKA);

        AppFlow.serveAndFetchConfig("whastappnativeadmode", "appnext", "chkbtngamead", "off");
        whatsapp = whatsapp();
        AppFlow.idleFor(100);
        // appnext mode shows its native ad view, and chkbtngamead off hides the games tile
        // entirely.
        assertEquals(View.VISIBLE, whatsapp.nativeAdView.getVisibility());
        assertEquals(View.GONE, whatsapp.gamesLayout.getVisibility());

        AppFlow.serveAndFetchConfig("whastappnativeadmode", "off");
        // Turning the native mode off hides the whole ad area, not only one network's view.
        assertEquals(View.GONE, whatsapp().findViewById(R.id.ad_layout1).getVisibility());
    }

    @Test
    public void galleryTileListsDownloadedMediaAndATapOpensOneWithItsType() throws Exception {
        // All three files share one time, so only the count and the per-row names matter. c.txt is
        // not media, which gives 2 rows.
        write(downloads, "a.jpg", 1000000);
        write(downloads, "b.mp4", 1000000);
        write(downloads, "c.txt", 1000000);
        AppFlow.serveConfig();
        V_GalleryActivity gallery = AppFlow.fromHomeTile(AppFlow.home(AppFlow.launch()), R.id.rvGallery,
                V_GalleryActivity.class);

        RecyclerView list = gallery.findViewById(R.id.rv_files);
        assertEquals(2, list.getAdapter().getItemCount());
        // The expected name comes from gallery.files[i], so rows must follow that array's order.
        // The MIME type follows the extension: .jpg gives image/jpeg, anything else here gives
        // video/mp4.
        for (int i = 0; i < 2; i++) {
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent view = AppFlow.next();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            String name = gallery.files[i].getName();
            assertEquals(name.endsWith(".jpg") ? "image/jpeg" : "video/mp4", view.getType());
            // The file-provider URI must match the authority and the downloads path root, followed
            // by SavedMedia and the file name.
            assertEquals("content://com.belnenia.viddownloadr.fileprovider/downloads/SavedMedia/" + name,
                    view.getDataString());
            // Equality, not a bit test: the intent must carry the read grant and no other flag.
            assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags());
        }
    }

    @Test
    public void emptyDownloadFolderListsNothing() {
        // No files are written here, yet the list must still have an adapter, or getAdapter
        // returns null and the check throws.
        RecyclerView list = Robolectric.buildActivity(V_GalleryActivity.class).setup().get().findViewById(R.id.rv_files);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
