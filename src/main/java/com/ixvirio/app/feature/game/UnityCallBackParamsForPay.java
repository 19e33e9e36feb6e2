/*
 * Gson writes the "method" name and nests the PayRespond object under "body", so Unity reads the
 * payment result as a JSON object instead of an encoded string.
 */
package com.ixvirio.app.feature.game;

import com.google.gson.annotations.SerializedName;

/**
 * The "paycallback" message to Unity: the payment's outcome and its charge.
 */
public class UnityCallBackParamsForPay {
    @SerializedName("method")
    private String method;
    @SerializedName("body")
    private PayRespond body;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public PayRespond getBody() {
        return body;
    }

    public void setBody(PayRespond body) {
        this.body = body;
    }
}
