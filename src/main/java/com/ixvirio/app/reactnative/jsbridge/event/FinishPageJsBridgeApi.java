/*
 * Closes the hosting activity on request and resolves the promise with success once the close has
 * been requested.
 */
package com.ixvirio.app.reactnative.jsbridge.event;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.ixvirio.app.reactnative.jsbridge.BridgeUtils;
import com.ixvirio.app.reactnative.jsbridge.JsBridgeApi;
import com.ixvirio.app.reactnative.jsbridge.JsData;

/**
 * Finish Page Api.
 */

public class FinishPageJsBridgeApi extends JsBridgeApi {
    @Override
    public void actionReact(Activity activity, JsData jsData, Promise promise) {
        if (!BridgeUtils.checkActivityIsRunning(activity, jsData, promise)) {
            return;
        }
        // finish() only asks for the close, so the promise is resolved afterwards in the same
        // call, before the activity is destroyed.
        activity.finish();
        promise.resolve(BridgeUtils.createCallbackData(jsData, BridgeUtils.getSuccessJson()));
    }
}
