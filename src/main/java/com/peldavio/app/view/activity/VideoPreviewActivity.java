/*
 * Plays a single video full screen, looping it until the user taps or the screen leaves the
 * foreground. onCreate wires the views and listeners in initView, then initData picks the video
 * source from the router station and hands it to initVideo. initVideo either downloads a remote
 * file first and plays the local copy, or plays the given URI directly. Completion and error both
 * restart playback from the start through play(). The start position carried in the intent is
 * reapplied on every resume.
 */
package com.peldavio.app.view.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.home.VideoPreviewStation;
import com.dorrotro.lib.downloader.DownloadRequest;
import com.dorrotro.lib.downloader.DownloaderManager;
import com.dorrotro.lib.downloader.listener.SimpleDownloadListener;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.widget.LoadingView;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.R;

import java.io.File;

public class VideoPreviewActivity extends BaseCompatActivity {

    private FrameLayout mFrameLayout;
    private VideoView mVvVideo;
    private LoadingView mVLoading;

    /**
     * Intent extra read in onResume as the position passed to VideoView.seekTo, which takes
     * milliseconds; if the extra is missing the value is 0.
     */
    public static final String KEY_CURRENT_POSITION = "current_position";

    /**
     * The root layout's touch listener feeds this detector, and a single tap leaves the screen
     * through onBackPressed.
     */
    final GestureDetector mGestureDetector = new GestureDetector(getBaseContext(),
            new GestureDetector.SimpleOnGestureListener() {
                // Returning true from onDown makes the touch listener accept the gesture, which
                // the detector needs before it can report onSingleTapUp.
                @Override
                public boolean onDown(final MotionEvent event) {
                    LogUtil.d("onDown action = {}", event.getAction());
                    return true;
                }

                @Override
                public boolean onSingleTapUp(final MotionEvent event) {
                    LogUtil.d("onSingleTapUp action = {}", event.getAction());
                    onBackPressed();
                    return true;
                }

                // A long press is only logged and does not close the screen.
                @Override
                public void onLongPress(final MotionEvent event) {
                    LogUtil.d("onLongPress action = {}", event.getAction());
                }
            });

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_video);
        initView();
        initData();
    }

    /**
     * Runs on every resume, so each return seeks to the same intent position rather than to where
     * playback stopped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mVvVideo != null) {
            mVvVideo.seekTo(getIntent().getIntExtra(KEY_CURRENT_POSITION, 0));
        }
    }

    /**
     * Leaving the foreground takes the same onBackPressed path as a single tap.
     */
    @Override
    protected void onPause() {
        super.onPause();
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVvVideo != null) {
            mVvVideo.stopPlayback();
        }
    }


    /**
     * The source is chosen in this order: the station's Uri, then a non-empty local file path,
     * then a non-empty online URL. For example, with no Uri, an empty path and a non-empty URL,
     * videoUri is parsed from the URL and videoOnlineUrl stays set. That makes initVideo download
     * the file first.
     */
    private void initData() {
        final VideoPreviewStation station = Router.Home.getVideoPreviewStation(this.getIntent());
        Uri videoUri = station.getUri();
        String videoOnlineUrl = null;
        if (videoUri == null) {
            final String selectVideoFile = station.getVideoPath();
            LogUtil.d("Select file: " + selectVideoFile);
            if (!StringUtils.isEmpty(selectVideoFile)) {
                videoUri = Uri.fromFile(new File(selectVideoFile));
            } else {
                videoOnlineUrl = station.getUrl();
                if(!StringUtils.isEmpty(videoOnlineUrl)){
                    videoUri = Uri.parse(videoOnlineUrl);
                }
            }
        }
        // videoOnlineUrl is non-null only when the URL branch was taken. videoUri can still be
        // null here if all three sources are empty.
        initVideo(videoUri,videoOnlineUrl);
        LogUtil.d("preview url: {}", String.valueOf(videoUri));
    }

    private void initView() {
        mFrameLayout = (FrameLayout) findViewById(R.id.fl_root);
        mVvVideo = (VideoView) findViewById(R.id.vv_video);
        mVLoading = (LoadingView) findViewById(R.id.v_loading);

        mFrameLayout.setOnTouchListener((v, event) -> mGestureDetector.onTouchEvent(event));

        // Both completion and error call play(), so the clip loops and a failed playback is
        // retried from position 0.
        mVvVideo.setOnCompletionListener(mp -> play());
        mVvVideo.setOnErrorListener((mp, what, extra) -> {
            play();
            return false;
        });
        // The loading view that initVideo shows is hidden only once the player reports it is
        // prepared.
        mVvVideo.setOnPreparedListener(mp -> mVLoading.setVisibility(View.GONE));
    }

    /**
     * A non-empty videoUrl is downloaded and the local file is played. If the download fails, the
     * parsed uri is used as a fallback. Without a URL the uri plays directly. If both are empty,
     * nothing is played and the loading view stays visible.
     */
    private void initVideo(final Uri uri,final String videoUrl) {
        LogUtil.d("initVideo uri:{} videoUrl:{}", uri, videoUrl);
        mVLoading.setVisibility(View.VISIBLE);
        if(!StringUtils.isEmpty(videoUrl)){
            DownloadRequest request = new DownloadRequest();
            request.setUrl(videoUrl);
            DownloaderManager.getInstance().download(request, new SimpleDownloadListener() {
                @Override
                public void onSuccess(String tag, File file) {
                    super.onSuccess(tag, file);
                    // Download callbacks can arrive after the screen is closing or gone, so they
                    // stop before touching the VideoView.
                    if (VideoPreviewActivity.this.isFinishing() || VideoPreviewActivity.this.isDestroyed()) {
                        return;
                    }
                    mVvVideo.setVideoURI(Uri.fromFile(file));
                    play();
                }

                @Override
                public void onError(String tag, Exception e) {
                    super.onError(tag, e);
                    if (VideoPreviewActivity.this.isFinishing() || VideoPreviewActivity.this.isDestroyed()) {
                        return;
                    }
                    if(uri != null){
                        mVvVideo.setVideoURI(uri);
                        play();
                    }
                }

            },null);
        }else{
            if(uri != null){
                mVLoading.setVisibility(View.VISIBLE);
                mVvVideo.setVideoURI(uri);
                play();
            }
        }
    }

    /**
     * Seeking to 0 before start makes every caller (first play, completion, error) begin from the
     * start.
     */
    private void play() {
        mVvVideo.seekTo(0);
        mVvVideo.start();
    }
}
