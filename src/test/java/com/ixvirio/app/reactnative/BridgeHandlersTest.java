/*
 * Tests more bridge calls from a React page opened on the Bank screen: request signing, ad
 * parameters, payment requests and the confession chat. Calls are URIs whose query holds callback,
 * flag and URL-encoded JSON params. Answers are read from the promise's callback data, either at
 * once through callBridge or, with sendBridge, after the test taps a dialog or returns an activity
 * result.
 */
package com.ixvirio.app.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.router.Router;
import com.dorrotro.lib.utils.Base64Utils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.net.URLEncoder;

/** The other MZDJsBridge handlers a React page calls: signing, ad parameters, paying and the chat round trip. */
@RunWith(RobolectricTestRunner.class)
public class BridgeHandlersTest {
    /**
     * Holds the server and the logged-in user; tearDown stops it.
     */
    private RnTestSupport support;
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

    private static String params(String json) throws Exception {
        return "callback=cb&flag=1&params=" + URLEncoder.encode(json, "UTF-8");
    }

    @Test
    public void signatureAddsTheCommonParametersAndToken() throws Exception {
        // The result string is base64 of a URL-encoded JSON object, so it is decoded in that order
        // and then parsed.
        JSONObject answer = new JSONObject(RnTestSupport.callBridge("ixvirio://utils/signature?"
                + params("{\"page\":\"bank\"}")).callbackData());
        String signed = URLDecoder.decode(Base64Utils.decodeString(answer.getJSONObject("result").getString("result")), "UTF-8");
        JSONObject json = new JSONObject(signed);
        assertEquals("bank", json.getString("page"));
        // The signed params include the caller's page value and the current account's access
        // token.
        assertEquals(AccountManager.getAccount().getAccessToken(), json.getString("token"));
    }

    @Test
    public void adsParamsAnswerTheScreenSize() throws Exception {
        JSONObject answer = new JSONObject(RnTestSupport.callBridge("ixvirio://utils/ads/params?callback=cb&flag=1").callbackData());
        // Only checks that a positive screen width comes back from Robolectric's display.
        assertTrue(answer.getJSONObject("result").getInt("screen_width") > 0);
    }

    @Test
    public void rechargeAndroidAnswersUnpaid() throws Exception {
        // The payment is not completed here, so the answer carries an error whose message is the
        // app's pay_failed string.
        JSONObject answer = new JSONObject(RnTestSupport.callBridge("ixvirio://event/rechargeAndroid?" + params(
                "{\"pay_channel\":\"alipay\",\"module\":\"bank\",\"product\":\"deposit\",\"count\":1}")).callbackData());
        assertEquals(page.getString(R.string.pay_failed), answer.getJSONObject("error").getString("message"));
    }

    @Test
    public void bankOpenPaysFromItsDialogAndAnswersUnpaid() throws Exception {
        // business is itself a JSON string, escaped once more inside the params JSON.
        RnTestSupport.JsPromise promise = RnTestSupport.sendBridge("ixvirio://event/bank/open?" + params(
                "{\"business\":\"{\\\"module\\\":\\\"bank\\\",\\\"product\\\":\\\"open\\\"}\",\"channel\":\"alipay\","
                        + "\"amount\":\"52\",\"title\":\"开通恋爱银行\",\"link\":\"{}\"}"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Tapping pay in the opening dialog starts the payment attempt, and the promise answers
        // once it ends.
        dialog.findViewById(R.id.tv_bank_pay).performClick();
        RnTestSupport.waitFor(promise::done);
        // Not paid: the type is 2 (failed).
        assertEquals(2, new JSONObject(promise.callbackData()).getJSONObject("result").getInt("type"));
    }

    @Test
    public void bankOpenWithABusinessThatIsNotJsonAnswersUnpaid() throws Exception {
        // Here business is a plain word rather than JSON, and the dialog and the unpaid answer
        // come out the same as in the JSON case.
        RnTestSupport.JsPromise promise = RnTestSupport.sendBridge("ixvirio://event/bank/open?" + params(
                "{\"business\":\"bank\",\"channel\":\"alipay\",\"amount\":\"52\",\"title\":\"开通恋爱银行\",\"link\":\"{}\"}"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bank_pay).performClick();
        RnTestSupport.waitFor(promise::done);
        assertEquals(2, new JSONObject(promise.callbackData()).getJSONObject("result").getInt("type"));
    }

    @Test
    public void toConfessOpensTheChatAndAnswersItsResult() throws Exception {
        RnTestSupport.JsPromise promise = RnTestSupport.sendBridge("ixvirio://event/toConfess?callback=cb&flag=1");
        Intent chat = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Router.Chat.ACTIVITY_CHAT, chat.getComponent().getClassName());
        // Nothing is answered while the chat is open, so the promise's value is still null.
        assertNull(promise.value);

        // Returning RESULT_OK from the chat makes the promise answer success.
        shadowOf(page).receiveResult(chat, Activity.RESULT_OK, null);
        RnTestSupport.waitFor(promise::done);
        assertTrue(new JSONObject(promise.callbackData()).getBoolean("success"));
        // Answering does not close the React page.
        assertFalse(page.isFinishing());
    }
}
