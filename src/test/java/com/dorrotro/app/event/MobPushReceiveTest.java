/*
 * Feeds two custom messages through MobPush's delivery path and counts the customer-reply events
 * that reach the bus. One message carries a reply target in its pushData JSON; the other's
 * pushData is not JSON. The test first waits until a receiver is registered with MobPush, then
 * registers its counting listener, delivers both messages and drains the main looper before
 * checking.
 */
package com.dorrotro.app.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorrotro.common.event.DsjCustomerReplyEvent;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.push.PushTestServer;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCustomMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MobPushReceiveTest {
    private int replies;
    private final DsjCustomerReplyEvent listener = () -> replies++;

    @After
    public void tearDown() {
        EventBus.unregister(listener);
    }

    @Test
    public void customMessageOfMobPushReachesThePushHandlers() throws Exception {
        // the app's start registered PushMessageEventImpl, and adds its MobPush receiver on the
        // thread of its asynchronous start
        Field receivers = MobPush.class.getDeclaredField("RECEIVERS");
        receivers.setAccessible(true);
        // The receiver list is a private static read by reflection. Polling it keeps the messages
        // from being delivered before the asynchronous start has added its receiver.
        PushTestServer.waitFor(() -> {
            try {
                return !((List<?>) receivers.get(null)).isEmpty();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        EventBus.register(listener);
        MobPush.deliverCustomMessage(new MobPushCustomMessage("",
                Collections.singletonMap("pushData", "{\"target_uri\":\"/feedback/reply\"}")));
        MobPush.deliverCustomMessage(new MobPushCustomMessage("", Collections.singletonMap("pushData", "not json")));
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one: the non-JSON payload posts no reply event.
        assertEquals(1, replies);
    }
}
