/*
 * Drives one forum session end to end on Robolectric against the server held by ForumTestSupport,
 * and checks both the screens and the server's ForumState. Each screen is built from the intent
 * the previous one started, taken from its shadow, so it is reached the way the app routes to it.
 * Every asynchronous answer is awaited with waitFor before the matching assertion. Lists are read
 * through adapter counts and through findText on lists that laidOut has forced to a tall size. The
 * forum activity built first is kept and revisited at the end for its third page.
 */
package com.ixvirio.app.feature.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorrotro.common.router.Router;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.feature.forum.view.activity.ForumActivity;
import com.ixvirio.app.feature.forum.view.activity.ForumTopicActivity;
import com.ixvirio.app.feature.forum.view.fragment.ForumHotFragment;
import com.ixvirio.app.ui.component.view.recyclerview.RefreshRecyclerView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ForumState;

/**
 * The forum as a new user meets it: opened by its route, the categories switched, a topic opened,
 * an empty reply refused with the server's message, a reply sent, the topic collected, its author
 * followed (the followed category then lists the author's topics), and the reply found when the
 * topic is opened again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ForumJobTest {
    /**
     * Built fresh in setUp and stopped in tearDown, so each test gets its own server state and
     * logged-in user.
     */
    private ForumTestSupport support;

    @Before
    public void setUp() throws Exception {
        // The constructor initialises the router, starts the server and logs the user in, so it
        // has to run before any route or activity is used.
        support = new ForumTestSupport();
    }

    @After
    public void tearDown() {
        // Logs the account out before stopping the server, so the next test in the same process
        // starts with no account.
        support.stop();
    }

    /**
     * Measures and lays out the list at exactly 1080 by 6000 pixels so the RecyclerView creates
     * and binds child rows; a RecyclerView with no layout pass has no children for findText or
     * findViewById to search. It returns the same list so it can be chained.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    /**
     * Pages are indexed as the tabs are: 0 holds the recommended topics, 1 the new ones and 2 the
     * followed category, as the assertions below use them. The cast expects every page to be a
     * ForumHotFragment.
     */
    private static ForumHotFragment page(ForumActivity activity, int page) {
        ViewPager pager = activity.findViewById(R.id.vp_forum);
        return (ForumHotFragment) ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(page);
    }

    private static RecyclerView topics(ForumActivity activity, int page) {
        // Reaches the inner RecyclerView wrapped by the page's RefreshRecyclerView; the page's
        // view must already exist, or getView returns null.
        return ((RefreshRecyclerView) page(activity, page).getView().findViewById(R.id.rlv_topic)).getRecyclerView();
    }

    /**
     * A list with no adapter yet counts as empty, so waitFor conditions can poll before the first
     * answer arrives.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * getNextStartedActivity removes the intent from the queue, so each call picks up the next
     * launch from that activity; setup then takes ForumTopicActivity through create, start and
     * resume.
     */
    private static ForumTopicActivity openTopic(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(ForumTopicActivity.class, intent).setup().get();
    }

    @Test
    public void aNewUserRepliesCollectsAndFollows() throws Exception {
        // Topic 301 in the server's forum state; its title is clicked, and its reply count,
        // collectors and owner are checked against what the screens do.
        ForumState.Topic date = support.forum.topic(301);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.createStationWithUri("ixvirio://ixvirio.forum.index").start(from));
        // The route above only queues an intent on from; building the activity from that intent is
        // what opens the forum.
        ForumActivity forum = Robolectric.buildActivity(ForumActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // recommended: three topics; new: all five
        ForumTestSupport.waitFor(() -> count(topics(forum, 0)) == 3);
        assertEquals(3, count(topics(forum, 0)));
        ((SmartTabLayout) forum.findViewById(R.id.stl_forum_tab)).getTabAt(1).performClick();
        ForumTestSupport.waitFor(() -> count(topics(forum, 1)) == 5);
        assertEquals(5, count(topics(forum, 1)));

        // findText returns the title's nearest clickable ancestor, so this click goes to the row's
        // handler.
        ForumTestSupport.findText(laidOut(topics(forum, 1)), date.title).performClick();
        ForumTopicActivity topic = openTopic(forum);
        RecyclerView replies = ((RefreshRecyclerView) topic.findViewById(R.id.rlv_reply)).getRecyclerView();
        // The reply list shows one row more than date.replyCount(): 3 rows for 2 replies here, and
        // 4 rows for 3 replies after the send below.
        ForumTestSupport.waitFor(() -> count(replies) == 3);
        assertNotNull(ForumTestSupport.findText(laidOut(replies), "去看一场露天电影吧"));

        topic.findViewById(R.id.btn_send).performClick();
        // The refusal shows up both in a dialog and in a toast, so the wait needs the dialog to
        // exist and to contain the message.
        ForumTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ForumTestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "回复内容不能为空") != null);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotNull(ForumTestSupport.findText(tip.getWindow().getDecorView(), "回复内容不能为空"));
        ForumTestSupport.waitFor(() -> "回复内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
        // The server still holds 2 replies, so the refused send stored nothing.
        assertEquals(2, date.replyCount());

        ((EditText) topic.findViewById(R.id.et_reply)).setText("我也想知道");
        topic.findViewById(R.id.btn_send).performClick();
        // The list grows from 3 to 4 rows while the server count goes from 2 to 3.
        ForumTestSupport.waitFor(() -> count(replies) == 4);
        assertEquals(3, date.replyCount());

        topic.findViewById(R.id.forum_topbar_collect).performClick();
        ForumTestSupport.waitFor(() -> "已收藏".equals(((TextView) topic.findViewById(R.id.forum_topbar_collect)).getText().toString()));
        // The button label and the server's collectedBy set are both checked, so a label change
        // with no request, or the reverse, fails.
        assertTrue(date.collectedBy.contains(support.me.uid));
        assertEquals("已收藏", ((TextView) topic.findViewById(R.id.forum_topbar_collect)).getText().toString());

        // findViewById on the list returns the first btn_follow in view order; the assertion below
        // ties it to date.ownerId.
        laidOut(replies).findViewById(R.id.btn_follow).performClick();
        // laidOut runs again inside the condition so the rebound row, with its new label, is the
        // one searched.
        ForumTestSupport.waitFor(() -> "已关注".equals(((TextView) laidOut(replies).findViewById(R.id.btn_follow)).getText().toString()));
        assertEquals("已关注", ((TextView) replies.findViewById(R.id.btn_follow)).getText().toString());
        assertTrue(support.forum.followsOf(support.me.uid).contains(date.ownerId));

        // opened again: the reply is there, the topic collected
        Router.Forum.createTopicStation().setTopicId((int) date.id).start(from);
        // A new ForumTopicActivity built from the route, so its four rows and its collected label
        // come from the server and not from the first topic screen.
        ForumTopicActivity again = openTopic(from);
        RecyclerView againReplies = ((RefreshRecyclerView) again.findViewById(R.id.rlv_reply)).getRecyclerView();
        ForumTestSupport.waitFor(() -> count(againReplies) == 4);
        assertNotNull(ForumTestSupport.findText(laidOut(againReplies), "我也想知道"));
        assertEquals("已收藏", ((TextView) again.findViewById(R.id.forum_topbar_collect)).getText().toString());

        // the followed category, pulled down: the author's three topics
        ((SmartTabLayout) forum.findViewById(R.id.stl_forum_tab)).getTabAt(2).performClick();
        // onRefresh is called directly, as a pull-down would, so the followed page reloads after
        // the follow made above; 3 is the number of topics by date's author.
        page(forum, 2).onRefresh();
        ForumTestSupport.waitFor(() -> count(topics(forum, 2)) == 3);
        assertEquals(3, count(topics(forum, 2)));
    }
}
