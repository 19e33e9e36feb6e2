/*
 * Plain data holder for the together-games grid: a list of ServiceListBean cards, each with a
 * title, a jump route and an IconUrlBean that gives the picture's URL and pixel size. Nothing is
 * validated, and unset fields keep Java's defaults.
 */
package com.peldavio.app.model;

import java.util.List;

/**
 * The cards of the together-games grid.
 */
public class TogetherGameEntity {

    /**
     * Null until setService_list is called, so code that iterates it has to handle null.
     */
    private List<ServiceListBean> service_list;

    public List<ServiceListBean> getService_list() {
        return service_list;
    }

    public void setService_list(List<ServiceListBean> service_list) {
        this.service_list = service_list;
    }

    /**
     * One card: its picture and the route it opens.
     */
    public static class ServiceListBean {
        private String title;
        private String jump_url;
        /**
         * Null when never set, and then there is no picture URL or size to read.
         */
        private IconUrlBean icon_url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public IconUrlBean getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(IconUrlBean icon_url) {
            this.icon_url = icon_url;
        }
    }

    public static class IconUrlBean {
        private String url;
        /**
         * Width and height stay 0 when unset, so code using them for an aspect ratio has to treat
         * 0 as unknown.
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
