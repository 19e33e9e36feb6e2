package com.dorrotro.lib.net;

import com.google.protobuf.InvalidProtocolBufferException;
import com.ixvirio.app.domain.protocolBuffer.HeaderType;
import com.ixvirio.app.domain.protocolBuffer.XTcpHeader;

import org.mzd.socket.SocketJNI;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native long-connection client behind the SWIG proxies (XClientApiJNI): the
 * "native objects" are kept in a handle table, the directors are called back from the client's own
 * threads, and the client speaks to the stand-in server over a real TCP connection.
 * A frame on the wire: int header codec, int header length, header bytes (an XTcpHeader), int body
 * codec, int body length, body bytes. The client numbers each request in the header's seq; the
 * server answers with a REPLY of the same seq, or sends a PUSH. Connection states: 0 not
 * connected, 1 connecting, 2 connected and logged in. A request left unanswered for 30 s gets a
 * status 10002 reply carrying the request body.
 */
public class XClientApiJNI {
    private static final AtomicLong nextPtr = new AtomicLong(1);
    private static final Map<Long, Object> objects = new ConcurrentHashMap<>();
    private static final Client client = new Client();

    private static long put(Object object) {
        long ptr = nextPtr.getAndIncrement();
        objects.put(ptr, object);
        return ptr;
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(long ptr) {
        return (T) objects.get(ptr);
    }

    private static void delete(long ptr) {
        objects.remove(ptr);
    }

    /** The native side of XRegisterInfo. */
    private static class RegisterInfo {
        String token;
        String secretKey;
        long uid;
        long offsetTs;
        String serverUrl;
        String userCachePath;

        RegisterInfo copy() {
            RegisterInfo info = new RegisterInfo();
            info.token = token;
            info.secretKey = secretKey;
            info.uid = uid;
            info.offsetTs = offsetTs;
            info.serverUrl = serverUrl;
            info.userCachePath = userCachePath;
            return info;
        }
    }

    /** The native side of XPacket. */
    private static class Packet {
        int headerCodecId;
        byte[] header = new byte[0];
        int bodyCodecId;
        byte[] body = new byte[0];
    }

    /** A director: the native object linked back to its Java proxy. */
    private static class Director {
        Object self;
    }

    // ---- XRegisterInfo

    public static long new_XRegisterInfo() {
        return put(new RegisterInfo());
    }

    public static void delete_XRegisterInfo(long ptr) {
        delete(ptr);
    }

    public static void XRegisterInfo_setToken(long ptr, XRegisterInfo self, String token) {
        ((RegisterInfo) get(ptr)).token = token;
    }

    public static void XRegisterInfo_setSecretKey(long ptr, XRegisterInfo self, String secretKey) {
        ((RegisterInfo) get(ptr)).secretKey = secretKey;
    }

    public static void XRegisterInfo_setUid(long ptr, XRegisterInfo self, long uid) {
        ((RegisterInfo) get(ptr)).uid = uid;
    }

    public static void XRegisterInfo_setOffsetTs(long ptr, XRegisterInfo self, long offsetTs) {
        ((RegisterInfo) get(ptr)).offsetTs = offsetTs;
    }

    public static void XRegisterInfo_setServerUrl(long ptr, XRegisterInfo self, String serverUrl) {
        ((RegisterInfo) get(ptr)).serverUrl = serverUrl;
    }

    public static void XRegisterInfo_setUserCachePath(long ptr, XRegisterInfo self, String path) {
        ((RegisterInfo) get(ptr)).userCachePath = path;
    }

    public static String XRegisterInfo_getToken(long ptr, XRegisterInfo self) {
        return ((RegisterInfo) get(ptr)).token;
    }

    public static String XRegisterInfo_getSecretKey(long ptr, XRegisterInfo self) {
        return ((RegisterInfo) get(ptr)).secretKey;
    }

    public static long XRegisterInfo_getUid(long ptr, XRegisterInfo self) {
        return ((RegisterInfo) get(ptr)).uid;
    }

    public static long XRegisterInfo_getOffsetTs(long ptr, XRegisterInfo self) {
        return ((RegisterInfo) get(ptr)).offsetTs;
    }

    public static String XRegisterInfo_getServerUrl(long ptr, XRegisterInfo self) {
        return ((RegisterInfo) get(ptr)).serverUrl;
    }

    public static String XRegisterInfo_getUserCachePath(long ptr, XRegisterInfo self) {
        return ((RegisterInfo) get(ptr)).userCachePath;
    }

    public static boolean XRegisterInfo_compareObject(long ptr, XRegisterInfo self, long otherPtr, XRegisterInfo other) {
        RegisterInfo a = get(ptr);
        RegisterInfo b = get(otherPtr);
        if (a == null || b == null) {
            return a == b;
        }
        return equal(a.token, b.token) && equal(a.secretKey, b.secretKey) && a.uid == b.uid
                && a.offsetTs == b.offsetTs && equal(a.serverUrl, b.serverUrl);
    }

    public static void XRegisterInfo_clear(long ptr, XRegisterInfo self) {
        objects.put(ptr, new RegisterInfo());
    }

    public static boolean XRegisterInfo_isValid(long ptr, XRegisterInfo self) {
        RegisterInfo info = get(ptr);
        return info != null && info.token != null && !info.token.isEmpty() && info.uid > 0;
    }

    // ---- XPacket

    public static long new_XPacket() {
        return put(new Packet());
    }

    public static void delete_XPacket(long ptr) {
        delete(ptr);
    }

    public static void XPacket_setHeader(long ptr, XPacket self, int codecId, byte[] header) {
        Packet packet = get(ptr);
        packet.headerCodecId = codecId;
        packet.header = header == null ? new byte[0] : header.clone();
    }

    public static void XPacket_setBody(long ptr, XPacket self, int codecId, byte[] body) {
        Packet packet = get(ptr);
        packet.bodyCodecId = codecId;
        packet.body = body == null ? new byte[0] : body.clone();
    }

    public static int XPacket_getHeaderCodecId(long ptr, XPacket self) {
        return ((Packet) get(ptr)).headerCodecId;
    }

    public static byte[] XPacket_getHeader(long ptr, XPacket self) {
        return ((Packet) get(ptr)).header.clone();
    }

    public static int XPacket_getBodyCodecId(long ptr, XPacket self) {
        return ((Packet) get(ptr)).bodyCodecId;
    }

    public static byte[] XPacket_getBody(long ptr, XPacket self) {
        return ((Packet) get(ptr)).body.clone();
    }

    // ---- directors: XTcpClientCallback, XTcpResponse, XInitializeCallback

    public static long new_XTcpClientCallback() {
        return put(new Director());
    }

    public static void delete_XTcpClientCallback(long ptr) {
        delete(ptr);
    }

    /**
     * Does nothing in this stub, so the director stays linked only by its entry in the handle
     * table. In SWIG's generated native code, this call switches the director's reference to its
     * Java proxy between weak and strong as Java takes or releases ownership.
     */
    public static void XTcpClientCallback_change_ownership(XTcpClientCallback self, long ptr, boolean takeOrRelease) {
    }

    public static void XTcpClientCallback_director_connect(XTcpClientCallback self, long ptr, boolean memOwn, boolean weakGlobal) {
        ((Director) get(ptr)).self = self;
    }

    /** The native base implementations do nothing. */
    public static void XTcpClientCallback_onMessage(long ptr, XTcpClientCallback self, long packetPtr, XPacket packet) {
    }

    public static void XTcpClientCallback_onMessageSwigExplicitXTcpClientCallback(long ptr, XTcpClientCallback self, long packetPtr, XPacket packet) {
    }

    public static void XTcpClientCallback_onConnectionState(long ptr, XTcpClientCallback self, int state) {
    }

    public static void XTcpClientCallback_onConnectionStateSwigExplicitXTcpClientCallback(long ptr, XTcpClientCallback self, int state) {
    }

    public static void XTcpClientCallback_onNetworkDelay(long ptr, XTcpClientCallback self, long delay) {
    }

    public static void XTcpClientCallback_onNetworkDelaySwigExplicitXTcpClientCallback(long ptr, XTcpClientCallback self, long delay) {
    }

    public static long new_XTcpResponse() {
        return put(new Director());
    }

    public static void delete_XTcpResponse(long ptr) {
        delete(ptr);
    }

    public static void XTcpResponse_change_ownership(XTcpResponse self, long ptr, boolean takeOrRelease) {
    }

    public static void XTcpResponse_director_connect(XTcpResponse self, long ptr, boolean memOwn, boolean weakGlobal) {
        ((Director) get(ptr)).self = self;
    }

    public static void XTcpResponse_onMessage(long ptr, XTcpResponse self, long packetPtr, XPacket packet) {
    }

    public static void XTcpResponse_onMessageSwigExplicitXTcpResponse(long ptr, XTcpResponse self, long packetPtr, XPacket packet) {
    }

    public static long new_XInitializeCallback() {
        return put(new Director());
    }

    public static void delete_XInitializeCallback(long ptr) {
        delete(ptr);
    }

    public static void XInitializeCallback_change_ownership(XInitializeCallback self, long ptr, boolean takeOrRelease) {
    }

    public static void XInitializeCallback_director_connect(XInitializeCallback self, long ptr, boolean memOwn, boolean weakGlobal) {
        ((Director) get(ptr)).self = self;
    }

    public static void XInitializeCallback_onComplete(long ptr, XInitializeCallback self) {
    }

    public static void XInitializeCallback_onCompleteSwigExplicitXInitializeCallback(long ptr, XInitializeCallback self) {
    }

    // ---- XClientApi

    public static void XInitialize(long callbackPtr, XInitializeCallback callback) {
        // The Java proxy is held here so it lives until the client has called it back.
        client.execute(() -> callback.onComplete());
    }

    public static void XSetClientCallback(long callbackPtr, XTcpClientCallback callback) {
        client.clientCallback = callback;
    }

    public static void XRegister(long infoPtr, XRegisterInfo info, long responsePtr, XTcpResponse response) {
        RegisterInfo registerInfo = get(infoPtr);
        client.register(registerInfo == null ? new RegisterInfo() : registerInfo.copy(), response);
    }

    public static void XUnRegister() {
        client.unregister();
    }

    public static void XSendPacket(long packetPtr, XPacket packet, long responsePtr, XTcpResponse response) {
        Packet source = get(packetPtr);
        Packet copy = new Packet();
        copy.headerCodecId = source.headerCodecId;
        copy.header = source.header.clone();
        copy.bodyCodecId = source.bodyCodecId;
        copy.body = source.body.clone();
        client.send(copy, response);
    }

    public static void XNetWorkStatus(int status) {
        client.setNetworkAvailable(status != 0);
    }

    public static void XToBackground() {
        client.background = true;
    }

    public static void XToForeground() {
        client.background = false;
    }

    public static void XOnGamePause() {
        client.gamePaused = true;
    }

    public static void XOnGameResume() {
        client.gamePaused = false;
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    private static XPacket toJava(Packet packet) {
        return new XPacket(put(packet), true);
    }

    /**
     * The connection: one socket at a time, a reader thread, requests waiting for their reply, and
     * requests queued until the session is logged in. Heartbeats every 30 s (120 s in background)
     * measure the network delay.
     */
    private static class Client {
        private static final String LOGIN_URI = "/xtcp_auth/user";
        private static final String HEARTBEAT_URI = "/xtcp/heartbeat";
        private static final long REQUEST_TIMEOUT_MS = 30000;

        private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "xclient");
            thread.setDaemon(true);
            return thread;
        });
        private final AtomicLong nextSeq = new AtomicLong(1);
        private final Map<Long, Pending> pending = new ConcurrentHashMap<>();
        private final List<Pending> waitingLogin = new ArrayList<>();

        volatile XTcpClientCallback clientCallback;
        volatile boolean background;
        volatile boolean gamePaused;
        private volatile boolean networkAvailable = true;
        private volatile boolean registered;
        private volatile boolean loggedIn;
        private volatile int generation;
        private volatile long lastHeartbeatAt;
        private RegisterInfo info;
        private XTcpResponse loginResponse;
        private Socket socket;
        private DataOutputStream out;
        private int retryDelaySeconds = 1;

        private static class Pending {
            final long seq;
            final Packet request;
            final XTcpResponse response;
            final long sentAt = System.currentTimeMillis();

            Pending(long seq, Packet request, XTcpResponse response) {
                this.seq = seq;
                this.request = request;
                this.response = response;
            }
        }

        void execute(Runnable runnable) {
            executor.execute(runnable);
        }

        /**
         * The same registration again (the app registers more than once on a login) keeps its
         * connection; another one logs in anew, and requests sent on the old connection wait for
         * that login.
         */
        synchronized void register(RegisterInfo registerInfo, XTcpResponse response) {
            loginResponse = response;
            if (registered && sameSession(info, registerInfo)) {
                return;
            }
            closeSocket();
            waitForNextLogin();
            info = registerInfo;
            registered = true;
            retryDelaySeconds = 1;
            int current = ++generation;
            executor.execute(() -> connect(current));
        }

        synchronized void unregister() {
            registered = false;
            generation++;
            closeSocket();
            notifyState(0);
        }

        void setNetworkAvailable(boolean available) {
            boolean wasAvailable = networkAvailable;
            networkAvailable = available;
            synchronized (this) {
                if (!available) {
                    generation++;
                    closeSocket();
                    notifyState(0);
                } else if (!wasAvailable && registered && socket == null) {
                    int current = ++generation;
                    executor.execute(() -> connect(current));
                }
            }
        }

        void send(Packet packet, XTcpResponse response) {
            long seq = nextSeq.getAndIncrement();
            Pending request = new Pending(seq, withSeq(packet, seq), response);
            pending.put(seq, request);
            executor.schedule(() -> timeout(seq), REQUEST_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            synchronized (this) {
                if (loggedIn) {
                    write(request.request);
                } else {
                    waitingLogin.add(request);
                }
            }
        }

        /**
         * Seq 0 is never given out, so the reader can tell the login reply (seq 0) apart.
         */
        private Packet withSeq(Packet packet, long seq) {
            try {
                XTcpHeader header = XTcpHeader.parseFrom(packet.header);
                packet.header = header.toBuilder().setSeq(seq).build().toByteArray();
            } catch (InvalidProtocolBufferException e) {
                packet.header = XTcpHeader.newBuilder().setSeq(seq).build().toByteArray();
            }
            return packet;
        }

        private void timeout(long seq) {
            Pending request = pending.remove(seq);
            if (request == null) {
                return;
            }
            synchronized (this) {
                waitingLogin.remove(request);
            }
            Packet reply = new Packet();
            reply.headerCodecId = 112;
            reply.header = XTcpHeader.newBuilder().setSeq(seq).setType(HeaderType.REPLY)
                    .setStatusCode(10002).setStatus("timeout").build().toByteArray();
            reply.bodyCodecId = request.request.bodyCodecId;
            reply.body = request.request.body;
            request.response.onMessage(toJava(reply));
        }

        private void connect(int current) {
            RegisterInfo registerInfo;
            synchronized (this) {
                if (current != generation || !registered || !networkAvailable) {
                    return;
                }
                registerInfo = info;
            }
            notifyState(1);
            Socket newSocket = new Socket();
            try {
                InetSocketAddress socketAddress = parseAddress(address(registerInfo));
                newSocket.connect(socketAddress, 10000);
                DataOutputStream output = new DataOutputStream(new BufferedOutputStream(newSocket.getOutputStream()));
                synchronized (this) {
                    if (current != generation) {
                        newSocket.close();
                        return;
                    }
                    socket = newSocket;
                    out = output;
                }
                Packet login = new Packet();
                login.headerCodecId = 112;
                login.header = XTcpHeader.newBuilder().setSeq(0).setType(HeaderType.PULL)
                        .setUri(LOGIN_URI + "?token=" + URLEncoder.encode(String.valueOf(registerInfo.token), "UTF-8")
                                + "&uid=" + registerInfo.uid + "&offset_ts=" + registerInfo.offsetTs)
                        .build().toByteArray();
                login.bodyCodecId = 112;
                lastHeartbeatAt = System.currentTimeMillis();
                write(login);
                Thread reader = new Thread(() -> read(newSocket, current), "xclient-reader");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException | RuntimeException e) {
                try {
                    newSocket.close();
                } catch (IOException ignored) {
                }
                lost(current);
            }
        }

        /** host:port, as address() gives it. */
        private InetSocketAddress parseAddress(String address) {
            int colon = address.lastIndexOf(':');
            if (colon <= 0) {
                throw new IllegalArgumentException("no server address: " + address);
            }
            return new InetSocketAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
        }

        private void read(Socket from, int current) {
            try {
                DataInputStream input = new DataInputStream(new BufferedInputStream(from.getInputStream()));
                while (true) {
                    Packet packet = new Packet();
                    packet.headerCodecId = input.readInt();
                    packet.header = new byte[input.readInt()];
                    input.readFully(packet.header);
                    packet.bodyCodecId = input.readInt();
                    packet.body = new byte[input.readInt()];
                    input.readFully(packet.body);
                    onFrame(packet, current);
                }
            } catch (IOException e) {
                lost(current);
            }
        }

        private void onFrame(Packet packet, int current) {
            XTcpHeader header;
            try {
                header = XTcpHeader.parseFrom(packet.header);
            } catch (InvalidProtocolBufferException e) {
                return;
            }
            if (header.getType() == HeaderType.PUSH) {
                XTcpClientCallback callback = clientCallback;
                if (callback != null) {
                    callback.onMessage(toJava(packet));
                }
            } else if (header.getSeq() == 0) {
                onLoginReply(packet, header, current);
            } else if (header.getUri().startsWith(HEARTBEAT_URI)) {
                XTcpClientCallback callback = clientCallback;
                if (callback != null) {
                    callback.onNetworkDelay(System.currentTimeMillis() - lastHeartbeatAt);
                }
            } else {
                Pending request = pending.remove(header.getSeq());
                if (request != null) {
                    request.response.onMessage(toJava(packet));
                }
            }
        }

        private void onLoginReply(Packet packet, XTcpHeader header, int current) {
            XTcpResponse response;
            List<Pending> toSend = new ArrayList<>();
            synchronized (this) {
                if (current != generation) {
                    return;
                }
                response = loginResponse;
                if (header.getStatusCode() == 200) {
                    loggedIn = true;
                    retryDelaySeconds = 1;
                    toSend.addAll(waitingLogin);
                    waitingLogin.clear();
                } else {
                    // A refused login ends the session: no reconnect until the next register.
                    registered = false;
                }
            }
            if (header.getStatusCode() == 200) {
                notifyState(2);
                XTcpClientCallback callback = clientCallback;
                if (callback != null) {
                    callback.onNetworkDelay(System.currentTimeMillis() - lastHeartbeatAt);
                }
                for (Pending request : toSend) {
                    if (pending.containsKey(request.seq)) {
                        write(request.request);
                    }
                }
                scheduleHeartbeat(current);
            }
            if (response != null) {
                response.onMessage(toJava(packet));
            }
            if (header.getStatusCode() != 200) {
                synchronized (this) {
                    closeSocket();
                }
                notifyState(0);
            }
        }

        private void scheduleHeartbeat(int current) {
            long delay = background || gamePaused ? 120 : 30;
            executor.schedule(() -> {
                if (current != generation || !loggedIn) {
                    return;
                }
                Packet beat = new Packet();
                beat.headerCodecId = 112;
                beat.header = XTcpHeader.newBuilder().setSeq(nextSeq.getAndIncrement()).setType(HeaderType.PULL)
                        .setUri(HEARTBEAT_URI).build().toByteArray();
                beat.bodyCodecId = 112;
                lastHeartbeatAt = System.currentTimeMillis();
                write(beat);
                scheduleHeartbeat(current);
            }, delay, TimeUnit.SECONDS);
        }

        private synchronized void write(Packet packet) {
            if (out == null) {
                return;
            }
            try {
                out.writeInt(packet.headerCodecId);
                out.writeInt(packet.header.length);
                out.write(packet.header);
                out.writeInt(packet.bodyCodecId);
                out.writeInt(packet.body.length);
                out.write(packet.body);
                out.flush();
            } catch (IOException e) {
                closeSocket();
            }
        }

        /**
         * The connection of this generation broke: requests sent on it wait for the next login,
         * and the client reconnects after 1, 2, 4 ... up to 16 seconds while still registered.
         */
        private void lost(int current) {
            int delay;
            synchronized (this) {
                if (current != generation) {
                    return;
                }
                closeSocket();
                waitForNextLogin();
                if (!registered || !networkAvailable) {
                    notifyState(0);
                    return;
                }
                delay = retryDelaySeconds;
                retryDelaySeconds = Math.min(retryDelaySeconds * 2, 16);
                generation++;
            }
            notifyState(0);
            int next = generation;
            executor.schedule(() -> connect(next), delay, TimeUnit.SECONDS);
        }

        private void waitForNextLogin() {
            for (Pending request : pending.values()) {
                if (!waitingLogin.contains(request)) {
                    waitingLogin.add(request);
                }
            }
        }

        private static boolean sameSession(RegisterInfo a, RegisterInfo b) {
            return equal(a.token, b.token) && equal(a.secretKey, b.secretKey) && a.uid == b.uid
                    && a.offsetTs == b.offsetTs && equal(address(a), address(b));
        }

        /** The info's server, else the first of the socket library's list. */
        private static String address(RegisterInfo registerInfo) {
            String address = registerInfo.serverUrl;
            if (address == null || address.trim().isEmpty()) {
                address = SocketJNI.getSerUrl();
            }
            return address == null ? null : address.split(",")[0].trim().replace("http://", "").replace("/", "");
        }

        private void closeSocket() {
            loggedIn = false;
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
            socket = null;
            out = null;
        }

        private void notifyState(int state) {
            XTcpClientCallback callback = clientCallback;
            if (callback != null) {
                callback.onConnectionState(state);
            }
        }
    }
}
