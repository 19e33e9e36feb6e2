/*
 * Tests the checks the record calendar depends on, against the server and login set up by
 * RecordTestSupport. open drives RecordLoveOpenPresenter with a chosen age and reports whether the
 * view heard success or failure. One test shows an out-of-range age refused with no book made. The
 * other opens the feature and sends a report mixing accepted and refused entries straight through
 * RecordLoveApi. It then clears the device, so a month read has to come from the server.
 */
package com.ixvirio.app.presentation.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorrotro.common.db.UserDatabase;
import com.ixvirio.app.presentation.record.model.CalendarViewModel;
import com.ixvirio.app.presentation.record.presenter.RecordLoveCalendarPresenter;
import com.ixvirio.app.presentation.record.presenter.RecordLoveOpenPresenter;
import com.ixvirio.app.presentation.record.repository.api.RecordLoveApi;
import com.ixvirio.app.presentation.record.repository.entity.RecordLoveConditionEntity;
import com.ixvirio.app.presentation.record.repository.entity.RecordLoveReportEntity;
import com.ixvirio.app.presentation.record.repository.entity.RecordLoveReportResultEntity;
import com.ixvirio.app.presentation.record.view.RecordLoveCalendarView;
import com.ixvirio.app.presentation.record.view.RecordLoveOpenView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import server.RecordState;

/** The rules the calendar rests on: the answers' ranges, what a report may hold, the month read. */
@RunWith(RobolectricTestRunner.class)
public class RecordLoveRulesTest {
    private RecordTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new RecordTestSupport();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private boolean[] open(int age) throws InterruptedException {
        // Returns {success, failure}. Only the age changes between callers, and the other answers
        // stay fixed.
        boolean[] result = new boolean[2];
        RecordLoveOpenPresenter presenter = new RecordLoveOpenPresenter();
        presenter.setView(new RecordLoveOpenView() {
            @Override
            public void successOpen() {
                result[0] = true;
            }

            @Override
            public void failOpen() {
                result[1] = true;
            }
        });
        RecordLoveConditionEntity answers = new RecordLoveConditionEntity();
        answers.sex = 2;
        answers.age = age;
        answers.feeling = 2;
        answers.relation = 1;
        answers.love = 1;
        presenter.openRecordLove(answers);
        // Waits until either callback fires; after a timeout both stay false.
        RecordTestSupport.waitFor(() -> result[0] || result[1]);
        return result;
    }

    @Test
    public void anAnswerOutOfRangeLeavesTheFeatureClosed() throws Exception {
        // Age 5 is out of range, so the presenter reports failure.
        assertTrue(open(5)[1]);
        // The server made no book for this user.
        assertNull(RecordState.of(support.server.state()).books.get(support.me.uid));
    }

    @Test
    public void futureDaysAndUnknownActionsAreRefusedAndTheMonthComesFromTheServer() throws Exception {
        // Age 30 is accepted and the feature opens.
        assertTrue(open(30)[0]);
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Midnight today and midnight tomorrow, both in seconds.
        long today = day.getTimeInMillis() / 1000;
        day.add(Calendar.DATE, 1);
        long tomorrow = day.getTimeInMillis() / 1000;
        RecordLoveReportEntity entity = new RecordLoveReportEntity();
        // Two of the four reports are refused: the one dated tomorrow and the one with pid 999.
        entity.datas = Arrays.asList(report(101, 1, today), report(302, 1, today), report(201, 1, tomorrow), report(999, 1, today));
        RecordLoveReportResultEntity[] result = new RecordLoveReportResultEntity[1];
        new RecordLoveApi().reportRecordLoveData(entity).subscribe(value -> result[0] = (RecordLoveReportResultEntity) value);
        RecordTestSupport.waitFor(() -> result[0] != null);
        // The refused reports come back in the order they were sent: tomorrow's first, then pid
        // 999.
        assertEquals(2, result[0].failed_datas.size());
        assertEquals(tomorrow, result[0].failed_datas.get(0).ts);
        assertEquals(999, result[0].failed_datas.get(1).pid);

        // nothing on the device: the month is read from the server (a quarrel and a good habit:
        // running in)
        UserDatabase.clear();
        List<CalendarViewModel> shown = new ArrayList<>();
        RecordLoveCalendarView view = (RecordLoveCalendarView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RecordLoveCalendarView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("updateCalendarViewData")) {
                        shown.addAll(Arrays.asList((CalendarViewModel[]) args[0]));
                    }
                    // Methods returning int or boolean get 1 or true, since null cannot stand for
                    // a primitive return value.
                    return method.getReturnType() == int.class ? 1 : method.getReturnType() == boolean.class ? true : null;
                });
        RecordLoveCalendarPresenter presenter = new RecordLoveCalendarPresenter();
        presenter.setView(view);
        Calendar now = Calendar.getInstance();
        // Months are passed from 1, so 1 is added to Calendar's month.
        presenter.queryRecordLoveDataByMonth(new int[]{now.get(Calendar.YEAR)}, new int[]{now.get(Calendar.MONTH) + 1});
        RecordTestSupport.waitFor(() -> !shown.isEmpty());
        // Only today holds records, so a single model is drawn.
        assertEquals(1, shown.size());
        CalendarViewModel model = shown.get(0);
        assertEquals(now.get(Calendar.DAY_OF_MONTH), model.day);
        // Slots 0 and 3 are set and slot 1 is clear, matching the two accepted reports; the colour
        // is checked against a fixed value.
        assertEquals(1, model.action[0]);
        assertEquals(0, model.action[1]);
        assertEquals(1, model.action[3]);
        assertEquals(0xFF77CBF8, model.color);
    }

    /**
     * Builds one report; ts is in seconds, like the values computed above.
     */
    private static RecordLoveReportEntity.RecordLoveReport report(int pid, int status, long ts) {
        RecordLoveReportEntity.RecordLoveReport report = new RecordLoveReportEntity.RecordLoveReport();
        report.pid = pid;
        report.status = status;
        report.ts = ts;
        return report;
    }
}
