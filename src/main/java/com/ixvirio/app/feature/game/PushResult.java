/*
 * Gson fills this holder from a JSON object whose "result" array lists pushes, each object
 * carrying "header" and "body" strings. The nested entry type is also the element type of
 * UnityCallBackParamsBodyList's body, so entries read here can be passed on to Unity unchanged.
 */
package com.ixvirio.app.feature.game;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Server pushes handed to Unity: each entry is the push's URI and its Base64 body.
 */
public class PushResult {
    @SerializedName("result")
    private List<ResultEntity> result;

    public List<ResultEntity> getResult() {
        return result;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    public static class ResultEntity {
        @SerializedName("header")
        private String header;
        @SerializedName("body")
        private String body;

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
    }
}
