/*
 * Exercises the diary trash against the local test server. A diary is deleted from its detail
 * screen or created already trashed, the trash list is opened through its route, and actions are
 * picked from the menu that tapping a row opens. Restoring and deleting for good, per row or for
 * all, show VipDialog and leave the server unchanged until becomeVip makes the couple a member.
 * The outcome is checked directly in the server's DiaryState, through a diary's deleted flag and
 * the couple's trashed and untrashed lists.
 */
package com.ixvirio.app.diary;

import static com.ixvirio.app.diary.DiaryTestSupport.clickInDialog;
import static com.ixvirio.app.diary.DiaryTestSupport.layout;
import static com.ixvirio.app.diary.DiaryTestSupport.shown;
import static com.ixvirio.app.diary.DiaryTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.diary.controller.DeleteDiaryListActivity;
import com.ixvirio.app.diary.controller.DiaryDetailActivity;
import com.ixvirio.app.diary.controller.DiaryListActivity;
import com.ixvirio.app.diary.view.adapter.DiaryAdapter;
import com.ixvirio.app.diary.view.richtext.RichText;
import com.ixvirio.app.ui.dialog.VipDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.DiaryState;

/** Deleting a diary puts it in the trash; only a VIP couple brings it back or deletes it for good. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DiaryTrashTest {
    /**
     * A fresh support per test, so every test starts with its own couple and server.
     */
    private DiaryTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new DiaryTestSupport();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /** Opens the trash; returns its list once loaded. */
    private static RecyclerView openTrash(Activity[] screen) throws Exception {
        // The lifecycle runs by hand, and screen[0] receives the activity so a test can read its
        // result intent and find its restore-all button.
        org.robolectric.android.controller.ActivityController<DeleteDiaryListActivity> controller =
                Robolectric.buildActivity(DeleteDiaryListActivity.class, DiaryTestSupport.route("ixvirio://ixvirio.todo.delete")).create();
        screen[0] = controller.get();
        RecyclerView rows = controller.get().findViewById(R.id.diarylist_recyclerView);
        controller.start().postCreate(null).resume().visible();
        return rows;
    }

    /**
     * The action label must equal the dialog text exactly, because find compares the whole text of
     * a TextView.
     */
    private static void choose(RecyclerView rows, int position, String action) {
        layout(rows);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        clickInDialog(action);
    }

    @Test
    public void aDeletedDiaryIsInTheTrashAndComesBackForAVip() throws Exception {
        DiaryState.Diary diary = support.diary(support.lover.uid, "我们的第一篇日记", false);
        // The detail screen opens straight from its route, with type=0 and the server id of the
        // diary.
        DiaryDetailActivity detail = DiaryTestSupport.open(DiaryDetailActivity.class, "ixvirio://ixvirio.todo.detail?type=0&id=" + diary.id);
        RichText richText = detail.findViewById(R.id.diarydetail_richText);
        waitFor(() -> "我们的第一篇日记".equals(richText.getText().first));
        detail.findViewById(R.id.diarydetail_delete_view).performClick();
        // Confirms the deletion in the dialog the delete button opens.
        clickInDialog("删除");
        waitFor(() -> shown("删除成功"));
        assertTrue(diary.deleted);
        // The detail screen finishes only after a delay, so the looper clock is moved two seconds
        // ahead first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(detail.isFinishing());

        Activity[] trash = new Activity[1];
        RecyclerView rows = openTrash(trash);
        DiaryAdapter adapter = (DiaryAdapter) rows.getAdapter();
        waitFor(() -> adapter.getData().size() == 1);
        assertEquals("我们的第一篇日记", adapter.getData().get(0).getExcerpt());

        choose(rows, 0, "恢复");
        // Without membership, restoring shows VipDialog and the diary stays deleted on the server.
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipDialog);
        assertTrue(diary.deleted);

        // Sets the couple's expiry thirty days ahead and stores the server's answer under
        // key_vip_data, where the app reads membership.
        support.becomeVip();
        choose(rows, 0, "恢复");
        waitFor(() -> shown("恢复成功"));
        assertFalse(diary.deleted);
        assertTrue(adapter.isEmpty());
        // After a restore, the trash screen sets a result whose result_int_op extra is 3.
        assertEquals(3, shadowOf(trash[0]).getResultIntent().getIntExtra("result_int_op", 0));

        DiaryListActivity list = DiaryTestSupport.open(DiaryListActivity.class, "ixvirio://ixvirio.todo");
        RecyclerView listRows = list.findViewById(R.id.diarylist_recyclerView);
        waitFor(() -> ((DiaryAdapter) listRows.getAdapter()).getData().size() == 1);
        // The main list shows the restored diary again, matched by its id.
        assertEquals(diary.id, ((DiaryAdapter) listRows.getAdapter()).getData().get(0).getId());
    }

    @Test
    public void aVipDeletesForGoodAndRestoresAll() throws Exception {
        // Three trashed diaries, two by the logged-in user and one by the partner; the list shows
        // them newest first.
        DiaryState.Diary first = support.diary(support.me.uid, "第一篇", true);
        DiaryState.Diary second = support.diary(support.me.uid, "第二篇", true);
        DiaryState.Diary third = support.diary(support.lover.uid, "第三篇", true);
        Activity[] trash = new Activity[1];
        RecyclerView rows = openTrash(trash);
        DiaryAdapter adapter = (DiaryAdapter) rows.getAdapter();
        waitFor(() -> adapter.getData().size() == 3);

        // With three rows newest first, position 2 is the oldest, first, which is why first is the
        // one checked as gone below.
        choose(rows, 2, "彻底删除");
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipDialog);
        trash[0].findViewById(R.id.diarydelete_restore_text).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipDialog);
        // list with true counts trashed diaries, so all three remain after the refused actions.
        assertEquals(3, support.diaries.list(support.couple, true).size());

        support.becomeVip();
        choose(rows, 2, "彻底删除");
        waitFor(() -> adapter.getData().size() == 2);
        // find with true returns null, so the diary is removed for good and not just trashed.
        assertEquals(null, support.diaries.find(support.couple, first.id, true));
        trash[0].findViewById(R.id.diarydelete_restore_text).performClick();
        // Restoring all needs a confirmation in a dialog.
        clickInDialog("恢复");
        waitFor(() -> adapter.isEmpty());
        assertTrue(shown("恢复成功"));
        assertFalse(second.deleted);
        assertFalse(third.deleted);
        // The two remaining diaries are back in the untrashed list.
        assertEquals(2, support.diaries.list(support.couple, false).size());
    }
}
