/*
 * Drives a recall from each side of a couple through the real ChatActivity under Robolectric. B
 * logs in as LOVER_PHONE and opens the chat, while A talks to the server through a RelayClient
 * holding its own session token. A's text arrives as a pushed row, and its message id is sent back
 * as the seq of a recall request, after which the row must show as recalled. B then sends through
 * the input and send button, waits for status 0, and recalls from the long-press sheet. The server
 * is stopped in finally so a failed step does not leave it running.
 */
package com.ixvirio.app.classes.chat;

import static com.ixvirio.app.testing.TestTools.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrotro.common.router.Router;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.messagelist.message.basic.Message;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.domain.protocolBuffer.SendMsg;
import com.ixvirio.app.testing.RelayClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import server.State;
import server.StubServer;

/**
 * B has the chat open: A takes back a text from A's phone, then B takes back its own text from
 * the row's long-press menu; both rows are drawn as recalled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ChatRecallTest {

    @Test
    public void aRecallFromEachPartnerShowsTheRecalledRow() throws Exception {
        StubServer server = ChatTestSupport.startServer();
        try {
            // couple[0] is A (PHONE) and couple[1] is B (LOVER_PHONE), so logging in as
            // LOVER_PHONE makes the app side B and anything A sends arrives as the partner's
            // message.
            State.User[] couple = ChatTestSupport.couple(server);
            ChatTestSupport.login(server, ChatTestSupport.LOVER_PHONE);
            ChatActivity chat = ChatTestSupport.open(Router.Chat.createChatStation());
            ListView list = chat.findViewById(R.id.msgListView);
            // A gets a fresh session for couple[0] on the TCP port, and the try-with-resources
            // closes that connection before B's own recall.
            try (RelayClient a = new RelayClient(server.tcpPort(), server.state().newSession(couple[0]).token)) {
                String data = new JSONObject().put("types", "text").put("content", "说错了").toString();
                a.request("/pusher/v1/send_msg", SendMsg.newBuilder().setData(data).setNts(System.currentTimeMillis())
                        .setPushUri("/single/chat/new").setFlag(1).build().toByteArray());
                waitFor(() -> list.getAdapter().getCount() == 1);
                // The recall names the message by seq, taken from the id the app stored on the
                // received row, so it can be read only once that row exists.
                long seq = ((Message) list.getAdapter().getItem(0)).getMessageId();
                a.request("/pusher/v1/recall_msg?seq=" + seq, new byte[0]);
                waitFor(() -> ((Message) list.getAdapter().getItem(0)).isRecall());
                // The partner-recall string is formatted with A's nickname in quotes, as set by
                // ChatTestSupport.couple.
                assertEquals(chat.getString(R.string.chat_lover_recall, "\"小明\""), recallText(list, 0));
            }

            EditText input = chat.findViewById(R.id.et_chat_input);
            input.setText("我也说错了");
            chat.findViewById(R.id.btn_send).performClick();
            // The long press follows only once B's row is at index 1 with status 0, the status
            // ChatSendTest also waits for on sent messages.
            waitFor(() -> list.getAdapter().getCount() == 2 && ((Message) list.getAdapter().getItem(1)).getStatus() == 0);
            // getView with a null convert view builds the row apart from the ListView's own
            // children, and the long press goes to its text content view, which opens the sheet.
            list.getAdapter().getView(1, null, list).findViewById(R.id.textMessageContent).performLongClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            ArrayList<View> actions = new ArrayList<>();
            // The recall action is found by its label text anywhere in the sheet's window, and the
            // first match is clicked.
            sheet.getWindow().getDecorView().findViewsWithText(actions, chat.getString(R.string.chat_recall),
                    View.FIND_VIEWS_WITH_TEXT);
            actions.get(0).performClick();
            waitFor(() -> ((Message) list.getAdapter().getItem(1)).isRecall());
            assertEquals(chat.getString(R.string.chat_user_recall), recallText(list, 1));
        } finally {
            server.stop();
        }
    }

    /**
     * Builds a fresh row view for the position and returns the text of the first view whose text
     * contains the fixed search string, throwing IndexOutOfBoundsException if none matches.
     */
    private static String recallText(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        View row = adapter.getView(position, null, list);
        ArrayList<View> texts = new ArrayList<>();
        row.findViewsWithText(texts, "撤回", View.FIND_VIEWS_WITH_TEXT);
        return ((TextView) texts.get(0)).getText().toString();
    }
}
