/*
 * Hosts the Unity game in an Android activity and bridges it to native services through the
 * UnityGameInterface methods and send(). send() turns a JSON request into a protobuf-headed TCP
 * packet and sends it through XTcpManagerForGame. The answer comes back later as a JSON message to
 * the Unity GameManager object, tagged with the request id that send() returned. Server pushes
 * arrive through the listener registered in onCreate and are forwarded the same way; that listener
 * also updates networkDelay, which getPing reads. Payments go through a lazily created
 * PaymentHelper whose callbacks report to Unity, and destroying the activity ends the whole
 * process.
 */
package com.ixvirio.app.feature.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.protobuf.InvalidProtocolBufferException;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.event.account.AccountLogoutEvent;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.game.NativeGameStation;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.pay.PayListener;
import com.dorrotro.lib.pay.PaymentHelper;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.ixvirio.app.data.rxjava.DefaultErrorSubscriber;
import com.ixvirio.app.data.xtcp.XTcpManagerForGame;
import com.ixvirio.app.domain.protocolBuffer.BizError;
import com.ixvirio.app.domain.protocolBuffer.HeaderType;
import com.ixvirio.app.domain.protocolBuffer.ReplyPb;
import com.ixvirio.app.domain.protocolBuffer.XTcpHeader;
import com.ixvirio.app.utils.extras.AndroidUtils;
import com.ixvirio.app.utils.extras.Base64Utils;
import com.ixvirio.app.utils.extras.RequestIdUtils;
import com.ixvirio.app.xtcp.IPushListener;
import com.ixvirio.app.xtcp.XTcpPack;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.schedulers.Schedulers;

public class AppGameActivity extends UnityPlayerActivity implements UnityGameInterface, PayListener, AccountLogoutEvent {

    private NativeGameStation mNativeGameStation;
    private PaymentHelper mPaymentHelper;
    /**
     * Delay in milliseconds, starting at 5 * 60 * 1000 = 300000 until the push listener reports a
     * value; volatile because the listener callback writes it while getPing reads it.
     */
    private volatile long networkDelay = 5 * 60 * 1000;
    private Gson gson = AppTools.getGson();
    /**
     * Built during field initialization, so it is bound to the thread that creates the activity;
     * used only for the delayed gameResume in onCreate.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each pushed packet becomes a one-element list holding its header URI and base64 body,
        // sent to Unity under method tcpBridgeObserveMessages; if the header fails to parse, the
        // packet is only stack-traced and nothing reaches Unity.
        XTcpManagerForGame.setPushStoreListener(new IPushListener.Stub() {
            @Override
            public void onReceiveMsg(XTcpPack xTcpPack) throws RemoteException {
                LogUtil.d("onReceiveMsg = {}", xTcpPack.toString());
                PushResult.ResultEntity resultEntity = new PushResult.ResultEntity();
                try {
                    XTcpHeader xTcpHeader = XTcpHeader.parseFrom(xTcpPack.getHead());
                    resultEntity.setHeader(xTcpHeader.getUri());
                    resultEntity.setBody(String.valueOf(Base64Utils.encode(xTcpPack.getBody())));
                    PushResult pushResult = new PushResult();
                    List<PushResult.ResultEntity> result = new ArrayList<>();
                    result.add(resultEntity);
                    pushResult.setResult(result);
                    UnityCallBackParamsBodyList unityCallBackParamsBodyList = new UnityCallBackParamsBodyList();
                    unityCallBackParamsBodyList.setMethod("tcpBridgeObserveMessages");
                    unityCallBackParamsBodyList.setBody(result);
                    sendPushToUnity(gson.toJson(unityCallBackParamsBodyList));
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onConnectionState(int state) throws RemoteException {

            }

            @Override
            public void onNetworkDelay(long delay) throws RemoteException {
                // Only delays strictly between 0 and 50 minutes (3000000 ms) are kept: 120 is
                // stored, while 0 or 3600000 leave the previous value in place.
                if (delay > 0 && delay < (50 * 60 * 1000))
                    networkDelay = delay;
            }
        });
        super.onCreate(savedInstanceState);
        EventBus.register(this);
        mNativeGameStation = Router.Game.getNativeGameStation(getIntent());
        LogUtil.d("station:{}", mNativeGameStation);
        // Runs gameResume 500 ms after creation, in addition to the call onResume makes.
        mHandler.postDelayed(XTcpManagerForGame::gameResume, 500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume of the game connection follow the activity lifecycle, so the connection
        // manager sees the game as paused while the activity is not in the foreground.
        XTcpManagerForGame.gamePause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        XTcpManagerForGame.gameResume();
    }

    /**
     * 请求编码
     */
    private static String getEncodeURI(String url,
                                       Map<String, String> params) throws UnsupportedEncodingException {
        // A null or empty map returns the URL untouched. Otherwise "?" and key=value pairs joined
        // by "&" are appended, each UTF-8 URL-encoded, in map iteration order; for example "/a"
        // with {_rid_: "x 1"} gives "/a?_rid_=x+1".
        if (params == null || params.size() <= 0) return url;
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        sb.append("?");
        int count = 0;
        for (Map.Entry<String, String> kv : params.entrySet()) {
            if (count > 0) {
                sb.append("&");
            }
            sb.append(URLEncoder.encode(kv.getKey(), "UTF-8"));
            sb.append("=");
            sb.append(URLEncoder.encode(kv.getValue(), "UTF-8"));
            count++;
        }
        return sb.toString();
    }

    /**
     * Parses the game's JSON into GameRequest and makes a request id from getChatUid (always 0
     * here). The id goes on the URI as _rid_, and the base64 data is decoded into the packet body.
     * The request is sent on the network IO executor and its result handled on the main thread.
     * The id is returned at once so the game can match it against the later onTCPBridgeResponse
     * message.
     */
    public String send(String requestJson) {
        GameRequest gameRequest = gson.fromJson(requestJson, GameRequest.class);
        final String requestId = RequestIdUtils.generateRequestIdForTcp(getChatUid());
        String u = gameRequest.getUri();
        Map<String, String> params = new HashMap<>();
        params.put("_rid_", requestId);
        try {
            // If encoding throws, u keeps the raw URI without _rid_.
            u = getEncodeURI(gameRequest.getUri(), params);
        } catch (UnsupportedEncodingException e) {
            LogUtil.e(e, "encodeUrl error");
        }
        XTcpHeader xTcpHeader = XTcpHeader.newBuilder()
                .setUri(u)
                .setType(HeaderType.forNumber(gameRequest.getType()))
                .build();
        XTcpPack tcpPack = XTcpPack.newBuilder()
                .setHeadCodecType(112)
                .setHead(xTcpHeader.toByteArray())
                .setBodyCodecType(112)
                .setBody(Base64Utils.decode(gameRequest.getData()))
                .build();

        XTcpManagerForGame.sendXTcpRequest(tcpPack).subscribeOn(Schedulers.from(AppTools.getAppExecutors().networkIO()))
                .observeOn(Schedulers.from(AppTools.getAppExecutors().mainThread()))
                .subscribe(new DefaultErrorSubscriber<XTcpPack>() {
                    @Override
                    public void onNext(XTcpPack xTcpPack) {
                        super.onNext(xTcpPack);
                        int headCodecType = xTcpPack.getHeadCodecType();
                        // Such a reply returns without any message to Unity for this request id.
                        if (headCodecType != 112) {
                            return;
                        }
                        // 如果有下行body则是pb序列化数据
                        ReplyPb reply = null;
                        XTcpHeader xTcpHeader = null;
                        try {
                            xTcpHeader = XTcpHeader.parseFrom(xTcpPack.getHead());
                            LogUtil.d("xTcpHeader = {}", xTcpHeader.toString());
                        } catch (InvalidProtocolBufferException e) {
                            e.printStackTrace();
                        }

                        // Status 10002 is reported to the game as a timeout ("请求超时") with an empty
                        // header, before any body parsing.
                        if (xTcpHeader != null && xTcpHeader.getStatusCode() == 10002) {
                            LogUtil.d("请求超时");
                            GameResponse gameResponse = new GameResponse();
                            gameResponse.setRequestId(requestId);
                            gameResponse.setError("请求超时");
                            gameResponse.setHeader("");
                            gameResponse.setSuccess(false);
                            gameResponse.setType(HeaderType.PULL.ordinal());
                            sendRespondToUnity(gameResponse);
                            return;
                        }

                        boolean success = false;
                        BizError bizError = BizError.newBuilder().build();
                        // The body is parsed as ReplyPb only when its codec is 112 and it is
                        // non-empty; otherwise reply stays null and success stays false.
                        if (xTcpPack.getBodyCodecType() == 112 && xTcpPack.getBody() != null && xTcpPack.getBody().length > 0) {

                            try {
                                reply = ReplyPb.parseFrom(xTcpPack.getBody());
                                success = reply.getSuccess();
                                bizError = reply.getError();
                                LogUtil.d("replyString = {} bizError = {}", reply.toString(), bizError);
                            } catch (InvalidProtocolBufferException e) {
                                e.printStackTrace();
                            }
                        }
                        // If the header failed to parse, nothing is sent to Unity for this
                        // request.
                        if (xTcpHeader != null) {
                            // Status 200 with a successful reply yields a success response
                            // carrying the base64 of the reply's inner pb bytes. Status 200 with
                            // success false, and any other status, yield a failure response that
                            // carries the reply body and error message when a reply was parsed.
                            // The type is always the ordinal of PULL.
                            if (xTcpHeader.getStatusCode() == 200) {
                                if (success) {
                                    //success
                                    GameResponse gameResponse = new GameResponse();
                                    gameResponse.setRequestId(requestId);
                                    if (reply != null)
                                        gameResponse.setBody(String.valueOf(Base64Utils.encode(reply.getPb().toByteArray())));
                                    gameResponse.setHeader(xTcpHeader.getUri());
                                    gameResponse.setSuccess(true);
                                    gameResponse.setType(HeaderType.PULL.ordinal());
                                    sendRespondToUnity(gameResponse);
                                } else {
                                    //失败
                                    GameResponse gameResponse = new GameResponse();
                                    gameResponse.setRequestId(requestId);
                                    if (reply != null) {
                                        gameResponse.setBody(String.valueOf(Base64Utils.encode(reply.getPb().toByteArray())));
                                        gameResponse.setError(reply.getError().getMessage());
                                    }
                                    gameResponse.setHeader(xTcpHeader.getUri());
                                    gameResponse.setSuccess(false);
                                    gameResponse.setType(HeaderType.PULL.ordinal());
                                    sendRespondToUnity(gameResponse);
                                }

                            } else {
                                //失败
                                GameResponse gameResponse = new GameResponse();
                                gameResponse.setRequestId(requestId);
                                if (reply != null) {
                                    gameResponse.setBody(String.valueOf(Base64Utils.encode(reply.getPb().toByteArray())));
                                    gameResponse.setError(reply.getError().getMessage());
                                }
                                gameResponse.setHeader(xTcpHeader.getUri());
                                gameResponse.setSuccess(false);
                                gameResponse.setType(HeaderType.PULL.ordinal());
                                sendRespondToUnity(gameResponse);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        GameResponse gameResponse = new GameResponse();
                        gameResponse.setRequestId(requestId);
                        gameResponse.setError(e.getMessage());
                        gameResponse.setHeader("");
                        gameResponse.setSuccess(false);
                        gameResponse.setType(HeaderType.PULL.ordinal());
                        sendRespondToUnity(gameResponse);
                    }
                });

        return requestId;
    }

    /**
     * The response JSON is URL-encoded and placed as a string body inside an onTCPBridgeResponse
     * envelope, which is serialized again. The game must therefore URL-decode the body before
     * parsing it.
     */
    private String generatorParams(GameResponse gameResponse) {
        UnityCallBackParams unityCallBackParams = new UnityCallBackParams();
        unityCallBackParams.setMethod("onTCPBridgeResponse");
        unityCallBackParams.setBody(URLEncoder.encode(gson.toJson(gameResponse)));
        LogUtil.d("generatorParams");
        return gson.toJson(unityCallBackParams);
    }

    private void sendRespondToUnity(GameResponse gameResponse) {
        // UnitySendMessage delivers the string to the NativeCallUnity method of the GameManager
        // object.
        UnityPlayer.UnitySendMessage("GameManager", "NativeCallUnity", generatorParams(gameResponse));
    }

    private void sendPushToUnity(String string) {
        // Push payloads are passed as already-built JSON, without the URL-encoding applied to
        // request responses.
        UnityPlayer.UnitySendMessage("GameManager", "NativeCallUnity", string);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mPaymentHelper exists only after openPay, so results reach the payment parser only once
        // a payment has been started.
        if (mPaymentHelper != null) {
            PaymentHelper.parsePayResult(requestCode, resultCode, data);
        }
    }

    @Override
    public String getServer() {
        // Empty string when the launching intent carried no game station; getVersion and getSecret
        // follow the same rule.
        String serverUrl = mNativeGameStation == null ? "" : mNativeGameStation.getServerUrl();
        LogUtil.d("server:{}", serverUrl);
        return serverUrl;
    }

    @Override
    public String getSig(String data) {
        // The data is returned unchanged, unsigned.
        return data;
    }

    public void removeContact(String uid) {

    }

    @Override
    public String getToken() {
        // Read from the current account on every call; the log records only the call, not the
        // token.
        String token = AccountManager.getAccount().getAccessToken();
        LogUtil.d("getToken");
        return token;
    }

    @Override
    public int getCurrentFriend() {
        return 0;
    }

    private void sendFailLocation(String error) {
        LocationRespond respond = new LocationRespond();
        respond.setMethod("onLocationResponse");
        LocationRespond.BodyEntity bodyEntity = new LocationRespond.BodyEntity();
        bodyEntity.setError(error);
        bodyEntity.setSuccess(false);
        respond.setBody(bodyEntity);
        sendLocationRespond(respond);
    }

    @Override
    public int getAdjustTs() {
        // The adjusted clock in seconds is truncated to int.
        int ts = (int) TimeTools.getAdjustSeconds();
        LogUtil.d("adjustTs:{}", ts);
        return ts;
    }

    @Override
    public String getChannel() {
        // The build flavor serves as the channel.
        String channel = AppTools.getFlavor();
        LogUtil.d("getChannel:{}", channel);
        return channel;
    }

    @Override
    public String getVersion() {
        String version = mNativeGameStation == null ? "" : mNativeGameStation.getVersion();
        LogUtil.d("version:{}", version);
        return version;
    }

    @Override
    public String getSecret() {
        String secret = mNativeGameStation == null ? "" : mNativeGameStation.getSecret();
        LogUtil.d("secret");
        return secret;
    }

    @Override
    public int getPattern() {
        int pattern = 1;
        return pattern;
    }

    @Override
    public long getPing() {
        // Latest delay accepted by the push listener, or 300000 if none has arrived yet.
        return networkDelay;
    }

    @Override
    public void doPing() {
        // No separate ping is sent; this only calls gameResume, the same as resume().
        XTcpManagerForGame.gameResume();
    }

    @Override
    public void exit() {
        LogUtil.d("exit");
        // Goes through the overridden finish(), which sets RESULT_OK; onDestroy then ends the
        // process.
        finish();
    }

    @Override
    public void pause() {
        LogUtil.d("pause");

    }

    @Override
    public void resume() {
        XTcpManagerForGame.gameResume();
        LogUtil.d("resume");
    }

    @Override
    public void copy(String text) {
        LogUtil.d("copy text = {}", text);
        // Copies the text to the system clipboard using this activity as context.
        AndroidUtils.copyToClipBoard(this, text);
    }

    @Override
    public void share(String arguments) {
        LogUtil.d("share args = {}", arguments);
    }

    @Override
    protected void onDestroy() {
        // Process termination is posted to the main handler so it runs after onDestroy returns.
        // killProcess is used on API 26 and above, System.exit(0) below that.
        super.onDestroy();
        EventBus.unregister(this);
        // 游戏页面销毁后结束当前进程
        AppTools.mainHandler().post(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                System.exit(0);
            }
        });
    }

    @Override
    public void track(String event, String args) {
        // Tracking calls are only logged.
        LogUtil.d("track event = {} args = {}", event, args);
    }

    @Override
    public void trackPeopleStringVar(String key, String value) {
        LogUtil.d("trackPeopleVar key = {} value = {}", key, value);

    }

    @Override
    public void trackPeopleNumberVar(String key, String value) {
        LogUtil.d("trackPeopleVar key = {} value = {}", key, value);

    }

    @Override
    public void trackPeopleBooleanVar(String key, String value) {
        LogUtil.d("trackPeopleVar key = {} value = {}", key, value);

    }

    @Override
    public void openPay(String charge) {
        // The helper is created on the first payment and reused after that. The outcome arrives
        // later through the PayListener callbacks below, which all funnel into onPayFinish.
        if (mPaymentHelper == null) {
            mPaymentHelper = new PaymentHelper(this);
        }
        this.mPaymentHelper.payWithActivity(this,charge);
    }

    @Override
    public int getChatUid() {
        return 0;
    }

    @Override
    public void onPaySuccess(String data) {
        // Success reports true; failure, cancellation and an invalid payment all report false.
        onPayFinish(true);
    }

    @Override
    public void onPayFailure(String errMsg) {
        onPayFinish(false);
    }

    @Override
    public void onPayCanceled(String msg) {
        onPayFinish(false);
    }

    @Override
    public void onPayInvalid(String msg) {
        onPayFinish(false);
    }

    /**
     * Requires that openPay ran first and that the helper's charge string is JSON object text,
     * because it is parsed into PayRespond.charge. The response is sent to Unity as method
     * paycallback.
     */
    private void onPayFinish(boolean isSuccess) {
        UnityCallBackParamsForPay callBackParams = new UnityCallBackParamsForPay();
        PayRespond respond = new PayRespond();
        respond.setCharge(new JsonParser().parse(mPaymentHelper.getCharge()).getAsJsonObject());
        respond.setSuccess(isSuccess);
        callBackParams.setBody(respond);
        callBackParams.setMethod("paycallback");
        UnityPlayer.UnitySendMessage("GameManager", "NativeCallUnity", gson.toJson(callBackParams));
    }

    private void sendLocationRespond(LocationRespond locationRespond) {
        UnityPlayer.UnitySendMessage("GameManager", "NativeCallUnity", gson.toJson(locationRespond));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void stopUnity() {
        // Ends the game the same way exit() does.
        finish();
    }

    @Override
    public void onLogout() {
        // Logging out of the account, delivered through the EventBus registration made in
        // onCreate, closes the game.
        finish();
    }

    @Override
    public void finish() {
        // Every exit path, including exit(), stopUnity() and logout, reports RESULT_OK to the
        // caller.
        setResult(Activity.RESULT_OK);
        super.finish();
    }
}
