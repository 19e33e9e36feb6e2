/*
 * Tests the two forgotten-password routes against a stub server that holds one user with a known
 * phone, password and e-mail. The SMS route starts on the login page and picks the phone option
 * from the dialog behind the forgot-password link. It then goes through the phone and code pages
 * and drives the reset activity built from the intent the code page starts. It checks the stored
 * password, the login state and the next screen. The e-mail route opens the reset-by-email page
 * directly and checks that submitting an address finishes it and shows the sent message.
 */
package com.dorrotro.feature.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.router.Router;
import com.dorrotro.feature.account.view.activity.AccountActivity;
import com.dorrotro.feature.account.view.activity.ResetPasswdActivity;
import com.dorrotro.feature.account.view.activity.RestByEmailActivity;
import com.dorrotro.feature.account.view.fragment.PhoneFragment;
import com.dorrotro.feature.account.view.fragment.PhoneVerifyFragment;
import com.ixvirio.app.testing.TestTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;
import server.StubServer;

/**
 * A forgotten password: reset with an SMS code from the login page, or ask for a reset e-mail.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    private static final String PHONE = "13800009999";
    private StubServer server;
    private State.User user;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        // The user is created before any page opens, so the number belongs to an existing account.
        // The fields are set on the object the server state keeps, and the password check at the
        // end reads this same object.
        user = server.state().createUser(PHONE);
        user.nickname = "阿戊";
        user.password = "old-secret";
        user.email = "wu@example.com";
        user.singleLabel = 1;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void resetWithTheSmsCodeSetsTheNewPasswordAndLogsIn() {
        // The "login" action opens the account screen on its login page instead of the phone page.
        Intent intent = Router.Account.createAccountStation().setAction("login").createIntent(RuntimeEnvironment.getApplication());
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
        // A fragment's view exists only once the fragment has been created, so the test waits for
        // both before it looks up a widget.
        TestTools.waitFor(() -> account.currentFragment() != null && account.currentFragment().getView() != null);
        account.currentFragment().getView().findViewById(R.id.tv_forget_passwd).performClick();
        // The dialog's option is found by its visible text, taken from the same string resource
        // the dialog uses.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                RuntimeEnvironment.getApplication().getString(R.string.account_find_passwd_phone));
        TestTools.waitFor(() -> account.currentFragment() instanceof PhoneFragment
                && account.currentFragment().getView() != null);

        View phonePage = account.currentFragment().getView();
        ((EditText) phonePage.findViewById(R.id.edit_phone)).setText(PHONE);
        // The agreement is ticked as on the sign-up path, and the SMS is then requested for the
        // existing number.
        phonePage.findViewById(R.id.checkbox).performClick();
        phonePage.findViewById(R.id.bt_login).performClick();
        TestTools.waitFor(() -> account.currentFragment() instanceof PhoneVerifyFragment);
        String code = server.lastSmsCode(PHONE);
        View codePage = account.currentFragment().getView();
        // Same four-box entry as in the sign-up test: one character of the code per box.
        int[] ids = {R.id.edit_code1, R.id.edit_code2, R.id.edit_code3, R.id.edit_code4};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) codePage.findViewById(ids[i])).setText(code.substring(i, i + 1));
        }
        // For an existing number, a correct code starts a new activity. The wait uses peek so the
        // intent stays queued for the get below.
        TestTools.waitFor(() -> shadowOf(account).peekNextStartedActivity() != null);

        Intent resetIntent = shadowOf(account).getNextStartedActivity();
        assertEquals(ResetPasswdActivity.class.getName(), resetIntent.getComponent().getClassName());
        // Robolectric does not launch started intents, so the reset activity is built from the
        // captured one.
        ResetPasswdActivity reset = Robolectric.buildActivity(ResetPasswdActivity.class, resetIntent).setup().get();
        // On this path the old-password field is hidden, and only the new password is typed.
        assertEquals(View.GONE, reset.findViewById(R.id.edit_passwd_old).getVisibility());
        ((EditText) reset.findViewById(R.id.edit_passwd_1)).setText("new-secret");
        reset.findViewById(R.id.btn_commit).performClick();
        TestTools.waitFor(() -> shadowOf(reset).peekNextStartedActivity() != null);

        // The server updated its stored user object in place, so this field now reads the new
        // password.
        assertEquals("new-secret", user.password);
        assertTrue(AccountManager.isLogin());
        // The reset does not record the open-condition flag, so the open-condition page follows.
        assertEquals("com.peldavio.app.view.activity.DsjOpenConditionActivity",
                shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theEmailPageAsksForTheResetMail() {
        Intent intent = Router.Account.createResetByEmailStation().createIntent(RuntimeEnvironment.getApplication());
        RestByEmailActivity page = Robolectric.buildActivity(RestByEmailActivity.class, intent).setup().get();
        // With no address typed, the submit button starts disabled.
        assertTrue(!page.findViewById(R.id.btn_commit).isEnabled());
        ((EditText) page.findViewById(R.id.edit_email)).setText("wu@example.com");
        page.findViewById(R.id.btn_commit).performClick();
        // The page finishes once the request is done, and only then is the toast read.
        TestTools.waitFor(page::isFinishing);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.account_email_sent), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Searches depth first from view for a TextView whose text equals text and clicks the first
     * match. It returns that click's result, or false when no view matches. The loop stops at the
     * first child whose subtree reports a handled click.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
