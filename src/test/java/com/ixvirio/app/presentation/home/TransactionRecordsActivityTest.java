/*
 * Opens the coin bill screen through its router URI and checks its rows against the coins booked
 * on the test server. The first test sees an empty bill, then books a 60-coin recharge and a spend
 * through PayApi.ConsumeCoin, and reopens the screen. The second books 25 recharges to check
 * paging when two load-more calls overlap. Utils.init and Router.init run before HomeTestSupport,
 * which reads Utils.getApp() and opens the route.
 */
package com.ixvirio.app.presentation.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.app.router.IxvirioInterpolator;
import com.dorrotro.app.router.IxvirioUriParamsParserFactory;
import com.dorrotro.app.router.IxvirioUriTransformer;
import com.dorrotro.app.router.ThirdStationHandler;
import com.dorrotro.common.router.Router;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.home.repository.api.PayApi;
import com.ixvirio.app.presentation.home.view.activity.TransactionRecordsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.HomeState;

/** The coin bill opened by its route shows what the server booked, newest first. */
@RunWith(RobolectricTestRunner.class)
public class TransactionRecordsActivityTest {
    private HomeTestSupport support;

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        Router.init(new IxvirioUriTransformer(), new IxvirioUriParamsParserFactory(), new IxvirioInterpolator(), new ThirdStationHandler());
        support = new HomeTestSupport();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private static TransactionRecordsActivity open() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Each call builds a new screen from the route, so a second open in the same test loads
        // the bill again.
        assertTrue(Router.createStationWithUri("ixvirio://ixvirio.trans").start(from));
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(TransactionRecordsActivity.class, intent).setup().get();
    }

    @Test
    public void theBillListsTheRechargeAndTheSpending() throws Exception {
        TransactionRecordsActivity empty = open();
        // A new user has no bill rows, so the empty view becomes visible once the first answer
        // arrives.
        HomeTestSupport.waitFor(() -> empty.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_empty).getVisibility());

        HomeState.of(support.server.state()).addCoins(support.me.uid, 60, "单身币充值", "充值");
        // ConsumeCoin(1) spends through the app's own API; the bill then shows that spend as -10.
        HomeTestSupport.await(new PayApi().ConsumeCoin(1));
        TransactionRecordsActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.trans_list_recyclerview);
        HomeTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        // measure(0, 0) passes UNSPECIFIED specs, which is enough to lay out the first rows for
        // findViewByPosition.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Newest first: the spend is at position 0 and the 60-coin recharge at position 1.
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("解锁课程", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("-10", ((TextView) first.findViewById(R.id.tv_price)).getText().toString());
        View second = list.getLayoutManager().findViewByPosition(1);
        assertEquals("+60", ((TextView) second.findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void twoPullUpsBeforeThePageArrivesListEachRowOnce() throws Exception {
        for (int i = 0; i < 25; i++) {
            HomeState.of(support.server.state()).addCoins(support.me.uid, 10, "单身币充值", "充值");
        }
        TransactionRecordsActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.trans_list_recyclerview);
        // The first page holds 20 of the 25 rows.
        HomeTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 20);
        // Two load-more calls before the second page arrives must not append the remaining 5 rows
        // twice; 25 rows are expected, not 30.
        activity.onLoad();
        activity.onLoad();
        HomeTestSupport.waitFor(() -> list.getAdapter().getItemCount() >= 25);
        // Awaiting a request of its own keeps the main looper running until the server answers, so
        // a late duplicate page would still show up in the count.
        HomeTestSupport.await(new PayApi().obtainBillList(20, 20));
        assertEquals(25, list.getAdapter().getItemCount());
    }
}
