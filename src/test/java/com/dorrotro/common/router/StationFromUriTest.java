/*
 * Round-trips a TrackDetailStation: its fields are filled from a URI's query parameters, and start
 * launches the activity named in set. A second station then reads the same values back from the
 * started intent. Robolectric records the start instead of opening the page.
 */
package com.dorrotro.common.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dorrotro.app.router.IxvirioUriParamsParserFactory;
import com.dorrotro.common.router.home.TrackDetailStation;
import com.dorrotro.lib.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StationFromUriTest {

    private static final String TRACK_DETAIL = "com.ixvirio.app.presentation.home.view.activity.TrackDetailActivity";

    @Test
    public void stationFromUriOpensItsActivityWithItsParameters() {
        Utils.init(RuntimeEnvironment.getApplication());
        Uri uri = Uri.parse("ixvirio://ixvirio.home.TrackDetail?trackId=42&from=push&title=Track");
        TrackDetailStation station = new TrackDetailStation();
        // The last argument is the activity class name, which the component assertion below
        // expects to match.
        station.set("Home", "ixvirio://", "ixvirio.home.TrackDetail", TRACK_DETAIL);
        // The parser from IxvirioUriParamsParserFactory reads trackId, from and title out of the
        // query.
        station.setDataFromUri(uri, new IxvirioUriParamsParserFactory().createUriParamsParser(uri));

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(station.start(from));

        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(TRACK_DETAIL, intent.getComponent().getClassName());
        // The page reads its station back from the intent.
        TrackDetailStation read = new TrackDetailStation();
        read.setDataFromIntent(intent);
        // The query's 42 comes back as a long.
        assertEquals(42L, read.getTrackId());
        assertEquals("push", read.getFrom());
        assertEquals("Track", read.getTitle());
    }
}
