/*
 * The head row of the topic screen, filled by TopicModelMapper.updateForumTopicModel, which may
 * refill an existing instance on reload. Each update overwrites every field except order. That
 * makes order the one setting that survives a reload, and it changes only through setOrder.
 */
package com.ixvirio.app.feature.forum.model;

import com.ixvirio.app.domain.ImageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The topic at the head of the topic screen. time is the creation time in seconds; order the
 * order of the replies below it (1 oldest first, 0 newest first).
 */
public class ForumTopicModel extends ItemModel {
    private int topicId;
    /**
     * Taken from the topic's owner id rather than its author info, so it is set even when nickname
     * and avatar are cleared to null.
     */
    private int ownerId;
    private String title;
    private String content;
    /**
     * Starts as an empty list, but setImages stores the given list as-is, so a null from the topic
     * replaces it.
     */
    private List<ImageModel> images = new ArrayList<>();
    /**
     * Reset to null on each update when the topic has no author info, so a stale name never
     * carries over from an earlier load.
     */
    private String nickName;
    private String avatar;
    private long time;
    private int replyCount;
    /**
     * Overwritten from the topic on every update, so a local change holds only until the next
     * reload.
     */
    private boolean favor;
    /**
     * Starts at 1 (oldest first) for a new model. Since the mapper never sets it, a reused model
     * keeps the order the user chose across reloads.
     */
    private int order = 1;

    public ForumTopicModel() {
        super(TYPE_TOPIC);
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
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

    public void setImages(List<ImageModel> images) {
        this.images = images;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public boolean isFavor() {
        return favor;
    }

    public void setFavor(boolean favor) {
        this.favor = favor;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
