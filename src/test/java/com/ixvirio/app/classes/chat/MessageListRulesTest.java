/*
 * Checks MessageList's rules with protobuf Msg objects built by hand instead of received over the
 * relay. History is merged out of time order and then merged again with duplicates. A recall push
 * is parsed through XTcpPush and applied. The singleton is then released and reopened to show that
 * the recall survives a reload. The StubServer supplies only the login and the couple's uids.
 */
package com.ixvirio.app.classes.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dorrotro.common.account.Account;
import com.ixvirio.app.classes.chat.messagelist.MessageList;
import com.ixvirio.app.classes.chat.messagelist.message.basic.Message;
import com.ixvirio.app.classes.chat.messagelist.message.model.TextMessage;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.data.xtcp.XTcpPush;
import com.ixvirio.app.domain.protocolBuffer.Msg;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import server.State;
import server.StubServer;

/**
 * The rules of the chat kept on the phone: a history sync adds each message once and in time
 * order, a message of an unknown kind stays a plain message, and the lover's recall marks the
 * message recalled, also after the list is opened again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MessageListRulesTest {

    @Test
    public void historyMergesOnceInOrderAndRecallSticks() throws Exception {
        StubServer server = ChatTestSupport.startServer();
        try {
            State.User[] couple = ChatTestSupport.couple(server);
            Account me = ChatTestSupport.login(server, ChatTestSupport.PHONE);
            long now = System.currentTimeMillis();
            // The later message is from the lover and the earlier one is mine, and they are passed
            // in reverse time order. The asserts below therefore show the list sorts by nts, not
            // by input order.
            Msg later = msg(2, couple[1].uid, "text", "晚安", now);
            Msg earlier = msg(1, me.getUid(), "text", "早点睡", now - 60_000);
            // hologram has no model class, and its nts is after the other two, so it lands at
            // index 2.
            Msg unknown = msg(3, couple[1].uid, "hologram", "{}", now + 1000);

            MessageList list = MessageList.getInstance();
            // mergeHistory returns how many messages it added: 3 the first time, then 0 when the
            // same seqs come again.
            assertEquals(3, list.mergeHistory(Arrays.asList(later, earlier, unknown)));
            assertEquals(0, list.mergeHistory(Arrays.asList(earlier, later)));
            assertEquals(3, list.size());
            assertEquals("早点睡", list.get(0).getContent());
            // userType is 1 for the message sent by my uid and 2 for the lover's, as the senders
            // above show.
            assertEquals(1, list.get(0).getUserType());
            assertTrue(list.get(1) instanceof TextMessage);
            assertEquals(2, list.get(1).getUserType());
            // assertSame on the class, unlike instanceof, requires the unknown type to stay the
            // base Message and not any subclass.
            assertSame(Message.class, list.get(2).getClass());

            // The recall names its target by msg_id 2, the seq of the lover's text. Its own seq 4
            // follows the three history seqs.
            Msg recall = Msg.newBuilder().setSeq(4).setSendId(couple[1].uid).setPushUri("/single/chat/recall")
                    .setData(new JSONObject().put("msg_id", 2).toString()).build();
            assertFalse(list.findMsgFromMemory(2).isRecall());
            list.onRecallPush(XTcpPush.parsePush(recall, 4));
            assertTrue(list.findMsgFromMemory(2).isRecall());

            // release drops the singleton and getInstance builds a new one, so the checks below
            // read reloaded state, not the same object.
            MessageList.release();
            MessageList again = MessageList.getInstance();
            assertEquals(3, again.size());
            assertTrue(again.findMsgFromMemory(2).isRecall());
            assertFalse(again.findMsgFromMemory(1).isRecall());
        } finally {
            server.stop();
        }
    }

    private static Msg msg(long seq, int sender, String type, String content, long nts) throws Exception {
        return Msg.newBuilder().setSeq(seq).setSendId(sender).setNts(nts).setPushUri("/single/chat/new")
                .setData(new JSONObject().put("types", type).put("content", content).toString()).build();
    }
}
