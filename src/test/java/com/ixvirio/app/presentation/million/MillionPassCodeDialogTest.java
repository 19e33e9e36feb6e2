/*
 * Checks the pass code dialog against the test server. setUp points the app's default server
 * address at it. The test logs a user in and registers "LOVE520" as the only accepted code. It
 * shows the dialog over a plain activity and presses OK three times: with nothing typed, with a
 * wrong code and with the right one. After each press it settles the looper and checks the tip
 * text or the team's unlocked flag.
 */
package com.ixvirio.app.presentation.million;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.million.view.dialog.MillionPassCodeInputDialog;
import com.ixvirio.app.testing.TestServer;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.MillionState;
import server.State;
import server.StubServer;

/** The pass code dialog: an empty code is not sent, a wrong one shows the server's message, a right one unlocks. */
@RunWith(RobolectricTestRunner.class)
public class MillionPassCodeDialogTest {
    private StubServer server;
    private MillionState million;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // The app reads the "default" server address, so writing it sends the dialog's request to
        // this test server.
        Utils.getApp().getSharedPreferences("server_address", Context.MODE_PRIVATE).edit()
                .putString("default", server.baseUrl()).commit();
        million = MillionState.of(server.state());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Creates a user with nickname "小" plus the phone's characters from index 9, opens a session,
     * fetches the profile with its token and logs the app in with the data object.
     */
    private State.User login(String phone) throws Exception {
        State.User user = server.state().createUser(phone);
        user.nickname = "小" + phone.substring(9);
        String token = server.state().newSession(user).token;
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "/duser/v1/config/get_profile?token=" + token).build()).execute()) {
            AccountManager.login(new JSONObject(response.body().string()).getJSONObject("data").toString());
        }
        return user;
    }

    /**
     * Runs 40 rounds of 25 ms of sleep plus a looper idle, giving the request about 1 s to answer
     * on the main looper.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void passCodeDialogSendsNoEmptyCodeAndShowsTheServerMessage() throws Exception {
        State.User me = login("13800000073");
        // The only code the server accepts in this test.
        million.passCodes.add("LOVE520");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MillionPassCodeInputDialog.show(host);
        settle();
        // The dialog is taken as the latest one shown, and its views are reached through the root
        // of R.id.le.
        View root = ShadowDialog.getLatestDialog().findViewById(R.id.le).getRootView();
        TextView tip = root.findViewById(R.id.tv_passcode_tip);
        root.findViewById(R.id.tv_ok).performClick();
        settle();
        // With the input empty the tip stays blank, so no server message was shown.
        assertEquals("", tip.getText().toString());
        ((EditText) root.findViewById(R.id.tv_input)).setText("NOPE");
        root.findViewById(R.id.tv_ok).performClick();
        settle();
        // The wrong code leaves the tip showing the server's rejection message.
        assertEquals("口令不正确，请重新输入", tip.getText().toString());
        ((EditText) root.findViewById(R.id.tv_input)).setText("LOVE520");
        root.findViewById(R.id.tv_ok).performClick();
        settle();
        // No couple was made, so the team is looked up by my own uid, and the right code marks it
        // unlocked.
        assertTrue(million.team(me.uid).unlocked);
    }
}
