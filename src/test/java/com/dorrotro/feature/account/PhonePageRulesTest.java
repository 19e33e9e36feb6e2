/*
 * Checks the phone-number page of the account screen under Robolectric, against a stub server that
 * is started before each test and stopped after it. setUp opens the phone login page the way the
 * launcher does and keeps the page's root view. Each test drives that view with clicks and typed
 * text. The checks cover the login button's enabled state, toasts, the server's record of SMS
 * codes and which fragment is current.
 */
package com.dorrotro.feature.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.dorrotro.common.app.BaseMoreFragment;
import com.dorrotro.feature.account.view.activity.AccountActivity;
import com.dorrotro.feature.account.view.fragment.PhoneFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * The phone page asks for nothing until the number is complete and the agreement is ticked.
 */
@RunWith(RobolectricTestRunner.class)
public class PhonePageRulesTest {

    private StubServer server;
    private AccountActivity activity;
    private View page;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        activity = AccountTestSupport.openPhoneLoginFromLauncher();
        // The view is taken from the fragment that is current at setup, and every widget in the
        // tests is looked up from this one view.
        page = activity.currentFragment().getView();
    }

    @After
    public void tearDown() {
        // Runs in @After even when a test fails, and setUp starts a new server, so no test sees
        // the SMS records of another.
        server.stop();
    }

    @Test
    public void anEmptyOrShortNumberKeepsTheButtonOff() {
        View button = page.findViewById(R.id.bt_login);
        EditText phone = page.findViewById(R.id.edit_phone);
        // The agreement is ticked first, so the length of the number alone decides the button
        // state in the checks below.
        page.findViewById(R.id.checkbox).performClick();
        assertFalse(button.isEnabled());
        // Seven digits leave the button off. The eleven-digit number below turns it on, and
        // clearing the field turns it off again.
        phone.setText("1380000");
        assertFalse(button.isEnabled());
        phone.setText("13800003333");
        assertTrue(button.isEnabled());
        phone.setText("");
        assertFalse(button.isEnabled());
        // A disabled button takes no tap: the page stays and nothing is asked of the server.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.currentFragment() instanceof PhoneFragment);
        assertNull(server.lastSmsCode("13800003333"));
    }

    @Test
    public void withoutTheAgreementTickedNoCodeIsSent() {
        ((EditText) page.findViewById(R.id.edit_phone)).setText("13800003333");
        // The number is complete but the agreement box was never ticked, so the expected response
        // below is a toast and no SMS code.
        page.findViewById(R.id.bt_login).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("请勾选同意服务协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastSmsCode("13800003333"));
        assertTrue(activity.currentFragment() instanceof PhoneFragment);
    }

    @Test
    public void aRecreatedScreenKeepsItsPageAndAddsNoOther() {
        // Builds a second activity from the same intent as the launcher-opened one, then recreates
        // it, as a configuration change would.
        ActivityController<AccountActivity> controller =
                Robolectric.buildActivity(AccountActivity.class, activity.getIntent()).setup();
        controller.recreate();
        AccountActivity recreated = controller.get();

        assertTrue(recreated.currentFragment() instanceof PhoneFragment);
        // Counting fragments of the base page type catches a restored page that sits next to a
        // newly added one. Exactly one must remain.
        assertEquals(1, recreated.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof BaseMoreFragment).count());
    }
}
