package com.ixvirio.app.classes.chat.messagelist.message.factory;

import com.ixvirio.app.classes.chat.messagelist.message.model.StatusMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the kinds of status messages apart by their content.
 */
public class MessageFactory {

    /**
     * True for a status message carrying a position (status code 008).
     */
    public static boolean isDistance(String type, String content) {
        if (!"status".equals(type) || content == null) {
            return false;
        }
        try {
            return StatusMessage.TYPE_LOCATION.equals(new JSONObject(content).optString("contentType"));
        } catch (JSONException e) {
            return false;
        }
    }
}
