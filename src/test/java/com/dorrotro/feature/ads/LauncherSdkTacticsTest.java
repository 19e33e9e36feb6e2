package com.dorrotro.feature.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.feature.launcher.view.activity.LauncherActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.State;
import server.StubServer;

/**
 * A logged-in user starts the app while the server's splash tactics name only SDK platforms: each
 * SDK (iFlytek, CSJ, GDT, Meishu) answers no fill in turn and the launcher goes on to the next page
 * at once, before its own timers run.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherSdkTacticsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AdsTestSupport.start();
    }

    @After
    public void tearDown() {
        AccountManager.logout();
        AdsTestSupport.stop(server);
    }

    /** Logs the user in with the account the server gives for a fresh session. */
    private void login(State.User user) throws Exception {
        String token = server.state().newSession(user).token;
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "/duser/v1/config/get_profile?token=" + token).build()).execute()) {
            AccountManager.login(new JSONObject(response.body().string()).getJSONObject("data").toString());
        }
    }

    @Test
    public void everySdkHasNoFillAndTheLauncherGoesOn() throws Exception {
        for (int platform = 201; platform <= 204; platform++) {
            server.state().sdkTactics.add(StubServer.object("platform", platform, "appid", "app-" + platform, "unitid", "unit-" + platform));
        }
        State.User user = server.state().createUser("13800003333");
        user.nickname = "小明";
        login(user);
        SPTools.getAppSP().put("privacy_protocol_show", false);

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        launcher.onWindowFocusChanged(true);
        AdsTestSupport.waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);

        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.peldavio.app.view.activity.DsjOpenConditionActivity", next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        // The tactics were fetched and kept; no SDK put an ad in the ad frame.
        assertTrue(SPTools.getAppSP().getString("sdk_config").contains("unit-204"));
        assertEquals(0, ((ViewGroup) launcher.findViewById(com.dorrotro.feature.launcher.R.id.ad_view)).getChildCount());
    }
}
