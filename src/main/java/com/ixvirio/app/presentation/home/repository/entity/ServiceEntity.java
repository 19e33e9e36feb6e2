/*
 * Describes one service tile as read from JSON with Gson. SerializedName maps the keys module_id,
 * sub_title, jump_url, icon_url and red_hit onto fields, while module and title use keys that
 * match their field names. The nested IconUrl carries the icon's address, width and height. The
 * red dot arrives inside the same object as a RedHitEntity, which carries its own module_id.
 */
package com.ixvirio.app.presentation.home.repository.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One service of the home or me page: its module, title, icon and where it leads; a red dot may be put on it.
 */
public class ServiceEntity {
    private String module;
    @SerializedName("module_id")
    private String moduleId;
    private String title;
    @SerializedName("sub_title")
    private String subTitle;
    @SerializedName("jump_url")
    private String jumpUrl;
    @SerializedName("icon_url")
    private IconUrl iconUrl;
    /**
     * Stays null when the JSON has no red_hit, so readers must check it before use.
     */
    @SerializedName("red_hit")
    private RedHitEntity redHitEntity;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public IconUrl getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(IconUrl iconUrl) {
        this.iconUrl = iconUrl;
    }

    public RedHitEntity getRedHitEntity() {
        return redHitEntity;
    }

    /**
     * Lets code attach, replace or clear (with null) the dot after parsing.
     */
    public void setRedHitEntity(RedHitEntity redHitEntity) {
        this.redHitEntity = redHitEntity;
    }

    /**
     * The icon of a service.
     */
    public static class IconUrl {
        /**
         * Null when the JSON lacks url.
         */
        private String url;
        /**
         * width and height are primitives, so Gson leaves them at 0 when the keys are missing.
         */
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
