/*
 * Declares read-only access to the recvSeqs list of longs and the msgs list of Msg values, each
 * readable as a whole list, by index or as a count.
 */
package com.ixvirio.app.domain.protocolBuffer;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface RecvMsgsReplyOrBuilder extends
        MessageLiteOrBuilder {

    List<Long> getRecvSeqsList();

    int getRecvSeqsCount();

    long getRecvSeqs(int index);

    java.util.List<Msg> getMsgsList();

    Msg getMsgs(int index);

    int getMsgsCount();
}
