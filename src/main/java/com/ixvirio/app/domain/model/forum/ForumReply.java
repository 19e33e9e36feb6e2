package com.ixvirio.app.domain.model.forum;

import com.google.gson.annotations.SerializedName;

/**
 * A reply on a forum topic as the forum server sends it: its author, the user it answers
 * (reply_to_id 0: the topic itself) and whether the author's lover was told of it.
 */
public class ForumReply {

    @SerializedName("reply_id")
    private int replyId;
    @SerializedName("topic_id")
    private int topicId;
    private String content;
    @SerializedName("created_ts")
    private long createdTs;
    @SerializedName("reply_to_id")
    private int replyToId;
    @SerializedName("reply_to_name")
    private String replyToName;
    @SerializedName("noti_lover")
    private boolean notiLover;
    private ForumUserInfo author;

    public int getReplyId() {
        return replyId;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getContent() {
        return content;
    }

    public long getCreatedTs() {
        return createdTs;
    }

    public int getReplyToId() {
        return replyToId;
    }

    public String getReplyToName() {
        return replyToName;
    }

    public boolean isNotiLover() {
        return notiLover;
    }

    public ForumUserInfo getAuthor() {
        return author;
    }

    @Override
    public String toString() {
        return "ForumReply{replyId=" + replyId + ", topicId=" + topicId + ", content='" + content + "'}";
    }
}
