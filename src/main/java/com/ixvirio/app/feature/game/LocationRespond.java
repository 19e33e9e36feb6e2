/*
 * A Gson-mapped message made of a method name and a nested body that holds the success flag and
 * error text of a location request.
 */
package com.ixvirio.app.feature.game;

import com.google.gson.annotations.SerializedName;

/**
 * The "onLocationResponse" message to Unity: whether a location was had, or why not.
 */
public class LocationRespond {
    @SerializedName("method")
    private String method;
    @SerializedName("body")
    private BodyEntity body;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public BodyEntity getBody() {
        return body;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    /**
     * Static nested, so Gson can create it without an outer instance; it is written as the object
     * under the "body" key.
     */
    public static class BodyEntity {
        @SerializedName("success")
        private boolean success;
        @SerializedName("error")
        private String error;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }
    }
}
