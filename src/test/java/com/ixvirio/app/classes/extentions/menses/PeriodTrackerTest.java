/*
 * Walks the period tracker screens against the settings stub server for a logged-in couple. The
 * first test goes through setup screen by screen: MensesActivity, then the sex editor, then the
 * settings page, then the tracker. It checks the server's SettingsState after each save and
 * finally sends the notice to the partner. The second test seeds the server data, makes the notice
 * fail by removing the couple and checks that the status stays NORMAL until a retry succeeds.
 * setUp releases MensesSetting, so no local state carries over between tests.
 */
package com.ixvirio.app.classes.extentions.menses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dorrotro.common.router.Router;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.settings.SettingsTestSupport;
import com.ixvirio.app.ui.component.view.datepicker.DatePickerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import server.SettingsState;
import server.State;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PeriodTrackerTest {
    /**
     * Seconds in a day, used for server timestamps; it is multiplied by 1000 where milliseconds
     * are needed.
     */
    private static final long DAY = 24 * 3600L;
    private StubServer server;
    private State.User user;

    @Before
    public void setUp() throws Exception {
        server = SettingsTestSupport.startServer();
        user = SettingsTestSupport.loginCouple(server);
        MensesSetting.release();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The server keys menses data by the couple object found from the user's uid. The result is
     * null until both exist.
     */
    private SettingsState.Menses serverMenses() {
        return SettingsState.of(server.state()).menses.get(server.state().couples.get(user.uid));
    }

    @Test
    public void newUserSetsUpTheTrackerAndTellsThePartner() throws Exception {
        MensesActivity first = SettingsTestSupport.open(Router.Menses.createMensesStation());
        // The tracker loads from the server as it opens, so the test waits until the couple and
        // the menses record exist before tapping the top-bar button.
        SettingsTestSupport.waitFor(() -> server.state().couples.get(user.uid) != null && serverMenses() != null);
        first.findViewById(R.id.ui_topbar_item_rgiht).performClick();

        Activity editSex = SettingsTestSupport.next(first);
        editSex.findViewById(R.id.button_menses_sex_female).performClick();
        // The female button stores sex 0 both locally and on the server under the user's uid.
        SettingsTestSupport.waitFor(() -> MensesSetting.getMensSex() == 0);
        assertEquals(Integer.valueOf(0), SettingsState.of(server.state()).mensesSex.get(user.uid));

        Activity setting = SettingsTestSupport.next(editSex);
        // DatePickerView is given milliseconds here, hence DAY * 1000.
        long tenDaysAgo = System.currentTimeMillis() - 10 * DAY * 1000;
        ((DatePickerView) setting.findViewById(R.id.datePickerView)).setDate(tenDaysAgo, false);
        setting.findViewById(R.id.button_menses_save).performClick();
        // The test sets only the date. The saved record still holds 28 and 7, which come from the
        // page itself.
        SettingsTestSupport.waitFor(() -> serverMenses().internalDay == 28);
        assertEquals(7, serverMenses().cycleDay);
        // A margin of 9 days instead of exactly 10 keeps the check independent of the time of day.
        assertTrue(State.now() - serverMenses().lastMenstruationTs > 9 * DAY);

        MensesActivity tracker = SettingsTestSupport.next(setting);
        SettingsTestSupport.waitFor(() -> tracker.findViewById(R.id.layout_menses_normal).getVisibility() == View.VISIBLE);
        assertEquals(MensesSetting.MENSES_STATUS.MENSES_STATUS_NORMAL, MensesSetting.getMensesStatus());
        // The page refreshes its data from the server as it opens; the user taps after that.
        SettingsTestSupport.settle();

        tracker.findViewById(R.id.button_menses_notify).performClick();
        // The confirmation dialog's button is found and clicked by its text.
        SettingsTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                tracker.getString(R.string.menses_send_btn_text));
        SettingsTestSupport.waitFor(() -> !serverMenses().notices.isEmpty());
        Map<String, Object> notice = serverMenses().notices.get(0);
        // The recorded type is the literal comming, addressed to the lover's uid.
        assertEquals("comming", notice.get("type"));
        assertEquals(server.state().loverOf(user).uid, notice.get("to"));
        SettingsTestSupport.waitFor(() -> tracker.findViewById(R.id.layout_menses_coming).getVisibility() == View.VISIBLE);
        // After a successful notice the tracker switches to its coming layout, and the status is
        // COMING.
        assertEquals(MensesSetting.MENSES_STATUS.MENSES_STATUS_COMING, MensesSetting.getMensesStatus());
    }

    @Test
    public void aFailedNoticeLeavesTheTrackerAsItWas() throws Exception {
        // The couple is kept so it can be put back after the forced failure.
        State.Couple couple = server.state().couples.get(user.uid);
        SettingsState.Menses menses = new SettingsState.Menses();
        menses.lastMenstruationTs = State.now() - 10 * DAY;
        menses.internalDay = 28;
        menses.cycleDay = 7;
        // Seeding the server with a start ten days ago and sex 0 makes the tracker open straight
        // into its normal layout.
        SettingsState.of(server.state()).menses.put(couple, menses);
        SettingsState.of(server.state()).mensesSex.put(user.uid, 0);
        MensesActivity tracker = SettingsTestSupport.open(Router.Menses.createMensesStation());
        SettingsTestSupport.waitFor(() -> tracker.findViewById(R.id.layout_menses_normal).getVisibility() == View.VISIBLE);
        SettingsTestSupport.settle();

        // Without a couple the server refuses the notice.
        server.state().couples.remove(user.uid);
        tracker.findViewById(R.id.button_menses_notify).performClick();
        SettingsTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                tracker.getString(R.string.menses_send_btn_text));
        // The failure shows a dialog with the menses_send_fault text, which the test polls for.
        SettingsTestSupport.waitFor(() -> SettingsTestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                tracker.getString(R.string.menses_send_fault)) != null);
        // The couple is restored before the retry, and the failed notice must have left the status
        // NORMAL.
        server.state().couples.put(user.uid, couple);
        assertEquals(MensesSetting.MENSES_STATUS.MENSES_STATUS_NORMAL, MensesSetting.getMensesStatus());

        tracker.findViewById(R.id.button_menses_notify).performClick();
        SettingsTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                tracker.getString(R.string.menses_send_btn_text));
        // The retry is recorded on the same seeded menses object, since the same couple key was
        // put back.
        SettingsTestSupport.waitFor(() -> !menses.notices.isEmpty());
        assertEquals("comming", menses.notices.get(0).get("type"));
    }
}
