/*
 * Seeds the server's history through two relay sessions: A sends a text and an image, and B sends
 * an emotion. Only then does the test log in with PHONE and open the history screen. Its review
 * button starts the day screen, whose list must hold the three messages in sending order. A's
 * messages have user type 1 and B's have type 2. The server is stopped in finally.
 */
package com.ixvirio.app.classes.chat;

import static com.ixvirio.app.testing.TestTools.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.dorrotro.common.router.Router;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.history.ChatHisEditActivity;
import com.ixvirio.app.classes.chat.history.ChatHistoryActivity;
import com.ixvirio.app.classes.chat.messagelist.message.basic.Message;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.domain.protocolBuffer.SendMsg;
import com.ixvirio.app.testing.RelayClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.State;
import server.StubServer;

/**
 * A, on a phone without the conversation, opens the chat history and reviews today: the day's
 * messages of both partners come from the server's history, oldest first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ChatHistoryTest {

    @Test
    public void todaysHistoryShowsBothPartnersMessages() throws Exception {
        StubServer server = ChatTestSupport.startServer();
        try {
            State.User[] couple = ChatTestSupport.couple(server);
            // Both clients use new session tokens, and try-with-resources closes them once the
            // three messages are sent, before the app logs in.
            try (RelayClient a = new RelayClient(server.tcpPort(), server.state().newSession(couple[0]).token);
                 RelayClient b = new RelayClient(server.tcpPort(), server.state().newSession(couple[1]).token)) {
                send(a, "text", "今晚一起吃饭吧");
                send(a, "image", "{\"url\":\"img/dinner\",\"width\":40,\"height\":30,\"isOriginal\":false}");
                // Sent last, so it must be the third item in the list.
                send(b, "emotion", "{\"url\":\"http://127.0.0.1/sticker.png\",\"width\":60,\"height\":60}");
            }
            ChatTestSupport.login(server, ChatTestSupport.PHONE);

            ChatHistoryActivity history = ChatTestSupport.open(Router.Chat.createChatHistoryStation());
            history.findViewById(R.id.history_review_Btn).performClick();
            // Review starts the day screen asynchronously; this wait makes sure an Activity was
            // started before next is asked for it.
            waitFor(() -> shadowOf(history).peekNextStartedActivity() != null);
            ChatHisEditActivity day = ChatTestSupport.next(history);

            ListAdapter adapter = ((ListView) day.findViewById(R.id.chat_his_edit_list)).getAdapter();
            assertEquals(3, adapter.getCount());
            Message first = (Message) adapter.getItem(0);
            assertEquals("text", first.getType());
            assertEquals("今晚一起吃饭吧", first.getContent());
            // A's text has user type 1, while B's emotion, checked below, has 2.
            assertEquals(1, first.getUserType());
            assertEquals("image", ((Message) adapter.getItem(1)).getType());
            Message last = (Message) adapter.getItem(2);
            assertEquals("emotion", last.getType());
            assertEquals(2, last.getUserType());
        } finally {
            server.stop();
        }
    }

    /**
     * Wraps type and content into the data JSON and sends it as a SendMsg with the current time.
     * Content stays a string, so JSON contents arrive encoded twice inside data.
     */
    private static void send(RelayClient client, String type, String content) throws Exception {
        String data = new JSONObject().put("types", type).put("content", content).toString();
        client.request("/pusher/v1/send_msg", SendMsg.newBuilder().setData(data).setNts(System.currentTimeMillis())
                .setPushUri("/single/chat/new").setFlag(1).build().toByteArray());
    }
}
