/*
 * Gson model of one love-track entry. The top level holds ids, type codes, timestamps and flags,
 * DataBean holds what the entry shows, and LoveTrackReplyEntity items hold its replies.
 * isUserDelete and isLoverDelete compare deleteStatus with the DELETE_STATUS constants, and
 * getTrackReplyDataList replaces a missing reply list with an empty one that it keeps. adEntity is
 * transient, so Gson skips it in both directions and it stays null after parsing until setAdEntity
 * is called.
 */
package com.ixvirio.app.domain.model.loveTrack;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the couple's love track (a new album photo, diary, anniversary, notice ...) with
 * its replies. Ads shown in the track use the same shape, with the ad object in {@link #getAdEntity()}.
 */
public class LoveTrackEntity {

    /**
     * delete_status: the track is shown.
     */
    public static final int DELETE_STATUS_NONE = 0;
    /**
     * delete_status: the user deleted the track.
     */
    public static final int DELETE_STATUS_USER = 1;
    /**
     * delete_status: the lover deleted the track.
     */
    public static final int DELETE_STATUS_LOVER = 2;

    /**
     * A long read from track_id; each LoveTrackReplyEntity carries the same id in its own trackId.
     */
    @SerializedName("track_id")
    private long trackId;
    @SerializedName("track_type")
    private int trackType;
    /**
     * 0 album, 1 diary, 2 anniversary, 3 notice, 4 feedback, 5 image text, -1 own ad, 6.. SDK ads.
     */
    @SerializedName("data_type")
    private int dataType;
    @SerializedName("icon_url")
    private String iconUrl;
    private String title;
    @SerializedName("provider_name")
    private String providerName;
    private String source;
    @SerializedName("created_ts")
    private long createdTs;
    @SerializedName("jump_protocol")
    private String jumpProtocol;
    /**
     * Starts as true, and Gson keeps that value when allow_comment is absent, because the class
     * has a no-argument constructor whose field initializers run; only an explicit false turns
     * comments off.
     */
    @SerializedName("allow_comment")
    private boolean allowComment = true;
    @SerializedName("is_new")
    private boolean isNew;
    /**
     * Compared with the DELETE_STATUS constants by isUserDelete and isLoverDelete; a value outside
     * 0 to 2 makes both of them return false.
     */
    @SerializedName("delete_status")
    private int deleteStatus;
    /**
     * Independent of deleteStatus: an entry can have status 0 and still report that its content
     * was deleted.
     */
    @SerializedName("content_deleted")
    private boolean contentDelete;
    private DataBean data;
    /**
     * Null when reply_list is missing from the JSON, until getTrackReplyDataList fills it.
     */
    @SerializedName("reply_list")
    private List<LoveTrackReplyEntity> trackReplyDataList;
    /**
     * The ad behind an ad entry; never sent or received.
     */
    private transient Object adEntity;

    public long getTrackId() {
        return trackId;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    public int getTrackType() {
        return trackType;
    }

    public void setTrackType(int trackType) {
        this.trackType = trackType;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public long getCreatedTs() {
        return createdTs;
    }

    public void setCreatedTs(long createdTs) {
        this.createdTs = createdTs;
    }

    public String getJumpProtocol() {
        return jumpProtocol;
    }

    public void setJumpProtocol(String jumpProtocol) {
        this.jumpProtocol = jumpProtocol;
    }

    public boolean isAllowComment() {
        return allowComment;
    }

    public void setAllowComment(boolean allowComment) {
        this.allowComment = allowComment;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public int getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(int deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    /**
     * True only for status 1. Status 0 and status 2 both give false, so checking for deletion by
     * either side takes both methods.
     */
    public boolean isUserDelete() {
        return deleteStatus == DELETE_STATUS_USER;
    }

    public boolean isLoverDelete() {
        return deleteStatus == DELETE_STATUS_LOVER;
    }

    /**
     * The content behind the track (the diary, the photo ...) was deleted.
     */
    public boolean isContentDelete() {
        return contentDelete;
    }

    public void setContentDelete(boolean contentDelete) {
        this.contentDelete = contentDelete;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Never null: a track without replies gives an empty list.
     */
    public List<LoveTrackReplyEntity> getTrackReplyDataList() {
        // Creates the empty list once and stores it, so later calls return that same list and
        // replies added to it stay on this entity.
        if (trackReplyDataList == null) {
            trackReplyDataList = new ArrayList<>();
        }
        return trackReplyDataList;
    }

    /**
     * Accepts null; the next getter call then installs a fresh empty list.
     */
    public void setTrackReplyDataList(List<LoveTrackReplyEntity> trackReplyDataList) {
        this.trackReplyDataList = trackReplyDataList;
    }

    /**
     * Null after Gson parsing, because the field is transient; only setAdEntity gives it a value.
     */
    public Object getAdEntity() {
        return adEntity;
    }

    public void setAdEntity(Object adEntity) {
        this.adEntity = adEntity;
    }

    @Override
    public String toString() {
        // Leaves out data, replies and adEntity, so nested objects are never printed.
        return "LoveTrackEntity{" +
                "trackId=" + trackId +
                ", trackType=" + trackType +
                ", dataType=" + dataType +
                ", title='" + title + '\'' +
                ", createdTs=" + createdTs +
                ", deleteStatus=" + deleteStatus +
                '}';
    }

    /**
     * What the track shows: the action text, the content and its images.
     */
    public static class DataBean {
        private String action;
        private String content;
        /**
         * A single picture read from the key image, kept apart from imageList (image_list);
         * nothing here keeps the two in step.
         */
        private ImageListBean image;
        @SerializedName("image_list")
        private List<ImageListBean> imageList;
        /**
         * Anniversary tracks: when the anniversary is, epoch seconds.
         */
        @SerializedName("remind_ts")
        private long remindTs;
        @SerializedName("repeat_type")
        private int repeatType;

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public ImageListBean getImage() {
            return image;
        }

        public void setImage(ImageListBean image) {
            this.image = image;
        }

        /**
         * Unlike the reply-list getter, this one has no null check, so a missing image_list
         * reaches callers as null.
         */
        public List<ImageListBean> getImageList() {
            return imageList;
        }

        public void setImageList(List<ImageListBean> imageList) {
            this.imageList = imageList;
        }

        public long getRemindTs() {
            return remindTs;
        }

        public void setRemindTs(long remindTs) {
            this.remindTs = remindTs;
        }

        public int getRepeatType() {
            return repeatType;
        }

        public void setRepeatType(int repeatType) {
            this.repeatType = repeatType;
        }

        /**
         * One picture with its URL and its width and height as ints, used both for the single
         * image and for each entry of imageList.
         */
        public static class ImageListBean {
            private String url;
            private int width;
            private int height;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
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
        }
    }
}
