/*
 * Registers a fresh CacheEventImpl on the event bus, puts one file in the cache directory and one
 * entry in the app cache, then fires the memory and disk clear events and checks that both entries
 * are gone. setUp starts the server and logs a couple in before the page opens. tearDown
 * unregisters the handler and stops the server.
 */
package com.dorrotro.app.event;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.dorrotro.common.event.CacheEvent;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.ixvirio.app.classes.settings.SettingsTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import server.StubServer;

/**
 * Clearing the caches as the settings page asks for it: memory on the main thread, disk in the
 * background, then the page is told it is done.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheEventImplTest {
    private StubServer server;
    private CacheEventImpl cacheEvent;

    @Before
    public void setUp() throws Exception {
        server = SettingsTestSupport.startServer();
        SettingsTestSupport.loginCouple(server);
        cacheEvent = new CacheEventImpl();
        // Paired with the unregister in tearDown so this handler does not outlive the test.
        EventBus.register(cacheEvent);
    }

    @After
    public void tearDown() {
        EventBus.unregister(cacheEvent);
        server.stop();
    }

    @Test
    public void clearingEmptiesTheCachesAndTellsThePage() throws Exception {
        Activity page = SettingsTestSupport.open(Router.Settings.createSettingAppConfigStation());
        File cached = new File(page.getCacheDir(), "image_cache_entry");
        Files.write(cached.toPath(), new byte[]{1, 2, 3});
        AppTools.getAppCache().put("home_banner", "cached banner");

        ((com.dorrotro.common.app.BaseCompatActivity) page).showBlockLoading("clearing");
        EventBus.postMain(CacheEvent.class).onClearMemory(page);
        // The disk clear runs asynchronously, so the test polls below instead of asserting right
        // away.
        EventBus.postAsync(CacheEvent.class).onClearDisk(page);
        // Waits for three things: the file to be gone, a dialog to be shown, and that dialog to
        // contain the clear-success string.
        SettingsTestSupport.waitFor(() -> !cached.exists() && ShadowDialog.getLatestDialog() != null
                && SettingsTestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                page.getString(com.dorrotro.app.R.string.setting_listitem_clear_success)) != null);
        assertFalse(cached.exists());
        assertNull(AppTools.getAppCache().getString("home_banner", null));
    }
}
