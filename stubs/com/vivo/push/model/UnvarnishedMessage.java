/*
 * Stand-in for the vivo push SDK (com.vivo.push.model.UnvarnishedMessage): a pass-through message,
 * its id and its content (the SDK's own spelling, getTragetContent).
 */
package com.vivo.push.model;

import java.io.Serializable;

public class UnvarnishedMessage implements Serializable {

    private final long msgId;
    private final String content;

    public UnvarnishedMessage(long msgId, String content) {
        this.msgId = msgId;
        this.content = content;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getTragetContent() {
        return content;
    }
}
