package com.ixvirio.app.feature.game;

import com.google.gson.annotations.SerializedName;

/**
 * A request the Unity game hands to AppGameActivity.send: the URI on the game channel, the header
 * type (HeaderType number) and the body, Base64-encoded protobuf bytes.
 */
public class GameRequest {
    @SerializedName("uri")
    private String uri;
    @SerializedName("type")
    private int type;
    @SerializedName("data")
    private String data;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
