/*
 * A plain holder for the result of one game request, mapped by Gson. The SerializedName keys fix
 * the JSON field names, so renaming a Java field keeps the wire format, while changing a key
 * changes it.
 */
package com.ixvirio.app.feature.game;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to one game request, sent to Unity in an "onTCPBridgeResponse" message. body is the
 * Base64 text of the reply's protobuf, header the reply's URI.
 */
public class GameResponse {
    /**
     * Identifies the request this object answers.
     */
    @SerializedName("requestId")
    private String requestId;
    @SerializedName("header")
    private String header;
    @SerializedName("body")
    private String body;
    /**
     * When Gson reads JSON without a success key, the field keeps Java's default of false, so such
     * a result reads as a failure.
     */
    @SerializedName("error")
    private String error;
    @SerializedName("success")
    private boolean success;
    /**
     * A primitive int, so it reads 0 when the key is absent.
     */
    @SerializedName("type")
    private int type;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
