package com.ixvirio.app.presentation.million.repository.entity;

import java.util.List;

/**
 * The quiz home: status 0 = not unlocked yet (a pass code is needed), 1 = unlocked; the couple's
 * assets, the activities and the rebirth card rule.
 */
public class MillionCoupleGetHomeIndexEntity {

    public int status;
    public Assets assets;
    public List<MilActivity> activity;
    public RuleInfo rule_info;

    public static class Assets {
        public String rank;
        public String balance;
        public String restart_card;
        public String user_total;
        public String lover_total;
    }

    /**
     * One activity: times in epoch seconds (plan_ts = start, count_down_start = when the
     * countdown shows), count_down = seconds left, status 0 = not started.
     */
    public static class MilActivity {
        public int id;
        public String flag;
        public String start_str;
        public String bons;
        public int status;
        public long count_down_start;
        public long plan_ts;
        public long count_down;
    }

    public static class RuleInfo {
        public String date;
        public String url;
    }
}
