package com.ixvirio.app.classes.chat.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;
import com.ixvirio.app.classes.chat.messagelist.message.model.TextMessage;

/**
 * A text message reached the lover; the love bank checks it for a confession.
 */
@Event
public interface BankEvent extends IEvent {
    void onTextMsgSendSuccess(TextMessage msg);
}
