/*
 * Walks the sticker store end to end against a test server with a logged-in user. It opens the
 * pack list from its route and opens one pack's detail from the intent the list records. It
 * downloads that pack through the download screen, hands the result back to the detail screen, and
 * then finds and removes the pack under my stickers. Private lists are read by reflection through
 * StoreTestSupport.field, and asynchronous loads are awaited with TestTools.waitFor.
 */
package com.ixvirio.app.presentation.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.Button;

import com.dorrotro.common.router.Router;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.store.model.StickerItemModel;
import com.ixvirio.app.presentation.store.model.StickerModel;
import com.ixvirio.app.presentation.store.view.activity.MineStickerActivity;
import com.ixvirio.app.presentation.store.view.activity.StickerDetailActivity;
import com.ixvirio.app.presentation.store.view.activity.StickerDownloadActivity;
import com.ixvirio.app.presentation.store.view.activity.StickerListActivity;
import com.ixvirio.app.utils.BigFaceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;
import com.ixvirio.app.testing.TestTools;

import server.StubServer;

/** The sticker store: the packs, a pack's stickers, its download, and the user's packs. */
@RunWith(RobolectricTestRunner.class)
public class StickerStoreTest {
    /**
     * The server for the running test; tearDown stops it.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StoreTestSupport.startLoggedIn("13800007002");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void browseOpenDownloadFindInMineAndRemoveAPack() throws Exception {
        // The store from its route: the server's packs.
        Intent intent = StoreTestSupport.intentOf(Router.FaceStore.createStickerListStation());
        // The list is filled asynchronously from the server, so the size is awaited before any
        // item is read.
        StickerListActivity store = Robolectric.buildActivity(StickerListActivity.class, intent).setup().get();
        List<StickerModel> packs = StoreTestSupport.field(store, "mStickerList");
        TestTools.waitFor(() -> packs.size() == 3);
        assertEquals("萌兔", packs.get(0).getName());
        // Pack 1 is not yet downloaded, which is why the detail below offers a download.
        assertFalse(packs.get(1).isDownload());

        // A pack's detail: its stickers.
        store.onItemClick(packs.get(1));
        // Under Robolectric, onItemClick only records the intent; the detail activity is built
        // from it here.
        StickerDetailActivity detail = Robolectric.buildActivity(StickerDetailActivity.class,
                shadowOf(store).getNextStartedActivity()).setup().get();
        List<StickerItemModel> items = StoreTestSupport.field(detail, "mStickerItemList");
        TestTools.waitFor(() -> items.size() == 3);
        // The colour value in the URL ties the first item to the sticker set the server lists for
        // this pack.
        assertTrue(items.get(0).getUrl().contains("color=FFEEAA"));

        // Its download (storage mounted): the zip is fetched and installed, the user closes the dialog.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Storage is mounted, so the button starts the download screen, whose intent is captured
        // next.
        detail.findViewById(R.id.btn_download).performClick();
        Intent downloadIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(StickerDownloadActivity.class.getName(), downloadIntent.getComponent().getClassName());
        StickerDownloadActivity download = Robolectric.buildActivity(StickerDownloadActivity.class, downloadIntent).setup().get();
        // The confirm dialog appears only after the download and install finish, so the files can
        // be checked right after the wait.
        TestTools.waitFor(() -> StoreTestSupport.confirmDialog() != null);
        assertTrue(BigFaceUtils.isFaceInstalled("胖猫"));
        // Three stickers are installed, the same count the detail screen listed.
        assertEquals(3, BigFaceUtils.getStickerList("胖猫").size());
        StoreTestSupport.confirmDialog().findViewById(com.dorrotro.common.lib.R.id.tv_confirm).performClick();
        assertTrue(download.isFinishing());
        // Confirming closes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(download).getResultCode());
        // receiveResult hands RESULT_OK to the detail screen as a finished activity would, and
        // that switches its button to the already-downloaded label.
        shadowOf(detail).receiveResult(downloadIntent, Activity.RESULT_OK, null);
        assertEquals(getString(detail, R.string.store_already_download), ((Button) detail.findViewById(R.id.btn_download)).getText().toString());

        // My stickers: the pack is there; removing it takes it off the device.
        MineStickerActivity mine = Robolectric.buildActivity(MineStickerActivity.class,
                StoreTestSupport.intentOf(Router.FaceStore.createMineStickerStation())).setup().get();
        // No wait is needed: the installed pack is in the list as soon as setup returns.
        List<StickerModel> minePacks = StoreTestSupport.field(mine, "mStickerList");
        assertEquals(1, minePacks.size());
        assertEquals("胖猫", minePacks.get(0).getName());
        // Removal deletes the files in the background, so the test waits for the pack's folder to
        // disappear.
        mine.onRemoveClick(minePacks.get(0));
        TestTools.waitFor(() -> !BigFaceUtils.getFile("胖猫").exists());
        // The screen's own list drops the pack as well.
        assertTrue(minePacks.isEmpty());

        // A fresh screen shows the pack is gone from the device, not just from one list.
        MineStickerActivity again = Robolectric.buildActivity(MineStickerActivity.class,
                StoreTestSupport.intentOf(Router.FaceStore.createMineStickerStation())).setup().get();
        assertTrue(StoreTestSupport.<List<StickerModel>>field(again, "mStickerList").isEmpty());
    }

    /**
     * Reads a string resource through the activity.
     */
    private static String getString(Activity activity, int id) {
        return activity.getString(id);
    }
}
