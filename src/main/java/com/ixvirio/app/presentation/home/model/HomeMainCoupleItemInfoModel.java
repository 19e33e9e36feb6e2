package com.ixvirio.app.presentation.home.model;

/**
 * One figure of the couple info panel: its name, count and unit.
 */
public class HomeMainCoupleItemInfoModel {
    private String name;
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
