/*
 * A reply row for the topic screen, filled by ForumReplyModelMapper from a domain ForumReply; its
 * constructor fixes the type to TYPE_REPLY.
 */
package com.ixvirio.app.feature.forum.model;

/**
 * One reply in the topic screen's list. time is in seconds; replyToName is empty for a reply to
 * the topic itself.
 */
public class ForumReplyModel extends ItemModel {
    /**
     * The id the presenter's delete and report calls work with for this reply.
     */
    private int replyId;
    private int topicId;
    /**
     * Set only when the reply carries author info, so it stays 0 when that info is missing.
     */
    private int userId;
    /**
     * Like avatar, this stays null when the reply has no author info.
     */
    private String nickName;
    private String avatar;
    private String content;
    private long time;
    /**
     * The id of the user or reply being answered. It is copied unchanged from the domain reply,
     * with no check against replyToName.
     */
    private int replyToId;
    private String replyToName;

    public ForumReplyModel() {
        super(TYPE_REPLY);
    }

    public int getReplyId() {
        return replyId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Seconds, so multiply by 1000 before using it with millisecond-based date APIs.
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getReplyToId() {
        return replyToId;
    }

    public void setReplyToId(int replyToId) {
        this.replyToId = replyToId;
    }

    public String getReplyToName() {
        return replyToName;
    }

    public void setReplyToName(String replyToName) {
        this.replyToName = replyToName;
    }
}
