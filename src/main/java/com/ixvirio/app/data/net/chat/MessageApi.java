package com.ixvirio.app.data.net.chat;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.data.xtcp.XTcpManager;
import com.ixvirio.app.domain.annotation.MessageSendExclude;
import com.ixvirio.app.data.xtcp.XPushUri;
import com.ixvirio.app.data.xtcp.XTcpPush;
import com.ixvirio.app.domain.protocolBuffer.Empty;
import com.ixvirio.app.domain.protocolBuffer.GetHistory;
import com.ixvirio.app.domain.protocolBuffer.GetHistoryReply;
import com.ixvirio.app.domain.protocolBuffer.GetMaxRecvSeqReply;
import com.ixvirio.app.domain.protocolBuffer.RecvMsgs;
import com.ixvirio.app.domain.protocolBuffer.RecvMsgsReply;
import com.ixvirio.app.domain.protocolBuffer.SendMsg;
import com.ixvirio.app.domain.protocolBuffer.SendMsgReply;
import com.ixvirio.app.utils.extras.RequestIdUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

/**
 * 消息相关,需要通过Xtcp的接口
 */
public class MessageApi {
    private static String REQUEST_ID = "_rid_";

    @Inject
    public MessageApi() {
    }

    /**
     * Serialization drops any field annotated with MessageSendExclude. No whole class is ever
     * skipped.
     */
    private Gson gson = new GsonBuilder()
            .addSerializationExclusionStrategy(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    return f.getAnnotation(MessageSendExclude.class) != null;
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            }).create();

    /**
     * get_max_recv_seq
     * 查询最新的最大消息seq
     * <p>
     * 请求内容: 无
     * 关联的应答: GetMaxRecvSeqReply
     * 请求路径: "/pusher/v1/get_max_recv_seq"
     */
    public Observable<GetMaxRecvSeqReply> queryMaxRecv() {
        return XTcpManager.sendXTcpRequest("/pusher/v1/get_max_recv_seq", getRequestIdParamMap(), null, GetMaxRecvSeqReply.class);
    }

    /**
     * Builds a new mutable map on every call, with a fresh request id under "_rid_". The id is
     * built from the current account's uid, so it is read per request. Callers may add their own
     * keys, as uploadMaxRecvSeq does.
     */
    private Map<String, String> getRequestIdParamMap() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(REQUEST_ID, RequestIdUtils.generateRequestIdForTcp(AccountManager.getAccount().getUid()));
        return paramsMap;
    }


    /**
     * recv_msgs
     * 获取离线消息
     * <p>
     * 请求内容: RecvMsgs
     * 关联的应答: RecvMsgsReply
     * 请求路径: "/pusher/v1/recv_msgs"
     *
     * @param offsetRecvSeq 本地最大消息编号
     * @param limit 消息数量限制
     */
    public Observable<RecvMsgsReply> getRecvMsg(long offsetRecvSeq, int limit) {
        // Both values go into the RecvMsgs protobuf body as given. Nothing here checks their
        // range.
        RecvMsgs msgs = RecvMsgs.newBuilder().setOffsetRecvSeq(offsetRecvSeq).setLimit(limit).build();
        return XTcpManager.sendXTcpRequest("/pusher/v1/recv_msgs", getRequestIdParamMap(), msgs, RecvMsgsReply.class);
    }

    /**
     * upload_local_max_recv_seq
     * 客户端回报当前收到的最大消息序号
     * <p>
     * 请求内容: 无, local_max_recv_seq 作为请求参数
     * 关联的应答: Empty
     * 请求路径: "/pusher/v1/upload_local_max_recv_seq"
     *
     * @param localMaxRecvSeq 本地最大消息序号
     */
    public Observable<Empty> uploadMaxRecvSeq(long localMaxRecvSeq) {
        LogUtil.d("uploadMaxRecvSeq local_max_recv_seq = {}", localMaxRecvSeq);
        Map<String,String> params = getRequestIdParamMap();
        // The sequence travels as a string request parameter beside the request id, not in a body,
        // so the body argument below is null.
        params.put("local_max_recv_seq", String.valueOf(localMaxRecvSeq));
        // Uses the overload without a reply class, while the declared return is Observable<Empty>.
        return XTcpManager.sendXTcpRequest("/pusher/v1/upload_local_max_recv_seq", params,null);
    }

    /**
     * send_msg
     * 发送聊天消息给情侣
     * <p>
     * 请求内容: SendMsg, data 为消息的 JSON {"types", "content"}
     * 关联的应答: SendMsgReply, 消息在聊天中的 seq
     * 请求路径: "/pusher/v1/send_msg"
     *
     * @param data 消息的 JSON
     * @param nts  发送时间, 毫秒
     */
    public Observable<SendMsgReply> sendMsg(String data, long nts) {
        SendMsg msg = SendMsg.newBuilder()
                .setData(data)
                .setNts(nts)
                .setPushUri(XPushUri.SINGLE_CHAT_NEW)
                .setFlag(XTcpPush.STORAGE | XTcpPush.HAS_VOICE | XTcpPush.HAS_VIBRATION)
                .build();
        return XTcpManager.sendXTcpRequest("/pusher/v1/send_msg", getRequestIdParamMap(), msg, SendMsgReply.class);
    }

    /**
     * get_history
     * 按时间获取聊天记录
     * <p>
     * 请求内容: GetHistory, ts 与 direction 作为请求参数
     * 关联的应答: GetHistoryReply
     * 请求路径: "/pusher/v1/get_history"
     *
     * @param ts        时间, 秒
     * @param direction "prev" 该时间之前, "next" 该时间之后
     * @param limit     消息数量限制
     */
    public Observable<GetHistoryReply> getHistory(long ts, String direction, int limit) {
        Map<String, String> params = getRequestIdParamMap();
        params.put("ts", String.valueOf(ts));
        params.put("direction", direction);
        GetHistory history = GetHistory.newBuilder().setLimit(limit).setOrder("next".equals(direction) ? 1 : 0).build();
        return XTcpManager.sendXTcpRequest("/pusher/v1/get_history", params, history, GetHistoryReply.class);
    }

    /**
     * recall_msg
     * 撤回自己发送的消息
     * <p>
     * 请求内容: 无, seq 作为请求参数
     * 关联的应答: Empty
     * 请求路径: "/pusher/v1/recall_msg"
     *
     * @param seq 消息在聊天中的 seq
     */
    public Observable<Empty> recallMsg(long seq) {
        Map<String, String> params = getRequestIdParamMap();
        params.put("seq", String.valueOf(seq));
        return XTcpManager.sendXTcpRequest("/pusher/v1/recall_msg", params, null);
    }
}
