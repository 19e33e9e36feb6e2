package com.ixvirio.app.classes.chat.messagelist.message.model;

import com.ixvirio.app.classes.chat.messagelist.message.basic.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A mood or state the user reports ("I'm eating", "Going to sleep" ...): a status code and its
 * text. Content: {"contentType", "contentText"}. Codes 008 (location), 009 (woke up) and 031
 * (fell asleep) are sent by the app itself, the others are picked from the status panel.
 */
public class StatusMessage extends Message {
    public static final String TYPE_LOCATION = "008";
    public static final String TYPE_WAKE = "009";
    public static final String TYPE_SLEEP = "031";

    private String contentType = "";
    private String contentText = "";

    public StatusMessage() {
        super();
        setType("status");
    }

    /**
     * The "woke up" status sent when sleep mode ends, with how long the user slept.
     */
    public static StatusMessage createWakeMsg(String sleepTime) {
        StatusMessage message = new StatusMessage();
        message.setContentType(TYPE_WAKE);
        message.setContentText(sleepTime);
        message.setUserType(1);
        message.setStatus(-1);
        return message;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    @Override
    public void setContent(String content) {
        try {
            JSONObject json = new JSONObject(content);
            readContent(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void readContent(JSONObject json) {
        contentType = json.optString("contentType", contentType);
        contentText = json.optString("contentText", contentText);
    }

    protected JSONObject writeContent() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("contentType", contentType);
        json.put("contentText", contentText);
        return json;
    }

    @Override
    public String getContent() {
        try {
            return writeContent().toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "{}";
        }
    }
}
