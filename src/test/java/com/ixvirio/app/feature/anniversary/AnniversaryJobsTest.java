/*
 * Drives the anniversary screens end to end under Robolectric against the test server, which
 * AnniversaryTestSupport seeds with a logged-in couple together for 100 days. Each test opens the
 * list through its route URI. It then moves from screen to screen by building the activity the
 * previous one started, and hands each finished screen's result back by hand. Server answers land
 * on the main looper, so screen checks come after waitFor. The server is then queried directly to
 * confirm what the screens saved, deleted or uploaded.
 */
package com.ixvirio.app.feature.anniversary;

import static com.ixvirio.app.feature.anniversary.AnniversaryTestSupport.row;
import static com.ixvirio.app.feature.anniversary.AnniversaryTestSupport.tap;
import static com.ixvirio.app.feature.anniversary.AnniversaryTestSupport.text;
import static com.ixvirio.app.feature.anniversary.AnniversaryTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.tools.FileExplorerHelper;
import com.dorrotro.lib.ui.widget.dialog.BottomSheet;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.feature.anniversary.view.activity.AddAnniversaryActivity;
import com.ixvirio.app.feature.anniversary.view.activity.AnniversaryActivity;
import com.ixvirio.app.feature.anniversary.view.activity.AnniversaryChangeBackgroundActivity;
import com.ixvirio.app.feature.anniversary.view.activity.AnniversaryDetailActivity;
import com.ixvirio.app.feature.anniversary.view.activity.AnniversaryRepeatActivity;
import com.ixvirio.app.ui.component.view.datepicker.DatePickerView;
import com.ixvirio.app.ui.wheelview.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;

import javax.imageio.ImageIO;

import server.State;

/** The anniversary jobs as a new user does them, from the route ixvirio.anniversary. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AnniversaryJobsTest {
    /**
     * A new support is built before each test, which starts the server and logs in, and is stopped
     * after it, which logs out and stops the server.
     */
    private AnniversaryTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new AnniversaryTestSupport();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private static String string(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    /** The list screen opened by its route, once its list has come. */
    private AnniversaryActivity openList(int rows) throws Exception {
        // Rows arrive from the server after setup, so the wait is on the exact row count. The
        // assertion after the wait fails the test if the count never came within waitFor's limit.
        AnniversaryActivity list = Robolectric.buildActivity(AnniversaryActivity.class,
                AnniversaryTestSupport.routed("ixvirio://ixvirio.anniversary")).setup().get();
        RecyclerView anniversaries = list.findViewById(R.id.rlv_anniversary);
        waitFor(() -> anniversaries.getAdapter().getItemCount() == rows);
        assertEquals(rows, anniversaries.getAdapter().getItemCount());
        return list;
    }

    /** Builds the screen the activity started last, as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the next intent from the queue of started ones, so each call must pair with
        // exactly one click that started a screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the result of a finished screen back to the one that started it. */
    private static void returnResult(Activity from, Activity started) {
        // Only a finishing screen may hand back a result, which catches a save that never closed
        // its screen. The code and intent are whatever the screen set.
        assertTrue(started.isFinishing());
        shadowOf(from).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    /** Turns a wheel of the date picker by steps, as a finger does. */
    private static void turn(WheelView wheel, int steps) {
        // The down-up touch pair after the move imitates a finger's release, so the wheel goes
        // through its touch handling with the new item.
        wheel.setCurrentItem(wheel.getCurrentItem() + steps);
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static LocalDate day(long millis) {
        // Converts in the device zone, so the picker's milliseconds and LocalDate.now() compare by
        // the same calendar day.
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    @Test
    public void twoAnniversariesAreAddedOneYearlyAndShownWithTheirDayCounts() throws Exception {
        // The two seeded rows come from the couple alone. The counter reads 101 while the row
        // reads 100, because the loved-time count includes the first day.
        AnniversaryActivity list = openList(2);
        RecyclerView rows = list.findViewById(R.id.rlv_anniversary);
        assertEquals("101", text(list.getWindow().getDecorView(), R.id.tv_loving_days));
        assertEquals("100", text(row(rows, "我们在一起"), R.id.tv_anniversary_day));

        // the first: a year from today, not repeated
        list.findViewById(R.id.ui_topbar_item_rgiht).performClick();
        AddAnniversaryActivity add = next(list, AddAnniversaryActivity.class);
        ((EditText) add.findViewById(R.id.tv_content)).setText("第一次旅行");
        add.findViewById(R.id.rl_date).performClick();
        DatePickerView picker = add.findViewById(R.id.dpv_date);
        turn(picker.getYearWheel(), 1);
        // The gap is read back from the picker rather than assumed, since one year ahead is 365 or
        // 366 days depending on leap years.
        long inAYear = ChronoUnit.DAYS.between(LocalDate.now(), day(picker.getDateTs()));
        add.findViewById(R.id.ui_topbar_item_rgiht).performClick();
        waitFor(add::isFinishing);
        returnResult(list, add);
        assertEquals(string(R.string.anniversary_save_success), ShadowToast.getTextOfLatestToast());
        // Saving closes the add screen and the list reloads from 2 rows to 3.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);

        // the second: two years ago and a month on, repeated every year
        list.findViewById(R.id.ui_topbar_item_rgiht).performClick();
        add = next(list, AddAnniversaryActivity.class);
        ((EditText) add.findViewById(R.id.tv_content)).setText("TA的生日");
        add.findViewById(R.id.rl_date).performClick();
        picker = add.findViewById(R.id.dpv_date);
        turn(picker.getYearWheel(), -2);
        // Turns the month one step forward, or one step back when the current item is 11, so the
        // turn stays off the wheel's end.
        turn(picker.getMonthWheel(), picker.getMonthWheel().getCurrentItem() < 11 ? 1 : -1);
        LocalDate birthday = day(picker.getDateTs());
        add.findViewById(R.id.rl_repeat).performClick();
        AnniversaryRepeatActivity repeat = next(add, AnniversaryRepeatActivity.class);
        // A new anniversary starts with no repeat selected.
        assertTrue(repeat.findViewById(R.id.tv_repeat_none).isSelected());
        repeat.findViewById(R.id.tv_repeat_year).performClick();
        returnResult(add, repeat);
        assertEquals(string(R.string.anniversary_repeat_year), text(add.getWindow().getDecorView(), R.id.tv_repeat));
        add.findViewById(R.id.ui_topbar_item_rgiht).performClick();
        waitFor(add::isFinishing);
        returnResult(list, add);
        waitFor(() -> rows.getAdapter().getItemCount() == 4);

        // A yearly date counts to its next occurrence on or after today. A date two years back is
        // rolled forward by whole years until it is no longer before today.
        LocalDate next = birthday;
        while (next.isBefore(LocalDate.now())) {
            next = next.plusYears(1);
        }
        assertEquals(String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), next)), text(row(rows, "TA的生日"), R.id.tv_anniversary_day));
        // row() matches titles by contains, so the bare name finds a row whose title wraps it in
        // other words.
        assertEquals("距离TA的生日还有", text(row(rows, "TA的生日"), R.id.tv_anniversary_title));
        assertEquals(String.valueOf(inAYear), text(row(rows, "第一次旅行"), R.id.tv_anniversary_day));
    }

    @Test
    public void anAnniversaryIsEditedFromItsDetail() throws Exception {
        // Seeded 30 days back (2,592,000 s) with repeat type 0, so the list holds 3 rows: the
        // couple's two plus this one.
        long id = support.add("第一次约会", State.now() - 30 * 24 * 3600L, 0);
        AnniversaryActivity list = openList(3);
        RecyclerView rows = list.findViewById(R.id.rlv_anniversary);
        assertEquals("30", text(row(rows, "第一次约会"), R.id.tv_anniversary_day));

        row(rows, "第一次约会").findViewById(R.id.ll_root).performClick();
        AnniversaryDetailActivity detail = next(list, AnniversaryDetailActivity.class);
        View screen = detail.getWindow().getDecorView();
        // The detail loads from the server, so the wait is on the title text, which for a past
        // date is the name plus a suffix.
        waitFor(() -> "第一次约会已经".equals(text(screen, R.id.tv_content)));
        assertEquals("第一次约会已经", text(screen, R.id.tv_content));
        assertEquals("30", text(screen, R.id.tv_days));
        // A past date hides tv_until.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_until).getVisibility());

        detail.findViewById(R.id.ll_edit).performClick();
        AddAnniversaryActivity edit = next(detail, AddAnniversaryActivity.class);
        assertEquals("第一次约会", ((EditText) edit.findViewById(R.id.tv_content)).getText().toString());
        ((EditText) edit.findViewById(R.id.tv_content)).setText("第一次牵手");
        edit.findViewById(R.id.ui_topbar_item_rgiht).performClick();
        waitFor(edit::isFinishing);
        returnResult(detail, edit);
        // Checked right after the result is handed back, with no waitFor. The server copy is
        // checked separately through get_detail.
        assertEquals("第一次牵手已经", text(screen, R.id.tv_content));
        assertEquals(string(R.string.anniversary_save_success), ShadowToast.getTextOfLatestToast());
        assertEquals("第一次牵手", support.detail(id).getString("content"));

        // Finishing the detail and returning its result makes the list reload and show the new
        // name.
        detail.finish();
        returnResult(list, detail);
        waitFor(() -> row(rows, "第一次牵手") != null);
        assertNotNull(row(rows, "第一次牵手"));
    }

    @Test
    public void anAnniversaryIsDeletedFromItsDetail() throws Exception {
        long id = support.add("第一次吵架", State.now() - 3 * 24 * 3600L, 0);
        AnniversaryActivity list = openList(3);
        RecyclerView rows = list.findViewById(R.id.rlv_anniversary);
        row(rows, "第一次吵架").findViewById(R.id.ll_root).performClick();
        AnniversaryDetailActivity detail = next(list, AnniversaryDetailActivity.class);
        // Seeded 3 days back, so the detail is ready once it shows 3.
        waitFor(() -> "3".equals(text(detail.getWindow().getDecorView(), R.id.tv_days)));

        detail.findViewById(R.id.ll_delete).performClick();
        // Deleting asks first, and the confirm button of the latest dialog goes ahead.
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        waitFor(detail::isFinishing);
        returnResult(list, detail);
        assertEquals(string(R.string.anniversary_delete_success), ShadowToast.getTextOfLatestToast());
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(2, rows.getAdapter().getItemCount());
        // After the delete, get_detail is expected to fail with BizException code 740004. Reaching
        // the AssertionError means the record is still there.
        try {
            support.detail(id);
            throw new AssertionError("still on the server");
        } catch (com.dorrotro.lib.http.BizException e) {
            assertEquals(740004, e.getErrorBean().getCode());
        }
    }

    @Test
    public void aSuggestionIsRemovedFromTheList() throws Exception {
        // With nothing added the list has 2 rows, one of them a suggestion with a remove icon.
        // Removing it leaves 1 row on screen and 1 item in the server list.
        AnniversaryActivity list = openList(2);
        RecyclerView rows = list.findViewById(R.id.rlv_anniversary);
        View suggestion = row(rows, "在一起一周年");
        assertEquals(View.VISIBLE, suggestion.findViewById(R.id.iv_remove).getVisibility());
        suggestion.findViewById(R.id.iv_remove).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(1, new org.json.JSONArray(support.call("GET", "/anniversary/v1/anniversary/get_list", null)).length());
    }

    @Test
    public void anEmptyNameCannotBeSavedAndATooLongOneShowsTheMessage() throws Exception {
        AnniversaryActivity list = openList(2);
        list.findViewById(R.id.ui_topbar_item_rgiht).performClick();
        AddAnniversaryActivity add = next(list, AddAnniversaryActivity.class);
        View done = add.findViewById(R.id.ui_topbar_item_rgiht);
        EditText name = add.findViewById(R.id.tv_content);
        // The done button follows the name field: it is disabled while the field is empty and
        // enabled once it has text.
        assertFalse(done.isEnabled());
        name.setText("约会");
        assertTrue(done.isEnabled());
        name.setText("");
        assertFalse(done.isEnabled());
        // tap sends real touch events, which a disabled view ignores, whereas performClick would
        // call the listener anyway. The screen must stay open.
        tap(done);
        assertFalse(add.isFinishing());

        // A name over the length limit still enables done, so performClick reaches the check. The
        // check shows a toast, keeps the screen open and saves nothing, so the server list stays
        // at 2.
        name.setText("我们第一次一起去看海的那一天我们第一次一起去看海");
        done.performClick();
        assertEquals(string(R.string.anniversary_add_content_length_error), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(2, new org.json.JSONArray(support.call("GET", "/anniversary/v1/anniversary/get_list", null)).length());
    }

    /** The picker of the change-background screen, once its list has come. */
    private static RecyclerView backgrounds(AnniversaryChangeBackgroundActivity change, int count) throws Exception {
        // Nothing lays the list out in the test, and RecyclerView makes view holders only after
        // layout. The 1080×1920 layout lets findViewHolderForAdapterPosition find them.
        RecyclerView list = change.findViewById(R.id.rlv_background);
        waitFor(() -> list.getAdapter().getItemCount() == count);
        assertEquals(count, list.getAdapter().getItemCount());
        AnniversaryTestSupport.layout(list);
        return list;
    }

    @Test
    public void theBackgroundIsChangedToAPresetAndToAnUploadedPicture() throws Exception {
        // Ten days ahead, so the detail shows 10 and the list has 3 rows.
        long id = support.add("第一次旅行", State.now() + 10 * 24 * 3600L, 0);
        AnniversaryActivity list = openList(3);
        row(list.findViewById(R.id.rlv_anniversary), "第一次旅行").findViewById(R.id.ll_root).performClick();
        AnniversaryDetailActivity detail = next(list, AnniversaryDetailActivity.class);
        waitFor(() -> "10".equals(text(detail.getWindow().getDecorView(), R.id.tv_days)));

        // a preset: the add tile, the current (default) background, then the three presets
        detail.findViewById(R.id.ll_change_bg).performClick();
        AnniversaryChangeBackgroundActivity change = next(detail, AnniversaryChangeBackgroundActivity.class);
        RecyclerView presets = backgrounds(change, 5);
        // Position 2 is the first preset. Choosing it starts a download, shown by tv_downloading,
        // which must end before saving.
        presets.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(View.VISIBLE, change.findViewById(R.id.tv_downloading).getVisibility());
        waitFor(() -> change.findViewById(R.id.tv_downloading).getVisibility() == View.GONE);
        change.findViewById(R.id.ui_topbar_item_rgiht).performClick();
        waitFor(change::isFinishing);
        // The preset is saved as its full URL on the test server, and that URL is the same in the
        // result extra and in the server record.
        String preset = support.server.baseUrl() + "/anniversary/background_1.png";
        assertEquals(preset, shadowOf(change).getResultIntent().getStringExtra("background"));
        returnResult(detail, change);
        assertEquals(string(R.string.anniversary_background_update_success), ShadowToast.getTextOfLatestToast());
        assertEquals(preset, support.detail(id).getString("background_url"));

        // a picture of one's own, picked from the album and uploaded
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The storage permissions are granted first so the screen need not ask. A 60×100 PNG with
        // one coloured pixel is written to the cache dir to be picked from the album.
        File picture = new File(change.getCacheDir(), "sea.png");
        BufferedImage image = new BufferedImage(60, 100, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 0x3366FF);
        ImageIO.write(image, "png", picture);
        detail.findViewById(R.id.ll_change_bg).performClick();
        AnniversaryChangeBackgroundActivity own = next(detail, AnniversaryChangeBackgroundActivity.class);
        RecyclerView tiles = backgrounds(own, 5);
        // Position 0 is the add tile, which opens a bottom sheet. Its album entry starts a picker,
        // whose answer is supplied directly as the file path under the selected-image key.
        tiles.findViewHolderForAdapterPosition(0).itemView.performClick();
        BottomSheet sheet = (BottomSheet) ShadowDialog.getLatestDialog();
        assertTrue(AnniversaryTestSupport.clickText(sheet.getContentView(), string(R.string.anniversary_background_choose_photo_from_album)));
        Intent pick = shadowOf(own).getNextStartedActivity();
        assertNotNull(pick);
        shadowOf(own).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra(FileExplorerHelper.KEY_SELECTED_IMG, picture.getAbsolutePath()));
        own.findViewById(R.id.ui_topbar_item_rgiht).performClick();
        waitFor(own::isFinishing);
        String uploaded = shadowOf(own).getResultIntent().getStringExtra("background");
        assertTrue(uploaded, uploaded.startsWith(support.server.baseUrl() + "/img/"));
        // The uploads map is keyed by the URL minus the base and its slash: base + "/img/a.png"
        // gives "img/a.png".
        assertTrue(support.server.state().uploads.containsKey(uploaded.substring(support.server.baseUrl().length() + 1)));
        assertEquals(uploaded, support.detail(id).getString("background_url"));
    }
}
