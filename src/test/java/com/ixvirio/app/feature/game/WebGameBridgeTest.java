package com.ixvirio.app.feature.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.router.Router;
import com.dorrotro.lib.ui.widget.dialog.BottomSheet;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.common.webview.WebGameActivity;
import com.ixvirio.app.presentation.home.view.widget.PayCoinDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * The H5 game's bridge on the game web view: buying coins is answered unpaid to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebGameBridgeTest {
    private GameTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new GameTestSupport();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /**
     * The page URL is URL-encoded into the route's url parameter; the route is started from a
     * plain activity, and the intent it fires is used to build WebGameActivity.
     */
    private WebView openGame() throws Exception {
        String page = support.server.baseUrl() + "/games/tank/index.html?mode=single";
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.createStationWithUri("ixvirio://ixvirio.game?url=" + URLEncoder.encode(page, "UTF-8")).start(from));
        Intent intent = shadowOf(from).getNextStartedActivity();
        WebGameActivity activity = Robolectric.buildActivity(WebGameActivity.class, intent).setup().get();
        return activity.findViewById(R.id.common_webview);
    }

    private static void call(WebView webView, String api, String params) throws Exception {
        // Mimics the page navigating to an SDK URL: params are URL-encoded JSON, the callback is
        // onResult and flag 7 comes back as its first argument; true means the client took the URL
        // instead of loading it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "xiaoenaisdk://" + api + "?params=" + URLEncoder.encode(params, "UTF-8") + "&callback=onResult&flag=7"));
    }

    @Test
    public void buyingCoinsFromTheGameIsAnsweredUnpaid() throws Exception {
        WebView webView = openGame();
        call(webView, "game/buyCoin", "{}");

        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView packages = sheet.findViewById(R.id.recyclerView);
        // The package list fills asynchronously; three packages must be there before the first is
        // picked.
        GameTestSupport.waitFor(() -> packages.getAdapter().getItemCount() == 3);
        // A RecyclerView only creates view holders once measured and laid out, so it gets a fixed
        // 1080 by 1920 size; without it findViewHolderForAdapterPosition returns null.
        packages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        packages.layout(0, 0, 1080, 1920);
        packages.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof PayCoinDialog);
        pay.findViewById(R.id.tv_pay).performClick();
        BottomSheet channels = (BottomSheet) ShadowDialog.getLatestDialog();
        assertTrue(clickText(channels.getContentView(), "支付宝"));
        GameTestSupport.waitFor(() -> shadowOf(webView).getLastEvaluatedJavascript() != null);

        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("onResult('7','"));
        // The callback has the form onResult('7','<URL-encoded JSON>'): the prefix and the closing
        // two characters are cut off, the rest is decoded, and result type 2 is expected.
        JSONObject answer = new JSONObject(URLDecoder.decode(js.substring("onResult('7','".length(), js.length() - 2), "UTF-8"));
        assertEquals(2, answer.getJSONObject("result").getInt("type"));
    }

    /**
     * Depth-first search for the first TextView whose text equals text; it clicks that view and
     * returns the click's result, or false when no view matches.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
