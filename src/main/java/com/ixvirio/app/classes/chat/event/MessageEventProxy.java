package com.ixvirio.app.classes.chat.event;

import com.dorrotro.lib.eventbus.EventProxy;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;

public class MessageEventProxy extends EventProxy<MessageEvent> implements MessageEvent {
    @Override
    public void onMessageRecv(final boolean isPullMessage, final int msgNo) {
        if (null == registers) {
            return;
        }
        for (final Register register : registers.values()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (register.isRegister()) {
                        ((MessageEvent) register.getEvent()).onMessageRecv(isPullMessage, msgNo);
                    }
                }
            };
            Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
        }
    }
}
