/*
 * Covers two phone-number entries of the account screen against a StubServer whose user starts on
 * the old number. The change test logs in through the app's login call and opens the account
 * screen on its phone action with a verify type and arguments. It then enters the new number,
 * reads the code the server sent to it and types it in digit by digit. Last, it checks that the
 * server's record and the local account both hold the new number. The one-tap test only checks
 * which screen the one-tap activity starts, and with which flags.
 */
package com.dorrotro.feature.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.router.Router;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.entity.LoginEntity;
import com.dorrotro.feature.account.view.activity.AccountActivity;
import com.dorrotro.feature.account.view.fragment.PhoneVerifyFragment;
import com.dorrotro.feature.account.view.fragment.OneLoginActivity;
import com.ixvirio.app.testing.TestTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.State;
import server.StubServer;

/**
 * Changing the account's phone with a code sent to the new number; and the one-tap login page,
 * which falls back to phone login as no carrier can verify here.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneTest {

    /**
     * The two numbers must differ, or the final asserts could pass with no change made.
     */
    private static final String OLD_PHONE = "13800004444";
    private static final String NEW_PHONE = "13900004444";
    private StubServer server;
    private State.User user;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        // The password set here is the one the change test later sends as the login token.
        user = server.state().createUser(OLD_PHONE);
        user.nickname = "阿庚";
        user.password = "secret1";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void changeThePhoneWithTheNewNumbersCode() {
        LoginEntity entity = new LoginEntity();
        entity.setLoginType(LoginEntity.LOGIN_TYPE_PASSWD);
        entity.setOpenId(OLD_PHONE);
        entity.setToken("secret1");
        new AccountApi().login(entity, false).subscribe(new DefaultSubscriber<Account>() {
            @Override
            public void onNext(Account account) {
                AccountManager.login(account);
            }
        });
        TestTools.waitFor(AccountManager::isLogin);

        Bundle args = new Bundle();
        // The values 18 and 610 are passed as they stand; the title assert below confirms which
        // page they open.
        args.putInt("phone_status", 18);
        Intent intent = Router.Account.createAccountStation().setAction("phone").setVerifyType(610).setArgs(args)
                .createIntent(RuntimeEnvironment.getApplication());
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
        // Both the fragment and its view are awaited, since either may still be null right after
        // setup.
        TestTools.waitFor(() -> activity.currentFragment() != null && activity.currentFragment().getView() != null);
        View page = activity.currentFragment().getView();
        assertEquals("更换手机号码", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) page.findViewById(R.id.edit_phone)).setText(NEW_PHONE);
        // The checkbox is ticked before the button is pressed, and the code page must then appear,
        // which the wait below checks.
        page.findViewById(R.id.checkbox).performClick();
        page.findViewById(R.id.bt_login).performClick();
        TestTools.waitFor(() -> activity.currentFragment() instanceof PhoneVerifyFragment);

        // The last code the server issued for the new number, read only after the code page is
        // showing.
        String code = server.lastSmsCode(NEW_PHONE);
        View codePage = activity.currentFragment().getView();
        int[] ids = {R.id.edit_code1, R.id.edit_code2, R.id.edit_code3, R.id.edit_code4};
        // Types one character per box: a code of 5307 gives 5, 3, 0 and 7; the code needs at least
        // four characters or substring throws.
        for (int i = 0; i < ids.length; i++) {
            ((EditText) codePage.findViewById(ids[i])).setText(code.substring(i, i + 1));
        }
        // No submit is pressed: filling the last box is what leads the activity to finish.
        TestTools.waitFor(activity::isFinishing);
        // Checks the server's user record and the local account in turn, so an update on only one
        // side fails the test.
        assertEquals(NEW_PHONE, user.phone);
        assertEquals(NEW_PHONE, AccountManager.getAccount().getPhone());
    }

    @Test
    public void oneTapLoginFallsBackToThePhonePage() {
        OneLoginActivity oneLogin = Robolectric.buildActivity(OneLoginActivity.class).setup().get();
        // The activity is built with no intent of its own, so the start comes from its creation
        // alone; getNextStartedActivity takes that intent off the queue.
        Intent next = shadowOf(oneLogin).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        // Either clearing flag is accepted, so the check holds whichever one the activity sets.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 || (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
