package com.ixvirio.app.domain.model.forum;

import com.google.gson.annotations.SerializedName;
import com.ixvirio.app.domain.ImageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A forum topic as the forum server sends it: its text and images, its author, how many replies
 * it has and whether the user collected it. created_ts is in seconds, last_updated_ts (the last
 * reply) in milliseconds.
 */
public class ForumTopic {

    @SerializedName("topic_id")
    private int topicId;
    @SerializedName("category_id")
    private int categoryId;
    @SerializedName("owner_id")
    private int ownerId;
    private String title;
    private String content;
    private List<ImageModel> image;
    @SerializedName("reply_count")
    private int replyCount;
    @SerializedName("is_favor")
    private boolean favor;
    @SerializedName("created_ts")
    private long createdTs;
    @SerializedName("last_updated_ts")
    private long lastUpdatedTs;
    private ForumUserInfo author;

    public int getTopicId() {
        return topicId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * The images in their order; never null.
     */
    public List<ImageModel> getImage() {
        if (image == null) {
            image = new ArrayList<>();
        }
        return image;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public boolean isFavor() {
        return favor;
    }

    public long getCreatedTs() {
        return createdTs;
    }

    public long getLastUpdatedTs() {
        return lastUpdatedTs;
    }

    public ForumUserInfo getAuthor() {
        return author;
    }

    @Override
    public String toString() {
        return "ForumTopic{topicId=" + topicId + ", categoryId=" + categoryId + ", ownerId=" + ownerId
                + ", title='" + title + "', replyCount=" + replyCount + ", favor=" + favor + '}';
    }
}
