/*
 * Checks that messages A sends from its own relay session reach B's open ChatActivity, and that
 * B's sticker reply reaches A. B logs in as LOVER_PHONE and opens the chat, and A sends a text and
 * an image through send. A background thread drains A's pushes into a copy-on-write list, which
 * the test thread polls with waitFor. After the two rows are checked in the adapter, the drawn
 * view and MessageList, a typed word fills the web sticker list. Clicking the first sticker must
 * then give one push to A and a third MessageList entry.
 */
package com.ixvirio.app.classes.chat;

import static com.ixvirio.app.testing.TestTools.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.router.Router;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.messagelist.MessageList;
import com.ixvirio.app.classes.chat.messagelist.message.model.PhotoMessage;
import com.ixvirio.app.classes.chat.messagelist.message.model.TextMessage;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.domain.protocolBuffer.Msg;
import com.ixvirio.app.domain.protocolBuffer.SendMsg;
import com.ixvirio.app.testing.RelayClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.State;
import server.StubServer;

/**
 * B has the chat open: A's text and photo, sent from A's phone through the TCP relay, are pushed
 * to B's long connection and shown in the list; B answers with a web sticker found by a
 * white-listed word, and A's phone gets it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ChatReceiveTest {

    @Test
    public void partnersTextAndPhotoShowAndAStickerAnswers() throws Exception {
        StubServer server = ChatTestSupport.startServer();
        try {
            State.User[] couple = ChatTestSupport.couple(server);
            ChatTestSupport.login(server, ChatTestSupport.LOVER_PHONE);
            ChatActivity chat = ChatTestSupport.open(Router.Chat.createChatStation());
            ListView list = chat.findViewById(R.id.msgListView);

            // CopyOnWriteArrayList, because the reader thread adds while the test thread reads the
            // size and elements.
            List<Msg> pushesToA = new CopyOnWriteArrayList<>();
            try (RelayClient a = new RelayClient(server.tcpPort(), server.state().newSession(couple[0]).token)) {
                send(a, "text", "今晚一起吃饭吧");
                // The image content is itself a JSON string, so it is nested as text inside the
                // data object's content field.
                send(a, "image", "{\"url\":\"img/dinner\",\"width\":40,\"height\":30,\"isOriginal\":false}");
                // readPush blocks, and the loop ends only by an exception, which the catch takes
                // as the session having ended.
                Thread reader = new Thread(() -> {
                    try {
                        while (true) {
                            pushesToA.add(a.readPush());
                        }
                    } catch (Exception closed) {
                        // the session ended
                    }
                });
                // A daemon thread, so a reader still blocked on readPush does not keep the JVM
                // alive after the test.
                reader.setDaemon(true);
                reader.start();

                // Rows follow send order: the text at 0, the photo at 1.
                waitFor(() -> list.getAdapter().getCount() == 2);
                ListAdapter adapter = list.getAdapter();
                TextMessage text = (TextMessage) adapter.getItem(0);
                assertEquals("今晚一起吃饭吧", text.getContent());
                View row = adapter.getView(0, null, list);
                assertEquals("今晚一起吃饭吧", ((TextView) row.findViewById(R.id.textMessageContent)).getText().toString());
                PhotoMessage photo = (PhotoMessage) adapter.getItem(1);
                assertEquals("img/dinner", photo.getUrl());
                // ChatTestSupport.startServer calls MessageList.release, so this count of 2 holds
                // only this test's messages.
                assertEquals(2, MessageList.getInstance().size());

                EditText input = chat.findViewById(R.id.et_chat_input);
                input.setText("爱你");
                RecyclerView stickers = chat.findViewById(R.id.rv_web_stickers);
                // Typing the word starts a sticker lookup, and the test waits until exactly three
                // stickers are loaded.
                waitFor(() -> stickers.getAdapter().getItemCount() == 3);
                // Measuring and laying out at 1080 by 300 creates the view holders, without which
                // findViewHolderForAdapterPosition returns null.
                stickers.measure(0, 0);
                stickers.layout(0, 0, 1080, 300);
                stickers.findViewHolderForAdapterPosition(0).itemView.performClick();

                // Only A's reader sees the reply, whose data must be an emotion message whose
                // content holds an http URL.
                waitFor(() -> pushesToA.size() == 1);
                JSONObject sticker = new JSONObject(pushesToA.get(0).getData());
                assertEquals("emotion", sticker.getString("types"));
                assertTrue(sticker.getString("content"), sticker.getString("content").contains("http"));
                // B's own list then gains the sticker as its third entry.
                waitFor(() -> MessageList.getInstance().size() == 3);
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Builds the same SendMsg as the other chat tests (data JSON, current time as nts, the single
     * chat push URI and flag 1) and sends it to the send_msg path.
     */
    private static void send(RelayClient client, String type, String content) throws Exception {
        String data = new JSONObject().put("types", type).put("content", content).toString();
        client.request("/pusher/v1/send_msg", SendMsg.newBuilder().setData(data).setNts(System.currentTimeMillis())
                .setPushUri("/single/chat/new").setFlag(1).build().toByteArray());
    }
}
