/*
 * Shows a date on three wheels and keeps it as a solar Calendar at the start of its day, never
 * later than the max date. Every change first updates that Calendar. refreshWheels then rebuilds
 * the year, month and day lists for the calendar shown and puts the wheels on the day, using
 * shownDate to map solar to lunar. When a wheel stops, readWheels maps the indexes back to a solar
 * day, refreshes and tells the listener. Lunar work uses ICU's ChineseCalendar.
 */
package com.ixvirio.app.ui.component.view.datepicker;

import android.content.Context;
import android.icu.util.ChineseCalendar;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixvirio.app.ui.wheelview.OnWheelScrollListener;
import com.ixvirio.app.ui.wheelview.WheelView;
import com.ixvirio.app.ui.wheelview.adapters.AbstractWheelTextAdapter;
import com.ixvirio.app.utils.extras.CalendarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Three wheels (year, month, day) picking a date, on the solar or the lunar calendar
 * ({@link #toggleLunarAndSolar()} shows the same date on the other one). The date is kept as a
 * solar day ({@link #getDateTs()}) and never goes past the max date.
 */
public class DatePickerView extends LinearLayout {
    /**
     * The first year on the year wheel; the last is the max date's year, or this year plus
     * YEARS_AHEAD while no max date is set.
     */
    private static final int MIN_YEAR = 1901;
    private static final int YEARS_AHEAD = 50;
    /**
     * Indexed by ChineseCalendar's 0-based month number; a leap month reuses its number's name.
     */
    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] LUNAR_DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] LUNAR_DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /**
     * Told when the user turned a wheel: the date in numbers (the month counted from 0, on the
     * calendar shown) and as text.
     */
    public interface DatePickerListener {
        void onDateChange(int year, int month, int day);

        void onDateChange(String date);
    }

    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private final Calendar selected = Calendar.getInstance();
    /**
     * Long.MAX_VALUE means no max date.
     */
    private long maxDate = Long.MAX_VALUE;
    private boolean lunar;
    private DatePickerListener listener;

    private final List<Integer> years = new ArrayList<>();
    /**
     * Per wheel item, the calendar's month number and the leap flag (1 for a leap month), so a
     * lunar year with a leap month gets one more item than it has month numbers.
     */
    private final List<int[]> months = new ArrayList<>();
    /**
     * Days in the shown month; day wheel items 0 to dayCount - 1 stand for days 1 to dayCount.
     */
    private int dayCount;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearWheel = addWheel(context);
        monthWheel = addWheel(context);
        dayWheel = addWheel(context);
        // The wheels must exist before this, since setDate fills them.
        setDate(CalendarUtil.getCurrentTime(), false);
    }

    private WheelView addWheel(Context context) {
        WheelView wheel = new WheelView(context);
        wheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView w) {
            }

            @Override
            public void onScrollingFinished(WheelView w) {
                // Read only when a scroll ends, so items passed during a fling are not applied.
                readWheels();
            }
        });
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void setDatePickerListener(DatePickerListener listener) {
        this.listener = listener;
    }

    public WheelView getYearWheel() {
        return yearWheel;
    }

    public WheelView getMonthWheel() {
        return monthWheel;
    }

    public WheelView getDayWheel() {
        return dayWheel;
    }

    /**
     * @param millis  the date
     * @param isLunar show it on the lunar calendar
     */
    public void setDate(long millis, boolean isLunar) {
        lunar = isLunar;
        // Clamped to the max date, then cut to midnight so getDateTs gives the day's first
        // millisecond.
        selected.setTimeInMillis(Math.min(millis, maxDate));
        startOfDay(selected);
        refreshWheels();
    }

    /**
     * The picked day (solar), its first millisecond.
     */
    public long getDateTs() {
        return selected.getTimeInMillis();
    }

    /**
     * The picked day in seconds on the server's clock.
     *
     * @param adjustSeconds the server clock's offset (TimeTools.getAdjustSeconds())
     */
    public long getAdjustDateTs(long adjustSeconds) {
        // E.g. 86,400,000 ms with an offset of 30 gives 86,430 seconds.
        return getDateTs() / 1000L + adjustSeconds;
    }

    public void setMaxDate(long millis) {
        maxDate = millis;
        // Only a later selection moves, but the wheels are rebuilt either way, since the year list
        // ends at the max date's year.
        if (selected.getTimeInMillis() > maxDate) {
            selected.setTimeInMillis(maxDate);
            startOfDay(selected);
        }
        refreshWheels();
    }

    public boolean isLunar() {
        return lunar;
    }

    public void toggleLunarAndSolar() {
        lunar = !lunar;
        refreshWheels();
        notifyListener();
    }

    private void refreshWheels() {
        Calendar max = Calendar.getInstance();
        max.setTimeInMillis(maxDate == Long.MAX_VALUE ? System.currentTimeMillis() : maxDate);
        int lastYear = maxDate == Long.MAX_VALUE ? max.get(Calendar.YEAR) + YEARS_AHEAD : max.get(Calendar.YEAR);
        years.clear();
        for (int year = MIN_YEAR; year <= lastYear; year++) {
            years.add(year);
        }
        int[] shown = shownDate();
        months.clear();
        if (lunar) {
            // Months are collected by stepping one month at a time from the new year until the
            // extended year changes, so a leap month appears in order as its own item.
            ChineseCalendar cc = lunarNewYear(shown[0]);
            int extendedYear = cc.get(ChineseCalendar.EXTENDED_YEAR);
            while (cc.get(ChineseCalendar.EXTENDED_YEAR) == extendedYear) {
                months.add(new int[]{cc.get(Calendar.MONTH), cc.get(ChineseCalendar.IS_LEAP_MONTH)});
                cc.add(Calendar.MONTH, 1);
            }
            // The shown month's length comes from the new year plus the month index, which counts
            // leap months as the list does; e.g. index 1 after a leap first month is that leap
            // month.
            ChineseCalendar day = lunarNewYear(shown[0]);
            day.add(Calendar.MONTH, shown[1]);
            dayCount = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        } else {
            for (int month = 0; month < 12; month++) {
                months.add(new int[]{month, 0});
            }
            dayCount = selected.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        yearWheel.setViewAdapter(new TextAdapter(getContext(), years.size(), index -> years.get(index) + "年"));
        monthWheel.setViewAdapter(new TextAdapter(getContext(), months.size(), this::monthText));
        dayWheel.setViewAdapter(new TextAdapter(getContext(), dayCount, this::dayText));
        // Wheel items are list indexes: the year's place in years, the month index, and the day
        // minus 1.
        yearWheel.setCurrentItem(years.indexOf(shown[0]));
        monthWheel.setCurrentItem(shown[1]);
        dayWheel.setCurrentItem(shown[2] - 1);
    }

    /**
     * The selected day on the calendar shown: {year, index of the month in the year, day}.
     */
    private int[] shownDate() {
        if (!lunar) {
            return new int[]{selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH)};
        }
        ChineseCalendar cc = new ChineseCalendar();
        cc.setTimeInMillis(selected.getTimeInMillis());
        int day = cc.get(Calendar.DAY_OF_MONTH);
        ChineseCalendar first = (ChineseCalendar) cc.clone();
        // first is the start of the lunar month; counting whole months from the new year up to it
        // gives the wheel index, leap months included.
        first.set(Calendar.DAY_OF_MONTH, 1);
        // A lunar year is named by the solar year its new year falls in; e.g. a solar day in
        // January before the new year shows under the previous year.
        int year = gregorianYearOfLunarYear(cc);
        ChineseCalendar walk = lunarNewYear(year);
        int index = 0;
        while (walk.getTimeInMillis() < first.getTimeInMillis()) {
            walk.add(Calendar.MONTH, 1);
            index++;
        }
        return new int[]{year, index, day};
    }

    /**
     * Reads the wheels back into the selected (solar) day.
     */
    private void readWheels() {
        int year = years.get(Math.max(0, yearWheel.getCurrentItem()));
        int monthIndex = monthWheel.getCurrentItem();
        int day = dayWheel.getCurrentItem() + 1;
        if (lunar) {
            ChineseCalendar cc = lunarNewYear(year);
            cc.add(Calendar.MONTH, monthIndex);
            // The day is clamped to the lunar month's length; e.g. day 30 in a 29-day month
            // becomes 29.
            cc.set(Calendar.DAY_OF_MONTH, Math.min(day, cc.getActualMaximum(Calendar.DAY_OF_MONTH)));
            selected.setTimeInMillis(cc.getTimeInMillis());
        } else {
            // Setting day 1 first makes getActualMaximum read the new month; e.g. day 31 picked in
            // April becomes April 30 instead of rolling into May.
            selected.set(year, monthIndex, 1);
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        if (selected.getTimeInMillis() > maxDate) {
            selected.setTimeInMillis(maxDate);
        }
        startOfDay(selected);
        refreshWheels();
        notifyListener();
    }

    private void notifyListener() {
        if (listener == null) {
            return;
        }
        int[] shown = shownDate();
        // The numeric month is the calendar's month number, not the wheel index; in a lunar year
        // with a leap month they differ from the leap month on.
        listener.onDateChange(shown[0], months.get(shown[1])[0], shown[2]);
        // Lunar text is built from the wheels' own texts, while solar text comes from
        // CalendarUtil.getDateWithWeek.
        listener.onDateChange(lunar ? "农历 " + shown[0] + "年" + monthText(shown[1]) + dayText(shown[2] - 1)
                : CalendarUtil.getDateWithWeek(selected.getTimeInMillis()));
    }

    private String monthText(int index) {
        int[] month = months.get(index);
        if (!lunar) {
            return (month[0] + 1) + "月";
        }
        // A leap month gets a prefix before its number's name.
        return (month[1] == 1 ? "闰" : "") + LUNAR_MONTHS[month[0]];
    }

    private String dayText(int index) {
        int day = index + 1;
        if (!lunar) {
            return day + "日";
        }
        // Days 10, 20 and 30 have their own texts; other days join a tens part and a units part,
        // e.g. day 15 gives LUNAR_DAY_TENS[1] + LUNAR_DIGITS[5] and day 3 gives LUNAR_DAY_TENS[0]
        // + LUNAR_DIGITS[3].
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        return LUNAR_DAY_TENS[day / 10] + LUNAR_DIGITS[day % 10];
    }

    /**
     * The first day of the lunar year whose new year falls in the solar year.
     */
    private static ChineseCalendar lunarNewYear(int solarYear) {
        // 1 June falls after the lunar new year of the same solar year, so resetting to month 0,
        // not leap, day 1 moves back to that new year.
        Calendar june = Calendar.getInstance();
        june.set(solarYear, Calendar.JUNE, 1, 0, 0, 0);
        ChineseCalendar cc = new ChineseCalendar();
        cc.setTimeInMillis(june.getTimeInMillis());
        cc.set(Calendar.MONTH, 0);
        cc.set(ChineseCalendar.IS_LEAP_MONTH, 0);
        cc.set(Calendar.DAY_OF_MONTH, 1);
        return cc;
    }

    private static int gregorianYearOfLunarYear(ChineseCalendar day) {
        ChineseCalendar newYear = (ChineseCalendar) day.clone();
        newYear.set(Calendar.MONTH, 0);
        newYear.set(ChineseCalendar.IS_LEAP_MONTH, 0);
        newYear.set(Calendar.DAY_OF_MONTH, 1);
        Calendar solar = Calendar.getInstance();
        solar.setTimeInMillis(newYear.getTimeInMillis());
        return solar.get(Calendar.YEAR);
    }

    private static void startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private interface ItemText {
        String text(int index);
    }

    /**
     * Holds only a count and a text function, so item texts are made on request from the fields as
     * they are at that time.
     */
    private static class TextAdapter extends AbstractWheelTextAdapter {
        private final int count;
        private final ItemText itemText;

        TextAdapter(Context context, int count, ItemText itemText) {
            super(context);
            this.count = count;
            this.itemText = itemText;
        }

        @Override
        public int getItemsCount() {
            return count;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return itemText.text(index);
        }
    }
}
