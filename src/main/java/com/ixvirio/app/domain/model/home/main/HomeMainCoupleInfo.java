/*
 * Mutable holder for the home screen's couple block, with a plain getter and setter per field. The
 * nested Item type holds each figure of the items list, and that list can be null when nothing has
 * set it.
 */
package com.ixvirio.app.domain.model.home.main;

import java.util.List;

/**
 * The couple info of the home: the couple photo, how long they love each other (seconds), the lines around it and the figures.
 */
public class HomeMainCoupleInfo {
    private String couplePhoto;
    private long lovingTime;
    private String header;
    private String footer;
    /**
     * Null until setItems is called, and getItems returns it as is, so callers must check for null
     * before walking it.
     */
    private List<Item> items;

    public String getCouplePhoto() {
        return couplePhoto;
    }

    public void setCouplePhoto(String couplePhoto) {
        this.couplePhoto = couplePhoto;
    }

    public long getLovingTime() {
        return lovingTime;
    }

    public void setLovingTime(long lovingTime) {
        this.lovingTime = lovingTime;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        // Prints the item count instead of the items, and 0 for a null list, so logging an
        // unfilled object does not throw on items.size().
        return "HomeMainCoupleInfo{couplePhoto='" + couplePhoto + "', lovingTime=" + lovingTime + ", header='" + header
                + "', footer='" + footer + "', items=" + (items == null ? 0 : items.size()) + '}';
    }

    /**
     * One figure: name, count and unit.
     */
    public static class Item {
        private String name;
        /**
         * Kept as a String, not a number, so a figure is passed through as text and is never
         * parsed or checked here.
         */
        private String count;
        private String unit;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
