package com.ixvirio.app.net.socket;

import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.data.net.chat.MessageApi;
import com.ixvirio.app.domain.protocolBuffer.SendMsgReply;
import com.ixvirio.app.net.SocketResponse;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * A package that sends a chat message ("message/sendMessage", data {"types", "content"}) to the
 * lover through /pusher/v1/send_msg. The answer's data carries the message's id (its seq in the
 * chat) and its time in seconds.
 */
public class SendSocketPackage extends SocketPackage {
    private final MessageApi messageApi = new MessageApi();

    public SendSocketPackage(SocketResponse response) {
        super(response);
    }

    @Override
    protected Observable<JSONObject> request() {
        if (!"message".equals(getController()) || !"sendMessage".equals(getAction())) {
            return super.request();
        }
        final long nts = TimeTools.getAdjustCurrentMills();
        return messageApi.sendMsg(getData().toString(), nts).map(reply -> toResult(reply, nts));
    }

    private JSONObject toResult(SendMsgReply reply, long nts) {
        JSONObject result = new JSONObject();
        try {
            JSONObject replyData = new JSONObject();
            replyData.put("id", reply.getSeq());
            replyData.put("ts", (int) (nts / 1000));
            result.put("success", true);
            result.put("data", replyData);
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return result;
    }
}
