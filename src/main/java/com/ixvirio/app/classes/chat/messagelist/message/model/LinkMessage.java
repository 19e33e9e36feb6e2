/*
 * Holds a shared link's display fields and converts them to and from JSON content. Only getters
 * are public, so the fields are filled solely through setContent, which overlays the keys present
 * onto the current values. getContent writes all five fields, and org.json leaves out any string
 * field that is null.
 */
package com.ixvirio.app.classes.chat.messagelist.message.model;

import com.ixvirio.app.classes.chat.messagelist.message.basic.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A shared link: title, description, icon and the address opened on a tap. linkType 0 is a shared
 * page, 1 a forum post. Content: {"title", "describe", "imageUrl", "clickUrl", "linkType"}.
 */
public class LinkMessage extends Message {
    /**
     * The string fields stay null until content supplies them.
     */
    private String title;
    private String describe;
    private String imageUrl;
    private String clickUrl;
    /**
     * Stays 0 until content sets it.
     */
    private int linkType;

    public LinkMessage() {
        super();
        setType("link");
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public int getLinkType() {
        return linkType;
    }

    @Override
    public void setContent(String content) {
        try {
            JSONObject json = new JSONObject(content);
            title = json.optString("title", title);
            describe = json.optString("describe", describe);
            imageUrl = json.optString("imageUrl", imageUrl);
            clickUrl = json.optString("clickUrl", clickUrl);
            linkType = json.optInt("linkType", linkType);
        } catch (JSONException e) {
            // Invalid JSON leaves all fields as they were.
            e.printStackTrace();
        }
    }

    @Override
    public String getContent() {
        JSONObject json = new JSONObject();
        try {
            json.put("title", title);
            json.put("describe", describe);
            json.put("imageUrl", imageUrl);
            json.put("clickUrl", clickUrl);
            json.put("linkType", linkType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
