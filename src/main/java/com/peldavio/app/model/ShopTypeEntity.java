/*
 * Plain data holder for the shop's category tabs: a refresh time plus a list of ListBean entries,
 * each with an id, a name and a tips string. Values are reached only through getters and setters,
 * with no checks.
 */
package com.peldavio.app.model;

import java.util.List;

/**
 * The shop's categories and when they should be fetched again (epoch seconds).
 */
public class ShopTypeEntity {

    /**
     * Stays 0 until setUpdate_new_ts is called, and nothing here compares it with the clock.
     */
    private long update_new_ts;
    /**
     * Null until setList is called; the list is stored and returned as given.
     */
    private List<ListBean> list;

    public long getUpdate_new_ts() {
        return update_new_ts;
    }

    public void setUpdate_new_ts(long update_new_ts) {
        this.update_new_ts = update_new_ts;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One category tab.
     */
    public static class ListBean {
        private int class_id;
        private String class_name;
        private String new_tips;

        public int getClass_id() {
            return class_id;
        }

        public void setClass_id(int class_id) {
            this.class_id = class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getNew_tips() {
            return new_tips;
        }

        public void setNew_tips(String new_tips) {
            this.new_tips = new_tips;
        }
    }
}
