/*
 * Checks account deletion against a StubServer, with the user logged in through the app's login
 * call in setUp. A listener on the event bus collects the HTTP errors the app marks to be shown,
 * so the refusal test can read the server's message. The success path picks the first logoff
 * reason and types the SMS code sent to the account's phone. It then checks that the app is logged
 * out, the account screen opens and the server no longer holds the user. The refusal path first
 * pairs the user with a second one and expects the logoff screen to close with an error while both
 * sides keep the account.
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

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.event.ExceptionEvent;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.router.Router;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.entity.LoginEntity;
import com.dorrotro.feature.account.view.activity.AccountActivity;
import com.dorrotro.feature.account.view.activity.LogoffActivity;
import com.dorrotro.feature.account.view.fragment.LogoffSelectReasonFragment;
import com.dorrotro.feature.account.view.fragment.PhoneVerifyFragment;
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
 * Deleting the account from the logoff route: a reason, the SMS code of the account's phone, then
 * the login page; refused while the user is in a couple.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoffTest {

    private static final String PHONE = "13800007777";
    private StubServer server;
    private State.User user;
    /**
     * Errors whose show flag is true, kept in the order they were posted; the refusal test reads
     * the first.
     */
    private final List<Throwable> shownErrors = new ArrayList<>();
    private final ExceptionEvent errorHandler = new ExceptionEvent() {
        @Override
        public void onHttpException(String url, boolean show, Throwable error) {
            // Errors not meant to be shown are dropped, so only those a user would see are
            // asserted on.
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
        user = server.state().createUser(PHONE);
        user.nickname = "阿丙";
        user.password = "secret1";
        LoginEntity entity = new LoginEntity();
        entity.setLoginType(LoginEntity.LOGIN_TYPE_PASSWD);
        entity.setOpenId(PHONE);
        entity.setToken("secret1");
        new AccountApi().login(entity, false).subscribe(new DefaultSubscriber<Account>() {
            @Override
            public void onNext(Account account) {
                AccountManager.login(account);
            }
        });
        TestTools.waitFor(AccountManager::isLogin);
        // Registered after login, so errors are collected only from the test's own steps onward.
        EventBus.register(errorHandler);
    }

    @After
    public void tearDown() {
        // Unregistered before the server stops, so this handler does not outlive the test.
        EventBus.unregister(errorHandler);
        server.stop();
    }

    private LogoffActivity openLogoff() {
        Intent intent = Router.Account.createLogoffStation().createIntent(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(LogoffActivity.class, intent).setup().get();
    }

    @Test
    public void logoffWithTheSmsCodeDeletesTheAccount() {
        LogoffActivity logoff = openLogoff();
        TestTools.waitFor(() -> logoff.currentFragment() instanceof LogoffSelectReasonFragment
                && logoff.currentFragment().getView() != null);
        RecyclerView reasons = logoff.currentFragment().getView().findViewById(R.id.rv_reason);
        // A RecyclerView creates its child views only during layout, so it is measured and laid
        // out on a 1080 by 1920 area before the first row can be clicked.
        reasons.measure(0, 0);
        reasons.layout(0, 0, 1080, 1920);
        // One row per reason the server holds, which shows that the list is loaded from the
        // server.
        assertEquals(server.state().logoffReasons.size(), reasons.getAdapter().getItemCount());
        // Choosing a reason leads on to the code page; the next wait checks for that page and for
        // the code having been sent.
        reasons.getChildAt(0).performClick();

        TestTools.waitFor(() -> logoff.currentFragment() instanceof PhoneVerifyFragment
                && server.lastSmsCode(PHONE) != null);
        String code = server.lastSmsCode(PHONE);
        View page = logoff.currentFragment().getView();
        int[] ids = {R.id.edit_code1, R.id.edit_code2, R.id.edit_code3, R.id.edit_code4};
        // One digit per box; the fourth completes the entry, as no button is pressed after it.
        for (int i = 0; i < ids.length; i++) {
            ((EditText) page.findViewById(ids[i])).setText(code.substring(i, i + 1));
        }
        // peek leaves the intent queued for the read below.
        TestTools.waitFor(() -> shadowOf(logoff).peekNextStartedActivity() != null);

        assertEquals(AccountActivity.class.getName(), shadowOf(logoff).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AccountManager.isLogin());
        // The server must have dropped the phone from its user index.
        assertNull(server.state().usersByPhone.get(PHONE));
        assertTrue(logoff.isFinishing());
    }

    @Test
    public void logoffIsRefusedWhileInACouple() {
        State.User lover = server.state().createUser("13800008888");
        lover.nickname = "阿丁";
        // The couple is made directly in the server state, so no invite flow runs.
        server.state().makeCouple(user, lover);

        LogoffActivity logoff = openLogoff();
        // Opening the screen alone must finish it; no reason is chosen and no code is typed.
        TestTools.waitFor(logoff::isFinishing);
        // The first shown error must be a BizException carrying the server's refusal text; any
        // other type fails on the cast.
        assertEquals("请先解除情侣关系后再注销账号", ((BizException) shownErrors.get(0)).getErrorBean().getMessage());
        assertTrue(AccountManager.isLogin());
        // Both the local login and the server's user record remain.
        assertTrue(server.state().usersByPhone.containsKey(PHONE));
    }
}
