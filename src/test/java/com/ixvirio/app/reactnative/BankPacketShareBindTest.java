/*
 * Tests bridge calls sent from a React page opened on the Bank screen. Each call is a URI whose
 * query holds a callback name, a flag and URL-encoded JSON params. sendBridge returns a promise
 * that completes later, after the test taps the dialog the handler shows or feeds back an activity
 * result. callBridge is used where the answer comes at once. RnTestSupport also holds the server
 * and the logged-in user, me, whose server-side records the tests change and check.
 */
package com.ixvirio.app.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.account.AccountStation;
import com.dorrotro.common.tools.AppTools;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.Collections;

import server.State;

/** The MZDJsBridge handlers of the love bank's page not covered elsewhere: share, red envelope, receive packet, bind phone. */
@RunWith(RobolectricTestRunner.class)
public class BankPacketShareBindTest {
    /**
     * Holds the server and the user; tearDown stops it.
     */
    private RnTestSupport support;
    /**
     * The React page that receives the bridge calls and starts the activities the handlers open.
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

    /**
     * Builds the query every call here uses: the callback cb, flag 1 and the JSON URL-encoded so
     * it survives as one query value.
     */
    private static String params(String json) throws Exception {
        return "callback=cb&flag=1&params=" + URLEncoder.encode(json, "UTF-8");
    }

    @Test
    public void shareToCopyPutsTheTextOnTheClipboardAndAnswersSuccess() throws Exception {
        RnTestSupport.JsPromise promise = RnTestSupport.sendBridge("ixvirio://utils/bank/share?" + params(
                "{\"title\":\"恋爱银行\",\"content\":\"一起存钱\",\"image_url\":\"\",\"show\":\"copy\","
                        + "\"copy_content\":\"来恋爱银行找我\",\"share_id\":\"s1\"}"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The answer comes only after an entry in the share chooser is picked; here that is the
        // first one.
        RnTestSupport.waitFor(promise::done);
        JSONObject result = new JSONObject(promise.callbackData()).getJSONObject("result");
        assertEquals(3, result.getInt("type"));
        // The share_id sent in the params comes back in the result.
        assertEquals("s1", result.getString("share_id"));
        // The clipboard gets copy_content, not the title or the content.
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("来恋爱银行找我", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void redEnvelopeOpensTheChatAndAnswersItsResult() throws Exception {
        RnTestSupport.JsPromise promise = RnTestSupport.sendBridge("ixvirio://event/bank/redEnvelope?" + params(
                "{\"title\":\"开通成功\",\"amount\":\"52\",\"explain\":\"发给TA\"}"));
        // The envelope dialog's action button starts the chat for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_packet_action).performClick();
        Intent chat = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Router.Chat.ACTIVITY_CHAT, chat.getComponent().getClassName());

        // The promise stays open until the chat returns, and RESULT_OK makes it answer success.
        shadowOf(page).receiveResult(chat, Activity.RESULT_OK, null);
        RnTestSupport.waitFor(promise::done);
        assertTrue(new JSONObject(promise.callbackData()).getBoolean("success"));
    }

    @Test
    public void receivePacketOpensItOnTheServerOnce() throws Exception {
        // Creates a packet for the current user on the server; the title and amount set here are
        // what the server returns when the packet is opened.
        State.Packet packet = support.server.state().addPacket(support.me.uid);
        packet.resultTitle = "TA给你的红包";
        packet.amount = "5.20";
        RnTestSupport.JsPromise promise = RnTestSupport.sendBridge("ixvirio://event/receivePacket?" + params(
                "{\"packet_id\":" + packet.id + ",\"title\":\"红包\",\"type\":\"bank\"}"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping the dialog's action asks the server to open the packet.
        dialog.findViewById(R.id.tv_packet_action).performClick();
        RnTestSupport.waitFor(promise::done);
        assertTrue(new JSONObject(promise.callbackData()).getBoolean("success"));
        // The server's record is now marked opened.
        assertTrue(packet.opened);
        // The dialog shows the amount from the server's reply.
        assertEquals("5.20", ((TextView) dialog.findViewById(R.id.tv_packet_amount)).getText().toString());
    }

    @Test
    public void bindPhoneSendsAnAccountWithoutPhoneToBindOne() throws Exception {
        // Clears the phone on the server and logs in again from a fresh profile, so the local
        // account has no phone.
        support.me.phone = "";
        State.Session session = support.server.state().newSession(support.me);
        AccountManager.login(AppTools.getNetExecutors().getHttpExecutor().execute("GET",
                support.server.baseUrl() + "/duser/v1/config/get_profile", Collections.singletonMap("token", session.token)));

        // The promise is not kept, because only the account screen this leads to is checked.
        RnTestSupport.sendBridge("ixvirio://event/bindPhone?callback=cb&flag=1");
        ShadowDialog.getLatestDialog().findViewById(com.dorrotro.common.lib.R.id.tv_confirm).performClick();
        Intent account = shadowOf(page).getNextStartedActivity();
        assertEquals(Router.Account.ACTIVITY_ACCOUNT, account.getComponent().getClassName());
        // The station is parsed back from the intent to read the action and the verify type the
        // handler set.
        AccountStation station = Router.Account.getAccountStation(account);
        assertEquals("phone", station.getAction());
        assertEquals(610, station.getVerifyType());
    }

    @Test
    public void bindPhoneWithAPhoneBoundAnswersAtOnce() throws Exception {
        // With a phone already bound, the answer comes right away, so callBridge returns a
        // finished promise.
        RnTestSupport.JsPromise promise = RnTestSupport.callBridge("ixvirio://event/bindPhone?callback=cb&flag=1");
        assertTrue(new JSONObject(promise.callbackData()).getBoolean("success"));
    }
}
