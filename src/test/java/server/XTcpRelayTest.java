/*
 * Tests of the server's TCP relay through RelayClient, with protobuf request and reply bodies.
 * setUp makes two users a couple and connects one client each with a session token; the first
 * frame each client reads is its login reply, which must carry status 200 before requests go out.
 * A request names a URI path plus a serialized message and returns a ReplyPb whose pb bytes are
 * parsed into that route's reply type. Pushes to the partner arrive as separate frames that the
 * receiving client reads.
 */
package server;

import com.ixvirio.app.domain.protocolBuffer.GetHistory;
import com.ixvirio.app.domain.protocolBuffer.GetHistoryReply;
import com.ixvirio.app.domain.protocolBuffer.GetMaxRecvSeqReply;
import com.ixvirio.app.domain.protocolBuffer.HeaderType;
import com.ixvirio.app.domain.protocolBuffer.Msg;
import com.ixvirio.app.domain.protocolBuffer.RecvMsgs;
import com.ixvirio.app.domain.protocolBuffer.RecvMsgsReply;
import com.ixvirio.app.domain.protocolBuffer.ReplyPb;
import com.ixvirio.app.domain.protocolBuffer.SendMsg;
import com.ixvirio.app.domain.protocolBuffer.SendMsgReply;
import com.ixvirio.app.domain.protocolBuffer.XTcpHeader;

import com.ixvirio.app.testing.RelayClient;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The TCP relay's rules: login by token, a message from one partner pushed to the other and kept
 * in their inbox, history by time, recall only of one's own recent message, no chat without a
 * couple.
 */
public class XTcpRelayTest {
    private StubServer server;
    /**
     * The couple every test uses: a sends, b receives pushes.
     */
    private State.User a;
    private State.User b;
    private RelayClient clientA;
    private RelayClient clientB;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        a = server.state().createUser("13800000001");
        b = server.state().createUser("13800000002");
        server.state().makeCouple(a, b);
        clientA = new RelayClient(server.tcpPort(), server.state().newSession(a).token);
        clientB = new RelayClient(server.tcpPort(), server.state().newSession(b).token);
        // Reading with null takes the login frame without collecting a body.
        assertEquals(200, clientA.read(null).getStatusCode());
        assertEquals(200, clientB.read(null).getStatusCode());
    }

    @After
    public void tearDown() throws Exception {
        clientA.close();
        clientB.close();
        server.stop();
    }

    /**
     * nts is the sender's time in milliseconds; the push URI and flag come back in the partner's
     * pushed header.
     */
    private ReplyPb send(RelayClient client, String data, long nts) throws IOException {
        return client.request("/pusher/v1/send_msg", SendMsg.newBuilder().setData(data).setNts(nts)
                .setPushUri("/single/chat/new").setFlag(1).build().toByteArray());
    }

    @Test
    public void messageIsPushedToThePartnerAndKeptInTheInbox() throws Exception {
        ReplyPb reply = send(clientA, "{\"types\":\"text\",\"content\":\"hi\"}", System.currentTimeMillis());
        assertTrue(reply.getSuccess());
        // The first message of the couple gets seq 1.
        assertEquals(1, SendMsgReply.parseFrom(reply.getPb()).getSeq());

        // One-slot array the client fills with the pushed frame's body.
        byte[][] body = new byte[1][];
        XTcpHeader header = clientB.read(body);
        assertEquals(HeaderType.PUSH, header.getType());
        // The relay appends recv_seq and flag to the push URI as query parameters.
        assertEquals("/single/chat/new?recv_seq=1&flag=1", header.getUri());
        Msg msg = Msg.parseFrom(body[0]);
        assertEquals(a.uid, msg.getSendId());
        assertEquals("{\"types\":\"text\",\"content\":\"hi\"}", msg.getData());

        // The partner's max seq and its inbox read from offset 0 both show the single message.
        GetMaxRecvSeqReply max = GetMaxRecvSeqReply.parseFrom(clientB.request("/pusher/v1/get_max_recv_seq", new byte[0]).getPb());
        assertEquals(1, max.getReal());
        RecvMsgsReply inbox = RecvMsgsReply.parseFrom(clientB.request("/pusher/v1/recv_msgs",
                RecvMsgs.newBuilder().setOffsetRecvSeq(0).setLimit(20).build().toByteArray()).getPb());
        assertEquals(1, inbox.getMsgsCount());
        assertEquals(1, inbox.getRecvSeqs(0));
    }

    @Test
    public void historyBeforeATimeAndRecallRules() throws Exception {
        long now = System.currentTimeMillis();
        // Two days old: 86,400,000 ms per day times 2.
        send(clientA, "{\"types\":\"text\",\"content\":\"old\"}", now - 86_400_000L * 2);
        send(clientA, "{\"types\":\"text\",\"content\":\"new\"}", now);
        // ts is in seconds: now / 1000 - 86,400 is one day ago, so only the two-day-old message
        // lies before it.
        GetHistoryReply history = GetHistoryReply.parseFrom(clientA.request(
                "/pusher/v1/get_history?ts=" + (now / 1000 - 86_400) + "&direction=prev",
                GetHistory.newBuilder().setLimit(50).build().toByteArray()).getPb());
        assertEquals(1, history.getMsgsCount());
        assertTrue(history.getMsgs(0).getData().contains("old"));

        // Seq 2 is the newer message; the partner's recall is refused and the sender's succeeds.
        assertFalse(clientB.request("/pusher/v1/recall_msg?seq=2", new byte[0]).getSuccess());
        assertTrue(clientA.request("/pusher/v1/recall_msg?seq=2", new byte[0]).getSuccess());
        // Looking back from 10 seconds ahead still finds one message: the recalled one is no
        // longer listed.
        history = GetHistoryReply.parseFrom(clientA.request("/pusher/v1/get_history?ts=" + (now / 1000 + 10) + "&direction=prev",
                GetHistory.newBuilder().setLimit(50).build().toByteArray()).getPb());
        assertEquals(1, history.getMsgsCount());
    }

    @Test
    public void noChatWithoutCoupleAndNoLoginWithABadToken() throws Exception {
        // Releasing the couple found by a's uid leaves both users single while their connections
        // stay up.
        server.state().release(server.state().couples.get(a.uid));
        ReplyPb reply = send(clientA, "{\"types\":\"text\",\"content\":\"hi\"}", System.currentTimeMillis());
        assertFalse(reply.getSuccess());
        // Sending without a couple fails with error 1409.
        assertEquals(1409, reply.getError().getCode());

        // A client with an unknown token is refused at login: status 401 with a status text whose
        // code is 13.
        try (RelayClient stranger = new RelayClient(server.tcpPort(), "no-such-token")) {
            XTcpHeader header = stranger.read(null);
            assertEquals(401, header.getStatusCode());
            assertTrue(header.getStatus().contains("\"code\":13"));
        }
    }
}
