/*
 * Runs the launcher against a StubServer with no login. After the focus callback it expects the
 * privacy dialog and presses confirm. It then checks that the answer is stored, that the account
 * screen comes next and that the launcher finishes.
 */
package com.dorrotro.feature.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.dorrotro.common.app.dialog.UserPrivacyDialog;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.feature.account.view.activity.AccountActivity;
import com.dorrotro.feature.launcher.view.activity.LauncherActivity;
import com.dorrotro.common.lib.R;
import com.ixvirio.app.testing.TestTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/**
 * First run: the privacy dialog, then (no login) the phone page of the account screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherFirstRunTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void agreeingToPrivacyLeadsToThePhoneLoginPage() {
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        LauncherActivity launcher = controller.get();
        // The focus callback is called by hand, and the dialog is looked up right after it with no
        // wait, so whatever shows the dialog must run within this call.
        launcher.onWindowFocusChanged(true);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UserPrivacyDialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The next activity starts after confirm, so it is awaited with peek, which leaves the
        // intent queued for the read below.
        TestTools.waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);

        // The stored flag defaults to true when absent, so only a written false passes.
        assertTrue(!SPTools.getAppSP().getBoolean("privacy_protocol_show", true));
        Intent next = shadowOf(launcher).peekNextStartedActivity();
        assertNotNull(next);
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }
}
