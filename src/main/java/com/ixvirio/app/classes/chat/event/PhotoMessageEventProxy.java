/*
 * Passes a received photo-message list to every registered PhotoMessageEvent listener. Each
 * delivery is wrapped in a runnable and handed to Util.post with the proxy's isPostMainThread
 * setting.
 */
package com.ixvirio.app.classes.chat.event;

import com.dorrotro.lib.eventbus.EventProxy;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;
import com.ixvirio.app.classes.chat.messagelist.message.model.PhotoMessage;

import java.util.List;

public class PhotoMessageEventProxy extends EventProxy<PhotoMessageEvent> implements PhotoMessageEvent {
    @Override
    public void onRecvPhoto(final List<PhotoMessage> messageList) {
        // A proxy with no registrations map has no one to notify.
        if (null == registers) {
            return;
        }
        for (final Register register : registers.values()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Registration is checked when the runnable runs, not when it is posted, so a
                    // listener that unregisters before then is skipped.
                    if (register.isRegister()) {
                        ((PhotoMessageEvent) register.getEvent()).onRecvPhoto(messageList);
                    }
                }
            };
            Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
        }
    }
}
