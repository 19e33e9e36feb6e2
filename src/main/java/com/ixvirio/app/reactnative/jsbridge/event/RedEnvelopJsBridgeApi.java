/*
 * Shows a bank-opening success red-packet dialog from the call's params. Tapping its action closes
 * the dialog, stores the call's data and promise, and opens the chat page for result with request
 * code 2. onActivityResult answers the stored call when that code returns: success for RESULT_OK,
 * and an error carrying "RESULT_CANCELED" for any other result code. Each tap overwrites the
 * stored fields, so only the latest pending call can be answered.
 */
package com.ixvirio.app.reactnative.jsbridge.event;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Promise;
import com.dorrotro.common.router.Router;
import com.dorrotro.feature.packet.PacketDialog;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.reactnative.jsbridge.BridgeUtils;
import com.ixvirio.app.reactnative.jsbridge.JsBridgeApi;
import com.ixvirio.app.reactnative.jsbridge.JsData;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 打开银行红包
 */
public class RedEnvelopJsBridgeApi extends JsBridgeApi {
    /**
     * Held strongly until the chat page returns, so the pending bridge call stays reachable for
     * its result.
     */
    private WeakReference<JsData> jsDataWeakReference;
    /**
     * onActivityResult reads the call's data and promise from these weak references.
     */
    private WeakReference<Promise> promiseWeakReference;
    /**
     * Strong copies kept alongside the weak references until the chat page returns, then cleared.
     */
    private JsData pendingJsData;
    private Promise pendingPromise;

    @Override
    protected void actionReact(Activity activity, JsData jsData, Promise promise) throws Exception {
        if (!BridgeUtils.checkActivityIsRunning(activity, jsData, promise)) {
            return;
        }
        String params = jsData.getParams();
        LogUtil.d("params:{}", params);
        // Malformed params throw JSONException out of actionReact, and no dialog is shown.
        JSONObject object = new JSONObject(params);
        String title = object.optString("title");
        String amount = object.optString("amount");
        String explain = object.optString("explain");

        new PacketDialog.OpenBankSuccessPacketBuilder(activity)
                .title(title)
                .explain(explain)
                .amount(amount)
                .setActionListener(dialog -> {
                    dialog.dismiss();
                    // The references are stored before the chat page starts, so they are in place
                    // when its result comes back.
                    jsDataWeakReference = new WeakReference<>(jsData);
                    promiseWeakReference = new WeakReference<>(promise);
                    pendingJsData = jsData;
                    pendingPromise = promise;
                    // Request code 2 must match the value checked in onActivityResult.
                    Router.Chat.createChatStation().setFrom(Router.Chat.PATH_CHAT[1]).startForResult(activity, 2);
                }).create().show();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        // Results with other request codes, or arriving before any tap stored a call, are ignored.
        if (requestCode == 2 && jsDataWeakReference != null && promiseWeakReference != null) {
            JsData jsData = jsDataWeakReference.get();
            Promise promise = promiseWeakReference.get();
            // If either reference has been cleared, nothing is resolved.
            if (jsData != null && promise != null) {
                promise.resolve(BridgeUtils.createCallbackData(jsData, resultCode == Activity.RESULT_OK ? BridgeUtils.getSuccessJson() : BridgeUtils.getErrorJson("RESULT_CANCELED")));
            }
            // Releases the strong copies once the result has been handled.
            pendingJsData = null;
            pendingPromise = null;
        }
    }
}
