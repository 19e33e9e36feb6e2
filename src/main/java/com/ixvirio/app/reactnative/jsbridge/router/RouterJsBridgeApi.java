/*
 * Opens an in-app route for a request from the JavaScript side. It reads the request URI as a
 * string, hands it to Router with ReactActivity's simple name as the origin, and starts the route
 * from the given activity. Every path then resolves the promise with callback data that carries
 * either success or error JSON.
 */
package com.ixvirio.app.reactnative.jsbridge.router;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.dorrotro.common.router.Router;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.reactnative.ReactActivity;
import com.ixvirio.app.reactnative.jsbridge.BridgeUtils;
import com.ixvirio.app.reactnative.jsbridge.JsBridgeApi;
import com.ixvirio.app.reactnative.jsbridge.JsData;

public class RouterJsBridgeApi extends JsBridgeApi {
    @Override
    protected void actionReact(Activity context, JsData jsData, Promise promise) {
        LogUtil.d("uri:{}", jsData.getUri());
        String url = jsData.getUri().toString();

        String result;
        // A null activity or an empty URI string resolves with an error naming "uri" instead of
        // rejecting the promise.
        if (context == null || StringUtils.isEmpty(url)) {
            result = BridgeUtils.createCallbackData(jsData, BridgeUtils.getErrorJson("uri"));
            promise.resolve(result);
            return;
        }

        // Any exception from creating or starting the route is caught, and its message becomes the
        // error JSON, so the promise is still resolved.
        try {
            Router.createStationWithUri(url)
                    .setFrom(ReactActivity.class.getSimpleName())
                    .start(context);
            result = BridgeUtils.createCallbackData(jsData, BridgeUtils.getSuccessJson());
        } catch (Exception e) {
            e.printStackTrace();
            result = BridgeUtils.createCallbackData(jsData, BridgeUtils.getErrorJson(e.getMessage()));
        }
        promise.resolve(result);
    }
}
