package com.ixvirio.app.classes.chat.messagelist.message.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The status line a free call leaves in the chat: how long it lasted, in seconds (0 when it was
 * not answered). Content: {"contentType": "040", "contentText", "duration"}.
 */
public class FreeCallStatusMessage extends StatusMessage {
    public static final String TYPE_FREE_CALL = "040";

    private int duration;

    public FreeCallStatusMessage() {
        super();
        setContentType(TYPE_FREE_CALL);
    }

    /**
     * True for a status message whose content is a free call's.
     */
    public static boolean isFreeCallMessage(String type, String content) {
        if (!"status".equals(type) || content == null) {
            return false;
        }
        try {
            return TYPE_FREE_CALL.equals(new JSONObject(content).optString("contentType"));
        } catch (JSONException e) {
            return false;
        }
    }

    public int getDuration() {
        return duration;
    }

    @Override
    protected void readContent(JSONObject json) {
        super.readContent(json);
        duration = json.optInt("duration", duration);
    }

    @Override
    protected JSONObject writeContent() throws JSONException {
        JSONObject json = super.writeContent();
        json.put("duration", duration);
        return json;
    }
}
