/*
 * Opens the H5 game page in WebGameActivity and sends the page's game/invite call through the web
 * view client. The default account gets a JavaScript answer with success true; a newly created
 * user with no lover gets only a toast with the server's text and no callback.
 */
package com.ixvirio.app.feature.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.dorrotro.common.router.Router;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.common.webview.WebGameActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.net.URLEncoder;

import server.State;

/**
 * The H5 game's invite on the game web view: the lover's invite is answered to the page (the
 * game card goes to chat); an invite without a lover is refused with the server's tip.
 */
@RunWith(RobolectricTestRunner.class)
public class WebGameInviteTest {
    private GameTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new GameTestSupport();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private WebView openGame() throws Exception {
        String page = support.server.baseUrl() + "/games/tank/index.html?mode=single";
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.createStationWithUri("ixvirio://ixvirio.game?url=" + URLEncoder.encode(page, "UTF-8")).start(from));
        Intent intent = shadowOf(from).getNextStartedActivity();
        WebGameActivity activity = Robolectric.buildActivity(WebGameActivity.class, intent).setup().get();
        return activity.findViewById(R.id.common_webview);
    }

    private static void call(WebView webView, String api, String params) throws Exception {
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "xiaoenaisdk://" + api + "?params=" + URLEncoder.encode(params, "UTF-8") + "&callback=onResult&flag=7"));
    }

    @Test
    public void inviteWithoutALoverShowsTheServersTip() throws Exception {
        State.User single = support.server.state().createUser("13800000013");
        // Switches the login to the new user before the game opens, so the invite is sent by an
        // account with no lover.
        support.login(single);
        WebView webView = openGame();
        call(webView, "game/invite", "{\"type\":\"tank\"}");
        GameTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("你还没有另一半，不能发送游戏邀请", ShadowToast.getTextOfLatestToast());
        // Running the main looper's pending tasks first ensures that no callback was merely
        // queued; after that the page must still have had no JavaScript evaluated.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void inviteOfTheLoverIsAnsweredToThePage() throws Exception {
        // The default login is support.me, whose lover exists on the server, so the invite is
        // accepted.
        WebView webView = openGame();
        call(webView, "game/invite", "{\"type\":\"tank\"}");
        GameTestSupport.waitFor(() -> shadowOf(webView).getLastEvaluatedJavascript() != null);

        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(String.valueOf(js), js != null && js.startsWith("onResult('7','"));
        // Strips onResult('7',' and the trailing two characters, URL-decodes the rest, and reads
        // success.
        assertTrue(new JSONObject(URLDecoder.decode(js.substring("onResult('7','".length(), js.length() - 2), "UTF-8")).getBoolean("success"));
    }
}
