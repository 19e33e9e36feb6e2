/*
 * Opens TrackDetailActivity through its router URI for a track the lover wrote. It then checks the
 * header, adding and deleting a reply, and an anniversary's day count against the test server.
 * rv_comment holds the header as well as the reply rows, so texts are read only after a forced
 * layout. The assertions also look into the server's track to confirm each change reached it.
 * clickText is shared with RechargeCoinDialogTest for picking a sheet option by its label.
 */
package com.ixvirio.app.presentation.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.app.router.IxvirioInterpolator;
import com.dorrotro.app.router.IxvirioUriParamsParserFactory;
import com.dorrotro.app.router.IxvirioUriTransformer;
import com.dorrotro.app.router.ThirdStationHandler;
import com.dorrotro.common.router.Router;
import com.dorrotro.lib.ui.widget.dialog.BottomSheet;
import com.ixvirio.app.R;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.presentation.home.view.activity.TrackDetailActivity;
import com.ixvirio.app.presentation.home.view.widget.TrackCommentView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.HomeState;
import server.State;

/** A love track opened by its route: a reply is added and deleted again, on the server too. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TrackDetailActivityTest {
    private HomeTestSupport support;
    private HomeState.Track track;

    @Before
    public void setUp() throws Exception {
        Router.init(new IxvirioUriTransformer(), new IxvirioUriParamsParserFactory(), new IxvirioInterpolator(), new ThirdStationHandler());
        support = new HomeTestSupport();
        // The lover writes the track while me is logged in, so the page shows the lover's nickname
        // as its writer.
        track = HomeState.of(support.server.state()).addTrack(support.server.state(), support.lover.uid, 1, "日记", "写了一篇日记", "今天很开心");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /** Clicks the view (or its clickable parent) showing text. */
    static boolean clickText(View view, String text) {
        // On a match, climbs to the first clickable ancestor. If none is clickable, it stops at
        // the top view and clicks that, returning whether performClick reached a listener.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View target = view;
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            return target.performClick();
        }
        // Searches children depth-first in order. A match whose click reached no listener does not
        // stop the search, so it returns true only for the first match that was actually handled.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The text of a view of the list's header (laid out first). */
    private static String text(RecyclerView list, int id) {
        layout(list);
        View view = list.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** Opens the track's detail page through its route, as a push or a link does. */
    private static TrackDetailActivity openTrack(long trackId) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The page is built from the intent the Router started, so trackId reaches it through the
        // route's query parameter.
        assertTrue(Router.createStationWithUri("ixvirio://ixvirio.home.TrackDetail?trackId=" + trackId).start(from));
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(TrackDetailActivity.class, intent).setup().get();
    }

    @Test
    public void aReplyIsAddedAndDeleted() throws Exception {
        TrackDetailActivity activity = openTrack(track.id);
        RecyclerView comments = activity.findViewById(R.id.rv_comment);
        // Waits until the header shows the writer's name from the server, then checks the track's
        // content.
        HomeTestSupport.waitFor(() -> "小红".equals(text(comments, R.id.tv_name)));
        assertEquals("写了一篇日记", text(comments, R.id.tv_content));

        // The comment button shows the input view; its child at index 1 is clicked to send the
        // text.
        activity.findViewById(R.id.btn_comment).performClick();
        TrackCommentView input = activity.findViewById(R.id.comment_view);
        assertEquals(View.VISIBLE, input.getVisibility());
        input.setText("抱抱");
        input.getChildAt(1).performClick();
        // The adapter is expected to reach 3 rows with the new reply, and the server's first reply
        // holds the typed text.
        HomeTestSupport.waitFor(() -> comments.getAdapter().getItemCount() == 3);
        assertEquals(3, comments.getAdapter().getItemCount());
        assertEquals("抱抱", track.replies.get(0).content);

        layout(comments);
        // Adapter position 1 is the new reply. Clicking it opens a BottomSheet, and its delete
        // label is then clicked by its text.
        comments.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.comment_item).performClick();
        BottomSheet sheet = (BottomSheet) ShadowDialog.getLatestDialog();
        assertTrue(clickText(sheet.getContentView(), "删除"));
        HomeTestSupport.waitFor(() -> comments.getAdapter().getItemCount() == 2);
        assertEquals(2, comments.getAdapter().getItemCount());
        // The server keeps the reply in replies and only flags it deleted, while the list drops
        // back to 2 rows.
        assertTrue(track.replies.get(0).deleted);
    }

    @Test
    public void anAnniversaryShowsItsDayCount() throws Exception {
        HomeState.Track anniversary = HomeState.of(support.server.state()).addTrack(support.server.state(), support.lover.uid, 2, "纪念日", "添加了纪念日", "旅行");
        // remind_ts is the server's now plus 3 × 24 × 3600 seconds, so the header is expected to
        // show 3 days.
        anniversary.extra.put("remind_ts", State.now() + 3 * 24 * 3600);
        TrackDetailActivity activity = openTrack(anniversary.id);
        RecyclerView comments = activity.findViewById(R.id.rv_comment);
        HomeTestSupport.waitFor(() -> "旅行".equals(text(comments, R.id.tv_anniversary_title)));
        assertEquals("3", text(comments, R.id.tv_anniversary_day));
    }
}
