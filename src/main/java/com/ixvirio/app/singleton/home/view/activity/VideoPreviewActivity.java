/*
 * Full-screen looping video preview that closes on a single tap or when the activity pauses. The
 * source comes from a router station in a fixed order: an explicit Uri, then a local file path,
 * then a remote URL. A remote URL is downloaded through DownloaderManager and played from the
 * local file. If the download fails, the URL is streamed instead. Completion and playback errors
 * both restart the video from the start.
 */
package com.ixvirio.app.singleton.home.view.activity;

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
    public static final String KEY_CURRENT_POSITION = "current_position";
    private LoadingView     mVLoading;
    private FrameLayout mFrameLayout;
    private VideoView   mVvVideo;

    /**
     * onDown returns true so the detector keeps receiving the rest of the gesture; without it,
     * onSingleTapUp would not fire.
     */
    final GestureDetector mGestureDetector = new GestureDetector(getBaseContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            LogUtil.d("onDown action = {}", e.getAction());
            return true;
        }

        //单击关闭预览
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            LogUtil.d("onSingleTapUp action = {}", e.getAction());
            onBackPressed();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            LogUtil.d("onLongPress action = {}", e.getAction());
        }
    });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_video);

        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //恢复控件状态
        if (mVvVideo != null) {
            // Seeks to the position passed in the intent, in milliseconds, or 0 when the extra is
            // absent.
            mVvVideo.seekTo(getIntent().getIntExtra(KEY_CURRENT_POSITION, 0));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground ends the preview rather than keeping it paused.
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVvVideo != null) {
            // Releases the player when the activity is destroyed.
            mVvVideo.stopPlayback();
        }
    }

    private void initData() {
        VideoPreviewStation station = Router.Home.getVideoPreviewStation(getIntent());
        Uri uri = station.getUri();
        // url stays null unless both the Uri and the local path are missing. In that case it is
        // also parsed into uri, which gives initVideo a streaming fallback if the download fails.
        String url = null;
        if (uri == null) {
            String selectFile = station.getVideoPath();
            LogUtil.d("Select file: " + selectFile);
            if (!StringUtils.isEmpty(selectFile)) {
                uri = Uri.fromFile(new File(selectFile));
            } else {
                url = station.getUrl();
                if (!StringUtils.isEmpty(url)) {
                    uri = Uri.parse(url);
                }
            }
        }
        // With no Uri, path or URL, both arguments are null; the loading view is shown and nothing
        // plays.
        initVideo(uri, url);
        LogUtil.d("preview url: {}", String.valueOf(uri));
    }

    private void initView() {
        mFrameLayout = (FrameLayout) findViewById(R.id.fl_root);
        mVvVideo = (VideoView) findViewById(R.id.vv_video);
        mVLoading = (LoadingView)findViewById(R.id.v_loading);
        //单击事件
        mFrameLayout.setOnTouchListener((view,motionEvent)-> mGestureDetector.onTouchEvent(motionEvent));
        // Restarting on completion makes the preview loop indefinitely.
        mVvVideo.setOnCompletionListener(mp -> {
            play();
        });
        // Returning false leaves the error unhandled after the restart attempt.
        mVvVideo.setOnErrorListener((mp, what, extra)-> {
            play();
            return false;
        });
        mVvVideo.setOnPreparedListener(mp -> {
            mVLoading.setVisibility(View.GONE);
        });
    }

    private void initVideo(Uri uri, String videoUrl) {
        LogUtil.d("initVideo uri:{} videoUrl:{}", uri, videoUrl);
        mVLoading.setVisibility(View.VISIBLE);
        // A non-empty URL means the video must be downloaded first; only then is the local file
        // played.
        if (!StringUtils.isEmpty(videoUrl)) {
            DownloadRequest request = new DownloadRequest();
            request.setUrl(videoUrl);
            DownloaderManager.getInstance().download(request, new SimpleDownloadListener() {
                @Override
                public void onSuccess(String url, File file) {
                    super.onSuccess(url, file);
                    mVvVideo.setVideoURI(Uri.fromFile(file));
                    play();
                }

                @Override
                public void onError(String url, Exception e) {
                    super.onError(url, e);
                    // uri here is the parsed remote URL, so a failed download falls back to
                    // streaming it.
                    if (uri != null) {
                        mVvVideo.setVideoURI(uri);
                        play();
                    }
                }
            }, null);
        } else if (uri != null) {
            mVLoading.setVisibility(View.VISIBLE);
            mVvVideo.setVideoURI(uri);
            play();
        }
    }

    private void play() {
        // Seeking to 0 first makes every call, including the loop and error restarts, play from
        // the beginning.
        mVvVideo.seekTo(0);
        mVvVideo.start();
    }
}
