/*
 * Opens the chat page for result with request code 2 as soon as it is called, and answers the
 * stored call when that page returns: success for RESULT_OK, and an error carrying
 * "RESULT_CANCELED" for any other result code. The call's data and promise are kept as strong
 * fields and as weak references between the two steps.
 */
package com.ixvirio.app.reactnative.jsbridge.event;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Promise;
import com.dorrotro.common.router.Router;
import com.ixvirio.app.reactnative.jsbridge.BridgeUtils;
import com.ixvirio.app.reactnative.jsbridge.JsBridgeApi;
import com.ixvirio.app.reactnative.jsbridge.JsData;

import java.lang.ref.WeakReference;

/**
 * 去表白
 */
public class ToConfessJsBridgeApi extends JsBridgeApi {
    private WeakReference<JsData> jsDataWeakReference;
    private WeakReference<Promise> promiseWeakReference;
    private JsData pendingJsData;
    private Promise pendingPromise;

    @Override
    protected void actionReact(Activity activity, JsData jsData, Promise promise) {
        if (!BridgeUtils.checkActivityIsRunning(activity, jsData, promise)) {
            return;
        }
        // Held until the chat returns, so the result is always delivered. Each
        // call overwrites the previous pair, so only the latest is answered.
        pendingJsData = jsData;
        pendingPromise = promise;
        jsDataWeakReference = new WeakReference<>(jsData);
        promiseWeakReference = new WeakReference<>(promise);
        // Request code 2 must match the value checked in onActivityResult.
        Router.Chat.createChatStation().setFrom(Router.Chat.PATH_CHAT[1]).startForResult(activity, 2);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        // Other request codes, or a result arriving before any call was stored, are ignored.
        if (requestCode == 2 && jsDataWeakReference != null && promiseWeakReference != null) {
            JsData jsData = jsDataWeakReference.get();
            Promise promise = promiseWeakReference.get();
            // Resolves only while both weakly held values can still be read.
            if (jsData != null && promise != null) {
                promise.resolve(BridgeUtils.createCallbackData(jsData, resultCode == Activity.RESULT_OK ? BridgeUtils.getSuccessJson() : BridgeUtils.getErrorJson("RESULT_CANCELED")));
            }
            // Releases the strong copies once this result has been handled.
            pendingJsData = null;
            pendingPromise = null;
        }
    }
}
