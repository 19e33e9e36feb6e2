/*
 * Stand-in server (see StubServer): the TCP side of the stand-in for the app's backend, the long
 * connection the app's XPushService keeps (XClientApiJNI stand-in on the app side).
 */
package server;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.ixvirio.app.domain.protocolBuffer.BizError;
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

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Frames: int header codec, int header length, header (an XTcpHeader), int body codec, int body
 * length, body; codec 112 is protobuf. The first frame of a connection is the login
 * ({@code /xtcp_auth/user?token=...&uid=...}, seq 0), which registers the connection as a session
 * of the token's user; a closed connection is unregistered. Each later PULL gets a REPLY of the
 * same seq whose body is a ReplyPb. A chat message sent by one partner is kept with its group seq,
 * put in the other partner's inbox and pushed ({@code /single/chat/new?recv_seq=N&flag=F}, body
 * Msg) to each open session of that partner.
 */
public final class XTcpRelay {
    static final int CODEC_PROTOBUF = 112;

    private final State state;
    private final ChatStore store;
    private final Map<Integer, List<Connection>> sessions = new ConcurrentHashMap<>();
    private ServerSocket serverSocket;

    public XTcpRelay(State state, ChatStore store) {
        this.state = state;
        this.store = store;
    }

    public synchronized void start() throws IOException {
        if (serverSocket != null) {
            return;
        }
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        ServerSocket listening = serverSocket;
        Thread acceptor = new Thread(() -> accept(listening), "stub-xtcp");
        acceptor.setDaemon(true);
        acceptor.start();
        StubServer.log("xtcp relay listening on 127.0.0.1:" + port());
    }

    public synchronized void stop() {
        if (serverSocket == null) {
            return;
        }
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        serverSocket = null;
        for (List<Connection> list : sessions.values()) {
            for (Connection connection : list) {
                connection.close();
            }
        }
        sessions.clear();
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    /** How many connections of the user are logged in. */
    public int openSessions(int uid) {
        List<Connection> list = sessions.get(uid);
        return list == null ? 0 : list.size();
    }

    public ChatStore store() {
        return store;
    }

    /** Pushes a server event (a JSON body under uri, e.g. /couple/relation/invite) to each open session of the user. */
    public void pushEvent(int uid, String uri, String data) {
        Msg msg = Msg.newBuilder().setData(data).setNts(System.currentTimeMillis()).setPushUri(uri).build();
        ChatStore.InboxEntry entry = store.deliver(uid, uri, msg);
        XTcpHeader header = XTcpHeader.newBuilder().setType(HeaderType.PUSH).setStatusCode(200)
                .setUri(uri + "?recv_seq=" + entry.recvSeq + "&flag=1").build();
        List<Connection> list = sessions.get(uid);
        if (list != null) {
            for (Connection connection : list) {
                connection.write(header, msg.toByteArray());
            }
        }
    }

    private void accept(ServerSocket listening) {
        while (!listening.isClosed()) {
            try {
                Socket socket = listening.accept();
                Connection connection = new Connection(socket);
                Thread reader = new Thread(connection::run, "stub-xtcp-conn");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** An answer to a PULL: the status and, for 200, the ReplyPb. */
    private static final class Reply {
        final int status;
        final ReplyPb body;

        Reply(int status, ReplyPb body) {
            this.status = status;
            this.body = body;
        }

        static Reply ok(MessageLite pb) {
            ReplyPb.Builder reply = ReplyPb.newBuilder().setSuccess(true);
            if (pb != null) {
                reply.setPb(ByteString.copyFrom(pb.toByteArray()));
            }
            return new Reply(200, reply.build());
        }

        static Reply error(int code, String message) {
            return new Reply(200, ReplyPb.newBuilder().setSuccess(false)
                    .setError(BizError.newBuilder().setCode(code).setMessage(message).setType(1).setMsg(message))
                    .build());
        }
    }

    private final class Connection {
        private final Socket socket;
        private DataOutputStream out;
        private State.User user;

        Connection(Socket socket) {
            this.socket = socket;
        }

        void run() {
            try {
                out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                while (true) {
                    int headCodec = in.readInt();
                    byte[] head = new byte[in.readInt()];
                    in.readFully(head);
                    in.readInt();
                    byte[] body = new byte[in.readInt()];
                    in.readFully(body);
                    if (headCodec != CODEC_PROTOBUF) {
                        continue;
                    }
                    onFrame(XTcpHeader.parseFrom(head), body);
                }
            } catch (IOException e) {
                // the app closed the connection or went away
            } finally {
                close();
            }
        }

        void close() {
            if (user != null) {
                List<Connection> list = sessions.get(user.uid);
                if (list != null) {
                    list.remove(this);
                }
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        synchronized void write(XTcpHeader header, byte[] body) {
            try {
                byte[] head = header.toByteArray();
                out.writeInt(CODEC_PROTOBUF);
                out.writeInt(head.length);
                out.write(head);
                out.writeInt(CODEC_PROTOBUF);
                out.writeInt(body.length);
                out.write(body);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        private void onFrame(XTcpHeader header, byte[] body) throws IOException {
            URI uri;
            Map<String, String> query;
            try {
                uri = new URI(header.getUri());
                query = query(uri);
            } catch (URISyntaxException e) {
                reply(header, new Reply(400, null));
                return;
            }
            String path = uri.getPath();
            if ("/xtcp_auth/user".equals(path)) {
                login(header, query);
                return;
            }
            if (user == null) {
                reply(header, new Reply(401, null));
                return;
            }
            Reply reply;
            try {
                reply = handle(path, query, body);
            } catch (InvalidProtocolBufferException e) {
                reply = new Reply(400, null);
            }
            reply(header, reply);
        }

        private void login(XTcpHeader header, Map<String, String> query) {
            State.Session session = state.sessions.get(String.valueOf(query.get("token")));
            String uid = query.get("uid");
            if (session == null || (uid != null && !uid.equals(String.valueOf(session.uid)))) {
                String status = "{\"code\":13,\"type\":1,\"message\":\"登录已失效，请重新登录\"}";
                write(header.toBuilder().setType(HeaderType.REPLY).setStatusCode(401).setStatus(status).build(), new byte[0]);
                return;
            }
            user = state.byUid(session.uid);
            sessions.computeIfAbsent(session.uid, id -> new CopyOnWriteArrayList<>()).add(this);
            StubServer.log("xtcp session of " + session.uid + " registered");
            write(header.toBuilder().setType(HeaderType.REPLY).setStatusCode(200).setStatus("OK").build(), new byte[0]);
        }

        private void reply(XTcpHeader request, Reply reply) {
            XTcpHeader header = request.toBuilder().setType(HeaderType.REPLY).setStatusCode(reply.status)
                    .setStatus(reply.status == 200 ? "OK" : "error").build();
            write(header, reply.body == null ? new byte[0] : reply.body.toByteArray());
        }

        private Reply handle(String path, Map<String, String> query, byte[] body) throws InvalidProtocolBufferException {
            switch (path) {
                case "/xtcp/heartbeat":
                    return new Reply(200, null);
                case "/pusher/v1/get_max_recv_seq":
                    return Reply.ok(GetMaxRecvSeqReply.newBuilder()
                            .setLocal(store.localSeq(user.uid)).setReal(store.maxRecvSeq(user.uid)).build());
                case "/pusher/v1/upload_local_max_recv_seq":
                    store.setLocalSeq(user.uid, number(query.get("local_max_recv_seq"), 0));
                    return Reply.ok(null);
                case "/pusher/v1/recv_msgs": {
                    RecvMsgs request = RecvMsgs.parseFrom(body);
                    RecvMsgsReply.Builder reply = RecvMsgsReply.newBuilder();
                    for (ChatStore.InboxEntry entry : store.inboxAfter(user.uid, request.getOffsetRecvSeq(),
                            request.getLimit() > 0 ? request.getLimit() : 20)) {
                        reply.addRecvSeqs(entry.recvSeq);
                        reply.addMsgs(entry.msg);
                    }
                    return Reply.ok(reply.build());
                }
                case "/pusher/v1/send_msg":
                    return sendMsg(SendMsg.parseFrom(body));
                case "/pusher/v1/get_history":
                    return history(query, GetHistory.parseFrom(body));
                case "/pusher/v1/recall_msg":
                    return recall(number(query.get("seq"), 0));
                default: {
                    ReplyPb game = GameRoutes.tcp(state, user.uid, path, body);
                    return game != null ? new Reply(200, game) : new Reply(404, null);
                }
            }
        }

        private Reply sendMsg(SendMsg request) {
            State.Couple couple = state.couples.get(user.uid);
            if (couple == null) {
                return Reply.error(1409, "你们还不是情侣，不能聊天");
            }
            if (request.getData().trim().isEmpty()) {
                return Reply.error(400, "消息内容不能为空");
            }
            String pushUri = request.getPushUri().isEmpty() ? "/single/chat/new" : request.getPushUri();
            ChatStore.ChatMessage message = store.add(ChatStore.groupId(couple), user.uid, request.getData(),
                    request.getNts() > 0 ? request.getNts() : System.currentTimeMillis(), pushUri);
            push(couple.other(user.uid), pushUri, request.getFlag(), message.toMsg());
            return Reply.ok(SendMsgReply.newBuilder().setSeq(message.seq).build());
        }

        /**
         * With a {@code ts} (epoch seconds) the messages sent before it ({@code direction=prev})
         * or from it on ({@code next}); else those before offset_seq (order 0, the newest when 0)
         * or after it (order 1). At most limit (default 50), oldest first.
         */
        private Reply history(Map<String, String> query, GetHistory request) {
            State.Couple couple = state.couples.get(user.uid);
            if (couple == null) {
                return Reply.error(1409, "你们还不是情侣");
            }
            int limit = request.getLimit() > 0 ? (int) request.getLimit() : 50;
            long ts = number(query.get("ts"), -1);
            boolean prev = ts >= 0 ? !"next".equals(query.get("direction")) : request.getOrder() == 0;
            List<ChatStore.ChatMessage> picked = new ArrayList<>();
            for (ChatStore.ChatMessage message : store.messages(ChatStore.groupId(couple))) {
                boolean before = ts >= 0 ? message.nts < ts * 1000 : request.getOffsetSeq() == 0 || message.seq < request.getOffsetSeq();
                boolean after = ts >= 0 ? message.nts >= ts * 1000 : message.seq > request.getOffsetSeq();
                if (prev ? before : after) {
                    picked.add(message);
                }
            }
            if (prev && picked.size() > limit) {
                picked = picked.subList(picked.size() - limit, picked.size());
            } else if (!prev && picked.size() > limit) {
                picked = picked.subList(0, limit);
            }
            GetHistoryReply.Builder reply = GetHistoryReply.newBuilder();
            for (ChatStore.ChatMessage message : picked) {
                reply.addMsgs(message.toMsg());
            }
            return Reply.ok(reply.build());
        }

        private Reply recall(long seq) {
            State.Couple couple = state.couples.get(user.uid);
            ChatStore.ChatMessage message = couple == null ? null : store.find(ChatStore.groupId(couple), seq);
            if (message == null || message.sendId != user.uid) {
                return Reply.error(404, "消息不存在");
            }
            if (State.now() - message.at > ChatStore.RECALL_SECONDS) {
                return Reply.error(1001, "发送时间超过2分钟的消息，不能被撤回");
            }
            message.recalled = true;
            Msg recall = Msg.newBuilder().setSeq(seq).setGroupId(message.groupId).setSendId(user.uid)
                    .setData("{\"msg_id\":" + seq + "}").setNts(System.currentTimeMillis())
                    .setPushUri("/single/chat/recall").build();
            push(couple.other(user.uid), "/single/chat/recall", 1, recall);
            return Reply.ok(null);
        }

        private void push(int uid, String uri, int flag, Msg msg) {
            ChatStore.InboxEntry entry = store.deliver(uid, uri, msg);
            XTcpHeader header = XTcpHeader.newBuilder().setType(HeaderType.PUSH).setStatusCode(200)
                    .setUri(uri + "?recv_seq=" + entry.recvSeq + "&flag=" + flag).build();
            List<Connection> list = sessions.get(uid);
            if (list != null) {
                for (Connection connection : list) {
                    connection.write(header, msg.toByteArray());
                }
            }
        }
    }

    private static long number(String value, long fallback) {
        try {
            return value == null ? fallback : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, String> query(URI uri) {
        Map<String, String> map = new HashMap<>();
        String raw = uri.getRawQuery();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int index = pair.indexOf('=');
            try {
                if (index > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, index), "UTF-8"), URLDecoder.decode(pair.substring(index + 1), "UTF-8"));
                } else if (!pair.isEmpty()) {
                    map.put(URLDecoder.decode(pair, "UTF-8"), "");
                }
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }
}
