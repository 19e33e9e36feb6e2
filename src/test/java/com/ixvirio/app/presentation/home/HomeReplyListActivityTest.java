/*
 * Covers the reply notice list opened by route: replies are posted as the lover, then the list is
 * read as me. The first test clicks the only row to open the track detail, long-clicks it to
 * delete through a bottom sheet, and checks the empty view and the server's list. The second
 * checks that a sync started while ten rows are shown leaves ten items after the list scrolls.
 */
package com.ixvirio.app.presentation.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorrotro.app.router.IxvirioInterpolator;
import com.dorrotro.app.router.IxvirioUriParamsParserFactory;
import com.dorrotro.app.router.IxvirioUriTransformer;
import com.dorrotro.app.router.ThirdStationHandler;
import com.dorrotro.common.router.Router;
import com.dorrotro.lib.ui.widget.dialog.BottomSheet;
import com.ixvirio.app.R;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.data.net.loveTrack.LoveTrackApi;
import com.ixvirio.app.presentation.home.view.activity.HomeReplyListActivity;
import com.ixvirio.app.presentation.home.view.activity.TrackDetailActivity;
import com.ixvirio.app.ui.component.view.recyclerview.RefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.HomeState;

/** The reply notices: the lover's reply is listed, opens its track, and can be removed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HomeReplyListActivityTest {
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

    /** Opens the reply list through its route, as a link does. */
    private static HomeReplyListActivity openReplyList() throws Exception {
        // Starts the route from a plain activity and builds HomeReplyListActivity from the intent
        // that was fired.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.createStationWithUri("ixvirio://ixvirio.home.HomeReplyList").start(from));
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(HomeReplyListActivity.class, intent).setup().get();
    }

    @Test
    public void theLoversReplyIsListedOpensItsTrackAndIsRemoved() throws Exception {
        // A track of type 0 owned by me; the lover logs in only to post the reply, then me again,
        // so the list shows replies to my track.
        HomeState.Track track = HomeState.of(support.server.state()).addTrack(support.server.state(), support.me.uid, 0, "相册", "上传了1张照片", "");
        support.login(support.lover);
        HomeTestSupport.await(new LoveTrackApi().addReply(track.id, "好看", 0, false));
        support.login(support.me);

        HomeReplyListActivity activity = openReplyList();
        RefreshRecyclerView list = activity.findViewById(R.id.rlv_reply);
        HomeTestSupport.waitFor(() -> list.getRecyclerView().getAdapter().getItemCount() == 1);
        assertEquals(1, list.getRecyclerView().getAdapter().getItemCount());
        // No view holder exists for position 0 until the list is measured and laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getRecyclerView().findViewHolderForAdapterPosition(0).itemView;

        row.performClick();
        HomeTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(TrackDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A long click opens a bottom sheet of actions; the shared clickText helper clicks its 删除
        // entry.
        row.performLongClick();
        BottomSheet sheet = (BottomSheet) ShadowDialog.getLatestDialog();
        assertTrue(TrackDetailActivityTest.clickText(sheet.getContentView(), "删除"));
        // Deleting the last reply hides the list and shows ll_empty, and the server's own reply
        // list is then empty too.
        HomeTestSupport.waitFor(() -> list.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(0, HomeTestSupport.await(new LoveTrackApi().getReplyList(0, 20)).size());
    }

    @Test
    public void aSyncWhileRepliesAreShownKeepsTheListScrollable() throws Exception {
        HomeState.Track track = HomeState.of(support.server.state()).addTrack(support.server.state(), support.me.uid, 0, "相册", "上传了1张照片", "");
        support.login(support.lover);
        for (int i = 0; i < 10; i++) {
            HomeTestSupport.await(new LoveTrackApi().addReply(track.id, "好看" + i, 0, false));
        }
        support.login(support.me);

        HomeReplyListActivity activity = openReplyList();
        RefreshRecyclerView list = activity.findViewById(R.id.rlv_reply);
        HomeTestSupport.waitFor(() -> list.getRecyclerView().getAdapter().getItemCount() == 10);
        // At 300 pixels high the ten rows overflow, so scrollBy actually moves the list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);

        // The list is scrolled right after the sync starts, while it may still be running;
        // afterwards the adapter must still hold exactly ten items.
        activity.syncLoveTrack();
        list.getRecyclerView().scrollBy(0, 200);
        HomeTestSupport.waitFor(() -> list.getRecyclerView().getAdapter().getItemCount() == 10);
        assertEquals(10, list.getRecyclerView().getAdapter().getItemCount());
    }
}
