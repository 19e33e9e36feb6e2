/*
 * Holds a sticker's url, format and pixel size and converts them to and from the JSON content
 * string. setContent overlays only the keys present and keeps the current values for any that are
 * missing. getContent always writes all four fields.
 */
package com.ixvirio.app.classes.chat.messagelist.message.model;

import com.ixvirio.app.classes.chat.messagelist.message.basic.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A sticker or collected face: its image url, "gif" or "png", and its size in pixels (0 when not
 * known). Content: {"url", "faceType", "width", "height"}.
 */
public class FaceMessage extends Message {
    private String url;
    /**
     * This default stays when the content lacks "faceType".
     */
    private String faceType = "png";
    private int width;
    private int height;

    public FaceMessage() {
        super();
        setType("emotion");
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFaceType() {
        return faceType;
    }

    public void setFaceType(String faceType) {
        this.faceType = faceType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void setContent(String content) {
        try {
            JSONObject json = new JSONObject(content);
            // Each opt call falls back to the field's current value, so {"url":"u"} changes only
            // the url and leaves the type and size as they were.
            url = json.optString("url", url);
            faceType = json.optString("faceType", faceType);
            width = json.optInt("width", width);
            height = json.optInt("height", height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getContent() {
        JSONObject json = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a null url is left out of the content.
            json.put("url", url);
            json.put("faceType", faceType);
            json.put("width", width);
            json.put("height", height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
