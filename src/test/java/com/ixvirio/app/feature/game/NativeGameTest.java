/*
 * Drives the native game screen against support.server: setUp starts the game channel, builds the
 * game intent from the entertainment route with the logged-in account, and then registers the
 * app's long connection with the same account. Each test acts through the activity (send, openPay)
 * or the server, then polls the messages recorded by UnityPlayer.sentMessages until the expected
 * one appears. The private helpers read those records, whose third element is a JSON object with a
 * method and a body, and return null until a match exists, so waitFor keeps polling.
 */
package com.ixvirio.app.feature.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.game.NativeGameStation;
import com.dorrotro.common.tools.AppTools;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvirio.app.data.xtcp.XTcpManagerForGame;
import com.ixvirio.app.domain.protocolBuffer.HeaderType;
import com.ixvirio.app.domain.protocolBuffer.ReplyJson;
import com.ixvirio.app.domain.protocolBuffer.SendMsg;
import com.ixvirio.app.domain.protocolBuffer.Text;
import com.ixvirio.app.testing.RelayClient;
import com.ixvirio.app.utils.extras.Base64Utils;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import server.GameState;
import server.HomeState;

/**
 * The native couple game opened by its route: the game asks the app for the account and sends a
 * request over the game channel, which the stand-in server answers; server pushes reach the game;
 * an in-game purchase is answered unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeGameTest {
    private GameTestSupport support;
    private AppGameActivity activity;

    @Before
    public void setUp() throws Exception {
        support = new GameTestSupport();
        support.startGameChannel();
        // The station as the me page builds it.
        NativeGameStation station = (NativeGameStation) Router.createStationWithUri("ixvirio://ixvirio.entertainment.index");
        // Token, secret and uid all come from the current account and the server URL from the HTTP
        // executor's gameURL; the first test checks that the activity reports this token and
        // support.server's base URL.
        station.setChannel(AppTools.getFlavor()).setToken(AccountManager.getAccount().getAccessToken())
                .setSecret(AccountManager.getAccount().getSigSecret()).setUid(AccountManager.getAccount().getUid())
                .setServerUrl(AppTools.getNetExecutors().getHttpExecutor().getServerAddress("gameURL"));
        Intent intent = station.createIntent(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(AppGameActivity.class, intent).setup().get();
        // The app's long connection is logged in with the account.
        XTcpManagerForGame.registerXTcp(station.getToken(), station.getSecret(), 0, station.getUid());
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void gameRequestIsAnsweredOverTheGameChannel() throws Exception {
        assertEquals(support.session.token, activity.getToken());
        assertEquals(support.server.baseUrl(), activity.getServer());

        // A won round: the body is the game's protobuf, Base64 in the JSON.
        Text round = Text.newBuilder().setContent("{\"beat_cnt\":3,\"dead_cnt\":1,\"result\":1}").build();
        // The request is a JSON envelope: the server path, the header type as PULL_VALUE's number,
        // and data as the Base64 of the Text message's bytes, so the server receives a protobuf,
        // not plain JSON.
        String request = "{\"uri\":\"/game/v1/combat/finish\",\"type\":" + HeaderType.PULL_VALUE
                + ",\"data\":\"" + String.valueOf(Base64Utils.encode(round.toByteArray())) + "\"}";
        // send returns the id carried by the matching onTCPBridgeResponse message, which
        // responseTo uses to pick this answer out of all recorded messages.
        String requestId = activity.send(request);
        // A one-element array lets the lambda keep the match, since a lambda can only capture
        // effectively final locals; waitFor stops once it is non-null.
        JsonObject[] response = new JsonObject[1];
        GameTestSupport.waitFor(() -> (response[0] = responseTo(requestId)) != null);

        assertNotNull("no answer for the game's request", response[0]);
        assertTrue(response[0].get("success").getAsBoolean());
        // The body is Base64 of a ReplyJson protobuf whose data field is itself JSON, so it is
        // decoded twice: first to bytes, then to a JSON object.
        ReplyJson reply = ReplyJson.parseFrom(Base64Utils.decode(response[0].get("body").getAsString()));
        JsonObject asset = new JsonParser().parse(reply.getData()).getAsJsonObject();
        // After one won round the coin asset is 10, and the server state agrees: one combat is
        // recorded under the lover's uid and my balance is 10.
        assertEquals(10, asset.get("coin").getAsInt());
        assertEquals(1, GameState.of(support.server.state()).combats(support.lover.uid).size());
        assertEquals(10, HomeState.of(support.server.state()).coins(support.me.uid));
    }

    @Test
    public void inGamePurchaseIsAnsweredUnpaid() throws Exception {
        // A charge with id ch_1 over alipay for 600; the game expects its answer as a paycallback
        // message.
        activity.openPay("{\"id\":\"ch_1\",\"channel\":\"alipay\",\"amount\":600}");
        JsonObject[] body = new JsonObject[1];
        GameTestSupport.waitFor(() -> (body[0] = message("paycallback")) != null);

        assertNotNull("no pay result for the game", body[0]);
        // The purchase is reported unsuccessful, and the charge id is echoed back so the game can
        // match the answer to its charge.
        assertFalse(body[0].get("success").getAsBoolean());
        assertEquals("ch_1", body[0].getAsJsonObject("charge").get("id").getAsString());
    }

    @Test
    public void serverPushReachesTheGame() throws Exception {
        // The game's session is logged in once its first request is answered.
        String requestId = activity.send("{\"uri\":\"/game/v1/asset\",\"type\":" + HeaderType.PULL_VALUE + ",\"data\":\"\"}");
        GameTestSupport.waitFor(() -> responseTo(requestId) != null);

        // A second connection, logged in as the lover on the server's TCP port with a fresh
        // session; try-with-resources closes it once the message is sent.
        try (RelayClient lover = new RelayClient(support.server.tcpPort(), support.server.state().newSession(support.lover).token)) {
            lover.read(null);
            // The message asks the server to push to /single/chat/new, which must reach the game
            // inside a tcpBridgeObserveMessages batch.
            lover.request("/pusher/v1/send_msg", SendMsg.newBuilder().setData("来玩吗").setNts(1)
                    .setPushUri("/single/chat/new").setFlag(1).build().toByteArray());
        }
        JsonArray[] pushes = new JsonArray[1];
        GameTestSupport.waitFor(() -> (pushes[0] = pushes()) != null);

        assertNotNull("no push for the game", pushes[0]);
        // The header is the push path followed by a query string, so only its prefix is compared.
        assertTrue(pushes[0].get(0).getAsJsonObject().get("header").getAsString().startsWith("/single/chat/new?"));
    }

    @Test
    public void rejectedLoginOnTheGameChannelClosesTheGame() throws Exception {
        // The session ended on the server: the channel's login is answered 401, the game ends.
        XTcpManagerForGame.registerXTcp("expired-token", "", 0, support.me.uid);
        GameTestSupport.waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
    }

    private static JsonArray pushes() {
        for (String[] sent : UnityPlayer.sentMessages()) {
            JsonObject message = new JsonParser().parse(sent[2]).getAsJsonObject();
            if ("tcpBridgeObserveMessages".equals(message.get("method").getAsString())) {
                return message.getAsJsonArray("body");
            }
        }
        return null;
    }

    /** The game's answer to requestId, from the onTCPBridgeResponse messages sent to Unity. */
    private static JsonObject responseTo(String requestId) {
        for (String[] sent : UnityPlayer.sentMessages()) {
            JsonObject message = new JsonParser().parse(sent[2]).getAsJsonObject();
            if ("onTCPBridgeResponse".equals(message.get("method").getAsString())) {
                // The response body arrives URL-encoded, so it is decoded as UTF-8 before it is
                // parsed.
                JsonObject response = new JsonParser().parse(URLDecoder.decode(message.get("body").getAsString(), StandardCharsets.UTF_8)).getAsJsonObject();
                if (requestId.equals(response.get("requestId").getAsString())) {
                    return response;
                }
            }
        }
        return null;
    }

    /**
     * Returns the body object of the first recorded message with this method, or null while there
     * is none; used for paycallback.
     */
    private static JsonObject message(String method) {
        for (String[] sent : UnityPlayer.sentMessages()) {
            JsonObject message = new JsonParser().parse(sent[2]).getAsJsonObject();
            if (method.equals(message.get("method").getAsString())) {
                return message.getAsJsonObject("body");
            }
        }
        return null;
    }
}
