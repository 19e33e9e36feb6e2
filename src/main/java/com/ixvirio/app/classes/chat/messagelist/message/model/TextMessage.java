package com.ixvirio.app.classes.chat.messagelist.message.model;

import com.dorrotro.lib.eventbus.EventBus;
import com.ixvirio.app.classes.chat.event.BankEvent;
import com.ixvirio.app.classes.chat.messagelist.message.basic.Message;

/**
 * A text message; its content is the text (classic faces written as their [name] codes).
 */
public class TextMessage extends Message {

    public TextMessage() {
        super();
        setType("text");
    }

    /**
     * A text that reached the lover is checked by the love bank for a confession.
     */
    @Override
    protected void onSendSuccess() {
        super.onSendSuccess();
        EventBus.postMain(BankEvent.class).onTextMsgSendSuccess(this);
    }
}
