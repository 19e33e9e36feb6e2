/*
 * Checks that AppReceiver releases the wake lock an open ChatActivity holds when it gets a
 * headset-plug broadcast with state 1. The lock is taken through startWakeLock and found as
 * Robolectric's latest wake lock. The server is stopped in finally.
 */
package com.ixvirio.app.classes.chat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.PowerManager;

import com.dorrotro.app.receiver.AppReceiver;
import com.dorrotro.common.router.Router;
import com.ixvirio.app.common.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPowerManager;

import server.StubServer;

/**
 * The chat is open with its wake lock held (a voice playing): a headset plugged in releases it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ChatHeadsetTest {

    @Test
    public void pluggingAHeadsetReleasesTheChatsWakeLock() throws Exception {
        StubServer server = ChatTestSupport.startServer();
        try {
            ChatTestSupport.couple(server);
            ChatTestSupport.login(server, ChatTestSupport.PHONE);
            ChatActivity chat = ChatTestSupport.open(Router.Chat.createChatStation());
            // Takes the lock directly, as voice playback would.
            chat.startWakeLock();
            PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
            assertTrue(lock.isHeld());

            // onReceive is called directly, not broadcast, so the release happens synchronously
            // before the next assert. State 1 is the plugged-in value of ACTION_HEADSET_PLUG.
            new AppReceiver().onReceive(RuntimeEnvironment.getApplication(),
                    new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
            assertFalse(lock.isHeld());
        } finally {
            server.stop();
        }
    }
}
