/*
 * Carries one page of coin bill entries as a list of ListBean records. Each record has getters and
 * setters over fields named in snake_case, and nothing here computes or checks values.
 */
package com.ixvirio.app.presentation.home.model;

import java.util.List;

/**
 * One page of the coin bill.
 */
public class BillListModel {
    /**
     * Null until set; the getter hands back the stored list itself, not a copy.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One bill entry.
     */
    public static class ListBean {
        /**
         * Primitive fields such as this and delta read 0 when never set, so a zero cannot be told
         * apart from a missing value.
         */
        private long id;
        private String title;
        private String source;
        /**
         * When, as the server formats it.
         */
        private String create_at;
        /**
         * Coins added (> 0) or spent (< 0).
         */
        private int delta;
        /**
         * The change as shown, e.g. "+60" or "-10".
         */
        private String delta_str;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getCreate_at() {
            return create_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public int getDelta() {
            return delta;
        }

        public void setDelta(int delta) {
            this.delta = delta;
        }

        /**
         * Not derived from delta here: a bill with delta -10 shows "-10" only if this setter was
         * given that text too.
         */
        public String getDelta_str() {
            return delta_str;
        }

        public void setDelta_str(String delta_str) {
            this.delta_str = delta_str;
        }
    }
}
