/*
 * Checks how an ad row is mixed into the new-topics page, tab 1. The first test points the
 * server's ad config at site 2 for forum_new and adds one ad at that site. It waits until
 * AdConfigManager holds a non-empty forumNew entry before the forum opens. The list then shows 6
 * rows, the 5 topics plus the ad. Closing the ad must remove its row and record the deletion for
 * the user on the server. The second test gives SDK feed entries that deliver no ad and checks
 * that the list still reaches its 5 topics.
 */
package com.ixvirio.app.feature.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorrotro.common.manager.AdConfigManager;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.ads.AdManager;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.feature.forum.view.activity.ForumActivity;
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

import java.util.Arrays;
import java.util.Collections;

import server.AdState;
import server.StubServer;

/**
 * The new topics with the ad the ad settings place among them, and the ad closed by the user
 * (gone from the list and deleted for the user on the server).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ForumListAdsTest {
    /**
     * Created per test in setUp and stopped in tearDown.
     */
    private ForumTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ForumTestSupport();
        // as the app's initAd does at start
        AdManager.getInstance().setOkHttpClient(AppTools.getOkHttpClient());
        // AdManager.getInstance() is shared by every test in the process; each setUp sets all four
        // collaborators from AppTools before the screens ask for any ad.
        AdManager.getInstance().setExecutor(AppTools.getAppExecutors().networkIO());
        AdManager.getInstance().setGson(AppTools.getGson());
        AdManager.getInstance().setHttpExecutor(AppTools.getNetExecutors().getHttpExecutor().getTPMicroHttpExecutor());
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /**
     * Looked up again on every call, and laid out at 1080 by 6000, so polling lambdas see the
     * current adapter and freshly bound rows after the close.
     */
    private static RecyclerView newTopics(ForumActivity activity) {
        ViewPager pager = activity.findViewById(R.id.vp_forum);
        ForumHotFragment page = (ForumHotFragment) ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(1);
        RecyclerView list = ((RefreshRecyclerView) page.getView().findViewById(R.id.rlv_topic)).getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    /**
     * No adapter counts as zero rows, so the condition can be polled before loading ends.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void theAdShowsAmongTheTopicsUntilClosed() throws Exception {
        // Sets site to an object whose forum_new entry lists site 2, the same site given to the ad
        // below.
        support.server.state().ads.config.put("site", StubServer.object("forum_new", Collections.singletonList(2)));
        AdState.Ad ad = support.server.state().ads.addAd("/ads/v1/forum/new");
        // ad.site has to match the 2 placed in the config, or the ad is not the one that slot
        // refers to.
        ad.site = 2;
        ad.title = "周末双人旅行套餐";
        // The request is asynchronous; the wait below polls until the config holds a non-empty
        // forumNew list.
        AdConfigManager.getInstance().requestAdConfig();
        ForumTestSupport.waitFor(() -> !AdConfigManager.getInstance().getConfig().getSite().getForumNew().isEmpty());

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.Forum.createForumStation().start(from);
        ForumActivity forum = Robolectric.buildActivity(ForumActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ((SmartTabLayout) forum.findViewById(R.id.stl_forum_tab)).getTabAt(1).performClick();
        // 6 is 5 topics plus 1 ad row. The text check is also needed so the ad row has been bound
        // with its title before it is searched.
        ForumTestSupport.waitFor(() -> count(newTopics(forum)) == 6
                && ForumTestSupport.findText(newTopics(forum), "周末双人旅行套餐") != null);
        assertEquals(6, count(newTopics(forum)));
        View adRow = ForumTestSupport.findText(newTopics(forum), "周末双人旅行套餐");
        assertNotNull(adRow);

        // ll_close is searched only inside the ad's row, so the close button of that row is the
        // one clicked.
        adRow.findViewById(R.id.ll_close).performClick();
        // getOrDefault is needed because deleted has no entry for the user until their first
        // deletion.
        ForumTestSupport.waitFor(() -> support.server.state().ads.deleted.getOrDefault(support.me.uid,
                Collections.emptySet()).contains(ad.adid));
        assertTrue(support.server.state().ads.deleted.get(support.me.uid).contains(ad.adid));
        // Once the server has recorded the deletion, the list is back to the 5 topics and no row
        // shows the ad title.
        assertEquals(5, count(newTopics(forum)));
        assertNull(ForumTestSupport.findText(newTopics(forum), "周末双人旅行套餐"));
    }

    @Test
    public void theNewTopicsLoadWhenNoSdkAdComes() throws Exception {
        // an iFly entry that gets no ad and a Mob entry this list does not load
        support.server.state().ads.feedTactics.put("forum_new", Arrays.asList(
                StubServer.object("platform", 201, "unitid", "kd-feed", "position", 2),
                StubServer.object("platform", 205, "unitid", "mob-feed", "position", 10)));

        // The feed tactics are set before the forum opens, so the new-topics list is loaded with
        // them in place.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.Forum.createForumStation().start(from);
        ForumActivity forum = Robolectric.buildActivity(ForumActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ((SmartTabLayout) forum.findViewById(R.id.stl_forum_tab)).getTabAt(1).performClick();
        // Exactly 5 rows means neither configured position, 2 or 10, added a row when no SDK ad
        // arrived.
        ForumTestSupport.waitFor(() -> count(newTopics(forum)) == 5);
        assertEquals(5, count(newTopics(forum)));
    }
}
