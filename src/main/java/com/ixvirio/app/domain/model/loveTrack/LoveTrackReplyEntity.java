/*
 * Gson model of one reply on a track, with a plain getter and setter per field. trackId links the
 * reply to its LoveTrackEntity, the mine and replyToLover flags tell which side wrote it and to
 * whom, and isDelete reduces the numeric delete_status to a flag.
 */
package com.ixvirio.app.domain.model.loveTrack;

import com.google.gson.annotations.SerializedName;

/**
 * One reply (comment) on a love track, as the server sends it: who wrote it, to whom, and whether
 * it was deleted.
 */
public class LoveTrackReplyEntity {

    @SerializedName("reply_id")
    private long replyId;
    /**
     * Holds the same long value as LoveTrackEntity.getTrackId of the track the reply belongs to;
     * both are read from the key track_id.
     */
    @SerializedName("track_id")
    private long trackId;
    @SerializedName("data_type")
    private int dataType;
    private String content;
    @SerializedName("created_ts")
    private long createdTs;
    @SerializedName("sender_name")
    private String senderName;
    @SerializedName("sender_icon_url")
    private String senderIconUrl;
    /**
     * Stays null when the JSON has no receiver_name; nothing here fills in a default.
     */
    @SerializedName("receiver_name")
    private String receiverName;
    /**
     * Where the replied track comes from (album, diary ...).
     */
    private String source;
    @SerializedName("is_mine")
    private boolean mine;
    /**
     * Set independently of mine, so telling who wrote to whom takes both flags.
     */
    @SerializedName("reply_to_lover")
    private boolean replyToLover;
    /**
     * Stored as the raw number; unlike LoveTrackEntity, this class has no named constants for its
     * values.
     */
    @SerializedName("delete_status")
    private int deleteStatus;

    public long getReplyId() {
        return replyId;
    }

    public void setReplyId(long replyId) {
        this.replyId = replyId;
    }

    public long getTrackId() {
        return trackId;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreatedTs() {
        return createdTs;
    }

    public void setCreatedTs(long createdTs) {
        this.createdTs = createdTs;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderIconUrl() {
        return senderIconUrl;
    }

    public void setSenderIconUrl(String senderIconUrl) {
        this.senderIconUrl = senderIconUrl;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean isMine() {
        return mine;
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

    public boolean isReplyToLover() {
        return replyToLover;
    }

    public void setReplyToLover(boolean replyToLover) {
        this.replyToLover = replyToLover;
    }

    public int getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(int deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    /**
     * The reply was deleted (it stays in the list with a deleted label).
     */
    public boolean isDelete() {
        // Any non-zero status counts as deleted, not only the codes 1 and 2: 0 gives false, while
        // 1, 2, 3 or a negative value gives true.
        return deleteStatus != 0;
    }

    @Override
    public String toString() {
        // Omits the names, the icon URL and the source, and prints the ids, the content and the
        // three state fields.
        return "LoveTrackReplyEntity{" +
                "replyId=" + replyId +
                ", trackId=" + trackId +
                ", content='" + content + '\'' +
                ", mine=" + mine +
                ", replyToLover=" + replyToLover +
                ", deleteStatus=" + deleteStatus +
                '}';
    }
}
