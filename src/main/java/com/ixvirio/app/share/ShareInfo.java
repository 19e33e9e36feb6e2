/*
 * Mutable bean with no checks of its own. ShareHelper reads its title, text, image, links, share
 * type, copy text and platforms, applying the fallbacks between content and shortContent and
 * between shareUrl and redirectUrl. ShareHelper does not read thumbUrl or useDefaultImg.
 */
package com.ixvirio.app.share;

/**
 * What is shared and where it may go. shareType: 1 text, 2 image, 4 web page (the default),
 * 5 audio, 6 video, 7 app, 8 file. platforms: the codes shown in the share dialog (all when
 * none are given).
 */
public class ShareInfo {
    private String title;
    private String content;
    /**
     * When not empty, ShareHelper sends this instead of content as the share text.
     */
    private String shortContent;
    /**
     * A value starting with "/" is used by ShareHelper as a local file path; any other value is
     * used as a URL.
     */
    private String imageUrl;
    private String thumbUrl;
    private String shareUrl;
    /**
     * When not empty, this replaces shareUrl as the shared link. shareUrl stays the fallback for
     * "copy".
     */
    private String redirectUrl;
    /**
     * The initializer makes a new ShareInfo a web page share until setShareType changes it.
     */
    private int shareType = 4;
    /**
     * The clipboard text for "copy"; when it is empty, shareUrl is copied instead.
     */
    private String copyContent;
    /**
     * When null or empty, all six codes are offered. Codes ShareHelper does not know are left out
     * of the dialog.
     */
    private String[] platforms;
    private boolean useDefaultImg;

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

    public String getShortContent() {
        return shortContent;
    }

    public void setShortContent(String shortContent) {
        this.shortContent = shortContent;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getCopyContent() {
        return copyContent;
    }

    public void setCopyContent(String copyContent) {
        this.copyContent = copyContent;
    }

    public String[] getPlatforms() {
        return platforms;
    }

    public void setPlatforms(String[] platforms) {
        // The array is stored as given, so later changes made by the caller are seen here.
        this.platforms = platforms;
    }

    public boolean isUseDefaultImg() {
        return useDefaultImg;
    }

    /**
     * Share the app's icon when no picture is given.
     */
    public void setUseDefaultImg(boolean useDefaultImg) {
        this.useDefaultImg = useDefaultImg;
    }
}
