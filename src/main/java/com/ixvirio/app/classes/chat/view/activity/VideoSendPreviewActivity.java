/*
 * Shows a local video file on a loop in a VideoView and lets the user confirm or cancel it,
 * returning RESULT_OK or RESULT_CANCELED to the activity that started it. The path comes from the
 * "video_path" intent extra, and a missing extra or file closes the screen at once. Playback
 * pauses and resumes with the lifecycle. VoiceUtils.controlBackgroudVoice is called with true on
 * resume and with false on pause and destroy.
 */
package com.ixvirio.app.classes.chat.view.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.BaseActivity;
import com.ixvirio.app.utils.VoiceUtils;

import java.io.File;

public class VideoSendPreviewActivity extends BaseActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener {
    public static final int REQUEST_CODE_CONFIRM_VIDEO = 170;

    private VideoView mPreviewVv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_send_preview);

        initData();
        // bindViews must run before playVideo and the lifecycle callbacks, because mPreviewVv
        // stays null until it is assigned there.
        bindViews();
        playVideo();
    }


    @Override
    protected void onResume() {
        super.onResume();
        VoiceUtils.controlBackgroudVoice(getApplicationContext(), true);
        // playVideo already started playback in onCreate, so this check avoids a second start;
        // after onPause it resumes from the paused position.
        if (!mPreviewVv.isPlaying()) {
            mPreviewVv.start();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        VoiceUtils.controlBackgroudVoice(getApplicationContext(), false);
        if (mPreviewVv.isPlaying()) {
            mPreviewVv.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VoiceUtils.controlBackgroudVoice(getApplicationContext(),false);
    }

    private void initData() {

    }

    private void bindViews() {
        mPreviewVv = (VideoView) findViewById(R.id.vv_preview);
        mPreviewVv.setOnCompletionListener(this);

        findViewById(R.id.btn_enter).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    private void playVideo() {
        String videoPath = getIntent().getStringExtra("video_path");
        if (videoPath != null) {
            File videoFile = new File(videoPath);
            if (videoFile.exists()) {
                mPreviewVv.setVideoPath(videoPath);
                mPreviewVv.start();
            } else {
                LogUtil.d("Video file not exist! Invalid path: {}", videoPath);
                // Finishing here sets no result, which the caller receives as RESULT_CANCELED. The
                // transition is overridden right after finish, so the screen closes without
                // animation.
                finish();
                overridePendingTransition(R.anim.none_in, R.anim.none_out);
            }
        } else {
            LogUtil.d("No video path !");
            finish();
            overridePendingTransition(R.anim.none_in, R.anim.none_out);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_enter) {
            setResult(RESULT_OK);
            finish();
            overridePendingTransition(R.anim.none_in, R.anim.none_out);
        } else if (v.getId() == R.id.btn_cancel) {
            setResult(RESULT_CANCELED);
            finish();
            overridePendingTransition(R.anim.none_in, R.anim.none_out);
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes without a result, so for the caller back acts like
        // the cancel button.
        super.onBackPressed();
        overridePendingTransition(R.anim.none_in, R.anim.none_out);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // loop the preview
        mPreviewVv.seekTo(0);
        mPreviewVv.start();
    }
}
