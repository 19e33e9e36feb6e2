/*
 * Checks password login through the account screen's login page against a StubServer holding one
 * registered user. The success test fills in phone and password and expects the home screen to
 * start and the new access token to be a live session on the server. It then logs out through the
 * server call and the local one, and checks that the session is gone. The failure test sends a
 * wrong password and reads the error that the bus listener collected.
 */
package com.dorrotro.feature.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.event.ExceptionEvent;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.router.Router;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.view.activity.AccountActivity;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.http.BizException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import com.ixvirio.app.testing.TestTools;

import server.State;
import server.StubServer;

/**
 * A registered user logs in with the password, reaches home and logs out; a wrong password is
 * handed to the error handler with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {

    private static final String PHONE = "13800002222";
    private StubServer server;
    /**
     * Errors whose show flag is true, in the order they were posted; the failure test reads the
     * first.
     */
    private final List<Throwable> shownErrors = new ArrayList<>();
    private final ExceptionEvent errorHandler = new ExceptionEvent() {
        @Override
        public void onHttpException(String url, boolean show, Throwable error) {
            // Only errors flagged to be shown are kept, the ones the page would put in front of
            // the user.
            if (show) {
                shownErrors.add(error);
            }
        }

        @Override
        public void setActivity(Activity activity) {
        }
    };

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        State.User user = server.state().createUser(PHONE);
        user.nickname = "小红";
        user.sex = 1;
        // The password the success test types; the failure test depends on its own password being
        // different.
        user.password = "secret1";
        user.singleLabel = 1;
        EventBus.register(errorHandler);
    }

    @After
    public void tearDown() {
        EventBus.unregister(errorHandler);
        server.stop();
    }

    /**
     * Opens the account screen on its login action and waits until the fragment and its view
     * exist, so callers can look up fields at once.
     */
    private AccountActivity openLoginPage() {
        Intent intent = Router.Account.createAccountStation().setAction("login").createIntent(RuntimeEnvironment.getApplication());
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
        TestTools.waitFor(() -> activity.currentFragment() != null && activity.currentFragment().getView() != null);
        return activity;
    }

    /**
     * Fills both fields and presses login; the phone is always PHONE, and only the password
     * varies.
     */
    private static void login(View page, String password) {
        ((EditText) page.findViewById(R.id.edit_username)).setText(PHONE);
        ((EditText) page.findViewById(R.id.edit_passwd)).setText(password);
        page.findViewById(R.id.bt_login).performClick();
    }

    @Test
    public void passwordLoginReachesHomeAndLogoutEndsTheSession() {
        AccountActivity activity = openLoginPage();
        login(activity.currentFragment().getView(), "secret1");
        // peek leaves the intent queued for the read below.
        TestTools.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals("com.peldavio.app.view.activity.DsjMainActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AccountManager.isLogin());
        String token = AccountManager.getAccount().getAccessToken();
        // The token the app holds must be a key in the server's session map.
        assertTrue(server.state().sessions.containsKey(token));

        // Log out as the "me" page does: the server's logout, then the local one.
        boolean[] done = {false};
        new AccountApi().logout().subscribe(new DefaultSubscriber<Void>() {
            @Override
            public void onNext(Void aVoid) {
                // The local logout runs only inside onNext, after the server's logout has
                // answered.
                AccountManager.logout();
                done[0] = true;
            }
        });
        TestTools.waitFor(() -> done[0]);
        assertFalse(AccountManager.isLogin());
        // The same token must now be gone from the server's sessions.
        assertFalse(server.state().sessions.containsKey(token));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        AccountActivity activity = openLoginPage();
        login(activity.currentFragment().getView(), "wrong-password");
        // The error arrives after the click, so the test waits for the handler to record it.
        TestTools.waitFor(() -> !shownErrors.isEmpty());

        assertTrue(shownErrors.get(0) instanceof BizException);
        assertEquals("账号或密码错误", ((BizException) shownErrors.get(0)).getErrorBean().getMessage());
        assertFalse(AccountManager.isLogin());
        // No activity was started, so a failed login keeps the user on the page.
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }
}
