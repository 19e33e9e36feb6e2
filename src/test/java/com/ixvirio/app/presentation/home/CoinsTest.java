/*
 * Exercises the home PayApi through the app's HTTP client against support.server, and sets or
 * checks server data directly through HomeState. HomeTestSupport.await resolves each call, and a
 * server refusal surfaces as BizException.
 */
package com.ixvirio.app.presentation.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dorrotro.lib.http.BizException;
import com.ixvirio.app.presentation.home.model.BillListModel;
import com.ixvirio.app.presentation.home.model.EnAiCoinModel;
import com.ixvirio.app.presentation.home.repository.api.PayApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.HomeState;

/** The coin rules through the home PayApi and the real HTTP client against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CoinsTest {
    private HomeTestSupport support;
    private HomeState home;

    @Before
    public void setUp() throws Exception {
        support = new HomeTestSupport();
        home = HomeState.of(support.server.state());
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void consumeNeedsTheBalanceAndShowsInTheBill() throws Exception {
        PayApi api = new PayApi();
        try {
            // With a zero balance the server refuses the spend with code 605001 and its message.
            HomeTestSupport.await(api.ConsumeCoin(1));
            fail("nothing to spend");
        } catch (BizException e) {
            assertEquals(605001, e.getErrorBean().getCode());
            assertEquals("单身币余额不足", e.getErrorBean().getMessage());
        }
        // Credits 60 coins directly in server state; one ConsumeCoin(1) then leaves 50, so it
        // costs 10, and the lover's balance stays 0.
        home.addCoins(support.me.uid, 60, "单身币充值", "充值");
        HomeTestSupport.await(api.ConsumeCoin(1));
        assertEquals(50, HomeTestSupport.await(api.getMyCoin()).getCoin());
        assertEquals(0, HomeTestSupport.await(api.getLoverCoin()).getCoin());

        // Newest first: the -10 spend, then the +60 top-up; passing 1 instead of 0 as the second
        // argument returns one of the two bills.
        BillListModel bills = HomeTestSupport.await(api.obtainBillList(20, 0));
        assertEquals(2, bills.getList().size());
        assertEquals("-10", bills.getList().get(0).getDelta_str());
        assertEquals("+60", bills.getList().get(1).getDelta_str());
        assertEquals(1, HomeTestSupport.await(api.obtainBillList(20, 1)).getList().size());
    }

    @Test
    public void packagesForTheLoverAreSoldUnderTheirOwnModule() throws Exception {
        // Argument 1 lists my own packages and 2 the lover's; they share products but carry
        // different modules.
        EnAiCoinModel mine = HomeTestSupport.await(new PayApi().obtainCoinList(1));
        EnAiCoinModel lovers = HomeTestSupport.await(new PayApi().obtainCoinList(2));
        assertEquals(3, mine.getList().size());
        assertEquals("coin", mine.getList().get(0).getModule());
        assertEquals("coin_lover", lovers.getList().get(0).getModule());
        assertEquals(mine.getList().get(1).getProduct(), lovers.getList().get(1).getProduct());
    }
}
