/*
 * Wraps a parsed bridge URI and reads the params, callback and flag query parameters on each call,
 * without caching them.
 */
package com.ixvirio.app.reactnative.jsbridge;

import static com.ixvirio.app.reactnative.jsbridge.JsBridgeApiKey.JS_BRIDGE_PROTOCOL_CALLBACK;
import static com.ixvirio.app.reactnative.jsbridge.JsBridgeApiKey.JS_BRIDGE_PROTOCOL_FLAG;
import static com.ixvirio.app.reactnative.jsbridge.JsBridgeApiKey.JS_BRIDGE_PROTOCOL_PARAMS;

import android.net.Uri;

public class JsData {
    private Uri uri;

    public JsData(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return this.uri;
    }

    /**
     * Gives null when the parameter is absent. Uri decodes the value and throws for a
     * non-hierarchical URI.
     */
    public String getParams() {
        return uri.getQueryParameter(JS_BRIDGE_PROTOCOL_PARAMS);
    }

    public String getCallback() {
        return uri.getQueryParameter(JS_BRIDGE_PROTOCOL_CALLBACK);
    }

    public String getFlag() {
        return uri.getQueryParameter(JS_BRIDGE_PROTOCOL_FLAG);
    }

}
