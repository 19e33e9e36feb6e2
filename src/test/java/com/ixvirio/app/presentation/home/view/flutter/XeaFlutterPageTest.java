/*
 * Opens the garden page through PageRouter and builds its XeaFlutterActivity from the intent that
 * was started. It then plays Dart's side of the shared channel: a signature request, a cache set
 * followed by a get, and an account request. After that it posts garden push action 1 and checks
 * that the page passes it to Dart as a link call. It finishes by checking that back press closes
 * the page.
 */
package com.ixvirio.app.presentation.home.view.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dorrotro.common.event.GardenEvent;
import com.dorrotro.lib.eventbus.EventBus;
import com.ixvirio.app.feature.forum.view.flutter.PageRouter;
import com.ixvirio.app.feature.forum.view.flutter.XeaFlutterActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * A flutter:// page opened by PageRouter: its host wires the shared channel, whose calls reach the
 * page's handlers through the Flutter events, and garden pushes go on to Dart.
 */
@RunWith(RobolectricTestRunner.class)
public class XeaFlutterPageTest {
    private GardenTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new GardenTestSupport();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void theFlutterPageAnswersDartAndHearsPushes() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric does not launch started activities itself, so the intent is taken from the
        // shadow of `from` and built by hand.
        assertTrue(PageRouter.openPageByUrl(from, PageRouter.GARDEN_PAGE, Collections.singletonMap("from", "home")));
        Intent intent = shadowOf(from).getNextStartedActivity();
        XeaFlutterActivity page = Robolectric.buildActivity(XeaFlutterActivity.class, intent).setup().get();

        // Signature must answer exactly once with a JSON whose result is not empty; the value
        // itself is not checked.
        GardenTestSupport.Answers sign = GardenTestSupport.callFromDart(GardenTestSupport.CHANNEL, "signature", "{\"seed_id\":3}");
        assertEquals(1, sign.successes.size());
        assertTrue(new JSONObject((String) sign.successes.get(0)).getString("result").length() > 0);

        // The set's answer is ignored; the get that follows returns "seen", which shows the value
        // persists between separate channel calls.
        GardenTestSupport.callFromDart(GardenTestSupport.CHANNEL, "cache", "{\"type\":\"set\",\"key\":\"garden_tip\",\"value\":\"seen\"}");
        GardenTestSupport.Answers cached = GardenTestSupport.callFromDart(GardenTestSupport.CHANNEL, "cache", "{\"type\":\"get\",\"key\":\"garden_tip\"}");
        assertEquals("seen", new JSONObject((String) cached.successes.get(0)).getString("result"));

        // An empty argument is enough; the uid in the result must be that of the user the support
        // object logged in.
        GardenTestSupport.Answers account = GardenTestSupport.callFromDart(GardenTestSupport.CHANNEL, "getAccount", "");
        assertEquals(support.me.uid, new JSONObject((String) account.successes.get(0)).getJSONObject("result").getInt("uid"));

        EventBus.postMain(GardenEvent.class).openGardenPush(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Other calls to Dart may come before this one, so contains is used instead of equality;
        // the full list is the failure message.
        assertTrue(GardenTestSupport.callsToDart(GardenTestSupport.CHANNEL).toString(),
                GardenTestSupport.callsToDart(GardenTestSupport.CHANNEL).contains("gardenLink {\"action\":1}"));

        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
