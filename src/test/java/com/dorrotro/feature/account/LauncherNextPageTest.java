/*
 * Checks which screen the launcher opens for a logged-in user, given two stored flags. setUp logs
 * in through the app's login call and marks the privacy prompt as answered. nextPage then writes
 * both flags, builds a launcher, fires its focus callback and lets the main looper's clock run
 * until an activity start is queued. The three tests cover three of the four flag pairs.
 */
package com.dorrotro.feature.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.entity.LoginEntity;
import com.dorrotro.feature.account.view.activity.AccountActivity;
import com.dorrotro.feature.launcher.view.activity.LauncherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import com.ixvirio.app.testing.TestTools;

import server.State;
import server.StubServer;

/**
 * After the splash a logged-in user goes to the open-condition page, the profile form or home, by
 * the two flags the login and the DSJ pages keep.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherNextPageTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        State.User user = server.state().createUser("13800001234");
        user.nickname = "阿己";
        user.password = "secret1";
        LoginEntity entity = new LoginEntity();
        entity.setLoginType(LoginEntity.LOGIN_TYPE_PASSWD);
        entity.setOpenId(user.phone);
        entity.setToken("secret1");
        new AccountApi().login(entity, false).subscribe(new DefaultSubscriber<Account>() {
            @Override
            public void onNext(Account account) {
                AccountManager.login(account);
            }
        });
        TestTools.waitFor(AccountManager::isLogin);
        // The same stored false that agreeing leaves behind in the first-run test, so the launcher
        // goes past the privacy step.
        SPTools.getAppSP().put("privacy_protocol_show", false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String nextPage(boolean openConditionSet, boolean registerFinished) {
        // Both flags are written before the launcher is built, so they are in place from its first
        // callback.
        SPTools.getAppSP().put("key_dsj_is_set_open_condition", openConditionSet);
        SPTools.getAppSP().put("key_dsj_is_set_finsh_register", registerFinished);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        launcher.onWindowFocusChanged(true);
        // A single user's splash stays three seconds.
        for (int i = 0; i < 10 && shadowOf(launcher).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            TestTools.waitFor(() -> true);
        }
        // Takes the queued intent and returns only its class name, which each test compares with
        // the expected screen.
        return shadowOf(launcher).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void openConditionNotSetLeadsToItsPage() {
        // Neither flag set: the open-condition screen comes first.
        assertEquals("com.peldavio.app.view.activity.DsjOpenConditionActivity", nextPage(false, false));
    }

    @Test
    public void registrationNotFinishedLeadsToTheProfileForm() {
        // Open condition set but registration not finished: the account screen.
        assertEquals(AccountActivity.class.getName(), nextPage(true, false));
    }

    @Test
    public void bothSetLeadsHome() {
        // Both flags set: the home screen.
        assertEquals("com.peldavio.app.view.activity.DsjMainActivity", nextPage(true, true));
    }
}
