/*
 * Drives the shop search screens under Robolectric against a test server, checking each screen
 * before building the next one from the captured intent. The first test goes from the search page
 * through suggestions to the results list, then the product detail and its buy link. The second
 * lets the first results page load and makes the next page fail by pointing the address at an
 * unreachable port. It then restores the address and checks that tapping the footer row retries
 * and reports there is nothing more. serverAddress() is the single switch both rely on.
 */
package com.peldavio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.router.Router;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.R;
import com.ixvirio.app.testing.TestServer;
import com.peldavio.app.view.activity.SearchActivity;
import com.peldavio.app.view.activity.SearchContentActivity;
import com.peldavio.app.view.activity.ShopDetailActivity;
import com.peldavio.app.view.widget.FlowLayout;
import com.peldavio.app.view.widget.ShopContentAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;

/** Job: search the shop for a word, see the results (page by page) and open a product. */
@RunWith(RobolectricTestRunner.class)
public class ShopSearchJobTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // The app reads the "default" entry of these preferences for its server address, so each
        // test's server is written there.
        Utils.getApp().getSharedPreferences("server_address", Context.MODE_PRIVATE).edit()
                .putString("default", server.baseUrl()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Thirty rounds of a 20 ms sleep and a looper idle let network answers post back to the main
     * thread.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void searchAWordAndOpenAProduct() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Router.Home.createSearchStation().setSearchText("大家都在搜：保温杯").start(app);
        Intent searchIntent = shadowOf(app).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, searchIntent).setup().get();
        settle();
        // The hot-words area must hold three children once the page settles.
        assertEquals(3, ((FlowLayout) search.findViewById(R.id.hot_content)).getChildCount());

        ((EditText) search.findViewById(R.id.et_search_content)).setText("保温");
        // Typing alone triggers the suggestion lookup; settle lets its answer fill the list with
        // three rows.
        settle();
        assertEquals(3, ((RecyclerView) search.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        search.findViewById(R.id.tv_search).performClick();
        // Results are started for a result, so the intent comes from
        // getNextStartedActivityForResult, not getNextStartedActivity.
        Intent resultsIntent = shadowOf(search).getNextStartedActivityForResult().intent;

        SearchContentActivity results = Robolectric.buildActivity(SearchContentActivity.class, resultsIntent).setup().get();
        settle();
        RecyclerView list = results.findViewById(R.id.recyclerView);
        ShopContentAdapter adapter = (ShopContentAdapter) list.getAdapter();
        // Two products match the word on the server.
        assertEquals(2, adapter.getData().size());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Tapping the first product must start the detail page; its intent is checked non-null
        // before use.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detailIntent = shadowOf(results).getNextStartedActivity();
        assertNotNull(detailIntent);

        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, detailIntent).setup().get();
        settle();
        assertTrue(((TextView) detail.findViewById(R.id.tv_title)).getText().toString().contains(adapter.getData().get(0).getTitle()));
        // The pay price reads "补贴价¥" followed by the product's tip price from the list, unchanged.
        assertEquals("补贴价¥" + adapter.getData().get(0).getTip_price(),
                ((TextView) detail.findViewById(R.id.tv_pay_price)).getText().toString());
        detail.findViewById(R.id.re_buy).performClick();
        Intent buy = shadowOf(detail).getNextStartedActivity();
        // Buying opens an ACTION_VIEW intent whose data must be an https item URL.
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        assertTrue(buy.getDataString().startsWith("https://item.app.example/"));
    }

    @Test
    public void aFailedNextPageIsAskedForAgainWhenItsRowIsTapped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Router.Home.createSearchContentStation().setSearchContnet("保温").start(app);
        Intent resultsIntent = shadowOf(app).getNextStartedActivity();
        // Only create() runs here, so the address can be switched before the rest of the
        // lifecycle.
        ActivityController<SearchContentActivity> controller = Robolectric.buildActivity(SearchContentActivity.class, resultsIntent).create();
        // The first page is asked for; the next one (once the list is shown) while the server can't be reached.
        serverAddress("http://127.0.0.1:1");
        // The remaining lifecycle steps make the list visible, which is when the next page is
        // requested against the dead address.
        SearchContentActivity results = controller.start().postCreate(null).resume().visible().get();
        settle();
        RecyclerView list = results.findViewById(R.id.recyclerView);
        // Only the first page's two products load; the failed page adds none.
        assertEquals(2, ((ShopContentAdapter) list.getAdapter()).getData().size());
        // The address is restored so the retry reaches the server.
        serverAddress(server.baseUrl());

        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Tapped, the row asks for the page again; there is none, and the row says so.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        settle();
        // Layout is redone after settle so the rebound row's views are current.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue(shows(list.findViewHolderForAdapterPosition(2).itemView, "没有更多了"));
    }

    private static void serverAddress(String address) {
        Utils.getApp().getSharedPreferences("server_address", Context.MODE_PRIVATE).edit()
                .putString("default", address).commit();
    }

    /**
     * A view counts only if it and each ancestor on the path are VISIBLE. contentEquals compares
     * the text itself, so a styled CharSequence still matches.
     */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
