/*
 * Opens the sleep-mode screen through its router URI and checks its layout and the wake-up flow
 * against the test server. Each test starts a plain Activity and lets Router start the station
 * from it. It then builds ModeSleepActivity from the intent Robolectric recorded, so the screen
 * gets the extras the route put there.
 */
package com.ixvirio.app.presentation.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.dorrotro.common.router.Router;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.home.mode.ModeSleepActivity;
import com.ixvirio.app.model.HomeModeSettings;
import com.peldavio.app.view.activity.DsjMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.HomeState;

/** The sleep screen opened by its route: waking up tells the server and goes to the home. */
@RunWith(RobolectricTestRunner.class)
public class ModeSleepActivityTest {
    private HomeTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new HomeTestSupport();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void thePeopleImageKeepsItsShapeAtFourFifthsOfTheScreen() throws Exception {
        // The plain activity only records the start; the screen itself is built from the captured
        // intent in the next steps.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.createStationWithUri("ixvirio://ixvirio.modeSleep").start(from));
        ModeSleepActivity activity = Robolectric.buildActivity(ModeSleepActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        // The layout draws the people image 288 wide and 160 high.
        ViewGroup.LayoutParams people = activity.findViewById(R.id.people_imageview).getLayoutParams();
        // Height must be width × 160 / 288 to keep the 288:160 shape; for example a width of 864
        // needs a height of 480. The tolerance of 1 allows for integer rounding.
        assertEquals(people.width * 160f / 288f, people.height, 1f);
    }

    @Test
    public void wakingUpEndsSleepModeAndOpensTheHome() throws Exception {
        // Marks me as sleeping since one hour ago, in epoch seconds, so the wake-up has a sleep on
        // the server to end.
        HomeState.of(support.server.state()).sleepingSince.put(support.me.uid, System.currentTimeMillis() / 1000 - 3600);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.createStationWithUri("ixvirio://ixvirio.modeSleep").start(from));
        Intent intent = shadowOf(from).getNextStartedActivity();
        ModeSleepActivity activity = Robolectric.buildActivity(ModeSleepActivity.class, intent).setup().get();

        // The server's answer to the click is delivered on the main looper, so waitFor keeps
        // running the looper until the screen finishes.
        activity.findViewById(R.id.btn_wakeup).performClick();
        HomeTestSupport.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // After waking, the server no longer lists me as sleeping, the stored home-mode message is
        // gone and the next screen started is DsjMainActivity.
        assertFalse(HomeState.of(support.server.state()).sleepingSince.containsKey(support.me.uid));
        assertNull(HomeModeSettings.getMessage(HomeModeSettings.KEY_HOME_MODE_MESSAGE));
        assertEquals(DsjMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
