// Stand-in for the TuiA/Lechuan ad SDK (FoxSDK, com.lechuan.midunovel): image ad data.
package com.lechuan.midunovel.view.video.bean;

/**
 * DataBean fields have no setters, so only reflection, such as Gson, can fill them.
 */
public class FoxResponseBean {

    public static class DataBean {
        private String activityUrl;
        private String imageUrl;
        private String reportClickUrl;
        private String reportExposureUrl;

        public String getActivityUrl() {
            return activityUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getReportClickUrl() {
            return reportClickUrl;
        }

        public String getReportExposureUrl() {
            return reportExposureUrl;
        }
    }
}
