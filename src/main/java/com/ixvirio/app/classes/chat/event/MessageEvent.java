package com.ixvirio.app.classes.chat.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * The chat's message list changed. isPullMessage is true for older messages pulled in (the list
 * keeps its place); msgNo -1 asks to show the end, -2 (or 0) to show it when the reader is already
 * near it, any other value the row to select.
 */
@Event
public interface MessageEvent extends IEvent {
    void onMessageRecv(boolean isPullMessage, int msgNo);
}
