/*
 * Opens settings screens through Router stations with a couple logged in. Help loads its address
 * from the app preferences, and news loads a fixed page and clears the has_news flag. A click on
 * the app config row flips Audio_mode each time. The partner screen shows the partner's name and
 * phone. The release screen shows a note from the server and, after confirmation, starts the
 * account verify flow and finishes.
 */
package com.ixvirio.app.classes.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.account.AccountStation;
import com.dorrotro.common.tools.SPTools;
import com.ixvirio.app.R;
import com.ixvirio.app.model.UserConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingPagesTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = SettingsTestSupport.startServer();
        SettingsTestSupport.loginCouple(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void helpAndAnnouncementsLoadTheirConfiguredPages() throws Exception {
        // The address is stored before the screen opens so the screen loads it.
        SPTools.getAppSP().put("config_url_about_help", server.baseUrl() + "/help.html");
        Activity help = SettingsTestSupport.open(Router.Settings.createSettingHelpStation());
        String helpUrl = shadowOf((WebView) help.findViewById(R.id.webView_help)).getLastLoadedUrl();
        // Only the prefix is checked, because an r= query parameter is appended whose value the
        // test does not fix.
        assertTrue(helpUrl, helpUrl.startsWith(server.baseUrl() + "/help.html?r="));

        // The flag starts true so the later check shows the screen cleared it.
        UserConfig.setBoolean("has_news", true);
        Activity news = SettingsTestSupport.open(Router.Settings.createSettingNewsStation());
        String newsUrl = shadowOf((WebView) news.findViewById(R.id.webView_help)).getLastLoadedUrl();
        assertTrue(newsUrl, newsUrl.startsWith("https://statics.couple-app.example/about/notification_iphone.html?r="));
        // The default of true means the check passes only if false was actually stored.
        assertFalse(UserConfig.getBoolean("has_news", true));
    }

    @Test
    public void appConfigTogglesTheEarpieceMode() throws Exception {
        Activity config = SettingsTestSupport.open(Router.Settings.createSettingAppConfigStation());
        config.findViewById(R.id.SettingAppConfigAudio).performClick();
        // Each click flips the value; the defaults passed here and below are the opposite of what
        // is expected, so a missing key fails.
        assertTrue(UserConfig.getBoolean("Audio_mode", false));
        config.findViewById(R.id.SettingAppConfigAudio).performClick();
        assertFalse(UserConfig.getBoolean("Audio_mode", true));
    }

    @Test
    public void partnerProfileShowsTheLover() throws Exception {
        Activity other = SettingsTestSupport.open(Router.Settings.createSettingTheOtherStation());
        TextView name = other.findViewById(R.id.textViewName);
        // The partner's data arrives asynchronously, so the test waits for a non-empty name.
        SettingsTestSupport.waitFor(() -> name.length() > 0);
        assertEquals("小红", ((TextView) other.findViewById(R.id.textViewName)).getText().toString());
        // LOVER_PHONE is the phone registered for the partner in loginCouple.
        assertEquals(SettingsTestSupport.LOVER_PHONE, ((TextView) other.findViewById(R.id.textView_phone)).getText().toString());
    }

    @Test
    public void releasePageShowsTheServersNoteAndSendsTheConfirmedPhoneToVerify() throws Exception {
        Activity release = SettingsTestSupport.open(Router.Settings.createSettingReleaseStation());
        TextView note = release.findViewById(R.id.releaseNote);
        // The note is fetched from the server and mentions the partner's nickname as registered.
        SettingsTestSupport.waitFor(() -> note.getText().toString().contains("小红"));
        release.findViewById(R.id.releaseBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.dorrotro.common.lib.R.id.tv_confirm).performClick();
        // The started intent is turned back into an AccountStation to read its action and
        // arguments.
        Intent verify = shadowOf(release).getNextStartedActivity();
        AccountStation station = Router.Account.getAccountStation(verify);
        assertEquals("verify", station.getAction());
        assertEquals(10010, station.getVerifyType());
        // The phone handed to verification is the logged-in user's own phone.
        assertEquals(SettingsTestSupport.PHONE, ((Bundle) station.getArgs()).getString("phone"));
        assertTrue(release.isFinishing());
    }
}
