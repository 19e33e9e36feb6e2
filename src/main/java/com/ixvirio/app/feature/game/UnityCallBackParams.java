package com.ixvirio.app.feature.game;

import com.google.gson.annotations.SerializedName;

/**
 * A message to Unity whose body is a string (the URL-encoded JSON of a GameResponse).
 */
public class UnityCallBackParams {
    @SerializedName("method")
    private String method;
    @SerializedName("body")
    private String body;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
