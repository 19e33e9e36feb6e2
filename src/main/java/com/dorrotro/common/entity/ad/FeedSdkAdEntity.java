package com.dorrotro.common.entity.ad;

import java.util.List;

/**
 * Which ad SDK fills the feed slots of a page (/ads/v1/sdk/feed_tactics).
 */
public class FeedSdkAdEntity {

    private long next_update_ts;
    private List<ListBean> list;

    public long getNext_update_ts() {
        return next_update_ts;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * 201 iFlytek, 202 CSJ, 203 GDT, 204 Meishu, 205 MobAd.
         */
        private int platform;
        private String appid;
        private String unitid;
        /** The app's own ad id (live ads). */
        private String adid;
        /** Index in the feed the ad takes. */
        private int position;
        /** How the ad shows (1 small picture, 2 large picture, 3 video ...). */
        private int show;
        /** How long a loaded ad may be reused, seconds. */
        private int cache_ts;

        public int getPlatform() {
            return platform;
        }

        public String getAppid() {
            return appid;
        }

        public String getUnitid() {
            return unitid;
        }

        public String getAdid() {
            return adid;
        }

        public int getPosition() {
            return position;
        }

        public int getShow() {
            return show;
        }

        public int getCache_ts() {
            return cache_ts;
        }
    }
}
