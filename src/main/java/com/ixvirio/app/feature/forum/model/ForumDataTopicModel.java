/*
 * A mutable topic row that ForumDataMapper fills field by field from a domain ForumTopic. Its
 * constructor fixes the row type to DATA_TYPE_TOPIC, so adapters and ad-site counting treat it as
 * a topic.
 */
package com.ixvirio.app.feature.forum.model;

import com.ixvirio.app.domain.ImageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A topic row of a forum list. createdTs is in seconds, lastUpdatedTs (the last reply) in
 * milliseconds.
 */
public class ForumDataTopicModel extends ForumDataBaseModel {
    private int topicId;
    private String title;
    private String content;
    /**
     * Starts as an empty list, but setImages stores whatever it is given, so a null from the topic
     * replaces it.
     */
    private List<ImageModel> images = new ArrayList<>();
    private ForumDataAuthorModel authorModel;
    private int replyCount;
    private long createdTs;
    /**
     * Scale by 1000 before comparing with createdTs: for example, 1,000 seconds there matches
     * 1,000,000 here.
     */
    private long lastUpdatedTs;

    public ForumDataTopicModel() {
        super(DATA_TYPE_TOPIC);
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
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

    public List<ImageModel> getImages() {
        return images;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes to that list show in
     * this row.
     */
    public void setImages(List<ImageModel> images) {
        this.images = images;
    }

    public ForumDataAuthorModel getAuthorModel() {
        return authorModel;
    }

    public void setAuthorModel(ForumDataAuthorModel authorModel) {
        this.authorModel = authorModel;
    }

    /**
     * Copied as-is from the topic when the row is built, so it does not change until the row is
     * rebuilt.
     */
    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public long getCreatedTs() {
        return createdTs;
    }

    public void setCreatedTs(long createdTs) {
        this.createdTs = createdTs;
    }

    public long getLastUpdatedTs() {
        return lastUpdatedTs;
    }

    public void setLastUpdatedTs(long lastUpdatedTs) {
        this.lastUpdatedTs = lastUpdatedTs;
    }
}
