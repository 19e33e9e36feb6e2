/*
 * Exercises the lottery-page reward path. A tactics entry for platform 105 makes RewardVideoHelper
 * fetch the lottery ad from the stub server and start TuiaAdActivity for a result on the host. The
 * test builds that page from the captured intent and calls the page's JavaScript interface
 * directly, in place of the page's script. The result is forwarded to the host by hand, as
 * Robolectric does not deliver it.
 */
package com.dorrotro.feature.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;

import com.dorrotro.common.entity.ad.RewardAdTacticsEntity;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.RewardVideoHelper;
import com.google.gson.Gson;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.common.webview.TuiaAdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import server.AdState;
import server.StubServer;

/**
 * The TuiA reward: the app asks the server for its lottery ad, opens the ad's page, and the page's
 * script grants the reward and closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class TuiaAdTest {
    /**
     * The landing page the ad points to; the WebView is expected to load exactly this address.
     */
    private static final String PAGE = "https://tuia.app.example/lottery?slot=1";

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AdsTestSupport.start();
    }

    @After
    public void tearDown() {
        AdsTestSupport.stop(server);
    }

    @Test
    public void theLotteryPageOpensAndItsRewardReachesTheScreenThatAsked() throws Exception {
        // The ad sits under the lottery slot with site 1, and its landing URL is what the helper
        // must open.
        AdState.Ad lottery = server.state().ads.addAd("/ads/v1/bank/lottery");
        lottery.site = 1;
        lottery.landingUrl = PAGE;
        // Platform 105 leads the helper to the lottery ad and its page instead of a video page.
        RewardAdTacticsEntity tuia = new Gson().fromJson("{\"platform\":105,\"unitid\":\"tuia-1\"}", RewardAdTacticsEntity.class);

        AdsTestSupport.HostActivity host = Robolectric.buildActivity(AdsTestSupport.HostActivity.class).setup().get();
        AtomicReference<Object[]> result = new AtomicReference<>();
        new RewardVideoHelper().showRewardVideo(host, Collections.singletonList(tuia), new RewardVideoHelper.OnResultListener() {
            @Override
            public void onSuccess(boolean success, int currentPlatform) {
                result.set(new Object[]{success, currentPlatform});
            }

            @Override
            public void onError(String msg) {
                result.set(new Object[]{msg});
            }
        });
        ShadowActivity shadowHost = shadowOf(host);
        AdsTestSupport.waitFor(() -> shadowHost.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowHost.getNextStartedActivityForResult();
        assertEquals(TuiaAdActivity.class.getName(), started.intent.getComponent().getClassName());

        // Built by hand from the captured intent, which carries the landing URL that the helper
        // read from the server.
        TuiaAdActivity page = Robolectric.buildActivity(TuiaAdActivity.class, started.intent).setup().get();
        WebView web = page.findViewById(R.id.webView);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());

        // The page's script: the user won, then closes the page.
        TuiaAdActivity.TAHandler handler = (TuiaAdActivity.TAHandler) shadowOf(web).getJavascriptInterface("TAHandler");
        // The interface methods are called directly on the test thread, reward first and then
        // close, in the order the page's script would use.
        handler.reward("{\"prize\":1}");
        handler.close();
        // The page may finish only after queued work runs, so this polls the looper until
        // isFinishing turns true.
        AdsTestSupport.waitFor(page::isFinishing);
        // Handing the page's code and intent to the host is what reaches the helper's listener.
        shadowHost.receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertTrue((Boolean) result.get()[0]);
        // The listener reports 105, the platform that served the reward.
        assertEquals(105, result.get()[1]);
    }

    @Test
    public void backOnThePageWithNoHistoryClosesIt() {
        TuiaAdActivity page = Robolectric.buildActivity(TuiaAdActivity.class,
                Router.Home.createTuiAAdStation().setAdUrl(PAGE).createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // A full press is sent, key down and then key up, as a real key would arrive.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // With no history to go back to in the WebView, back ends the page.
        assertTrue(page.isFinishing());
    }
}
