package com.ixvirio.app.data.entity.sticker;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The envelope of the white list: {"code", "msg", "data": {"white_list": [words]}}, the words typed
 * in the chat that bring up matching web stickers.
 */
public class StickerWhiteListResponse {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("white_list")
        public List<String> whiteList;
    }
}
