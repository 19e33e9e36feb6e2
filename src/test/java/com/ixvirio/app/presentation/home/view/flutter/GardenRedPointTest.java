/*
 * Drives the garden's home-page data in two ways. The first test calls HomeRepository against the
 * test server for entry validity and the tree's grown flag. It also reads the news count after the
 * lover waters twice, then checks that parting the couple closes the entry. The second test opens
 * the garden and plays Dart calling updateRedPoint. A registered receiver shows what the home page
 * was told. first() turns the repository's Rx callbacks into one string by idling the main looper
 * until an answer arrives.
 */
package com.ixvirio.app.presentation.home.view.flutter;

import static org.junit.Assert.assertEquals;

import com.dorrotro.common.event.GardenRedPointEvent;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.ixvirio.app.presentation.home.repository.HomeRepository;
import com.ixvirio.app.presentation.home.repository.api.HomeApi;
import com.ixvirio.app.presentation.home.repository.datasource.RemoteDatasource;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscriber;
import server.GardenState;

/** The garden's entry and red dots: what the server tells the home page, and what Dart reports. */
@RunWith(RobolectricTestRunner.class)
public class GardenRedPointTest {
    private GardenTestSupport support;
    private final List<String> dots = new ArrayList<>();
    /**
     * Each update is stored as "redPoint focusNum" and each fetch as "fetch", so the list's
     * contents and order show exactly what reached the home page.
     */
    private final GardenRedPointEvent receiver = new GardenRedPointEvent() {
        @Override
        public void updateGardenRedPoint(boolean redPoint, int focusNum) {
            dots.add(redPoint + " " + focusNum);
        }

        @Override
        public void getGardenRedPoint() {
            dots.add("fetch");
        }
    };

    @Before
    public void setUp() throws Exception {
        support = new GardenTestSupport();
        EventBus.register(receiver);
    }

    @After
    public void tearDown() {
        EventBus.unregister(receiver);
        support.stop();
    }

    @Test
    public void theServerTellsTheEntryNewsAndTheGrownTree() throws Exception {
        // The repository is built on the real datasource and API, so its requests go over HTTP to
        // the server that the support object logged in to.
        HomeRepository repository = new HomeRepository(new RemoteDatasource(new HomeApi()));
        assertEquals(true, new JSONObject(first(repository, "enter")).getBoolean("is_valid"));
        assertEquals(false, new JSONObject(first(repository, "tree")).getBoolean("is_grown"));

        // Before watering, the tree reports not grown; after the lover waters it with 60 and then
        // 50, it reports grown.
        GardenState.of(support.server.state()).water(support.lover.uid, 60);
        GardenState.of(support.server.state()).water(support.lover.uid, 50);
        assertEquals(true, new JSONObject(first(repository, "tree")).getBoolean("is_grown"));
        // The lover tended it twice: two pieces of news for me.
        JSONObject news = new JSONObject(AppTools.getNetExecutors().getHttpExecutor().execute("POST",
                support.server.baseUrl() + "/garden/v1/noti/has_new", Collections.emptyMap()));
        assertEquals(2, news.getInt("count"));

        // Once the couple is parted the garden is closed.
        support.server.state().release(support.server.state().couples.get(support.me.uid));
        assertEquals(false, new JSONObject(first(repository, "enter")).getBoolean("is_valid"));
    }

    @Test
    public void dartsRedPointReachesTheHome() throws Exception {
        GardenTestSupport.openGarden();
        // Judging by the assertion below, the first call gives "true 30" and the second gives
        // "false 0": the flag follows track.show and the number follows lottery.count_down.
        GardenTestSupport.callFromDart(GardenTestSupport.CHANNEL, "updateRedPoint",
                "{\"lottery\":{\"show\":false,\"count_down\":30},\"track\":{\"show\":true}}");
        GardenTestSupport.callFromDart(GardenTestSupport.CHANNEL, "updateRedPoint",
                "{\"lottery\":{\"show\":false,\"count_down\":0},\"track\":{\"show\":false}}");
        // Without the track part nothing is told.
        GardenTestSupport.callFromDart(GardenTestSupport.CHANNEL, "updateRedPoint", "{\"lottery\":{\"show\":true,\"count_down\":5}}");
        assertEquals("[true 30, false 0]", dots.toString());
    }

    /**
     * Fetches one answer for "enter" or for the tree. Errors come back as "error …" strings, so a
     * failed request fails in the JSON parse rather than hanging. If nothing arrives within
     * waitFor's limit of 3000 rounds of 20 ms, answers.get(0) throws.
     */
    private static String first(HomeRepository repository, String what) throws InterruptedException {
        List<String> answers = new ArrayList<>();
        Subscriber<String> subscriber = new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                answers.add("error " + e);
            }

            @Override
            public void onNext(String s) {
                answers.add(s);
            }
        };
        // Any value other than "enter" asks for the tree's red point.
        if ("enter".equals(what)) {
            repository.getGardenEnter(subscriber);
        } else {
            repository.getTreeGardenRed(subscriber);
        }
        // The subscriber is called on the main looper, so waitFor has to idle it for the answer to
        // be seen.
        GardenTestSupport.waitFor(() -> !answers.isEmpty());
        return answers.get(0);
    }
}
