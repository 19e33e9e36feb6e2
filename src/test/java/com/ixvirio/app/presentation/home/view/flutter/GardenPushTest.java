/*
 * Checks that a garden push posted on the event bus reaches an open garden screen. setUp builds
 * the server, the couple and the login, then registers a receiver that records each red-point
 * fetch. The test opens the garden and posts push action 2, which must reach Dart as a show call
 * followed by a link call. It then posts action 3, which must only ask for the red point again.
 */
package com.ixvirio.app.presentation.home.view.flutter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorrotro.common.event.GardenEvent;
import com.dorrotro.common.event.GardenRedPointEvent;
import com.dorrotro.lib.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A garden push reaches the open garden: Dart is told the action, or the red point is fetched again. */
@RunWith(RobolectricTestRunner.class)
public class GardenPushTest {
    private GardenTestSupport support;
    private final List<String> fetches = new ArrayList<>();
    /**
     * Only getGardenRedPoint is recorded; updates are ignored because this test only checks
     * whether a fetch was asked for.
     */
    private final GardenRedPointEvent receiver = new GardenRedPointEvent() {
        @Override
        public void updateGardenRedPoint(boolean redPoint, int focusNum) {
        }

        @Override
        public void getGardenRedPoint() {
            fetches.add("fetch");
        }
    };

    @Before
    public void setUp() throws Exception {
        support = new GardenTestSupport();
        // The receiver is registered through the static EventBus, so tearDown must unregister it
        // or later tests would still feed its list.
        EventBus.register(receiver);
    }

    @After
    public void tearDown() {
        EventBus.unregister(receiver);
        support.stop();
    }

    @Test
    public void thePushReachesTheGarden() throws Exception {
        GardenTestSupport.openGarden();
        EventBus.postMain(GardenEvent.class).openGardenPush(2);
        // postMain queues the delivery on the main looper, so nothing reaches the garden until the
        // looper is idled here.
        shadowOf(Looper.getMainLooper()).idle();
        // One push gives two calls in order: the tab is shown first, then the link carries the
        // push's action number.
        assertEquals("[gardenTab {\"action\":\"show\"}, gardenLink {\"action\":2}]",
                GardenTestSupport.callsToDart(GardenTestSupport.CHANNEL).toString());

        // Action 3 is the red point's: handled here, not sent to Dart.
        EventBus.postMain(GardenEvent.class).openGardenPush(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[fetch]", fetches.toString());
        assertEquals(2, GardenTestSupport.callsToDart(GardenTestSupport.CHANNEL).size());
    }
}
