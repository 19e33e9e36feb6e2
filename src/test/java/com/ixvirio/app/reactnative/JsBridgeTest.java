/*
 * Sends MZDJsBridge messages as JS does and checks the answers from the real handlers. setUp
 * builds RnTestSupport and opens the Bank page, which waits until the React app runs, so a React
 * context exists for callBridge. callBridge passes the message URI to actionReact with a JsPromise
 * and idles the main looper until it resolves or rejects. A message with a callback is answered as
 * the text "javascript:cb('flag','data')". callbackData cuts out the url-encoded data part and
 * decodes it, and the tests parse that as JSON with success and result or error fields.
 */
package com.ixvirio.app.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.react.ReactStation;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The MZDJsBridge messages of a React page, as JS sends them, answered through the real handlers. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    private RnTestSupport support;
    /**
     * Kept to check the intents started from this page and whether it is finishing.
     */
    private ReactActivity page;

    @Before
    public void setUp() throws Exception {
        support = new RnTestSupport();
        page = RnTestSupport.openPage("Bank");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void routerMessageOpensItsScreen() throws Exception {
        RnTestSupport.JsPromise promise = RnTestSupport.callBridge(
                "ixvirio://router/react?route_name=Wallet&title=Wallet&callback=onRouter&flag=7");
        // The flag value 7 comes back as the callback's first argument, after the callback name
        // from the message.
        assertTrue(promise.value.toString().startsWith("javascript:onRouter('7',"));
        assertTrue(new JSONObject(promise.callbackData()).getBoolean("success"));
        // The router started the next screen from this page, so its shadow holds the intent.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ReactActivity.class.getName(), next.getComponent().getClassName());
        ReactStation station = Router.React.getReactStation(next);
        assertEquals("Wallet", station.getRouteName());
        // The new station records the screen it was opened from.
        assertEquals("ReactActivity", station.getFrom());
    }

    @Test
    public void getAccountAnswersTheLoggedInAccountWithoutItsKeys() throws Exception {
        JSONObject answer = new JSONObject(RnTestSupport.callBridge(
                "ixvirio://event/getAccount?callback=cb&flag=1").callbackData());
        assertTrue(answer.getBoolean("success"));
        JSONObject account = answer.getJSONObject("result");
        assertEquals(support.me.uid, account.getInt("uid"));
        assertEquals("小明", account.getString("nickname"));
        // Both keys must be present with empty values: org.json's getString throws when a key is
        // missing.
        assertEquals("", account.getString("access_token"));
        assertEquals("", account.getString("sig_secret"));
    }

    @Test
    public void finishClosesThePage() throws Exception {
        assertFalse(page.isFinishing());
        RnTestSupport.JsPromise promise = RnTestSupport.callBridge("ixvirio://event/finish");
        assertTrue(page.isFinishing());
        // With no callback in the message the promise resolves to bare JSON rather than a
        // javascript: call.
        assertEquals("{\"success\":true}", promise.value);
    }

    @Test
    public void payAndroidAnswersUnpaid() throws Exception {
        String params = "{\"id\":\"vip\",\"product\":\"vip_month\",\"pay_channel\":\"alipay\",\"count\":1}";
        // The params JSON is url-encoded so its quotes, braces and commas stay one query value.
        JSONObject answer = new JSONObject(RnTestSupport.callBridge("ixvirio://event/payAndroid?callback=cb&flag=2&params="
                + java.net.URLEncoder.encode(params, "UTF-8")).callbackData());
        assertFalse(answer.getBoolean("success"));
        // The error message is the app's pay_failed string, read from the page's own resources.
        assertEquals(page.getString(R.string.pay_failed), answer.getJSONObject("error").getString("message"));
    }

    @Test
    public void anUnknownMessageIsRejected() throws Exception {
        RnTestSupport.JsPromise promise = RnTestSupport.callBridge("ixvirio://event/unknown");
        // A message with no handler makes the promise reject, and the test pins that the rejection
        // is a NullPointerException.
        assertTrue(promise.error instanceof NullPointerException);
    }
}
