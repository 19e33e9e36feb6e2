/*
 * Checks the feedback thread against the server. Replies are posted to the server's admin reply
 * endpoint through a plain OkHttpClient before the screen opens, and the tests then poll the list
 * adapter's count and items. One test sends text through the input and checks the server's stored
 * user messages and the list growing to two entries. The other checks that two replies show in the
 * order they were posted.
 */
package com.ixvirio.app.classes.settings;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.dorrotro.common.router.Router;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.settings.feedback.FeedbackMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import server.SettingsState;
import server.State;
import server.StubServer;

/** The feedback thread: support's answer shows when the page opens, and a text sent reaches support. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private StubServer server;
    private State.User user;

    @Before
    public void setUp() throws Exception {
        server = SettingsTestSupport.startServer();
        user = SettingsTestSupport.loginCouple(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void supportAnswerShowsAndTheUsersTextReachesSupport() throws Exception {
        // uid comes from the logged-in user, so the reply lands in that user's thread.
        RequestBody reply = new FormBody.Builder().add("uid", String.valueOf(user.uid)).add("content", "您好，请问有什么可以帮您？").build();
        // execute() is synchronous, so the reply is stored before the page opens; close() releases
        // the response.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/admin/feedback/reply").post(reply).build()).execute().close();

        SettingFeedbackActivity page = SettingsTestSupport.open(Router.Settings.createSettingFeedbackStation());
        ListView list = page.findViewById(R.id.setting_feedback_listview);
        // The page loads the thread on another thread, so the count is polled instead of read
        // once.
        SettingsTestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("您好，请问有什么可以帮您？", ((FeedbackMessage) list.getAdapter().getItem(0)).getContent());

        ((EditText) page.findViewById(R.id.setting_feedback_input)).setText("聊天记录不见了");
        page.findViewById(R.id.setting_feedback_input_btn).performClick();
        // The state view is taken once; the lambda calls userMessages again on every poll.
        SettingsState settings = SettingsState.of(server.state());
        SettingsTestSupport.waitFor(() -> !settings.userMessages(user.uid).isEmpty());
        // Exactly one message is stored and it equals the typed text.
        assertEquals(Collections.singletonList("聊天记录不见了"), settings.userMessages(user.uid));
        // The sent text joins the support reply in the list, making two entries.
        SettingsTestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
    }

    @Test
    public void twoNewRepliesShowOldestFirst() throws Exception {
        for (String content : new String[]{"收到了", "已经帮您找回"}) {
            RequestBody reply = new FormBody.Builder().add("uid", String.valueOf(user.uid)).add("content", content).build();
            new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/admin/feedback/reply").post(reply).build()).execute().close();
            // Waiting 1100 ms gives the two replies different second-level timestamps, so the
            // oldest-first order is determined; within the same second their order would not be.
            Thread.sleep(1100); // the replies' ts are in seconds
        }

        SettingFeedbackActivity page = SettingsTestSupport.open(Router.Settings.createSettingFeedbackStation());
        ListView list = page.findViewById(R.id.setting_feedback_listview);
        SettingsTestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("收到了", ((FeedbackMessage) list.getAdapter().getItem(0)).getContent());
        assertEquals("已经帮您找回", ((FeedbackMessage) list.getAdapter().getItem(1)).getContent());
    }
}
