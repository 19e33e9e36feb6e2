/*
 * Drives the reward-video flow end to end under Robolectric. The stub server from
 * AdsTestSupport.start supplies the ad config and per-site tactics, and RewardVideoHelper picks a
 * platform and starts RewardVideoAdActivity for a result on a host screen. The test then plays the
 * page's VideoView through shadow callbacks and hands the page's result back to the host. setUp
 * gives the downloader a client whose interceptor throws, so every video download fails. The last
 * two tests build the page straight from a router intent to check error handling and muting.
 */
package com.dorrotro.feature.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorrotro.common.api.http.AdApi;
import com.dorrotro.common.entity.ad.RewardAdTacticsEntity;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.manager.AdConfigManager;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.tools.RewardVideoHelper;
import com.dorrotro.feature.ads.view.activity.RewardVideoAdActivity;
import com.dorrotro.lib.downloader.DownloaderManager;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import server.StubServer;

/**
 * The reward video a screen asks for: the CSJ SDK has no fill, so the app's own video plays (the
 * fallback address, as the server gives no video of its own) and leads on to its target.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdTest {
    /**
     * The address the page is expected to play; it is compared against the VideoView's URI and
     * registered with ShadowMediaPlayer so the shadow player can prepare it.
     */
    private static final String FALLBACK = "http://ecmb.bdimg.com/cae-legoup-video-target/ff8056ab-7409-479c-a025-fce7b94d2ca4.mp4";

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Starts the stub server and points the ad manager at the rebuilt HTTP stack, as described
        // in AdsTestSupport.
        server = AdsTestSupport.start();
        // No network for the video download: the page then plays the address itself.
        DownloaderManager.getInstance().setOkHttpClient(new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    // An IOException thrown from the interceptor reaches the caller as a failed
                    // call, so no download request leaves the process.
                    throw new IOException("offline");
                }).build());
    }

    @After
    public void tearDown() {
        // The event bus is static, so this test's handlers must be cleared before the next test's
        // Application start registers its own.
        AdsTestSupport.stop(server);
    }

    @Test
    public void csjHasNoFillSoTheFallbackVideoPlaysAndLeadsToItsTarget() throws Exception {
        // Site 2000 lists two entries in order: platform 102 with a unit id, which has no fill,
        // then platform 101; the final assertion expects PLATFORM_API as the platform that played.
        server.state().ads.videoTactics.put(2000, Arrays.asList(
                StubServer.object("platform", 102, "unitid", "csj-reward"),
                StubServer.object("platform", 101)));
        // The landing_url here is the target the tap assertion later checks; url is left empty,
        // matching the class note that the server gives no video of its own.
        server.state().ads.config.put("bank_video", StubServer.object("url", "", "landing_url", "ixvirio://ixvirio.anniversary"));
        // requestAdConfig answers asynchronously, so waitFor idles the main looper until the bank
        // video has been parsed and the page built later can read it.
        AdConfigManager.getInstance().requestAdConfig();
        AdsTestSupport.waitFor(() -> AdConfigManager.getInstance().getConfig().getBankVideo() != null);

        // A bare BaseCompatActivity subclass is enough to act as the screen that asks for the
        // video and receives its result.
        AdsTestSupport.HostActivity host = Robolectric.buildActivity(AdsTestSupport.HostActivity.class).setup().get();
        AtomicReference<List<RewardAdTacticsEntity>> tactics = new AtomicReference<>();
        // Fetches the tactics through the app's own API layer, so the request for site 2000 goes
        // to the stub server and the list comes back parsed into entities.
        new AdApi().getVideoTactics(Collections.singletonMap("site", 2000)).subscribe(new DefaultSubscriber<List<RewardAdTacticsEntity>>() {
            @Override
            public void onNext(List<RewardAdTacticsEntity> list) {
                tactics.set(list);
            }
        });
        AdsTestSupport.waitFor(() -> tactics.get() != null);
        // Both entries must arrive, or the helper would have nothing to fall back to after the
        // first platform has no fill.
        assertEquals(2, tactics.get().size());

        // Holds {success, platform} on success or {msg} on error, so element 0 is a Boolean only
        // on the success path.
        AtomicReference<Object[]> result = new AtomicReference<>();
        new RewardVideoHelper().showRewardVideo(host, tactics.get(), new RewardVideoHelper.OnResultListener() {
            @Override
            public void onSuccess(boolean success, int currentPlatform) {
                result.set(new Object[]{success, currentPlatform});
            }

            @Override
            public void onError(String msg) {
                result.set(new Object[]{msg});
            }
        });
        ShadowActivity shadowHost = shadowOf(host);
        // Starting the page follows asynchronous work (the first platform's no fill), so waitFor
        // idles the looper until the start shows up.
        AdsTestSupport.waitFor(() -> shadowHost.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowHost.getNextStartedActivityForResult();
        assertEquals(RewardVideoAdActivity.class.getName(), started.intent.getComponent().getClassName());

        // Robolectric does not launch an activity that another one starts, so the page is built by
        // hand from the captured intent.
        RewardVideoAdActivity page = Robolectric.buildActivity(RewardVideoAdActivity.class, started.intent).setup().get();
        VideoView video = page.findViewById(R.id.vv_video);
        // The page sets the URI only once the offline download attempt has failed, so this waits
        // for it.
        AdsTestSupport.waitFor(() -> shadowOf(video).getVideoURIString() != null);
        assertEquals(FALLBACK, shadowOf(video).getVideoURIString());

        // The player is ready with a 30 s video: the countdown shows.
        MediaPlayer player = new MediaPlayer();
        // ShadowMediaPlayer needs media info registered for a data source before prepare succeeds;
        // MediaInfo(30000, 0) means a 30000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FALLBACK), new ShadowMediaPlayer.MediaInfo(30000, 0));
        player.setDataSource(FALLBACK);
        player.prepare();
        // The VideoView's shadow only records the listeners, so calling onPrepared by hand with a
        // prepared player is what starts the page's countdown.
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        TextView time = page.findViewById(R.id.tv_time);
        assertEquals(View.VISIBLE, time.getVisibility());
        // A 30000 ms duration divided into whole seconds shows as 30s.
        assertEquals("30s", time.getText().toString());

        // A tap on the video opens its target.
        page.findViewById(R.id.fl_video).performClick();
        // getNextStartedActivity also removes the intent from the shadow's queue, so a later peek
        // would not see it again.
        Intent target = shadowOf(page).getNextStartedActivity();
        assertNotNull(target);
        assertEquals("com.ixvirio.app.feature.anniversary.view.activity.AnniversaryActivity", target.getComponent().getClassName());

        // Watched to the end: the screen that asked gets the reward.
        shadowOf(video).getOnCompletionListener().onCompletion(player);
        // Completion finishes the page with RESULT_OK before anything reaches the host.
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // Robolectric does not pass results between activities, so the host's shadow is handed the
        // page's code and intent; this is what reaches the helper's listener.
        shadowHost.receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        // true with PLATFORM_API shows that the reward came from the app's own video after
        // platform 102 had no fill.
        assertEquals(true, result.get()[0]);
        assertEquals(RewardVideoHelper.PLATFORM_API, result.get()[1]);
    }

    @Test
    public void whenNoPlatformHasAVideoTheScreenHearsOfTheFailureOnce() throws Exception {
        // Platforms 102 and 106 both end without a video, and then an empty tactics list is tried;
        // each call must end in exactly one onError and never in a success.
        AdsTestSupport.HostActivity host = Robolectric.buildActivity(AdsTestSupport.HostActivity.class).setup().get();
        List<RewardAdTacticsEntity> tactics = Arrays.asList(
                new Gson().fromJson("{\"platform\":102,\"unitid\":\"csj-reward\"}", RewardAdTacticsEntity.class),
                new Gson().fromJson("{\"platform\":106,\"unitid\":\"gdt-reward\"}", RewardAdTacticsEntity.class));
        List<String> errors = new ArrayList<>();
        RewardVideoHelper.OnResultListener listener = new RewardVideoHelper.OnResultListener() {
            @Override
            public void onSuccess(boolean success, int currentPlatform) {
                errors.add("success " + currentPlatform);
            }

            @Override
            public void onError(String msg) {
                errors.add("error");
            }
        };
        new RewardVideoHelper().showRewardVideo(host, tactics, listener);
        AdsTestSupport.waitFor(() -> !errors.isEmpty());
        // With an empty list there is no platform to try at all, yet the helper still reports one
        // error.
        new RewardVideoHelper().showRewardVideo(host, new ArrayList<>(), listener);
        // Waiting for size 2 and then comparing the whole list also shows that the first call
        // produced no extra callback.
        AdsTestSupport.waitFor(() -> errors.size() == 2);
        assertEquals(Arrays.asList("error", "error"), errors);
        // Only the latest toast is read, so this checks the message shown for the last failure.
        assertEquals("网络不给力，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds the page's intent through the router with only a video address, bypassing the helper,
     * for tests that need just the page.
     */
    private static Intent videoPage() {
        return Router.Home.createRewardVideoAdStation().setVideoUrl(FALLBACK)
                .createIntent(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aPlaybackErrorIsHandledSoNoDialogCanGrantTheReward() {
        // The page plays FALLBACK directly, with no ad config and no host screen behind it.
        RewardVideoAdActivity page = Robolectric.buildActivity(RewardVideoAdActivity.class, videoPage()).setup().get();
        VideoView video = page.findViewById(R.id.vv_video);

        // Unhandled, the error shows the system dialog whose dismissal counts as completion.
        assertTrue(shadowOf(video).getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        // Because the listener returned true, the page stays open rather than finishing, so no
        // result is set.
        assertFalse(page.isFinishing());
    }

    @Test
    public void leavingTheMutedVideoGivesTheMusicItsSoundBack() {
        // With key_video_mute set in the user preferences, creating the page mutes the music
        // stream.
        SPTools.getUserSP().put("key_video_mute", true);
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        ActivityController<RewardVideoAdActivity> page = Robolectric.buildActivity(RewardVideoAdActivity.class, videoPage()).setup();
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));

        // Going through pause, stop and destroy is what gives the stream its sound back; the check
        // after destroy shows the mute does not outlast the page.
        page.pause().stop().destroy();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
    }
}
