/*
 * Sends XTcpPush messages with different paths through the PushMessageEvent on the bus and records
 * which of three follow-up events one listener receives, in arrival order. The listener is
 * registered in setUp and removed in tearDown. One push per path plus a plain string are posted,
 * then the main looper is drained.
 */
package com.dorrotro.app.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorrotro.common.event.DsjCustomerReplyEvent;
import com.dorrotro.common.event.DsjOpenSuccessEvent;
import com.dorrotro.common.event.DsjSingleCoinEvent;
import com.dorrotro.common.event.PushMessageEvent;
import com.dorrotro.lib.eventbus.EventBus;
import com.ixvirio.app.data.xtcp.XTcpPush;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushMessageEventImplTest {
    /**
     * Arrival order matters because the final assertion compares the whole list.
     */
    private final List<String> seen = new ArrayList<>();
    private final Listener listener = new Listener();

    private class Listener implements DsjOpenSuccessEvent, DsjSingleCoinEvent, DsjCustomerReplyEvent {
        @Override
        public void onDsjOpenSuccessEvent() {
            seen.add("open");
        }

        @Override
        public void onDsjSingleCoinEvent() {
            seen.add("coin");
        }

        @Override
        public void onDsjCustomerReplyEvent() {
            seen.add("reply");
        }
    }

    @Before
    public void setUp() {
        // the app's start has registered PushMessageEventImpl
        EventBus.register(listener);
    }

    @After
    public void tearDown() {
        EventBus.unregister(listener);
    }

    private static XTcpPush push(String path) {
        XTcpPush push = new XTcpPush();
        push.setPath(path);
        return push;
    }

    @Test
    public void eachPathPostsItsOwnEventAndOthersNone() {
        // Expected mapping, read from the final assertion: the first three paths raise open, coin
        // and reply in turn, and the last path raises nothing.
        for (String path : new String[]{"/clock/index", "/pay/coin", "/feedback/reply", "/couple/vip/open"}) {
            EventBus.postMain(PushMessageEvent.class).onMessagePush(push(path));
        }
        // A payload that is not an XTcpPush must be ignored without error.
        EventBus.postMain(PushMessageEvent.class).onMessagePush("not a push");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("open", "coin", "reply"), seen);
    }
}
