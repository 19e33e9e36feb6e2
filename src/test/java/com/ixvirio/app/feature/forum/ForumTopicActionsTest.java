/*
 * setUp opens topic 301 directly by its route and waits for its 3 rows. Each test therefore starts
 * on a loaded topic screen, with the topic in date, the activity in topic and the list in replies.
 * Actions go through a "more" button, then through entries picked by text on the latest dialog
 * with choose. The effect of each step is checked on the server's reports, shares and reply
 * counts.
 */
package com.ixvirio.app.feature.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.router.Router;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.feature.forum.view.activity.ForumTopicActivity;
import com.ixvirio.app.ui.component.view.recyclerview.RefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.ForumState;

/**
 * The actions of the topic screen: the topic reported and shared from its "more" sheet, a reply
 * of another user reported, the user's own reply deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ForumTopicActionsTest {
    private ForumTestSupport support;
    /**
     * The server-side topic 301, compared with the records the screen's actions create.
     */
    private ForumState.Topic date;
    private ForumTopicActivity topic;
    private RecyclerView replies;

    @Before
    public void setUp() throws Exception {
        support = new ForumTestSupport();
        date = support.forum.topic(301);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // date.id is narrowed to int because setTopicId takes one.
        Router.Forum.createTopicStation().setTopicId((int) date.id).start(from);
        topic = Robolectric.buildActivity(ForumTopicActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        replies = ((RefreshRecyclerView) topic.findViewById(R.id.rlv_reply)).getRecyclerView();
        // 3 rows for the topic's 2 stored replies; the list holds one row more than the server
        // count.
        ForumTestSupport.waitFor(() -> count() == 3);
        assertEquals(3, count());
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /**
     * No adapter counts as zero rows.
     */
    private int count() {
        return replies.getAdapter() == null ? 0 : replies.getAdapter().getItemCount();
    }

    /** The "more" button of the reply row showing text. */
    private View moreOfReply(String text) {
        // The list is laid out again on each call so the rows match the latest data. The method
        // returns null when no row shows the text, which the delete test uses to prove the row is
        // gone.
        replies.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        replies.layout(0, 0, 1080, 6000);
        for (int i = 0; i < replies.getChildCount(); i++) {
            View row = replies.getChildAt(i);
            if (ForumTestSupport.findText(row, text) != null) {
                // The search stays inside the matching row, so the more button of that row is
                // returned.
                return row.findViewById(R.id.iv_more);
            }
        }
        return null;
    }

    /** Clicks the action text of the latest sheet. */
    private static void choose(String action) {
        // Chained calls walk nested sheets: after the report entry is picked, the reason sheet is
        // the latest dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        View view = ForumTestSupport.findText(sheet.getWindow().getDecorView(), action);
        // The action text is the failure message, so a missing entry is named in the report.
        assertNotNull(action, view);
        view.performClick();
    }

    @Test
    public void theTopicIsReportedAndShared() throws Exception {
        ((BaseApplication) RuntimeEnvironment.getApplication()).getComponent().appSettingsRepository()
                .setString("forum_share_topic_url", "http://h5.app.example/forum/share/");

        // Each action starts from the top bar's more button.
        topic.findViewById(R.id.forum_topbar_more).performClick();
        choose("举报");
        choose("色情低俗");
        ForumTestSupport.waitFor(() -> support.forum.reports.size() == 1);
        assertEquals(1, support.forum.reports.size());
        assertEquals(date.id, support.forum.reports.get(0).topicId);
        // replyId 0 marks a report on the topic itself; the reply report in the other test carries
        // a nonzero id.
        assertEquals(0, support.forum.reports.get(0).replyId);
        assertEquals("色情低俗", support.forum.reports.get(0).reason);

        topic.findViewById(R.id.forum_topbar_more).performClick();
        choose("分享");
        // The latest dialog is still the sheet until the share platforms appear, so the wait
        // checks the dialog type.
        ForumTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog platforms = (AlertDialog) ShadowDialog.getLatestDialog();
        // the sixth platform: the link copied
        platforms.getListView().performItemClick(null, 5, 5);
        ForumTestSupport.waitFor(() -> support.forum.shares.size() == 1);
        assertEquals(1, support.forum.shares.size());
        assertEquals(date.id, support.forum.shares.get(0).shareId);
        // The item clicked at list position 5 is recorded as channel 6, one higher than its
        // zero-based position.
        assertEquals(6, support.forum.shares.get(0).channel);
    }

    @Test
    public void othersRepliesAreReportedOwnRepliesDeleted() throws Exception {
        // This reply belongs to another user, so its sheet offers report.
        moreOfReply("去看一场露天电影吧").performClick();
        choose("举报");
        choose("人身攻击");
        ForumTestSupport.waitFor(() -> support.forum.reports.size() == 1);
        assertEquals(1, support.forum.reports.size());
        // A nonzero replyId shows the report is tied to the reply, not to the topic.
        assertTrue(support.forum.reports.get(0).replyId != 0);

        ((EditText) topic.findViewById(R.id.et_reply)).setText("我们去了海边");
        topic.findViewById(R.id.btn_send).performClick();
        ForumTestSupport.waitFor(() -> count() == 4);
        // The list has 4 rows while the server holds 3 replies.
        assertEquals(3, date.replyCount());

        moreOfReply("我们去了海边").performClick();
        // The user's own reply offers delete in its sheet.
        choose("删除");
        ForumTestSupport.waitFor(() -> count() == 3);
        assertEquals(3, count());
        // The server is back to 2 replies and the list to 3 rows, and no row shows the deleted
        // text.
        assertEquals(2, date.replyCount());
        assertNull(moreOfReply("我们去了海边"));
    }
}
