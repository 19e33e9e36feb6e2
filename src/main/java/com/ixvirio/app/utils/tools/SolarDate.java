package com.ixvirio.app.utils.tools;

/**
 * A date, or a span of time, as years, months and days.
 */
public class SolarDate {
    private int year;
    private int month;
    private int day;

    public SolarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    @Override
    public String toString() {
        return "SolarDate{year=" + year + ", month=" + month + ", day=" + day + '}';
    }
}
