/*
 * Runs three game requests through PayApi, each awaited with GameTestSupport.await, which returns
 * the first item or throws the error. The first takes the second banner's jump URL and routes it.
 * It builds WebGameActivity from the resulting intent and checks that the web view loaded the
 * URL's url query parameter under the server's /games/tank/ path. The second stores one combat for
 * the couple and reads it back. The third asks for invite links for chess and expects a
 * BizException with code 607001.
 */
package com.ixvirio.app.feature.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.common.router.Router;
import com.dorrotro.lib.http.BizException;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.common.webview.WebGameActivity;
import com.ixvirio.app.presentation.home.GameCenterModel;
import com.ixvirio.app.presentation.home.model.GameCombatModel;
import com.ixvirio.app.presentation.home.repository.api.PayApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.GameState;

/**
 * The game center: its list opens a web game on the game web view (route ixvirio.game), the
 * couple game's history lists the rounds played, an invite for an unknown game is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class GameCenterTest {
    /**
     * Created in setUp and stopped in tearDown; it holds the couple and the logged-in session.
     */
    private GameTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new GameTestSupport();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void webGameOfTheCenterOpensOnTheGameWebView() throws Exception {
        GameCenterModel center = GameTestSupport.await(new PayApi().obtainGameCenter());
        // The server answers with 3 banners; index 1 is the one with a web-game jump URL.
        assertEquals(3, center.getBanner_list().size());
        String jumpUrl = center.getBanner_list().get(1).getJump_url();

        BaseStation station = Router.createStationWithUri(jumpUrl);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // start returns true only when the router found a station for the URI.
        assertTrue(station.start(from));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WebGameActivity.class.getName(), intent.getComponent().getClassName());
        WebGameActivity activity = Robolectric.buildActivity(WebGameActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.common_webview);
        // The activity loads the url query parameter of the route, not the route URI itself.
        assertEquals(Uri.parse(jumpUrl).getQueryParameter("url"), shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(support.server.baseUrl() + "/games/tank/"));
    }

    @Test
    public void combatHistoryListsTheRoundsOfTheCouple() throws Exception {
        // One combat between the lover and the user is stored on the server before the request.
        GameState.of(support.server.state()).addCombat(support.lover.uid, support.me.uid, 5, 2, 1, 10);

        GameCombatModel combats = GameTestSupport.await(new PayApi().obtainGameCombat());
        assertEquals(1, combats.getList().size());
        assertEquals(1, combats.getList().get(0).getResult());
        // The reward went to the lover, who played the round.
        assertEquals(0, combats.getList().get(0).getReward());
    }

    @Test
    public void inviteForAnUnknownGameIsRefused() throws Exception {
        try {
            // Reaching fail means the request succeeded; the expected path is the BizException
            // caught below.
            GameTestSupport.await(new PayApi().obtainGameCradUrl("chess"));
            fail("an unknown game has no invite links");
        } catch (BizException e) {
            // 607001 is the error code the server gives for a game without invite links.
            assertEquals(607001, e.getErrorBean().getCode());
        }
    }
}
