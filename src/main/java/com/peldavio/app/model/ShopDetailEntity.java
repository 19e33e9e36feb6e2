/*
 * Mutable holder for one shop item's details: text fields such as title, price and source, two
 * lists of picture strings, and a list of nested coupon records. Accessors only store and return
 * references, with no parsing, validation or copying. Every field stays null until its setter
 * runs, and a returned list is the same object that was set.
 */
package com.peldavio.app.model;

import java.util.List;

public class ShopDetailEntity {

    private String title;
    /**
     * Prices and counts are kept as strings, so any comparison or arithmetic needs the caller to
     * parse them first.
     */
    private String price;
    private String tip_price;
    private String source;
    private String buy_cnt;
    private String jump_url;
    private String tb_pid;
    private List<String> preview_pics;
    private List<String> explain_pics;
    /**
     * Null until set, and a set list may also be empty, so readers should check both before
     * iterating.
     */
    private List<CouponBean> coupon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTip_price() {
        return tip_price;
    }

    public void setTip_price(String tip_price) {
        this.tip_price = tip_price;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getBuy_cnt() {
        return buy_cnt;
    }

    public void setBuy_cnt(String buy_cnt) {
        this.buy_cnt = buy_cnt;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public String getTb_pid() {
        return tb_pid;
    }

    public void setTb_pid(String tb_pid) {
        this.tb_pid = tb_pid;
    }

    public List<String> getPreview_pics() {
        return preview_pics;
    }

    public void setPreview_pics(List<String> preview_pics) {
        this.preview_pics = preview_pics;
    }

    public List<String> getExplain_pics() {
        return explain_pics;
    }

    public void setExplain_pics(List<String> explain_pics) {
        this.explain_pics = explain_pics;
    }

    public List<CouponBean> getCoupon() {
        return coupon;
    }

    public void setCoupon(List<CouponBean> coupon) {
        this.coupon = coupon;
    }

    /**
     * One coupon entry: a price string, a usage-limit string and a URL, none of them checked and
     * each null until set.
     */
    public static class CouponBean {

        private String price;
        private String use_limit;
        private String url;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getUse_limit() {
            return use_limit;
        }

        public void setUse_limit(String use_limit) {
            this.use_limit = use_limit;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
