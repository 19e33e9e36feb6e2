package com.ixvirio.app.testing;

import com.ixvirio.app.domain.protocolBuffer.HeaderType;
import com.ixvirio.app.domain.protocolBuffer.Msg;
import com.ixvirio.app.domain.protocolBuffer.ReplyPb;
import com.ixvirio.app.domain.protocolBuffer.XTcpHeader;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * A bare session of the stand-in server's TCP relay (another phone of a user): logs in with a
 * token, sends requests and reads the frames the relay sends (XTcpHeader + body, codec 112).
 */
public final class RelayClient implements AutoCloseable {
    private final Socket socket;
    private final DataOutputStream out;
    private final DataInputStream in;
    private long seq = 1;

    public RelayClient(int port, String token) throws IOException {
        socket = new Socket("127.0.0.1", port);
        socket.setSoTimeout(10000);
        out = new DataOutputStream(socket.getOutputStream());
        in = new DataInputStream(socket.getInputStream());
        write(XTcpHeader.newBuilder().setSeq(0).setType(HeaderType.PULL).setUri("/xtcp_auth/user?token=" + token).build(), new byte[0]);
    }

    public void write(XTcpHeader header, byte[] body) throws IOException {
        byte[] head = header.toByteArray();
        out.writeInt(112);
        out.writeInt(head.length);
        out.write(head);
        out.writeInt(112);
        out.writeInt(body.length);
        out.write(body);
        out.flush();
    }

    /** The next frame's header; its body in body[0]. */
    public XTcpHeader read(byte[][] body) throws IOException {
        in.readInt();
        byte[] head = new byte[in.readInt()];
        in.readFully(head);
        in.readInt();
        byte[] data = new byte[in.readInt()];
        in.readFully(data);
        if (body != null) {
            body[0] = data;
        }
        return XTcpHeader.parseFrom(head);
    }

    /**
     * The next push's message, skipping other frames; waits through read timeouts, since the app
     * may take longer than one to send, until a push comes or the session closes.
     */
    public Msg readPush() throws IOException {
        byte[][] body = new byte[1][];
        while (true) {
            try {
                if (read(body).getType() == HeaderType.PUSH) {
                    return Msg.parseFrom(body[0]);
                }
            } catch (SocketTimeoutException idle) {
                // nothing sent yet
            }
        }
    }

    /** Sends a PULL and returns its reply's body, skipping pushes and earlier replies (the login's). */
    public ReplyPb request(String uri, byte[] requestBody) throws IOException {
        long sent = seq++;
        write(XTcpHeader.newBuilder().setSeq(sent).setType(HeaderType.PULL).setUri(uri).build(), requestBody);
        byte[][] body = new byte[1][];
        while (true) {
            XTcpHeader header = read(body);
            if (header.getType() == HeaderType.REPLY && header.getSeq() == sent) {
                if (header.getStatusCode() != 200) {
                    throw new IOException("status " + header.getStatusCode());
                }
                return ReplyPb.parseFrom(body[0]);
            }
        }
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
