/*
 * Holds one incoming push, decoded either from a transport pack or from a stored Msg. Both
 * parsePush methods split the push URI into a path and query parameters, then read recv_seq, flag
 * and jump from them. The pack version also decodes the protobuf header and, except for
 * multi-logon, the body. The flag bits drive isStore, hasVoice and hasVibration. Parse errors are
 * printed and swallowed, so callers get null or a partly filled push.
 */
package com.ixvirio.app.data.xtcp;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.google.protobuf.InvalidProtocolBufferException;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.domain.protocolBuffer.Msg;
import com.ixvirio.app.domain.protocolBuffer.XTcpHeader;
import com.ixvirio.app.xtcp.XTcpPack;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class XTcpPush {

    /**
     * 24 is bits 8 and 16, and STORAGE_AND_HISTORY is bits 1 and 2. No method here tests these two
     * values.
     */
    public static final int PRIORITY_PUSH_INENER = 24;
    public static final int STORAGE = 1;
    public static final int HAS_VOICE = 32;
    public static final int HAS_VIBRATION = 64;
    public static final int STORAGE_AND_HISTORY = 3;

    private long flag;
    private long userSeq;
    @SerializedName(value = "target_uri")
    private String path;
    private Map<String, String> paramMap;
    private Msg pushMsg;
    private XTcpHeader header;
    @SerializedName(value = "jump")
    private String jumpUri;

    /**
     * Starting with an empty map keeps getParamMap non-null when the URI is empty, unless
     * setParamMap later stores null.
     */
    public XTcpPush() {
        this.paramMap = new HashMap<>();
    }

    public boolean isStore() {
        return (flag & STORAGE) == STORAGE;
    }

    public boolean hasVoice() {
        // For example, flag=97 (64+32+1) makes isStore, hasVoice and hasVibration all true.
        return (flag & HAS_VOICE) == HAS_VOICE;
    }

    public boolean hasVibration() {
        return (flag & HAS_VIBRATION) == HAS_VIBRATION;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @NonNull
    public Map<String, String> getParamMap() {
        return paramMap;
    }

    public void setParamMap(Map<String, String> paramMap) {
        this.paramMap = paramMap;
    }

    public Msg getPushMsg() {
        return pushMsg;
    }

    public void setPushMsg(Msg pushMsg) {
        this.pushMsg = pushMsg;
    }

    public long getUserSeq() {
        return userSeq;
    }

    public void setUserSeq(long userSeq) {
        this.userSeq = userSeq;
    }

    /**
     * Returns null when the header cannot be decoded. If a later step fails, it returns a push
     * whose header is set but whose pushMsg is null. A non-numeric recv_seq or flag throws
     * NumberFormatException, which is not caught here.
     */
    public static XTcpPush parsePush(XTcpPack pack) {
        Msg msg = null;
        XTcpPush push = null;
        try {
            XTcpHeader header = XTcpHeader.parseFrom(pack.getHead());
            push = new XTcpPush();
            push.setHeader(header);

            parseUri(push, header.getUri());
            msg = XPushUri.MULTI_LOGON.equals(header.getUri()) ? null : Msg.parseFrom(pack.getBody());
            push.setPushMsg(msg);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return push;
    }

    /**
     * A null or empty URI leaves the defaults in place: path null, empty parameters, and seq and
     * flag at 0. For example, "/single/chat/new?recv_seq=12&flag=3" gives userSeq 12 and flag 3,
     * so isStore is true.
     */
    private static void parseUri(XTcpPush push, String uri) throws URISyntaxException, UnsupportedEncodingException {
        if (!StringUtils.isEmpty(uri)) {
            URI parsedUri = new URI(uri);
            push.setPath(parsedUri.getPath());
            push.setParamMap(splitQuery(parsedUri));
            String seq = push.getParamMap().get("recv_seq");
            if (!StringUtils.isEmpty(seq)) {
                push.setUserSeq(Long.parseLong(seq));
            }
            String flag = push.getParamMap().get("flag");
            if (!StringUtils.isEmpty(flag)) {
                push.setFlag(Long.parseLong(flag));
            }
            // With no jump parameter this stores null.
            push.setJumpUri(push.getParamMap().get("jump"));
        }
    }

    /**
     * The given remoteSeq is set after parseUri, so it overrides any recv_seq in the URI. The
     * header stays null on this path.
     */
    public static XTcpPush parsePush(Msg msg, long remoteSeq) {
        XTcpPush push = null;
        try {
            push = new XTcpPush();
            parseUri(push, msg.getPushUri());
            push.setUserSeq(remoteSeq);
            push.setPushMsg(msg);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return push;
    }

    /**
     * getRawQuery keeps percent escapes, so pairs are split first and URLDecoder decodes each key
     * and value once. Example: "a=1&x&y=" gives {a=1, x=null, y=null}. Later duplicate keys overwrite
     * earlier ones, and insertion order is kept.
     */
    public static Map<String, String> splitQuery(URI uri) throws UnsupportedEncodingException {
        Map<String, String> query_pairs = new LinkedHashMap<String, String>();
        String query = uri.getRawQuery();
        if (query == null) return query_pairs;

        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            // A pair that starts with "=", such as "=v", has its index at 0. The whole raw text
            // "=v" becomes the key, undecoded, with a null value.
            query_pairs.put(idx > 0 ? URLDecoder.decode(pair.substring(0, idx), "UTF-8") : pair, idx > 0 && pair.length() > idx + 1 ? URLDecoder.decode(pair.substring(idx + 1), "UTF-8") : null);
        }
        return query_pairs;
    }

    public XTcpHeader getHeader() {
        return header;
    }

    public void setHeader(XTcpHeader header) {
        this.header = header;
    }

    public void setFlag(long flag) {
        this.flag = flag;
    }

    public String getJumpUri() {
        return jumpUri;
    }

    public void setJumpUri(String jumpUri) {
        this.jumpUri = jumpUri;
    }

    @Override
    public String toString() {
        return "XTcpPush{" +
                "flag=" + flag +
                ", userSeq=" + userSeq +
                ", path='" + path + '\'' +
                ", paramMap=" + paramMap +
                ", pushMsg=" + pushMsg +
                ", header=" + header +
                ", jumpUri='" + jumpUri + '\'' +
                '}';
    }
}
