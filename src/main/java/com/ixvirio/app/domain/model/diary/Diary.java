package com.ixvirio.app.domain.model.diary;

import java.util.List;

/**
 * A diary of the couple. Lists carry the excerpt only; fullContentInfo tells that the content is
 * there as well.
 */
public class Diary {
    private long id;
    private String excerpt;
    private String content;
    private boolean fullContentInfo;
    private List<Image> imageList;
    /** Written by the logged-in user. */
    private boolean mine;
    /** Last changed by the logged-in user. */
    private boolean updatedByMe;
    /** When it was last changed, epoch seconds. */
    private long updatedTs;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public void setExcerpt(String excerpt) {
        this.excerpt = excerpt;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isFullContentInfo() {
        return fullContentInfo;
    }

    public void setFullContentInfo(boolean fullContentInfo) {
        this.fullContentInfo = fullContentInfo;
    }

    public List<Image> getImageList() {
        return imageList;
    }

    public void setImageList(List<Image> imageList) {
        this.imageList = imageList;
    }

    public boolean isMine() {
        return mine;
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

    public boolean isUpdatedByMe() {
        return updatedByMe;
    }

    public void setUpdatedByMe(boolean updatedByMe) {
        this.updatedByMe = updatedByMe;
    }

    public long getUpdatedTs() {
        return updatedTs;
    }

    public void setUpdatedTs(long updatedTs) {
        this.updatedTs = updatedTs;
    }
}
