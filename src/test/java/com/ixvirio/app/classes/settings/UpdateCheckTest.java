/*
 * Checks the update screen against versions published on the server. Each test clears
 * VersionUtils.sFile and rebuilds UpdateActivity's static repository on the current test's HTTP
 * client. A newer published version brings up a VersionUpgradeDialog. Tapping its action or the
 * update row starts DownloadService, which is picked out of the started services and, in one test,
 * run by hand until the downloaded file holds the published bytes. Publishing the app's own
 * version shows the up-to-date text and no dialog.
 */
package com.ixvirio.app.classes.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dorrotro.common.router.Router;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.account.repository.datasoure.RemoteDatasource;
import com.ixvirio.app.R;
import com.ixvirio.app.service.DownloadService;
import com.ixvirio.app.ui.dialog.VersionUpgradeDialog;
import com.ixvirio.app.utils.VersionUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.SettingsState;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = SettingsTestSupport.startServer();
        SettingsTestSupport.loginCouple(server);
        // Cleared so the wait for a downloaded file sees only this test's download.
        VersionUtils.sFile = null;
        // The screen keeps its repository in a static made with an earlier test's HTTP client.
        UpdateActivity.accountRepository = new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newerVersionIsOfferedAndItsPackageDownloaded() throws Exception {
        byte[] apk = "new app package".getBytes(StandardCharsets.UTF_8);
        // Publishes version 9.9.9 with code 999, a note and the package bytes the download must
        // return.
        SettingsState.publishVersion(server, "9.9.9", 999, "修复了一些问题", false, apk);
        Activity update = SettingsTestSupport.open(Router.Settings.createUpdateStation());
        // instanceof is false for null, so this also waits for any dialog to appear.
        SettingsTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionUpgradeDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 9.9.9", ((TextView) dialog.findViewById(R.id.tv_upgrade_version)).getText().toString());
        // While a newer version is offered, the row shows about_update_app2.
        assertEquals(update.getString(R.string.about_update_app2),
                ((TextView) update.findViewById(R.id.textView_version_update)).getText().toString());

        dialog.findViewById(R.id.tv_upgrade_update_action).performClick();
        Intent start = downloadServiceStart();
        assertNotNull(start);
        // Robolectric only records a started service, so the service is built and onStartCommand
        // is called with the captured intent, flags 0 and start id 1.
        DownloadService service = Robolectric.buildService(DownloadService.class, start).create().get();
        service.onStartCommand(start, 0, 1);
        SettingsTestSupport.waitFor(() -> VersionUtils.sFile != null);
        // The downloaded file must match the published package byte for byte.
        assertArrayEquals(apk, Files.readAllBytes(VersionUtils.sFile.toPath()));
    }

    /**
     * The start of DownloadService. The app's start has started its own services (MessageService
     * ...) before.
     */
    private static Intent downloadServiceStart() {
        // Each getNextStartedService call takes one intent from the queue, so services the app
        // started earlier are skipped; the result is null if no DownloadService start is queued.
        Application app = RuntimeEnvironment.getApplication();
        Intent start = shadowOf(app).getNextStartedService();
        while (start != null && !DownloadService.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(app).getNextStartedService();
        }
        return start;
    }

    @Test
    public void tappingTheUpdateRowDownloadsTheReportedPackage() throws Exception {
        SettingsState.publishVersion(server, "9.9.9", 999, "修复了一些问题", false, "new app package".getBytes(StandardCharsets.UTF_8));
        Activity update = SettingsTestSupport.open(Router.Settings.createUpdateStation());
        SettingsTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionUpgradeDialog);
        // The dialog is dismissed so that only the row click can start the download.
        ShadowDialog.getLatestDialog().dismiss();

        update.findViewById(R.id.textView_version_update).performClick();
        Intent start = downloadServiceStart();
        assertNotNull(start);
        // The url extra is built from the server base and the published version code, 999.
        assertEquals(server.baseUrl() + "/dmixer/v1/app_ver/download?code=999", start.getStringExtra("url"));
    }

    @Test
    public void upToDateAppOffersNothing() throws Exception {
        // The server has the manifest's own version: the app's xea_app_ver says it is not newer.
        SettingsState.publishVersion(server, "7.2.2", 7220, "修复了一些问题", false, new byte[0]);
        // The state row is read after the check returns.
        Activity update = SettingsTestSupport.open(Router.Settings.createUpdateStation());
        TextView state = update.findViewById(R.id.textView_version_update);
        // The test waits for about_update_app3, the text shown when no newer version exists.
        SettingsTestSupport.waitFor(() -> update.getString(R.string.about_update_app3).equals(state.getText().toString()));
        // No dialog of any kind was shown.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("当前版本：7.2.2", ((TextView) update.findViewById(R.id.textView_version)).getText().toString());
    }
}
