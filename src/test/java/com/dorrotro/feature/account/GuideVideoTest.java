/*
 * Checks the guide-video screen against a StubServer. openWithVideo first uploads a small file
 * with an upload token, then opens the screen on that file's URL and waits for its loading bar to
 * go. One test checks that the screen stays open once loading is done. The other drives the player
 * through pause, stop, restart and resume on the activity controller and checks whether it plays
 * at each step.
 */
package com.dorrotro.feature.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import com.dorrotro.common.router.Router;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.singleton.home.view.activity.GuideVideoActivity;
import com.ixvirio.app.testing.TestTools;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.StubServer;

/**
 * The guide video route: the screen (through its Dagger component) downloads the video from the
 * server and hands it to the player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class GuideVideoTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theVideoIsDownloadedForThePlayer() throws Exception {
        GuideVideoActivity activity = openWithVideo().get();
        // Once openWithVideo returns, the screen must still be open and its loading bar hidden.
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.pb_loading).getVisibility());
    }

    @Test
    public void theVideoStopsWhenTheScreenIsLeftAndPlaysOnWhenItIsBack() throws Exception {
        ActivityController<GuideVideoActivity> controller = openWithVideo();
        VideoView video = controller.get().findViewById(R.id.vv_video);
        // The prepared player starts playing.
        video.start();
        assertTrue(video.isPlaying());

        // Pause, then stop, the order Android uses when a screen is left, must halt playback.
        controller.pause().stop();
        assertFalse(video.isPlaying());

        // Restart, then resume, the order used when coming back, must start playback again with no
        // further start call here.
        controller.restart().resume();
        assertTrue(video.isPlaying());
    }

    /** Puts a video on the server and opens the guide screen on it, its download done. */
    private ActivityController<GuideVideoActivity> openWithVideo() throws Exception {
        // The token request and the upload go straight to the server and not through the screen,
        // so the file exists before the screen asks for it.
        OkHttpClient client = new OkHttpClient();
        String token;
        try (Response response = client.newCall(new Request.Builder()
                .url(server.baseUrl() + "/dthird/v1/upload/get_reg_avatar_token").build()).execute()) {
            // The token sits under data.upload_token in the JSON reply; try-with-resources closes
            // the response once it has been read.
            token = new JSONObject(response.body().string()).getJSONObject("data").getString("upload_token");
        }
        // A multipart form with the token, the storage key and a 2048-byte file typed video/mp4;
        // the same key later forms the path of the screen's URL.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("key", "guide/intro.mp4")
                .addFormDataPart("file", "intro.mp4", RequestBody.create(MediaType.parse("video/mp4"), new byte[2048]))
                .build();
        // The reply is closed unread, only to free the connection; the upload's success shows only
        // when the screen's download later completes.
        client.newCall(new Request.Builder().url(server.baseUrl() + "/").post(body).build()).execute().close();

        // The base address plus the key given at upload, so /guide/intro.mp4 names the uploaded
        // file.
        Intent intent = Router.Singleton.createGuideVideoStation().setUrl(server.baseUrl() + "/guide/intro.mp4")
                .createIntent(RuntimeEnvironment.getApplication());
        ActivityController<GuideVideoActivity> controller = Robolectric.buildActivity(GuideVideoActivity.class, intent).setup();
        GuideVideoActivity activity = controller.get();
        // Off Wi-Fi the download waits for the user's go-ahead.
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The prompt may not appear, so it is pressed only when a dialog exists and is showing.
        if (prompt != null && prompt.isShowing()) {
            prompt.findViewById(com.dorrotro.common.lib.R.id.tv_confirm).performClick();
        }
        // Returns only after the loading bar is hidden, so callers get a screen whose download is
        // done.
        TestTools.waitFor(() -> activity.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
        return controller;
    }
}
