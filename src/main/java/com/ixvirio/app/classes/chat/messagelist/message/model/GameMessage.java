/*
 * A card message whose only payload is the game type, stored as JSON {"gameType"}. setContent
 * keeps the current type when the key is missing or the content does not parse.
 */
package com.ixvirio.app.classes.chat.messagelist.message.model;

import com.ixvirio.app.classes.chat.messagelist.message.basic.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A game card inviting the lover to a game of the given type. Content: {"gameType"}.
 */
public class GameMessage extends Message {
    /**
     * Starts empty rather than null, so getContent always writes the key.
     */
    private String gameType = "";

    public GameMessage() {
        super();
        setType("card");
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    @Override
    public void setContent(String content) {
        try {
            // Example: {"gameType":"x"} sets "x"; {} keeps the previous type.
            gameType = new JSONObject(content).optString("gameType", gameType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getContent() {
        JSONObject json = new JSONObject();
        try {
            json.put("gameType", gameType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
