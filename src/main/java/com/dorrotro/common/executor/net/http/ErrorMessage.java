package com.dorrotro.common.executor.net.http;

import com.google.gson.annotations.SerializedName;

/**
 * The readable part of a server error: the envelope's msg as JSON
 * {"display": 1|2, "title": "...", "content": "..."}. display 2 asks for a dialog with a title,
 * any other value for a short tip.
 */
public class ErrorMessage {

    @SerializedName("display")
    private int display;

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "ErrorMessage{display=" + display + ", title='" + title + "', content='" + content + "'}";
    }
}
