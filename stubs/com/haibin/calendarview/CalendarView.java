/*
 * Stand-in for haibin CalendarView's CalendarView: a week bar over a month grid (or, shrunk by
 * CalendarLayout, the selected day's week); days are selected by tap or scrollToCalendar and carry
 * the schemes added with addSchemeDate. The layout names the app's views in the attributes
 * month_view, week_view and week_bar_view (class names); weeks start on Sunday.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one selected day and the month shown, and rebuilds the 42-day grid and the week row from
 * them on every change. Unlike the library, it has no month or week paging, so the year, month and
 * week listeners fire only when a day is selected. It also never checks a range, so the
 * out-of-range callbacks are never called.
 */
public class CalendarView extends LinearLayout {
    private static final int WEEK_START = 1;

    private final WeekBar mWeekBar;
    private final MonthView mMonthView;
    private final WeekView mWeekView;
    private final Map<String, List<Calendar.Scheme>> mSchemes = new HashMap<>();
    private boolean mMonthMode = true;
    /**
     * The month shown, 1-based.
     */
    private int mYear;
    private int mMonth;
    private Calendar mSelected;

    private OnCalendarSelectListener mSelectListener;
    private OnCalendarLongClickListener mLongClickListener;
    private OnYearChangeListener mYearChangeListener;
    private OnMonthChangeListener mMonthChangeListener;
    private OnWeekChangeListener mWeekChangeListener;
    private OnViewChangeListener mViewChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        String monthView = null;
        String weekView = null;
        String weekBar = null;
        if (attrs != null) {
            // Only these three attribute names are read. All other attributes the library reads
            // from the layout are ignored here, such as colours, sizes and the first day of the
            // week.
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("month_view".equals(name)) {
                    monthView = attrs.getAttributeValue(i);
                } else if ("week_view".equals(name)) {
                    weekView = attrs.getAttributeValue(i);
                } else if ("week_bar_view".equals(name)) {
                    weekBar = attrs.getAttributeValue(i);
                }
            }
        }
        mWeekBar = weekBar == null ? new WeekBar(context) : (WeekBar) create(context, weekBar);
        mMonthView = (MonthView) create(context, monthView);
        mWeekView = (WeekView) create(context, weekView);
        mMonthView.mCalendarView = this;
        mWeekView.mCalendarView = this;
        addView(mWeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mMonthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mWeekView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mWeekView.setVisibility(View.GONE);
        mWeekBar.onWeekStartChange(WEEK_START);

        mSelected = Calendar.of(java.util.Calendar.getInstance());
        mYear = mSelected.getYear();
        mMonth = mSelected.getMonth();
        refresh();
        mWeekBar.onDateSelected(mSelected, WEEK_START, false);
    }

    private static View create(Context context, String className) {
        if (className == null) {
            // The library falls back to its own default month and week views when these attributes
            // are missing, where this stub throws.
            throw new IllegalArgumentException("CalendarView needs month_view and week_view");
        }
        try {
            return (View) Class.forName(className).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + className, e);
        }
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * @param preventLongPressedSelect whether a long press leaves the selection as it is (it
     *                                 always does here)
     */
    public void setOnCalendarLongClickListener(OnCalendarLongClickListener listener, boolean preventLongPressedSelect) {
        mLongClickListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        mYearChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        mWeekChangeListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        mViewChangeListener = listener;
    }

    public Calendar getSelectedCalendar() {
        return mSelected;
    }

    /**
     * The seven days of the selected day's week.
     */
    public List<Calendar> getCurrentWeekCalendars() {
        java.util.Calendar date = mSelected.toDate();
        date.add(java.util.Calendar.DATE, -(mWeekBar.getViewIndexByCalendar(mSelected, WEEK_START)));
        List<Calendar> week = new ArrayList<>(7);
        for (int i = 0; i < 7; i++) {
            week.add(item(date, mSelected.getYear(), mSelected.getMonth()));
            date.add(java.util.Calendar.DATE, 1);
        }
        return week;
    }

    public void scrollToCalendar(int year, int month, int day) {
        scrollToCalendar(year, month, day, false);
    }

    /**
     * Shows and selects the day, as if chosen by the program (isClick false).
     *
     * @param smoothScroll animated in the library; shown at once here
     */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        // Rolls an impossible day (e.g. 31 in a month of 30) into the next month, as dates do
        select(Calendar.of(calendar.toDate()), false);
    }

    /**
     * Marks a day; the schemes of the day are replaced.
     */
    public void addSchemeDate(Calendar calendar) {
        mSchemes.put(calendar.key(), calendar.getSchemes() == null
                ? new ArrayList<Calendar.Scheme>() : new ArrayList<>(calendar.getSchemes()));
        refresh();
    }

    boolean isMonthMode() {
        return mMonthMode;
    }

    /**
     * Shows the month grid (true) or the selected day's week.
     */
    void setMonthMode(boolean monthMode) {
        if (mMonthMode == monthMode) {
            return;
        }
        mMonthMode = monthMode;
        mMonthView.setVisibility(monthMode ? View.VISIBLE : View.GONE);
        mWeekView.setVisibility(monthMode ? View.GONE : View.VISIBLE);
        refresh();
        if (mViewChangeListener != null) {
            mViewChangeListener.onViewChange(monthMode);
        }
    }

    void onDayClick(Calendar calendar) {
        select(calendar, true);
    }

    void onDayLongClick(Calendar calendar) {
        if (mLongClickListener != null) {
            mLongClickListener.onCalendarLongClick(calendar);
        }
    }

    private void select(Calendar calendar, boolean isClick) {
        List<Calendar> oldWeek = getCurrentWeekCalendars();
        mSelected = item(calendar.toDate(), calendar.getYear(), calendar.getMonth());
        boolean yearChanged = mYear != calendar.getYear();
        boolean monthChanged = yearChanged || mMonth != calendar.getMonth();
        mYear = calendar.getYear();
        mMonth = calendar.getMonth();
        refresh();
        if (yearChanged && mYearChangeListener != null) {
            mYearChangeListener.onYearChange(mYear);
        }
        if (monthChanged && mMonthChangeListener != null) {
            mMonthChangeListener.onMonthChange(mYear, mMonth);
        }
        if (!mMonthMode && !oldWeek.contains(mSelected) && mWeekChangeListener != null) {
            mWeekChangeListener.onWeekChange(getCurrentWeekCalendars());
        }
        mWeekBar.onDateSelected(mSelected, WEEK_START, isClick);
        if (mSelectListener != null) {
            mSelectListener.onCalendarSelect(mSelected, isClick);
        }
    }

    /**
     * Rebuilds the days drawn, with their schemes.
     */
    private void refresh() {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        date.set(mYear, mMonth - 1, 1);
        Calendar first = Calendar.of(date);
        date.add(java.util.Calendar.DATE, -(mWeekBar.getViewIndexByCalendar(first, WEEK_START)));
        List<Calendar> month = new ArrayList<>(42);
        for (int i = 0; i < 42; i++) {
            month.add(item(date, mYear, mMonth));
            date.add(java.util.Calendar.DATE, 1);
        }
        mMonthView.setItems(month);
        mWeekView.setItems(getCurrentWeekCalendars());
    }

    private Calendar item(java.util.Calendar date, int year, int month) {
        Calendar calendar = Calendar.of(date);
        calendar.setCurrentMonth(calendar.getYear() == year && calendar.getMonth() == month);
        List<Calendar.Scheme> schemes = mSchemes.get(calendar.key());
        calendar.setSchemes(schemes == null ? null : new ArrayList<>(schemes));
        return calendar;
    }

    public interface OnCalendarSelectListener {
        /**
         * A day out of the allowed range was chosen (no range is set here).
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarLongClickListener {
        void onCalendarLongClickOutOfRange(Calendar calendar);

        void onCalendarLongClick(Calendar calendar);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    public interface OnViewChangeListener {
        /**
         * @param isMonthView the month grid is shown (else the week)
         */
        void onViewChange(boolean isMonthView);
    }
}
