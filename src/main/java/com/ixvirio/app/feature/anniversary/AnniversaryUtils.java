/*
 * Formats anniversary dates for display and computes day counts used to order anniversaries.
 * getDateString chooses lunar or solar formatting by calendar type, and getLunarDateString builds
 * the lunar text from string resource arrays. getDays and getDaysFormat measure the distance to a
 * remind timestamp held in seconds, moving past, non-type-1 entries to their next weekly, monthly
 * or yearly occurrence through ReminderUtils. anniversaryComparator orders entries by type, then
 * by the past check in isPast, then by the absolute remaining days stored on each entry.
 */
package com.ixvirio.app.feature.anniversary;

import android.content.Context;

import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.domain.model.anniversary.AnniversaryData;
import com.ixvirio.app.utils.extras.CalendarUtil;
import com.ixvirio.app.utils.tools.LunarDate;
import com.ixvirio.app.utils.tools.LunarUtils;
import com.ixvirio.app.utils.tools.ReminderUtils;
import com.ixvirio.app.utils.tools.SolarDate;

import java.util.Comparator;

public class AnniversaryUtils {

    /**
     * Returns an empty string for null data and for any calendar type other than 0 (lunar) or 1
     * (solar); the solar branch multiplies the seconds timestamp by 1000 to get milliseconds.
     */
    public static String getDateString(Context context, AnniversaryData anniversaryData) {
        String date = "";
        if (null == anniversaryData) {
            return date;
        }
        switch (anniversaryData.getCalendarType()) {
            case 0: {//阴历
                date = getLunarDateString(context, LunarUtils.solar2Lunar(anniversaryData.getRemindTs()));
                break;
            }
            case 1: {//阳历
                date = CalendarUtil.getDateWithWeek(anniversaryData.getRemindTs() * 1000);
                break;
            }
        }
        return date;
    }

    /**
     * Produces the year, the stem and branch names in parentheses, a space, an optional leap
     * marker, then the month and day names; a null date gives an empty string. Month and day are
     * 1-based, so they are shifted to 0-based indexes and clamped at 0, e.g. month 3 and day 15
     * read months[2] and days[14], while a day of 0 also reads days[0]. Stem and branch are used
     * as indexes unchanged.
     */
    public static String getLunarDateString(Context context, LunarDate lunarDate) {
        StringBuilder builder = new StringBuilder();
        if (null != lunarDate) {
            String[] months = context.getResources().getStringArray(R.array.months);
            String[] days = context.getResources().getStringArray(R.array.days);
            String[] stems = context.getResources().getStringArray(R.array.stems);
            String[] branches = context.getResources().getStringArray(R.array.branches);
            int month = lunarDate.getMonth() - 1 < 0 ? 0 : lunarDate.getMonth() - 1;
            int day = lunarDate.getDay() - 1 < 0 ? 0 : lunarDate.getDay() - 1;
            LogUtil.d("getLunarDateString : year={} month={} day={}",lunarDate.getYear(),month,day);
            builder.append(lunarDate.getYear());
            builder.append("(");
            builder.append(stems[lunarDate.getStem()]);
            builder.append(branches[lunarDate.getBranch()]);
            builder.append(")");
            builder.append(" ");
            if (lunarDate.isLeapMonth()) {
                builder.append(context.getResources().getString(R.string.anniversary_leap));
            }
            builder.append(months[month]);
            builder.append(days[day]);
        }
        return builder.toString();
    }

    @Deprecated
    public static long caculateLovedTime(long remindTs, long nowTs) {

        // Solar mode is always used here, and a same-day difference of 0 is reported as 1, so the
        // result is never 0.
        long time = Math.abs(ReminderUtils.getDiffDayFromNow(remindTs, nowTs, false));
        if (time == 0) {
            return 1;
        }
        return time;
    }

    /**
     * Reads the precomputed remain_day and takes its absolute value, so past and upcoming entries
     * both give a positive count.
     */
    public static long getDays(AnniversaryData anniversaryData, long today) {
        return Math.abs(anniversaryData.getRemain_day());
    }

    /**
     * A calendar value of 0 means lunar, and a remindTs of 0 yields 0 days. Type 1 always uses the
     * plain absolute difference from today. Other types use that difference while the timestamp is
     * still ahead, and otherwise count days to the next occurrence for repeat types 1 (week), 2
     * (month) and 3 (year), falling back to the plain difference for any other value.
     */
    public static long getDays(long remindTs, int repeateType, int calendar, int type, long today) {
        boolean isLunar = (calendar == 0) ? true : false;//是否是阴历
        long days = 0;
        if (remindTs != 0) {
            if (1 == type) {
                days = Math.abs(ReminderUtils.getDiffDayFromNow(remindTs, today, isLunar));
            } else {
                // The future check uses the current wall-clock time in seconds, not the today
                // argument.
                if (remindTs > System.currentTimeMillis() / 1000) {
                    days = Math.abs(ReminderUtils.getDiffDayFromNow(remindTs, today, isLunar));
                } else {
                    switch (repeateType) {
                        case 1: //week
                            days = ReminderUtils.getNextRemindDaysByWeek(remindTs, isLunar);
                            break;
                        case 2: //month
                            days = ReminderUtils.getNextRemindDaysByMonth(remindTs, isLunar);
                            break;
                        case 3: //year
                            days = ReminderUtils.getNextRemindDaysByYear(remindTs, isLunar);
                            break;
                        default:
                            days = Math.abs(ReminderUtils.getDiffDayFromNow(remindTs, today, isLunar));
                            break;
                    }
                }
            }
        }
        return days;
    }

    /**
     * Follows the same branches as getDays but returns the difference as a SolarDate, and for
     * weekly, monthly or yearly repeats it first replaces remindTs with the next remind time
     * before taking the difference.
     */
    public static SolarDate getDaysFormat(AnniversaryData anniversaryData, long today) {
        int type = anniversaryData.getType();
        int repeatType = anniversaryData.getRepeatType();
        long remindTs = anniversaryData.getRemindTs();
        boolean isLunar = (anniversaryData.getCalendarType() == 0) ? true : false;//是否是阴历

        SolarDate solarDate;
        if (1 == type) {
            solarDate = ReminderUtils.getDiffDateFromNow(remindTs, today, isLunar);
        } else {
            if (remindTs > System.currentTimeMillis() / 1000) {
                solarDate = ReminderUtils.getDiffDateFromNow(remindTs, today, isLunar);
            } else {
                switch (repeatType) {
                    case 0:
                        solarDate = ReminderUtils.getDiffDateFromNow(remindTs, today, isLunar);
                        break;
                    case 1: //week
                        remindTs = ReminderUtils.getNextRemindTimeByWeek(remindTs, isLunar);
                        solarDate = ReminderUtils.getDiffDateFromNow(remindTs, today, isLunar);
                        break;
                    case 2: //month
                        remindTs = ReminderUtils.getNextRemindTimeByMonth(remindTs, isLunar);
                        solarDate = ReminderUtils.getDiffDateFromNow(remindTs, today, isLunar);
                        break;
                    case 3: //year
                        remindTs = ReminderUtils.getNextRemindTimeByYear(remindTs, isLunar);
                        solarDate = ReminderUtils.getDiffDateFromNow(remindTs, today, isLunar);
                        break;
                    default:
                        solarDate = ReminderUtils.getDiffDateFromNow(remindTs, today, isLunar);
                        break;
                }
            }
        }
        return solarDate;
    }

    /**
     * Only type and remainDay decide the result: type 1 always counts as past, and any other type
     * is past only when remainDay is negative, e.g. -3 gives true while 0 gives false.
     */
    public static boolean isPast(int repeatType, int type, long remindTs, long today, boolean isLunar, int remainDay) {
        boolean isPast = false;
        if (1 == type) {
            isPast = true;
        } else {
            isPast = remainDay >= 0 ? false : true;
        }
        return isPast;
    }

    /**
     * Sorts by ascending type; within one type, entries not yet past come before past ones, and
     * each group is ordered by smaller absolute remain_day first. Example: two type-0 entries with
     * remain_day -2 and 5 return 1, so the 5-day entry sorts ahead.
     */
    public static Comparator<AnniversaryData> anniversaryComparator = (data1, data2) -> {
        long today = System.currentTimeMillis() / 1000;
        boolean isLubar = false;
        if (data1.getCalendarType() == 0) {
            isLubar = true;
        }

        if (data1.getType() > data2.getType()) {//日期类型排序
            return 1;
        } else if (data1.getType() < data2.getType()) {
            return -1;
        } else {
            if (isPast(data1.getRepeatType(), data1.getType(), data1.getRemindTs(), today, isLubar, data1.getRemain_day())) {
                if (isPast(data2.getRepeatType(), data2.getType(), data2.getRemindTs(), today, isLubar, data2.getRemain_day())) {
                    // Both entries are past here, so they are compared by the absolute value of
                    // their stored remain_day.
                    if (getDays(data1, today) < getDays(data2, today)) {
                        return -1;
                    } else if (getDays(data1, today) > getDays(data2, today)) {
                        return 1;
                    } else {
                        return 0;
                    }
                } else {
                    return 1;
                }
            } else {
                if (isPast(data2.getRepeatType(), data2.getType(), data2.getRemindTs(), today, isLubar, data2.getRemain_day())) {
                    return -1;
                } else {
                    if (getDays(data1, today) < getDays(data2, today)) {
                        return -1;
                    } else if (getDays(data1, today) > getDays(data2, today)) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            }
        }
    };

}
