package com.ixvirio.app.classes.chat.event;

import com.dorrotro.lib.eventbus.EventProxy;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;
import com.ixvirio.app.classes.chat.messagelist.message.model.TextMessage;

public class BankEventProxy extends EventProxy<BankEvent> implements BankEvent {
    @Override
    public void onTextMsgSendSuccess(final TextMessage msg) {
        if (null == registers) {
            return;
        }
        for (final Register register : registers.values()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (register.isRegister()) {
                        ((BankEvent) register.getEvent()).onTextMsgSendSuccess(msg);
                    }
                }
            };
            Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
        }
    }
}
