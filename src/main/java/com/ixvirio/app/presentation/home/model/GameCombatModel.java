/*
 * Holds a list of past game records behind plain getters and setters. Each record has a reward,
 * kill and death counts, a result code, a timestamp and avatar strings.
 */
package com.ixvirio.app.presentation.home.model;

import java.util.List;

/**
 * Past game results.
 */
public class GameCombatModel {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One game: reward, kills / deaths, result (0 lost, 1 won, else draw), time and the players' avatars.
     */
    public static class ListBean {
        private int reward;
        /**
         * The kill and death counts are independent ints; nothing here ties them to result.
         */
        private int beat_cnt;
        private int dead_cnt;
        /**
         * Only 0 and 1 have set meanings; for example 2 or -1 both count as a draw under the rule
         * above.
         */
        private int result;
        private long ts;
        /**
         * Null when absent; the getter returns the stored list itself.
         */
        private List<String> avatars;

        public int getReward() {
            return reward;
        }

        public void setReward(int reward) {
            this.reward = reward;
        }

        public int getBeat_cnt() {
            return beat_cnt;
        }

        public void setBeat_cnt(int beat_cnt) {
            this.beat_cnt = beat_cnt;
        }

        public int getDead_cnt() {
            return dead_cnt;
        }

        public void setDead_cnt(int dead_cnt) {
            this.dead_cnt = dead_cnt;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public long getTs() {
            return ts;
        }

        public void setTs(long ts) {
            this.ts = ts;
        }

        public List<String> getAvatars() {
            return avatars;
        }

        public void setAvatars(List<String> avatars) {
            this.avatars = avatars;
        }
    }
}
