/*
 * Opens the about screen with a couple logged in and clicks two of its rows. Before the rate
 * click, the default server address preference is pointed at a local port where nothing listens.
 * The test then waits until the server records, for the user's uid, a done-task list that contains
 * 5. The address is restored before the recommend click, and the resulting dialog is found by its
 * exact title text.
 */
package com.ixvirio.app.classes.settings;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.dorrotro.common.router.Router;
import com.dorrotro.lib.http.HttpExecutor;
import com.ixvirio.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.List;

import server.SettingsState;
import server.State;
import server.StubServer;

/** The about page: rating the app reports its task to the task server, and recommending it offers the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class AboutPageTest {
    private StubServer server;
    private State.User user;

    @Before
    public void setUp() throws Exception {
        server = SettingsTestSupport.startServer();
        user = SettingsTestSupport.loginCouple(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void rateReportsTheTaskAndRecommendOffersTheShareSheet() throws Exception {
        Activity about = SettingsTestSupport.open(Router.Settings.createAboutStation());
        // The task centre is its own server: the default address may lead elsewhere.
        SharedPreferences addresses = about.getSharedPreferences(HttpExecutor.SERVER_ADDRESS_PREFERENCES, Context.MODE_PRIVATE);
        // The saved address may be null; it is put back below so the recommend step uses the
        // normal address.
        String base = addresses.getString(HttpExecutor.KEY_DEFAULT, null);
        // commit() writes synchronously, so the preference is changed before the click reads it.
        addresses.edit().putString(HttpExecutor.KEY_DEFAULT, deadAddress()).commit();
        about.findViewById(R.id.about_reviews).performClick();
        // waitFor idles the main looper every 10 ms for up to 1500 rounds, about 15 seconds, and
        // then throws AssertionError.
        SettingsTestSupport.waitFor(() -> SettingsState.of(server.state()).doneTasks.containsKey(user.uid));
        List<Integer> done = SettingsState.of(server.state()).doneTasks.get(user.uid);
        // The list is passed as the failure message so a miss shows what was recorded.
        assertTrue(String.valueOf(done), done.contains(5));
        addresses.edit().putString(HttpExecutor.KEY_DEFAULT, base).commit();

        about.findViewById(R.id.about_recommended).performClick();
        String title = about.getString(R.string.about_recommended_others);
        // The condition needs a dialog whose view tree holds a TextView showing exactly the title.
        SettingsTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && SettingsTestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), title) != null);
        assertNotNull(SettingsTestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), title));
    }

    /** An address on this machine where nothing answers. */
    private static String deadAddress() throws Exception {
        // Port 0 lets the system choose a free port, and try-with-resources closes the socket
        // before the address is used, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://localhost:" + socket.getLocalPort();
        }
    }
}
