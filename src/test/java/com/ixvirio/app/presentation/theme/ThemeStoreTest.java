/*
 * Covers the theme store with a test server and a logged-in user. It opens the theme list from its
 * route and opens a theme's detail from the intent the list records. It downloads and applies that
 * theme, then checks the skin, the saved theme id and the theme-update events. A second path has
 * the server require a higher level and checks that the refusal message shows and that nothing is
 * applied.
 */
package com.ixvirio.app.presentation.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.event.ThemeUpdateEvent;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.ixvirio.app.R;
import com.ixvirio.app.feature.skinlib.SkinManager;
import com.ixvirio.app.presentation.store.StoreTestSupport;
import com.ixvirio.app.presentation.theme.model.ThemeModel;
import com.ixvirio.app.presentation.theme.view.activities.ThemeDetailActivity;
import com.ixvirio.app.presentation.theme.view.activities.ThemeSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import com.ixvirio.app.testing.TestTools;

import server.StoreState;
import server.StubServer;

/** The theme store: browse the themes, open one, download and apply it; a refused download. */
@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {
    /**
     * The server for the running test; tearDown stops it.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StoreTestSupport.startLoggedIn("13800007001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Checks that the route resolves to ThemeSelectActivity, then waits for four themes: the
     * default one plus the server's three.
     */
    private ThemeSelectActivity openThemeList() throws Exception {
        Intent intent = StoreTestSupport.intentOf(Router.Home.createThemeStation());
        assertEquals(ThemeSelectActivity.class.getName(), intent.getComponent().getClassName());
        ThemeSelectActivity activity = Robolectric.buildActivity(ThemeSelectActivity.class, intent).setup().get();
        List<ThemeModel> themes = StoreTestSupport.field(activity, "mContents");
        TestTools.waitFor(() -> themes.size() == 4);
        return activity;
    }

    /**
     * onItemClick needs only the theme, so the view is null; the recorded intent is used to build
     * the detail screen.
     */
    private ThemeDetailActivity openDetail(ThemeSelectActivity list, ThemeModel theme) {
        list.onItemClick(null, theme);
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(ThemeDetailActivity.class, intent).setup().get();
    }


    @Test
    public void browseThemesThenDownloadAndApplyOne() throws Exception {
        // A one-element array lets the anonymous listener count events that the test then reads.
        int[] themeUpdates = {0};
        ThemeUpdateEvent reactPage = new ThemeUpdateEvent() {
            @Override
            public void onThemeUpdate() {
                themeUpdates[0]++;
            }
        };
        // Registered before anything opens, so no update from the download is missed.
        EventBus.register(reactPage);
        ThemeSelectActivity list = openThemeList();
        List<ThemeModel> themes = StoreTestSupport.field(list, "mContents");
        // The default theme first (in use), then the server's themes, none downloaded yet.
        assertEquals(-2L, themes.get(0).getId());
        // The default theme carries id -2 and is the one in use.
        assertTrue(themes.get(0).isUsing());
        assertEquals("粉色回忆", themes.get(1).getTitle());
        assertEquals("森林物语", themes.get(3).getTitle());
        assertFalse(themes.get(1).isAvailable());
        // The adapter reports 5 items for 4 themes, one more than the themes list.
        assertEquals(5, ((RecyclerView) list.findViewById(R.id.rv_theme)).getAdapter().getItemCount());

        ThemeDetailActivity detail = openDetail(list, themes.get(1));
        TextView button = detail.findViewById(R.id.btn_bottom);
        assertTrue(button.getText().toString().startsWith("下载"));
        // Taken just before the click, so only updates caused by this download and apply are
        // counted.
        int updatesBefore = themeUpdates[0];
        button.performClick();
        // Allowed by the level check; not on Wi-Fi, so the user confirms the download.
        TestTools.waitFor(() -> StoreTestSupport.confirmDialog() != null);
        // Confirming the download dialog starts the download.
        StoreTestSupport.confirmDialog().findViewById(com.dorrotro.common.lib.R.id.tv_confirm).performClick();

        // Downloaded, then applied: the skin's title bar colour is in force and remembered.
        TestTools.waitFor(() -> "使用中".contentEquals(button.getText()));
        // The skin is no longer the default one.
        assertFalse(SkinManager.getInstance().isDefaultSkin());
        // The title bar colour is resolved through the skin's resources, and 0xFFFF6699 shows the
        // downloaded skin is the one in force.
        assertEquals(0xFFFF6699, SkinManager.getInstance().getSkinCompatResources().getColor(R.color.bg_title_bar));
        // The applied theme's id, 1, is saved in the user's preferences under theme_id.
        assertEquals(1L, SPTools.getUserSP().getLong("theme_id"));
        // The pages that follow the skin heard of it.
        assertTrue(themeUpdates[0] > updatesBefore);
        // Unregistered so the listener does not outlive this test.
        EventBus.unregister(reactPage);
    }

    @Test
    public void aDetailOpenedWithoutAThemeCloses() {
        // An empty intent carries no theme, and the screen finishes during setup.
        ThemeDetailActivity detail = Robolectric.buildActivity(ThemeDetailActivity.class, new Intent()).setup().get();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aDownloadTheLevelRefusesShowsTheServersTips() throws Exception {
        // The server now requires level 3 for themes, while the new user is at level 1, so the
        // check refuses.
        StoreState.of(server.state()).requiredLevels.put(StoreState.PERMISSION_THEME, 3);
        ThemeSelectActivity list = openThemeList();
        List<ThemeModel> themes = StoreTestSupport.field(list, "mContents");

        // Called straight from the list with null view arguments; only the theme is used.
        list.onDownloadBtnClick(null, null, themes.get(2));
        TestTools.waitFor(() -> StoreTestSupport.confirmDialog() != null);
        Dialog dialog = StoreTestSupport.confirmDialog();
        TextView message = dialog.findViewById(com.dorrotro.common.lib.R.id.tv_message);
        // The message is the server's tip, naming the required level and the user's level.
        assertEquals("等级达到Lv3才能下载，你现在是Lv1", message.getText().toString());
        dialog.findViewById(com.dorrotro.common.lib.R.id.tv_confirm).performClick();
        // After the refusal the theme's progress stays at 0 and the default skin stays in force.
        assertEquals(0L, themes.get(2).getProgress());
        assertTrue(SkinManager.getInstance().isDefaultSkin());
    }
}
