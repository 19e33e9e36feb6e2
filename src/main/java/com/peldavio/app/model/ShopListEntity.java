/*
 * Holds one page of products parsed from the category-list or search reply, with fields named like
 * the reply's keys. Each ListBean also implements MultiItemEntity, so a multi-type list adapter
 * picks the row layout from itemType, a value the client sets and the server never sends.
 * DiscountsBean entries hang off each product.
 */
package com.peldavio.app.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One page of products, of a category or of a search.
 */
public class ShopListEntity {

    /**
     * The server's count, separate from list, which holds only this page.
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
     * One product. Prices and counts are text as the server sends them. The item type picks the
     * row layout of ShopContentAdapter and is set by the screens, not by the server.
     */
    public static class ListBean implements MultiItemEntity {
        /**
         * pid is the numeric id that obtainShopDetail takes; tb_pid is a separate id kept as text.
         */
        private long pid;
        private String title;
        private String icon_url;
        /**
         * Kept as text, so a value is shown as sent and is not parsed into a number here.
         */
        private String price;
        private String tip_price;
        private String buy_cnt;
        private String source;
        private String jump_url;
        private String tb_pid;
        private boolean is_last;
        /**
         * Null until set, for example when the reply carries no discounts.
         */
        private List<DiscountsBean> discounts;
        /**
         * Being transient, it is skipped by Java serialization and by JSON mappers that honour
         * transient, such as Gson, so a parsed item reads 0 until setItemType is called.
         */
        private transient int itemType;

        public long getPid() {
            return pid;
        }

        public void setPid(long pid) {
            this.pid = pid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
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

        public String getBuy_cnt() {
            return buy_cnt;
        }

        public void setBuy_cnt(String buy_cnt) {
            this.buy_cnt = buy_cnt;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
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

        public boolean isIs_last() {
            return is_last;
        }

        public void setIs_last(boolean is_last) {
            this.is_last = is_last;
        }

        public List<DiscountsBean> getDiscounts() {
            return discounts;
        }

        public void setDiscounts(List<DiscountsBean> discounts) {
            this.discounts = discounts;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        /**
         * This is the value the adapter reads to choose a row layout, so setItemType must be
         * called before the item is shown.
         */
        @Override
        public int getItemType() {
            return itemType;
        }
    }

    /**
     * A discount shown under a product: its name and what it gives.
     */
    public static class DiscountsBean {
        /**
         * Both are text shown as received.
         */
        private String name;
        private String detail;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }
}
