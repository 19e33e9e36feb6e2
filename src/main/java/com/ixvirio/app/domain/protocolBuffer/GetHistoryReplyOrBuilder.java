package com.ixvirio.app.domain.protocolBuffer;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * Read view shared by GetHistoryReply and its Builder. Index access throws when out of range.
 */
public interface GetHistoryReplyOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <pre>
     * 消息体
     * </pre>
     *
     * <code>repeated Msg msgs = 1;</code>
     */
    List<Msg>
    getMsgsList();

    /**
     * <pre>
     * 消息体
     * </pre>
     *
     * <code>repeated Msg msgs = 1;</code>
     */
    Msg getMsgs(int index);

    /**
     * <pre>
     * 消息体
     * </pre>
     *
     * <code>repeated Msg msgs = 1;</code>
     */
    int getMsgsCount();
}
