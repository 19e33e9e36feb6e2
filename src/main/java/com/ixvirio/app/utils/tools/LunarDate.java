package com.ixvirio.app.utils.tools;

/**
 * A day of the Chinese lunar calendar: the solar year in which its lunar year begins, the month
 * (1..12, isLeapMonth for the repeated month) and day (1..30), and the year's heavenly stem
 * (0..9, 0 = 甲) and earthly branch (0..11, 0 = 子).
 */
public class LunarDate {
    private final int year;
    private final int month;
    private final int day;
    private final boolean leapMonth;
    private final int stem;
    private final int branch;

    public LunarDate(int year, int month, int day, boolean leapMonth, int stem, int branch) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.leapMonth = leapMonth;
        this.stem = stem;
        this.branch = branch;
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

    public boolean isLeapMonth() {
        return leapMonth;
    }

    public int getStem() {
        return stem;
    }

    public int getBranch() {
        return branch;
    }

    @Override
    public String toString() {
        return "LunarDate{year=" + year + ", month=" + month + ", day=" + day + ", leapMonth=" + leapMonth
                + ", stem=" + stem + ", branch=" + branch + '}';
    }
}
