/*
 * Opens the settings menu, clicks its about row and checks that AboutActivity is started next. It
 * then logs out through the confirm dialog and waits until the app reports no login. Once logged
 * out, the server must hold no sessions, and the account screen must be the next started activity.
 * Router.init in setUp is required because the about address is a route URI.
 */
package com.ixvirio.app.classes.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorrotro.app.router.IxvirioInterpolator;
import com.dorrotro.app.router.IxvirioUriParamsParserFactory;
import com.dorrotro.app.router.IxvirioUriTransformer;
import com.dorrotro.app.router.ThirdStationHandler;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.SPTools;
import com.ixvirio.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** The settings menu of the settings route: its about row opens the configured page, and logging out ends the session. */
@RunWith(RobolectricTestRunner.class)
public class SettingsMenuTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = SettingsTestSupport.startServer();
        // The login happens before Router.init; the routing setup is only needed for the about
        // URI.
        SettingsTestSupport.loginCouple(server);
        // As the Application's start does (the about address is a route URI).
        Router.init(new IxvirioUriTransformer(), new IxvirioUriParamsParserFactory(), new IxvirioInterpolator(), new ThirdStationHandler());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aboutRowOpensAboutAndLogoutEndsTheSession() throws Exception {
        // The about row reads this route URI from the app preferences and Router resolves it to a
        // screen.
        SPTools.getAppSP().put("about_url", "ixvirio://ixvirio.setting.About");
        // The about row is found by its title text and clicked through the row two parents above
        // the label.
        Activity menu = SettingsTestSupport.open(Router.Settings.createSettingsStation());
        ((android.view.View) SettingsTestSupport.findText(menu.findViewById(R.id.glv_settings),
                menu.getString(R.string.about_title)).getParent().getParent()).performClick();
        // getNextStartedActivity consumes the queue, so the second call below returns the activity
        // started after the about screen.
        Intent about = shadowOf(menu).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

        menu.findViewById(R.id.btn_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.dorrotro.common.lib.R.id.tv_confirm).performClick();
        SettingsTestSupport.waitFor(() -> !AccountManager.isLogin());
        // An empty session map shows that the logout reached the server.
        assertTrue(server.state().sessions.isEmpty());
        Intent account = shadowOf(menu).getNextStartedActivity();
        assertEquals(Router.Account.ACTIVITY_ACCOUNT, account.getComponent().getClassName());
    }
}
