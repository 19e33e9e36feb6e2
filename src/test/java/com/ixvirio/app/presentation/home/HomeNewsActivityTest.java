/*
 * Builds news on the server through HomeState and LoveTrackApi, switching the login between me and
 * the lover, then opens the news screens through their routes. The list test lays out the list,
 * checks the first row's text, clicks it and builds the detail activity from the intent that the
 * click fired; the second test opens the detail directly by track id.
 */
package com.ixvirio.app.presentation.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrotro.app.router.IxvirioInterpolator;
import com.dorrotro.app.router.IxvirioUriParamsParserFactory;
import com.dorrotro.app.router.IxvirioUriTransformer;
import com.dorrotro.app.router.ThirdStationHandler;
import com.dorrotro.common.router.Router;
import com.ixvirio.app.R;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.data.net.loveTrack.LoveTrackApi;
import com.ixvirio.app.presentation.home.view.activity.HomeNewsActivity;
import com.ixvirio.app.presentation.home.view.activity.HomeNewsDetailsActivity;
import com.ixvirio.app.ui.component.view.recyclerview.RefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.HomeState;

/** The news list shows the lover's new reply; the item opens its track in the news detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HomeNewsActivityTest {
    private HomeTestSupport support;

    @Before
    public void setUp() throws Exception {
        Router.init(new IxvirioUriTransformer(), new IxvirioUriParamsParserFactory(), new IxvirioInterpolator(), new ThirdStationHandler());
        support = new HomeTestSupport();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void theNewsListOpensTheTrackOfAnItem() throws Exception {
        // A track of type 4 owned by me; the lover logs in only to post the reply, then me again,
        // so the news list is read as the track's owner.
        HomeState.Track track = HomeState.of(support.server.state()).addTrack(support.server.state(), support.me.uid, 4, "反馈", "反馈已读", "你的反馈我们收到了");
        support.login(support.lover);
        HomeTestSupport.await(new LoveTrackApi().addReply(track.id, "收到啦", 4, false));
        support.login(support.me);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.createStationWithUri("ixvirio://ixvirio.home.HomeNewsList?isFromNewReply=true").start(from));
        Intent intent = shadowOf(from).getNextStartedActivity();
        HomeNewsActivity activity = Robolectric.buildActivity(HomeNewsActivity.class, intent).setup().get();
        RefreshRecyclerView list = activity.findViewById(R.id.rlv_reply);
        // the reply and the "more" footer
        HomeTestSupport.waitFor(() -> list.getRecyclerView().getAdapter().getItemCount() == 2);
        // A fixed measure and layout make the RecyclerView create view holders, without which
        // findViewHolderForAdapterPosition gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getRecyclerView().findViewHolderForAdapterPosition(0).itemView;
        assertEquals("收到啦", ((TextView) row.findViewById(R.id.tv_reply_content)).getText().toString());

        row.performClick();
        // The detail may start only after the click's work completes, so the test polls for the
        // started intent before taking it.
        HomeTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeNewsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        HomeNewsDetailsActivity details = Robolectric.buildActivity(HomeNewsDetailsActivity.class, detail).setup().get();
        LinearLayout card = details.findViewById(R.id.rv_comment);
        assertEquals("你的反馈我们收到了", ((TextView) card.findViewById(R.id.home_item_content)).getText().toString());
        // The card's comment list holds the single reply posted by the lover.
        assertEquals(1, ((LinearLayout) card.findViewById(R.id.comment_list)).getChildCount());
    }

    @Test
    public void anAnniversaryNamedAfterItsDayCountOpens() throws Exception {
        HomeState.Track track = HomeState.of(support.server.state()).addTrack(support.server.state(), support.me.uid, 2, "纪念日", "", "100天纪念");
        // A remain_day of -100 is shown as 已经 100 天 after the track's content: the sign is dropped
        // and the count follows the title text.
        track.extra.put("remain_day", -100);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.Home.createNewsDetailStation().setTrackId(track.id).start(from);
        HomeNewsDetailsActivity details = Robolectric.buildActivity(HomeNewsDetailsActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // The content view appears only after the track loads, so the test polls for it.
        HomeTestSupport.waitFor(() -> details.findViewById(R.id.content) != null);
        TextView content = details.findViewById(R.id.content);
        assertNotNull(content);
        assertEquals("100天纪念已经 100 天", content.getText().toString());
    }
}
