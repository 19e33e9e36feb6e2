/*
 * Checks NotificationCenterActivity when a notification is opened with the app not running. The
 * test wraps a TrackDetail route in a NotificationStation marked as from "notification" and builds
 * the activity with that station's intent. The activity finishes at once and starts the launcher
 * activity. The launcher's intent is read back into a LauncherStation to show that the origin and
 * the route screen carried over.
 */
package com.ixvirio.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dorrotro.app.router.IxvirioInterpolator;
import com.dorrotro.app.router.IxvirioUriParamsParserFactory;
import com.dorrotro.app.router.IxvirioUriTransformer;
import com.dorrotro.app.router.ThirdStationHandler;
import com.dorrotro.common.router.BaseStation;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.common.NotificationStation;
import com.dorrotro.common.router.home.LauncherStation;
import com.dorrotro.lib.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NotificationCenterActivityTest {
    /**
     * A class name string, compared with the jump station's activity name, so this test needs no
     * reference to that class.
     */
    private static final String TRACK_DETAIL = "com.ixvirio.app.presentation.home.view.activity.TrackDetailActivity";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        Router.init(new IxvirioUriTransformer(), new IxvirioUriParamsParserFactory(), new IxvirioInterpolator(), new ThirdStationHandler());
    }

    @Test
    public void withTheAppNotRunningTheLauncherStartsCarryingTheRouteScreen() throws Exception {
        NotificationStation station = Router.Common.createNotificationStation();
        // The trackId 42 rides in the route, but the test checks only the target screen's class
        // name.
        station.setJumpStation(Router.createStationWithUri("ixvirio://ixvirio.home.TrackDetail?trackId=42"));
        station.setFrom("notification");

        ActivityController<NotificationCenterActivity> controller =
                Robolectric.buildActivity(NotificationCenterActivity.class, station.createIntent(app)).setup();

        // setup() runs the whole start, so the activity has already decided to finish before the
        // assertions.
        assertTrue(controller.get().isFinishing());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.dorrotro.feature.launcher.view.activity.LauncherActivity", started.getComponent().getClassName());
        LauncherStation launcher = new LauncherStation();
        // Parsing the started intent with a new LauncherStation shows the data survives as intent
        // extras, not as a shared object.
        launcher.setDataFromIntent(started);
        assertEquals("notification", launcher.getFrom());
        assertEquals(TRACK_DETAIL, ((BaseStation) launcher.getJumpStation()).getActivityName());
    }
}
