package com.ixvirio.app.reactnative.jsbridge;

import static com.ixvirio.app.reactnative.jsbridge.JsBridgeApiKey.JS_BRIDGE_PROTOCOL_MODULE_ROUTER;
import static com.ixvirio.app.reactnative.jsbridge.JsBridgeApiKey.KEY_JS_BRIDGE_ADSPARAMS;
import static com.ixvirio.app.reactnative.jsbridge.JsBridgeApiKey.KEY_JS_BRIDGE_BANK_OPEN;
import static com.ixvirio.app.reactnative.jsbridge.JsBridgeApiKey.KEY_JS_BRIDGE_BINDPHONE;
import static com.ixvirio.app.reactnative.jsbridge.JsBridgeApiKey.KEY_JS_BRIDGE_FINISH;
import static com.ixvirio.app.reactnative.jsbridge.JsBridgeApiKey.KEY_JS_BRIDGE_GETACCOUNT;
import static com.ixvirio.app.reactnative.jsbridge.JsBridgeApiKey.KEY_JS_BRIDGE_PAY;
import static com.ixvirio.app.reactnative.jsbridge.JsBridgeApiKey.KEY_JS_BRIDGE_RECEIVEPACKET;
import static com.ixvirio.app.reactnative.jsbridge.JsBridgeApiKey.KEY_JS_BRIDGE_RECHARGE;
import static com.ixvirio.app.reactnative.jsbridge.JsBridgeApiKey.KEY_JS_BRIDGE_REDENVELOPE;
import static com.ixvirio.app.reactnative.jsbridge.JsBridgeApiKey.KEY_JS_BRIDGE_ROUTER;
import static com.ixvirio.app.reactnative.jsbridge.JsBridgeApiKey.KEY_JS_BRIDGE_SHARE;
import static com.ixvirio.app.reactnative.jsbridge.JsBridgeApiKey.KEY_JS_BRIDGE_SIGNATURE;
import static com.ixvirio.app.reactnative.jsbridge.JsBridgeApiKey.KEY_JS_BRIDGE_TOCONFESS;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.react.module.JsBridgeModule;
import com.ixvirio.app.reactnative.jsbridge.event.BankOpenJsBridgeApi;
import com.ixvirio.app.reactnative.jsbridge.event.BindPhoneJsBridgeApi;
import com.ixvirio.app.reactnative.jsbridge.event.FinishPageJsBridgeApi;
import com.ixvirio.app.reactnative.jsbridge.event.GetAccountJsBridgeApi;
import com.ixvirio.app.reactnative.jsbridge.event.PayJsBridgeApi;
import com.ixvirio.app.reactnative.jsbridge.event.ReceivePacketJsBridgeApi;
import com.ixvirio.app.reactnative.jsbridge.event.RechargeJsBridgeApi;
import com.ixvirio.app.reactnative.jsbridge.event.RedEnvelopJsBridgeApi;
import com.ixvirio.app.reactnative.jsbridge.event.ToConfessJsBridgeApi;
import com.ixvirio.app.reactnative.jsbridge.router.RouterJsBridgeApi;
import com.ixvirio.app.reactnative.jsbridge.utils.AdsParamsJsBridgeApi;
import com.ixvirio.app.reactnative.jsbridge.utils.ShareJsBridgeApi;
import com.ixvirio.app.reactnative.jsbridge.utils.SignatureJsBridgeApi;

import java.util.HashMap;
import java.util.Map;

public class XJsBridgeHandler implements JsBridgeModule.JsBridgeHandler, ActivityEventListener {

    /**
     * One API object per key, created in the constructor and reused for every request, so any
     * state an API keeps is shared across calls.
     */
    private Map<String, JsBridgeApi> map = new HashMap<>();
    /**
     * Bound to the main looper, so dispatch runs on the UI thread whatever thread the bridge calls
     * from.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    public XJsBridgeHandler() {
        map.put(KEY_JS_BRIDGE_ROUTER, new RouterJsBridgeApi());
        map.put(KEY_JS_BRIDGE_SHARE, new ShareJsBridgeApi());
        map.put(KEY_JS_BRIDGE_FINISH, new FinishPageJsBridgeApi());
        map.put(KEY_JS_BRIDGE_SIGNATURE, new SignatureJsBridgeApi());
        map.put(KEY_JS_BRIDGE_RECHARGE, new RechargeJsBridgeApi());
        map.put(KEY_JS_BRIDGE_PAY, new PayJsBridgeApi());
        map.put(KEY_JS_BRIDGE_GETACCOUNT, new GetAccountJsBridgeApi());
        map.put(KEY_JS_BRIDGE_BANK_OPEN, new BankOpenJsBridgeApi());
        map.put(KEY_JS_BRIDGE_REDENVELOPE, new RedEnvelopJsBridgeApi());
        map.put(KEY_JS_BRIDGE_TOCONFESS, new ToConfessJsBridgeApi());
        map.put(KEY_JS_BRIDGE_RECEIVEPACKET, new ReceivePacketJsBridgeApi());
        map.put(KEY_JS_BRIDGE_BINDPHONE, new BindPhoneJsBridgeApi());
        map.put(KEY_JS_BRIDGE_ADSPARAMS, new AdsParamsJsBridgeApi());
    }

    @Override
    public void actionReact(Activity activity, String uriString, Promise promise) {
        // Returns at once; the promise is settled later by the API on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                actionReactRun(activity, uriString, promise);
            }
        });
    }

    private void actionReactRun(Activity activity, String uriString, Promise promise) {
        Uri uri = Uri.parse(uriString);
        String key = (JS_BRIDGE_PROTOCOL_MODULE_ROUTER.equals(uri.getHost())) ? KEY_JS_BRIDGE_ROUTER : uri.getScheme() + "://" + uri.getHost() + uri.getPath();
        // An unknown key gives null here. The call below then throws NullPointerException inside
        // the try, so the promise is rejected.
        JsBridgeApi jsBridgeApi = map.get(key);
        try {
            jsBridgeApi.actionReact(activity, new JsData(uri), promise);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            e.printStackTrace();
            // Rejecting here means JS gets an error rather than a promise that never settles.
            promise.reject(e);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data) {
        // Every API receives every result, so an API has to ignore request codes it did not start.
        for (JsBridgeApi jsBridgeApi : map.values()) {
            jsBridgeApi.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Same fan-out as for activity results: each API gets every new intent.
        for (JsBridgeApi jsBridgeApi : map.values()) {
            jsBridgeApi.onNewIntent(intent);
        }
    }

}
