package com.ixvirio.app.presentation.million.repository.entity;

/**
 * The end of a won activity (/millcp/v1/activity/wind): the couples who won, the share of each
 * and the next activity.
 */
public class MillionCoupleActivityWindEntity {

    public int wind_cnt;
    public String average;
    public NextActivity next_activity;

    public static class NextActivity {
        public String start_str;
        public String bons;
    }
}
