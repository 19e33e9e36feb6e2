package com.ixvirio.app.data.entity.sticker;

import java.util.List;

/**
 * The envelope of the sticker calls: {"code", "msg", "data": {"stickers": [...]}}.
 */
public class WebStickerResponse {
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
        public List<WebStickerEntity> stickers;
    }
}
