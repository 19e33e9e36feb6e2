/*
 * Opens the forum by route and clicks the post button on page 0 twice. The first click is made
 * with the user as created and must start the post activity. The second click comes after the
 * user's status on the server is set to 1, and must show the muted message in a dialog and start
 * nothing.
 */
package com.ixvirio.app.feature.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dorrotro.common.router.Router;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.feature.forum.view.activity.ForumActivity;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The post button asks the server first: a user in good standing is sent to the post page, a
 * muted user is told why and stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ForumPostCheckTest {
    /**
     * Created in setUp and stopped in tearDown.
     */
    private ForumTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ForumTestSupport();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void onlyAUserInGoodStandingMayPost() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.Forum.createForumStation().start(from);
        ForumActivity forum = Robolectric.buildActivity(ForumActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ViewPager pager = forum.findViewById(R.id.vp_forum);
        // The post button lives in page 0's view, so that fragment's view has to exist once setup
        // has run.
        View post = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(0).getView().findViewById(R.id.btn_post);

        post.performClick();
        // peekNextStartedActivity does not consume the intent, so the poll cannot lose it; the
        // getNextStartedActivity call below then takes it off the queue.
        ForumTestSupport.waitFor(() -> shadowOf(forum).peekNextStartedActivity() != null);
        Intent next = shadowOf(forum).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(Router.Forum.ACTIVITY_FORUMPOST, next.getComponent().getClassName());

        // Only the server's user object changes; the same button is clicked again without logging
        // in anew.
        support.me.status = 1;
        post.performClick();
        ForumTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ForumTestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "你的账号已被禁言") != null);
        assertNotNull(ForumTestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "你的账号已被禁言"));
        // Null holds only because the first intent was already taken above, so any intent found
        // here comes from the refused click.
        assertNull(shadowOf(forum).getNextStartedActivity());
    }
}
