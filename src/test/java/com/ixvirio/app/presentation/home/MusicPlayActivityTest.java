/*
 * Drives MusicPlayActivity with three lessons played into StarrySky, checking the title, the
 * playlist popup, skipping back and the sleep timer. The activity shows the player's state, and
 * its two popups are reached by reflection on its private fields. Constant.mSelectedPos and the
 * CountDownUtils timer are static. So setUp sets the one to 0, and tearDown cancels the timer and
 * stops playback, so that a countdown cannot run on into the next test.
 */
package com.ixvirio.app.presentation.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.app.router.IxvirioInterpolator;
import com.dorrotro.app.router.IxvirioUriParamsParserFactory;
import com.dorrotro.app.router.IxvirioUriTransformer;
import com.dorrotro.app.router.ThirdStationHandler;
import com.dorrotro.common.constant.Constant;
import com.dorrotro.common.router.Router;
import com.ixvirio.app.R;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.presentation.home.music.CountDownUtils;
import com.ixvirio.app.presentation.home.music.PlaySchedulePopup;
import com.ixvirio.app.presentation.home.music.PlayTrackPopup;
import com.ixvirio.app.presentation.home.view.activity.MusicPlayActivity;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.provider.SongInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** A lesson list in the player: its playlist, skipping back, and a sleep timer that pauses it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MusicPlayActivityTest {
    private HomeTestSupport support;

    @Before
    public void setUp() throws Exception {
        // Router must be initialised because the activity is opened through its URI, not built
        // directly.
        Router.init(new IxvirioUriTransformer(), new IxvirioUriParamsParserFactory(), new IxvirioInterpolator(), new ThirdStationHandler());
        support = new HomeTestSupport();
        // The test ends by asserting the static selection is 0 again, so it must also start from
        // 0.
        Constant.mSelectedPos = 0;
    }

    @After
    public void tearDown() {
        StarrySky.with().stopMusic();
        CountDownUtils.cancelTime();
        support.stop();
    }

    /**
     * RecyclerView binds no view holders until it is measured and laid out; without this,
     * findViewHolderForAdapterPosition returns null.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void aLessonListPlaysAndTheSleepTimerPausesIt() throws Exception {
        for (int i = 1; i <= 3; i++) {
            SongInfo lesson = new SongInfo();
            lesson.setSongId(String.valueOf(i));
            lesson.setAlbumName("第" + i + "课");
            lesson.setFavorites(2);
            // Each lesson is played in turn, so lesson 3 ends up current, and the playlist is
            // expected to hold all three.
            StarrySky.with().playMusicByInfo(lesson);
        }
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.createStationWithUri("ixvirio://ixvirio.home.music").start(from));
        Intent intent = shadowOf(from).getNextStartedActivity();
        MusicPlayActivity activity = Robolectric.buildActivity(MusicPlayActivity.class, intent).setup().get();
        // Runs posted main-looper work so the title shows the now-playing lesson's album name.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("第3课", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        activity.findViewById(R.id.play_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // mPlayTrackPopup is private to the activity, so ReflectionHelpers reads it by field name.
        PlayTrackPopup tracks = ReflectionHelpers.getField(activity, "mPlayTrackPopup");
        assertEquals(3, tracks.getAdapter().getItemCount());

        // Skipping back from lesson 3 makes song id "2" current, and the title follows it.
        activity.findViewById(R.id.img_last).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", StarrySky.with().getNowPlayingSongInfo().getSongId());
        assertEquals("第2课", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        activity.findViewById(R.id.tv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PlaySchedulePopup schedule = ReflectionHelpers.getField(activity, "mPlaySchedulePopup");
        RecyclerView options = schedule.findViewById(R.id.rv_schedule);
        layout(options);
        // The option at adapter position 2 is the 15-minute timer: the remaining time is 15 × 60 =
        // 900 seconds, and playback goes on until it runs out.
        options.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.check_time).performClick();
        assertEquals(15 * 60, CountDownUtils.getRemainSeconds());
        assertTrue(StarrySky.with().isPlaying());

        // Advancing the main looper's clock by 15 minutes and 1 second lets the countdown end.
        // That pauses playback and resets the selected option to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15).plusSeconds(1));
        assertFalse(StarrySky.with().isPlaying());
        assertEquals(0, Constant.mSelectedPos);
    }
}
