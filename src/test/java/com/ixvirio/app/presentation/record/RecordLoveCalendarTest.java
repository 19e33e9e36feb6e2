/*
 * Records days through RecordLoveCalendarPresenter, using a dynamic-proxy view that captures what
 * the presenter draws, against the server set up by RecordTestSupport. setUp clears the local
 * database and opens the feature, so each test starts with an empty book on the device and on the
 * server. The first test follows one day from a local change to the delayed upload, then the
 * recent-state computation and tomorrow's prediction. The second reads a month while a change is
 * still not uploaded. Each asynchronous step is awaited with waitFor or by idling the main looper
 * for a fixed time.
 */
package com.ixvirio.app.presentation.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorrotro.common.db.UserDatabase;
import com.dorrotro.common.tools.SPTools;
import com.ixvirio.app.presentation.record.model.ActionState;
import com.ixvirio.app.presentation.record.model.CalendarStateColor;
import com.ixvirio.app.presentation.record.model.CalendarViewModel;
import com.ixvirio.app.presentation.record.presenter.RecordLoveCalendarPresenter;
import com.ixvirio.app.presentation.record.presenter.RecordLoveOpenPresenter;
import com.ixvirio.app.presentation.record.repository.entity.RecordLoveConditionEntity;
import com.ixvirio.app.presentation.record.view.RecordLoveCalendarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import server.RecordState;

/**
 * Recording a day through the calendar's presenter (its fragment has no host in the program):
 * the day reaches the server, the recent state and tomorrow's prediction follow from it.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordLoveCalendarTest {
    private RecordTestSupport support;
    private RecordLoveCalendarPresenter presenter;
    /**
     * Holds every model passed to updateCalendarViewData, in order. A single change adds one
     * entry, which the tests use to count changes.
     */
    private final List<CalendarViewModel> drawn = new ArrayList<>();
    private final List<CalendarViewModel> predicted = new ArrayList<>();
    private final List<String> recentStates = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        support = new RecordTestSupport();
        // Clears rows left on the device by earlier tests before anything is recorded.
        UserDatabase.clear();
        RecordLoveConditionEntity answers = new RecordLoveConditionEntity();
        answers.sex = 1;
        answers.age = 25;
        answers.feeling = 1;
        answers.relation = 1;
        answers.love = 1;
        new RecordLoveOpenPresenter().openRecordLove(answers);
        RecordTestSupport.waitFor(() -> RecordState.of(support.server.state()).books.containsKey(support.me.uid));

        // Only three view methods are recorded, and every other call is ignored.
        RecordLoveCalendarView view = (RecordLoveCalendarView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RecordLoveCalendarView.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "updateCalendarViewData":
                            for (Object model : (Object[]) args[0]) {
                                drawn.add((CalendarViewModel) model);
                            }
                            break;
                        case "updateCardViewPredictionState":
                            predicted.add((CalendarViewModel) args[0]);
                            break;
                        case "updateRecentLoveState":
                            recentStates.add((String) args[0]);
                            break;
                        default:
                            break;
                    }
                    // Methods returning int or boolean get 1 or true, because returning null for a
                    // primitive return type would throw when the proxy is called.
                    return method.getReturnType() == int.class ? 1 : method.getReturnType() == boolean.class ? true : null;
                });
        presenter = new RecordLoveCalendarPresenter();
        presenter.setView(view);
    }

    @After
    public void tearDown() {
        // The presenter's countdown is stopped before the server, so no countdown outlives the
        // test.
        presenter.stopCountDown();
        support.stop();
    }

    @Test
    public void aRecordedDayReachesTheServerAndGivesTheRecentStateAndTomorrowsPrediction() throws Exception {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added to pass the month as 1 to 12.
        int month = now.get(Calendar.MONTH) + 1;
        int day = now.get(Calendar.DAY_OF_MONTH);

        // love and a joke today (score 3: sweet)
        presenter.addRecordLoveData(year, month, day, ActionState.AIAI.index, 1);
        // Each change redraws the day once, so the list size shows how many changes are done.
        RecordTestSupport.waitFor(() -> drawn.size() == 1);
        presenter.addRecordLoveData(year, month, day, ActionState.ZAN_1.index, 1);
        RecordTestSupport.waitFor(() -> drawn.size() == 2);
        // The second drawing has both actions set on today.
        CalendarViewModel shown = drawn.get(1);
        assertEquals(day, shown.day);
        assertEquals(1, shown.action[0]);
        assertEquals(1, shown.action[1]);

        // the upload waits three seconds after the last change
        presenter.uploadRecordLoveData();
        RecordState.Book book = RecordState.of(support.server.state()).books.get(support.me.uid);
        // After two of the three seconds, nothing has reached the server yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(book.days.isEmpty());
        // The third second lets the upload start, and the wait below holds until the rows are
        // marked as uploaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the rows are marked uploaded once the server has answered, so its book is complete
        RecordTestSupport.waitFor(() -> UserDatabase.getInstance().recordLoveDao().queryNotUploaded(5).isEmpty());
        // The book holds only today, so its first entry is today's actions.
        Map<Integer, Integer> actions = book.days.firstEntry().getValue();
        assertEquals(1, (int) actions.get(201));
        assertEquals(1, (int) actions.get(101));
        // An action that was not recorded is sent as 0.
        assertEquals(0, (int) actions.get(302));
        assertTrue(UserDatabase.getInstance().recordLoveDao().queryNotUploaded(5).isEmpty());

        // the recent state and the countdown to the next computation
        drawn.clear();
        // The recent state answers with a label and two redrawn models.
        presenter.getLatelyState();
        RecordTestSupport.waitFor(() -> !recentStates.isEmpty());
        assertEquals("热恋情侣", recentStates.get(0));
        assertEquals(2, drawn.size());
        int countDown = SPTools.getUserSP().getInt("key_record_love_count_down", 0);
        // The countdown is stored in seconds and must fall within one day: above 0 and at most
        // 86400.
        assertTrue(countDown > 0 && countDown <= 86400);

        // tomorrow is predicted from the recent days
        Calendar tomorrow = (Calendar) now.clone();
        tomorrow.add(Calendar.DATE, 1);
        // The day after today, with the month passed from 1 again.
        presenter.queryPredictionState(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.DAY_OF_MONTH));
        RecordTestSupport.waitFor(() -> !predicted.isEmpty());
        CalendarViewModel prediction = predicted.get(0);
        assertNotNull(prediction);
        assertEquals(tomorrow.get(Calendar.DAY_OF_MONTH), prediction.day);
        // The prediction takes the sweet colour, and action slot 1 is not set on it.
        assertEquals(CalendarStateColor.SWEET.color, prediction.color);
        assertFalse(prediction.action[1] == 1);
    }

    @Test
    public void aChangeNotYetUploadedIsKeptWhenTheMonthIsRead() throws Exception {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        int day = now.get(Calendar.DAY_OF_MONTH);

        // a joke today, uploaded
        presenter.addRecordLoveData(year, month, day, ActionState.ZAN_1.index, 1);
        RecordTestSupport.waitFor(() -> drawn.size() == 1);
        presenter.uploadRecordLoveData();
        // Three seconds let the delayed upload fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        RecordTestSupport.waitFor(() -> UserDatabase.getInstance().recordLoveDao().queryNotUploaded(5).isEmpty());

        // then love today, and the month is read before that change is uploaded
        presenter.addRecordLoveData(year, month, day, ActionState.AIAI.index, 1);
        RecordTestSupport.waitFor(() -> drawn.size() == 2);
        // Cleared so that only the month read's output is checked.
        drawn.clear();
        presenter.queryRecordLoveDataByMonth(new int[]{year}, new int[]{month});
        RecordTestSupport.waitFor(() -> !drawn.isEmpty());
        // The month shows both the uploaded joke and the local love change, so the change not yet
        // uploaded is kept alongside what the server returns.
        assertEquals(1, drawn.get(0).action[0]);
        assertEquals(1, drawn.get(0).action[1]);
    }
}
