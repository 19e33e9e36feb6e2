/*
 * Declares the event-bus event through which listeners receive a list of incoming photo messages.
 */
package com.ixvirio.app.classes.chat.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;
import com.ixvirio.app.classes.chat.messagelist.message.model.PhotoMessage;

import java.util.List;

@Event
public interface PhotoMessageEvent extends IEvent {
    void onRecvPhoto(List<PhotoMessage> messageList);
}
