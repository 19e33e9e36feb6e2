/*
 * Checks the rules under the anniversary screens without walking through them. These are the
 * repeat picker's selection and result, ReminderUtils' next-date and day-difference arithmetic,
 * AnniversaryUtils' ordering, and the server's refusals. Dates are built from today, so each check
 * holds on any run date. They are passed as epoch seconds at noon in the device zone.
 */
package com.ixvirio.app.feature.anniversary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorrotro.common.router.Router;
import com.dorrotro.lib.http.BizException;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.domain.model.anniversary.AnniversaryData;
import com.ixvirio.app.feature.anniversary.view.activity.AnniversaryRepeatActivity;
import com.ixvirio.app.utils.tools.LunarDate;
import com.ixvirio.app.utils.tools.LunarUtils;
import com.ixvirio.app.utils.tools.ReminderUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The rules the anniversary jobs rest on: the repeat rule, the day counts, the order, the server's checks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AnniversaryRulesTest {

    private static long seconds(LocalDate date) {
        // Noon keeps the instant inside its calendar day even if the zone shifts by an hour, so
        // day() gives back the same date.
        return date.atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    private static LocalDate day(long seconds) {
        return java.time.Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /**
     * Only type and remaining days are set, which is enough for the ordering checks below.
     */
    private static AnniversaryData data(int type, int remainDay) {
        AnniversaryData data = new AnniversaryData();
        data.setType(type);
        data.setRemain_day(remainDay);
        return data;
    }

    @Test
    public void theRepeatScreenMarksTheCurrentRuleAndHandsBackThePickedOne() throws Exception {
        AnniversaryTestSupport.initRouter();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Opened with repeat 2, the month row is selected, and tapping week hands back 1. The
        // extra therefore uses 1 for week and 2 for month.
        Router.Anniversary.createAnniversaryRepeatStation().setRepeat(2).startForResult(from, 1000);
        Intent intent = shadowOf(from).getNextStartedActivity();
        AnniversaryRepeatActivity repeat = Robolectric.buildActivity(AnniversaryRepeatActivity.class, intent).setup().get();
        assertTrue(repeat.findViewById(R.id.tv_repeat_month).isSelected());
        assertFalse(repeat.findViewById(R.id.tv_repeat_none).isSelected());

        repeat.findViewById(R.id.tv_repeat_week).performClick();
        // Picking a rule closes the screen at once with RESULT_OK.
        assertTrue(repeat.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(repeat).getResultCode());
        assertEquals(1, shadowOf(repeat).getResultIntent().getIntExtra("repeat", -1));
    }

    @Test
    public void aRepeatedDateComesBackOnItsNextTimeAndAPlainOneStays() {
        LocalDate today = LocalDate.now();
        // Ten days back, a weekly date returns in 4 days (14 − 10). Exactly 14 days back lands on
        // today, giving 0.
        assertEquals(4, ReminderUtils.getNextRemindDaysByWeek(seconds(today.minusDays(10)), false));
        assertEquals(0, ReminderUtils.getNextRemindDaysByWeek(seconds(today.minusDays(14)), false));
        LocalDate yesterdayTwoYearsAgo = today.minusDays(1).minusYears(2);
        // Yesterday two years ago has already passed this year, so the next occurrence is three
        // years after the start.
        assertEquals(ChronoUnit.DAYS.between(today, yesterdayTwoYearsAgo.plusYears(3)),
                ReminderUtils.getNextRemindDaysByYear(seconds(yesterdayTwoYearsAgo), false));
        long later = seconds(today.plusDays(5));
        // A date still ahead is returned unchanged as its own next time.
        assertEquals(later, ReminderUtils.getNextRemindTimeByMonth(later, false));
    }

    @Test
    public void aMonthlyThirtyFirstStaysOnTheMonthsLastDayAtMost() {
        LocalDate today = LocalDate.now();
        // January 31 of last year, repeated monthly, must land within 32 days on day 31, or on the
        // month's last day when the month is shorter, such as 28 or 29 in February.
        LocalDate thirtyFirst = LocalDate.of(today.getYear() - 1, 1, 31);
        LocalDate next = day(ReminderUtils.getNextRemindTimeByMonth(seconds(thirtyFirst), false));
        assertFalse(next.isBefore(today));
        assertTrue(next.isBefore(today.plusDays(32)));
        assertEquals(Math.min(31, next.lengthOfMonth()), next.getDayOfMonth());
    }

    @Test
    public void aLunarYearlyDateComesBackOnItsLunarDay() {
        LocalDate newYear2024 = LocalDate.of(2024, 2, 10);
        LunarDate lunar = LunarUtils.solar2Lunar(seconds(newYear2024));
        assertEquals(1, lunar.getMonth());
        assertEquals(1, lunar.getDay());
        assertEquals("2024(甲辰) 正月初一", AnniversaryUtils.getLunarDateString(RuntimeEnvironment.getApplication(), lunar));

        // Passing true makes the yearly repeat follow the lunar calendar. The next date must fall
        // on lunar month 1 day 1 again, within 400 days.
        LocalDate next = day(ReminderUtils.getNextRemindTimeByYear(seconds(newYear2024), true));
        LunarDate nextLunar = LunarUtils.solar2Lunar(seconds(next));
        assertFalse(next.isBefore(LocalDate.now()));
        assertTrue(next.isBefore(LocalDate.now().plusDays(400)));
        assertEquals(1, nextLunar.getMonth());
        assertEquals(1, nextLunar.getDay());
    }

    @Test
    public void daysAreCountedByCalendarDay() {
        LocalDate today = LocalDate.now();
        // The two instants are twenty minutes apart but on either side of midnight. Counting by
        // calendar day gives −1 one way and 1 the other. The loved-time count of a single instant
        // is 1, which includes the start day.
        long lateYesterday = LocalDateTime.of(today.minusDays(1), java.time.LocalTime.of(23, 50)).atZone(ZoneId.systemDefault()).toEpochSecond();
        long earlyToday = LocalDateTime.of(today, java.time.LocalTime.of(0, 10)).atZone(ZoneId.systemDefault()).toEpochSecond();
        assertEquals(-1, ReminderUtils.getDiffDayFromNow(lateYesterday, earlyToday, false));
        assertEquals(1, ReminderUtils.getDiffDayFromNow(earlyToday, lateYesterday, false));
        assertEquals(1, AnniversaryUtils.caculateLovedTime(earlyToday, earlyToday));
    }

    @Test
    public void upcomingDaysComeFirstNearestFirstAndTheCouplesOwnDayLast() {
        AnniversaryData own = data(1, -100);
        AnniversaryData past = data(0, -3);
        AnniversaryData farPast = data(0, -30);
        AnniversaryData soon = data(0, 2);
        AnniversaryData later = data(0, 40);
        assertTrue(AnniversaryUtils.isPast(0, 1, 0, 0, false, 5));
        assertFalse(AnniversaryUtils.isPast(0, 0, 0, 0, false, 0));
        // A past date's remaining days are reported as a positive count, so −30 gives 30.
        assertEquals(30, AnniversaryUtils.getDays(farPast, 0));

        List<AnniversaryData> list = new ArrayList<>(Arrays.asList(own, farPast, later, past, soon));
        // Upcoming dates sort nearest first (2, 40), then past dates nearest first (−3, −30), and
        // type 1 comes last whatever its count.
        Collections.sort(list, AnniversaryUtils.anniversaryComparator);
        assertEquals(Arrays.asList(soon, later, past, farPast, own), list);
    }

    @Test
    public void theServerRefusesAnEmptyNameAndDeletingTheCouplesOwnDay() throws Exception {
        AnniversaryTestSupport support = new AnniversaryTestSupport();
        try {
            Map<String, Object> params = new HashMap<>();
            // A name of one space is refused with BizException code 740001.
            params.put("content", " ");
            params.put("remind_ts", seconds(LocalDate.now()));
            try {
                support.call("POST", "/anniversary/v1/anniversary/do_add", params);
                fail("added");
            } catch (BizException e) {
                assertEquals(740001, e.getErrorBean().getCode());
            }
            try {
                // Deleting id 0 is refused with code 740005.
                support.call("POST", "/anniversary/v1/anniversary/do_delete", Collections.singletonMap("id", 0));
                fail("deleted");
            } catch (BizException e) {
                assertEquals(740005, e.getErrorBean().getCode());
            }
        } finally {
            // Runs even when a check fails, so the login and server never outlive the test.
            support.stop();
        }
    }
}
