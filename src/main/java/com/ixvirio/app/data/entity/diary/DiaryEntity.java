package com.ixvirio.app.data.entity.diary;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A diary as the server answers it. content is there only in the answer of one diary;
 * ext_info is the JSON text {"image_list": [ImageEntity ...]}.
 */
public class DiaryEntity {
    private long id;
    private String excerpt;
    private String content;
    @SerializedName("ext_info")
    private String extInfo;
    @SerializedName("is_mine")
    private boolean mine;
    @SerializedName("updated_by_me")
    private boolean updatedByMe;
    @SerializedName("updated_ts")
    private long updatedTs;

    public long getId() {
        return id;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public String getContent() {
        return content;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public boolean isMine() {
        return mine;
    }

    public boolean isUpdatedByMe() {
        return updatedByMe;
    }

    public long getUpdatedTs() {
        return updatedTs;
    }

    /**
     * The JSON of ext_info.
     */
    public static class ExtInfo {
        @SerializedName("image_list")
        public List<ImageEntity> imageList;
    }
}
