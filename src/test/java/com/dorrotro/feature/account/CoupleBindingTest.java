/*
 * Exercises the couple-relation flows between two StubServer users. B is logged into the app,
 * while A acts only through otherPhone, which posts straight to the server with a fresh session
 * token. Invites go one way or the other by invite code. Each test drives the search screen, waits
 * for the server state or the on-screen list to change, then checks both the server's relation
 * data and the local account's couple info. Releasing reuses the account screen's verify action,
 * where an SMS code to B's phone confirms the step.
 */
package com.dorrotro.feature.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.router.Router;
import com.dorrotro.feature.account.event.impl.RelationUpdateEventImpl;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.entity.LoginEntity;
import com.dorrotro.feature.account.view.activity.AccountActivity;
import com.dorrotro.lib.eventbus.EventBus;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.singleton.home.view.activity.SpouseSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import com.ixvirio.app.testing.TestTools;

import server.State;
import server.StubServer;

/**
 * Two users: the app's user (B) and another phone's user (A), who talks to the server directly.
 * B invites A and takes it back; A invites B, B accepts (or refuses); B releases the relation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CoupleBindingTest {

    private StubServer server;
    private State.User userA;
    private State.User userB;
    /**
     * Registered in setUp and unregistered in tearDown before the server stops, so each test puts
     * its own instance on the event bus.
     */
    private RelationUpdateEventImpl relationHandler;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        // Both users get the same fixed fields and password; only B is logged into the app, and A
        // never is.
        userA = user("13800005555", "阿甲");
        userB = user("13800006666", "阿乙");
        // Logged in before any screen opens, so the search screen works as B.
        loginInApp(userB.phone);
        relationHandler = new RelationUpdateEventImpl();
        EventBus.register(relationHandler);
    }

    @After
    public void tearDown() {
        EventBus.unregister(relationHandler);
        server.stop();
    }

    @Test
    public void inviteByCodeThenCancel() {
        SpouseSearchActivity search = Robolectric.buildActivity(SpouseSearchActivity.class).setup().get();
        // The invite code shows up after the screen loads, so the text is awaited before it is
        // compared with the server's code for B.
        TestTools.waitFor(() -> text(search, R.id.tv_invite_code).length() > 0);
        assertEquals(server.state().inviteCode(userB), text(search, R.id.tv_invite_code));

        ((EditText) search.findViewById(R.id.edit_keyword)).setText(server.state().inviteCode(userA));
        search.findViewById(R.id.btn_apply).performClick();
        TestTools.waitFor(() -> search.findViewById(R.id.btn_cancel_apply).getVisibility() == View.VISIBLE);
        // Exactly one pending invite to A is expected.
        assertEquals(1, server.state().invitesTo(userA.uid).size());

        search.findViewById(R.id.btn_cancel_apply).performClick();
        // Cancelling is confirmed on the server side only, by A's invite list emptying.
        TestTools.waitFor(() -> server.state().invitesTo(userA.uid).isEmpty());
    }

    @Test
    public void acceptAnInviteThenReleaseTheRelation() throws Exception {
        // A invites B before the search screen opens, so the screen's request list should hold
        // that invite when it loads.
        otherPhone(userA, "/userng/v3/relation/invite", "invite_code", server.state().inviteCode(userB));
        SpouseSearchActivity search = Robolectric.buildActivity(SpouseSearchActivity.class).setup().get();
        LinearLayout requests = search.findViewById(R.id.ll_invite_requests);
        // One child view per pending request; the single one here is A's.
        TestTools.waitFor(() -> requests.getChildCount() == 1);

        requests.getChildAt(0).performClick();
        TestTools.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_invite_accept).performClick();
        // The local account is awaited first, then the server's pairing is compared as a user
        // object.
        TestTools.waitFor(() -> AccountManager.getAccount().getCoupleInfo().hasLover());
        assertEquals(userA, server.state().loverOf(userB));

        // Release, as the release page starts it: the code sent to the account's phone.
        Bundle args = new Bundle();
        args.putString("phone", userB.phone);
        // Opening this screen sends the code by itself: the next wait asks the server for a code
        // to B's phone with no button pressed.
        Intent intent = Router.Account.createAccountStation().setAction("verify").setVerifyType(10010)
                .setArgs(args).createIntent(RuntimeEnvironment.getApplication());
        AccountActivity verify = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
        TestTools.waitFor(() -> server.lastSmsCode(userB.phone) != null);
        String code = server.lastSmsCode(userB.phone);
        View page = verify.currentFragment().getView();
        // Four boxes with one digit each; a code of 9142 gives 9, 1, 4 and 2, and the last box
        // submits, as no button press follows.
        int[] ids = {R.id.edit_code1, R.id.edit_code2, R.id.edit_code3, R.id.edit_code4};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) page.findViewById(ids[i])).setText(code.substring(i, i + 1));
        }
        // The server is awaited from B's side, then the local account, and A's side must be
        // cleared as well, so both halves of the pairing are removed.
        TestTools.waitFor(() -> server.state().loverOf(userB) == null);
        TestTools.waitFor(() -> !AccountManager.getAccount().getCoupleInfo().hasLover());
        assertNull(server.state().loverOf(userA));
    }

    @Test
    public void refuseAnInvite() throws Exception {
        otherPhone(userA, "/userng/v3/relation/invite", "invite_code", userB.phone);
        SpouseSearchActivity search = Robolectric.buildActivity(SpouseSearchActivity.class).setup().get();
        LinearLayout requests = search.findViewById(R.id.ll_invite_requests);
        TestTools.waitFor(() -> requests.getChildCount() == 1);

        requests.getChildAt(0).performClick();
        TestTools.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // Refusing must leave no pending invite to B and no lover, either on the server or in the
        // local account.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_invite_refuse).performClick();
        TestTools.waitFor(() -> server.state().invitesTo(userB.uid).isEmpty());
        assertNull(server.state().loverOf(userB));
        assertFalse(AccountManager.getAccount().getCoupleInfo().hasLover());
    }

    /**
     * Creates a server user with fixed profile fields and the password that loginInApp sends; the
     * caller supplies only the phone and nickname.
     */
    private State.User user(String phone, String nickname) {
        State.User user = server.state().createUser(phone);
        user.nickname = nickname;
        user.sex = 1;
        user.password = "secret1";
        user.singleLabel = 1;
        return user;
    }

    /** Logs the app in with the password, through the app's own login call. */
    private void loginInApp(String phone) {
        // The password is sent as the token with the password login type, the same pairing the
        // other setUp methods use.
        LoginEntity entity = new LoginEntity();
        entity.setLoginType(LoginEntity.LOGIN_TYPE_PASSWD);
        entity.setOpenId(phone);
        entity.setToken("secret1");
        new AccountApi().login(entity, false).subscribe(new DefaultSubscriber<Account>() {
            @Override
            public void onNext(Account account) {
                AccountManager.login(account);
            }
        });
        // Blocks until AccountManager reports a login, which the onNext above brings about.
        TestTools.waitFor(AccountManager::isLogin);
    }

    /** A request of the other user's phone, straight to the server. */
    private String otherPhone(State.User user, String path, String key, String value) throws Exception {
        // Built on HttpURLConnection instead of the app's AccountApi, so A's requests carry only
        // the token written into the body.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // A new session is made for the user on every call, and only the value is URL-encoded; for
        // key invite_code and value 13800006666 the body is token=<session
        // token>&invite_code=13800006666.
        String body = "token=" + server.state().newSession(user).token + "&" + key + "=" + URLEncoder.encode(value, "UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an error status, which fails the test; otherwise the whole
        // reply is read as one token, since \A matches only at the start of the input.
        try (InputStream in = connection.getInputStream()) {
            String answer = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // The reply must contain a zero code; the reply itself becomes the failure message.
            assertTrue(answer, answer.contains("\"code\":0"));
            return answer;
        }
    }

    private static String text(SpouseSearchActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
