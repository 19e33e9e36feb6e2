/*
 * Nested holders: the model keeps a list of banners, each banner an icon and a jump URL, each icon
 * a URL with a width and height. No method does more than read or write its field.
 */
package com.ixvirio.app.presentation.home;

import java.util.List;

/**
 * The game center: its banners.
 */
public class GameCenterModel {
    /**
     * Stays null until set, so a reader sees null, not an empty list, when nothing was assigned.
     */
    private List<BannerListBean> banner_list;

    public List<BannerListBean> getBanner_list() {
        return banner_list;
    }

    public void setBanner_list(List<BannerListBean> banner_list) {
        this.banner_list = banner_list;
    }

    /**
     * One banner: its image and where it leads.
     */
    public static class BannerListBean {
        private IconUrl icon_url;
        /**
         * Kept as a raw string; nothing here parses or checks it.
         */
        private String jump_url;

        public IconUrl getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(IconUrl icon_url) {
            this.icon_url = icon_url;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        /**
         * The banner image.
         */
        public static class IconUrl {
            private String url;
            /**
             * Width and height are 0 until set; nothing here guards against a zero size.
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
}
