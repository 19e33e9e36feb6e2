/*
 * Exercises the app's long connection against the stub relay in steps that must run in order. The
 * lover sends a message first, so the store holds a received seq for me. Login must then open
 * exactly one session. MessageApi.queryMaxRecv goes over that session and must return the store's
 * value. XTcpManager.unregisterXTcp must bring the relay's open-session count back to zero.
 */
package com.ixvirio.app.classes.chat;

import static com.ixvirio.app.testing.TestTools.waitFor;
import static org.junit.Assert.assertEquals;

import com.dorrotro.common.account.Account;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.data.net.chat.MessageApi;
import com.ixvirio.app.data.xtcp.XTcpManager;
import com.ixvirio.app.domain.protocolBuffer.GetMaxRecvSeqReply;
import com.ixvirio.app.domain.protocolBuffer.SendMsg;
import com.ixvirio.app.testing.RelayClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import server.State;
import server.StubServer;

/**
 * The long connection through the app's XPushService: the login registers the session, requests
 * go over it and are answered, and the logout's unregister closes it on the relay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class XTcpSessionTest {

    @Test
    public void registerRequestAndUnregister() throws Exception {
        StubServer server = ChatTestSupport.startServer();
        try {
            State.User[] couple = ChatTestSupport.couple(server);
            try (RelayClient lover = new RelayClient(server.tcpPort(), server.state().newSession(couple[1]).token)) {
                lover.request("/pusher/v1/send_msg", SendMsg.newBuilder()
                        .setData(new JSONObject().put("types", "text").put("content", "在吗").toString())
                        .setNts(System.currentTimeMillis()).setPushUri("/single/chat/new").setFlag(1)
                        .build().toByteArray());
            }
            Account account = ChatTestSupport.login(server, ChatTestSupport.PHONE);
            // One session, neither zero nor two, shows that login registered exactly once.
            assertEquals(1, server.relay().openSessions(account.getUid()));

            AtomicReference<GetMaxRecvSeqReply> reply = new AtomicReference<>();
            // The reply arrives on the subscription asynchronously, so it is held in an
            // AtomicReference and polled. An error is only printed and leaves the reference null.
            new MessageApi().queryMaxRecv().subscribe(reply::set, Throwable::printStackTrace);
            waitFor(() -> reply.get() != null);
            // getReal must equal the max received seq that the relay's store keeps for my uid.
            assertEquals(server.relay().store().maxRecvSeq(account.getUid()), reply.get().getReal());

            XTcpManager.unregisterXTcp();
            // The relay closes the session asynchronously, hence a wait instead of an immediate
            // assert.
            waitFor(() -> server.relay().openSessions(account.getUid()) == 0);
        } finally {
            server.stop();
        }
    }
}
