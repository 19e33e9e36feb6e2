/*
 * Checks the rules of the user's own sticker packs against a test server that each test starts
 * with a newly logged-in user. Packs are taken from the store list and downloaded by confirming
 * the download screen's dialog. They are then read back by reflection from the mStickerList field
 * of a MineStickerActivity. A newly built activity is used for each read, so the checks cover what
 * was saved, not what one screen holds in memory.
 */
package com.ixvirio.app.presentation.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.router.Router;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.store.model.StickerModel;
import com.ixvirio.app.presentation.store.view.activity.MineStickerActivity;
import com.ixvirio.app.presentation.store.view.activity.StickerDownloadActivity;
import com.ixvirio.app.presentation.store.view.activity.StickerListActivity;
import com.ixvirio.app.presentation.store.view.adapter.MineStickerAdapter;
import com.ixvirio.app.utils.BigFaceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import com.ixvirio.app.testing.TestTools;

import server.StoreState;
import server.StubServer;

/** The rules of my stickers and of a download: the user's order is kept; a failed download installs nothing. */
@RunWith(RobolectricTestRunner.class)
public class MineStickerRulesTest {
    /**
     * The server for the running test; tearDown stops it so the next test starts its own.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // startLoggedIn clears the cached singletons, starts the server and logs in a newly
        // created user with this phone.
        server = StoreTestSupport.startLoggedIn("13800007003");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The store fills its list asynchronously, so this waits for the server's three packs; the
     * returned models are the activity's own objects.
     */
    private List<StickerModel> storePacks() throws Exception {
        StickerListActivity store = Robolectric.buildActivity(StickerListActivity.class,
                StoreTestSupport.intentOf(Router.FaceStore.createStickerListStation())).setup().get();
        List<StickerModel> packs = StoreTestSupport.field(store, "mStickerList");
        TestTools.waitFor(() -> packs.size() == 3);
        return packs;
    }

    /**
     * Starts the download screen through its route with the pack attached, as the app does.
     */
    private StickerDownloadActivity download(StickerModel pack) {
        return Robolectric.buildActivity(StickerDownloadActivity.class,
                StoreTestSupport.intentOf(Router.FaceStore.createStickerDownloadStation().setStickerModel(pack))).setup().get();
    }

    /**
     * Collects pack names in the order the screen holds them, so order assertions compare plain
     * strings.
     */
    private static List<String> names(MineStickerActivity mine) throws Exception {
        List<String> names = new ArrayList<>();
        for (StickerModel model : StoreTestSupport.<List<StickerModel>>field(mine, "mStickerList")) {
            names.add(model.getName());
        }
        return names;
    }

    private static MineStickerActivity openMine() throws Exception {
        return Robolectric.buildActivity(MineStickerActivity.class,
                StoreTestSupport.intentOf(Router.FaceStore.createMineStickerStation())).setup().get();
    }

    @Test
    public void theSortedOrderIsKept() throws Exception {
        List<StickerModel> packs = storePacks();
        // Downloads pack 1 and then pack 2, so pack 2 is the newer one.
        for (StickerModel pack : new StickerModel[]{packs.get(1), packs.get(2)}) {
            StickerDownloadActivity activity = download(pack);
            TestTools.waitFor(() -> StoreTestSupport.confirmDialog() != null);
            StoreTestSupport.confirmDialog().findViewById(com.dorrotro.common.lib.R.id.tv_confirm).performClick();
            TestTools.waitFor(activity::isFinishing);
            // A few milliseconds between downloads makes the second one strictly newer, which the
            // newest-first assertion below depends on.
            Thread.sleep(5);
        }
        MineStickerActivity mine = openMine();
        // The newest download first.
        assertEquals(List.of("小熊", "胖猫"), names(mine));

        // The top bar's right item is clicked twice around the move: the first click enters
        // reordering and the second ends it.
        TextView sort = mine.findViewById(R.id.ui_topbar_item_rgiht);
        sort.performClick();
        RecyclerView list = mine.findViewById(R.id.rv_stickers);
        ((MineStickerAdapter) list.getAdapter()).onItemMove(0, 1);
        sort.performClick();
        // A new screen reads the list again, so the swapped order must have been saved and not
        // just kept by the adapter.
        assertEquals(List.of("胖猫", "小熊"), names(openMine()));
    }

    @Test
    public void theCollectedFacesEntryShowsOnlyWithCollectedFaces() throws Exception {
        MineStickerActivity none = openMine();
        // With no packs and no collected faces, the empty view is what shows.
        TestTools.waitFor(() -> none.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);

        // Gives this user one collected face on the server, with its image URL pointing back at
        // the same server.
        StoreState.of(server.state()).addFace(server.state().usersByPhone.get("13800007003").uid,
                server.baseUrl() + "/expression/v1/store/image?color=FF0000", 120, 120, 300);
        MineStickerActivity some = openMine();
        RecyclerView list = some.findViewById(R.id.rv_stickers);
        TestTools.waitFor(() -> ((MineStickerAdapter) list.getAdapter()).isShowCollectionEntr());
        // With no packs, the collected-faces entry is the adapter's only item.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, some.findViewById(R.id.rl_list).getVisibility());
    }

    @Test
    public void aFailedDownloadInstallsNothing() throws Exception {
        StickerModel gone = storePacks().get(0);
        // Changing the id to 99 makes the download ask the server for a pack it does not list, so
        // the download fails with the failure message below.
        gone.setId(99);
        StickerDownloadActivity activity = download(gone);
        TestTools.waitFor(() -> StoreTestSupport.confirmDialog() != null);
        TextView message = StoreTestSupport.confirmDialog().findViewById(com.dorrotro.common.lib.R.id.tv_message);
        assertEquals(activity.getString(R.string.store_download_failed), message.getText().toString());
        StoreTestSupport.confirmDialog().findViewById(com.dorrotro.common.lib.R.id.tv_confirm).performClick();
        TestTools.waitFor(activity::isFinishing);
        // Because the result is not OK, the opener is not told that a pack arrived.
        assertNotEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Nothing was written for the pack's name, and the user's list stays empty.
        assertFalse(BigFaceUtils.isFaceInstalled(gone.getName()));
        assertEquals(List.of(), names(openMine()));
    }

    @Test
    public void cancellingADownloadOpenedWithoutAPackClosesTheScreen() throws Exception {
        // The route carries no sticker model.
        StickerDownloadActivity activity = Robolectric.buildActivity(StickerDownloadActivity.class,
                StoreTestSupport.intentOf(Router.FaceStore.createStickerDownloadStation())).setup().get();
        activity.findViewById(R.id.iv_cancel).performClick();
        // Cancel asks for confirmation, and confirming finishes the screen even though no pack was
        // given.
        StoreTestSupport.confirmDialog().findViewById(com.dorrotro.common.lib.R.id.tv_confirm).performClick();
        assertTrue(activity.isFinishing());
    }
}
