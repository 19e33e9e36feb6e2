/*
 * Checks that PushHttpHelper.updatePushToken reaches the server's push registrations. For a
 * logged-in user, the token is stored under the uid and device ID with its channel. For a
 * device-only call, the token is kept, and a later empty token deletes it. Each test gets a new
 * PushTestServer, which resets the app's singletons and starts the server; tearDown stops it.
 */
package com.dorrotro.lib.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorrotro.common.tools.AppTools;
import com.ixvirio.app.net.PushHttpHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.PushState;

@RunWith(RobolectricTestRunner.class)
public class PushTokenUploadTest {
    private PushTestServer test;

    @Before
    public void setUp() throws Exception {
        test = new PushTestServer();
    }

    @After
    public void tearDown() {
        test.stop();
    }

    @Test
    public void tokenOfTheLoggedInUserReachesTheServer() throws Exception {
        int uid = test.login("13800000021");
        test.profile();

        new PushHttpHelper(RuntimeEnvironment.getApplication()).updatePushToken("mi-token-1", 1);

        PushState push = PushState.of(test.server.state());
        // The upload runs asynchronously, so the main looper is run until the server holds a token
        // for this device on channel "1". waitFor returns after about a minute even if none came,
        // and the asserts then fail.
        PushTestServer.waitFor(() -> push.token(AppTools.getDeviceId(), "1") != null);
        List<PushState.Registration> tokens = push.tokensOf(uid);
        // the app's start registers with MobPush too: that token is the device's as well
        tokens.removeIf(registration -> PushState.CHANNEL_MOB.equals(registration.channel));
        assertEquals(1, tokens.size());
        assertEquals("mi-token-1", tokens.get(0).token);
        assertEquals("1", tokens.get(0).channel);
    }

    @Test
    public void loggedOutDeviceKeepsItsTokenAndAnEmptyOneRemovesIt() throws Exception {
        String device = AppTools.getDeviceId();
        PushState push = PushState.of(test.server.state());

        // This form names the device itself and is called here without any login.
        new PushHttpHelper(RuntimeEnvironment.getApplication()).updatePushToken(device, "vivo-token", 5);
        PushTestServer.waitFor(() -> push.token(device, "5") != null);
        assertEquals("vivo-token", push.token(device, "5"));

        new PushHttpHelper(RuntimeEnvironment.getApplication()).updatePushToken(device, "", 5);
        // The removal also travels asynchronously, so the test waits for the token to disappear
        // instead of checking at once.
        PushTestServer.waitFor(() -> push.token(device, "5") == null);
        // only the MobPush registration of the app's start is left
        assertTrue(push.registrations.values().stream().allMatch(registration -> PushState.CHANNEL_MOB.equals(registration.channel)));
    }
}
