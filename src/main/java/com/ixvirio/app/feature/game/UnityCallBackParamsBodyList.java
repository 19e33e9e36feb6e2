/*
 * Gson writes the "method" name and the push entries under "body", so Unity gets the body as a
 * JSON array of header/body objects, unlike UnityCallBackParams, whose body is one string.
 */
package com.ixvirio.app.feature.game;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A message to Unity whose body is a list of pushes ("tcpBridgeObserveMessages").
 */
public class UnityCallBackParamsBodyList {
    @SerializedName("method")
    private String method;
    @SerializedName("body")
    private List<PushResult.ResultEntity> body;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public List<PushResult.ResultEntity> getBody() {
        return body;
    }

    public void setBody(List<PushResult.ResultEntity> body) {
        this.body = body;
    }
}
