/*
 * Holds one page of the photo record parsed from the list reply, with fields named like the
 * reply's keys. Each entry pairs a server id and a creation time with an ImgInfoBean carrying the
 * image URL and size.
 */
package com.peldavio.app.model;

import java.util.List;

/**
 * One page of the photo record, newest first.
 */
public class RecordDataBean {

    /**
     * Comes from the server and is separate from list, which holds only this page.
     */
    private int total;
    /**
     * Null until set, for example when the reply carries no list.
     */
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One photo: its server id, the image and when it was added (epoch seconds).
     */
    public static class ListBean {
        /**
         * The id that deltePhoto takes.
         */
        private int id;
        private long created_at;
        private ImgInfoBean img_info;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getCreated_at() {
            return created_at;
        }

        public void setCreated_at(long created_at) {
            this.created_at = created_at;
        }

        public ImgInfoBean getImg_info() {
            return img_info;
        }

        public void setImg_info(ImgInfoBean img_info) {
            this.img_info = img_info;
        }
    }

    /**
     * Address and pixel size of an image.
     */
    public static class ImgInfoBean {
        /**
         * Null until set, for example when the reply carries no url.
         */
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
