/*
 * Read-only Gson model of the invite share's texts and image URLs, with each field mapped by an
 * explicit SerializedName key and no setters.
 */
package com.ixvirio.app.domain.model.single;

import com.google.gson.annotations.SerializedName;

/**
 * The text and pictures of the bind-invite share.
 */
public class ShareContent {

    /**
     * The explicit keys for title and content match their field names; only short_content,
     * image_url and thumb_url differ from theirs.
     */
    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    @SerializedName("short_content")
    private String shortContent;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("thumb_url")
    private String thumbUrl;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getShortContent() {
        return shortContent;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
