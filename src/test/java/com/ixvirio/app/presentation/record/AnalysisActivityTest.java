/*
 * Checks that the analysis screen sums what the user reported. The user opens the record feature,
 * five reports over yesterday and today are sent straight through RecordLoveApi, and the screen
 * opened by its route must show the streak, the counts for each action and the two risk levels.
 * RecordTestSupport provides the server and the logged-in couple, and its waitFor pumps the main
 * looper until each asynchronous step has landed.
 */
package com.ixvirio.app.presentation.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dorrotro.common.router.Router;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.home.view.activity.AnalysisActivity;
import com.ixvirio.app.presentation.record.presenter.RecordLoveOpenPresenter;
import com.ixvirio.app.presentation.record.repository.api.RecordLoveApi;
import com.ixvirio.app.presentation.record.repository.entity.RecordLoveConditionEntity;
import com.ixvirio.app.presentation.record.repository.entity.RecordLoveReportEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import server.RecordState;

/** The analysis opened by its route sums what the user recorded. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisActivityTest {
    /**
     * Made afresh in setUp and stopped in tearDown, so each test gets its own server and login.
     */
    private RecordTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new RecordTestSupport();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void theAnalysisCountsTheRecordedActions() throws Exception {
        RecordLoveConditionEntity answers = new RecordLoveConditionEntity();
        answers.sex = 1;
        answers.age = 20;
        answers.feeling = 1;
        answers.relation = 1;
        answers.love = 2;
        new RecordLoveOpenPresenter().openRecordLove(answers);
        // Reports are sent only once the server holds a record book for this user.
        RecordTestSupport.waitFor(() -> RecordState.of(support.server.state()).books.containsKey(support.me.uid));

        // three days in a row: a kiss each day, love yesterday, a quarrel today
        Calendar day = Calendar.getInstance();
        // Midnight today, so every report's timestamp falls at the start of its day.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        List<RecordLoveReportEntity.RecordLoveReport> reports = new ArrayList<>();
        reports.add(report(108, day, 0));
        reports.add(report(302, day, 0));
        reports.add(report(108, day, -1));
        reports.add(report(201, day, -1));
        // 108 is sent twice for yesterday, yet the kiss count expected below is 2, one per day, so
        // a repeat on the same day does not raise it.
        reports.add(report(108, day, -1));
        RecordLoveReportEntity entity = new RecordLoveReportEntity();
        entity.datas = reports;
        boolean[] sent = new boolean[1];
        // Sent directly through the API; the flag is set when the server answers.
        new RecordLoveApi().reportRecordLoveData(entity).subscribe(value -> sent[0] = true);
        RecordTestSupport.waitFor(() -> sent[0]);
        assertTrue(sent[0]);

        // A plain started activity serves only as the place to launch the route from.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.createStationWithUri("ixvirio://ixvirio.home.analysis").start(from));
        // The intent the route started is captured here instead of being followed.
        Intent intent = shadowOf(from).getNextStartedActivity();
        AnalysisActivity activity = Robolectric.buildActivity(AnalysisActivity.class, intent).setup().get();
        // The figures arrive asynchronously, so the test waits for the title before reading any
        // view; yesterday and today make a two-day streak.
        RecordTestSupport.waitFor(() -> "连续记录2天".equals(text(activity, R.id.tv_love_title)));
        assertEquals("连续记录2天", text(activity, R.id.tv_love_title));
        assertEquals("2次", text(activity, R.id.tv_kiss));
        assertEquals("0次", text(activity, R.id.tv_happy));
        assertEquals("1次", text(activity, R.id.tv_love_count));
        assertEquals("1次", text(activity, R.id.tv_angre));
        assertEquals("0次", text(activity, R.id.tv_bad));
        assertEquals("感情风险破裂：低", text(activity, R.id.tv_feel_result));
        assertEquals("最近的表现：低", text(activity, R.id.tv_result_performance));
    }

    /**
     * Clones the calendar so the shared midnight value is not moved. days is an offset, so -1
     * gives yesterday's midnight, and ts is in seconds.
     */
    private static RecordLoveReportEntity.RecordLoveReport report(int pid, Calendar today, int days) {
        Calendar day = (Calendar) today.clone();
        day.add(Calendar.DATE, days);
        RecordLoveReportEntity.RecordLoveReport report = new RecordLoveReportEntity.RecordLoveReport();
        report.pid = pid;
        report.status = 1;
        report.ts = day.getTimeInMillis() / 1000;
        return report;
    }

    private static String text(AnalysisActivity activity, int id) {
        // A view that is missing or is not a TextView fails the test.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
