/*
 * Plays a full-screen reward video, using a cached or freshly downloaded file and streaming the
 * URL only if the download fails. When the player is prepared, a countdown of remaining seconds
 * starts. The screen finishes with RESULT_OK only when playback completes, and the back key is
 * swallowed. Mute is a persisted user setting applied to the system music stream: it is lifted in
 * onPause and reapplied in onResume. currentPosition is shared by the lifecycle methods, which
 * save and restore the playback position, and by the prepared listener, which turns it into the
 * countdown length.
 */
package com.dorrotro.feature.ads.view.activity;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.mob.MobSDK;
import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.home.RewardVideoAdStation;
import com.dorrotro.common.tools.RewardVideoHelper;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.feature.ads.R;
import com.dorrotro.lib.downloader.DownloadRequest;
import com.dorrotro.lib.downloader.DownloaderManager;
import com.dorrotro.lib.downloader.listener.SimpleDownloadListener;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.router.Station;
import com.dorrotro.lib.ui.widget.LoadingView;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * 视频广告
 */
public class RewardVideoAdActivity extends BaseCompatActivity {

    /**
     * Holds the playback position in ms after onPause, but the remaining countdown length once the
     * prepared listener has run.
     */
    private int currentPosition=0;
    private VideoView vvVideo;
    private LoadingView vLoading;
    private ImageView ivMute;
    /**
     * Loaded from the user preference "key_video_mute" and written back each time the mute icon is
     * clicked.
     */
    private boolean persistedMute;
    private FrameLayout frameLayout;
    private TextView tvTime;
    private Station jumpStation;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_video_ad);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the user's mute choice, since onPause unmutes the shared music stream.
        setMuteEnabled(persistedMute);
        if (vvVideo != null) {
            vvVideo.start();
            // Resumes from the position saved in onPause; on first start it is still 0.
            vvVideo.seekTo(currentPosition);
        }
    }

    @Override
    protected void onPause() {
        // The timer is cancelled only when the video view exists, so no countdown keeps ticking
        // while the screen is in the background.
        if (vvVideo != null) {
            currentPosition = vvVideo.getCurrentPosition();
            vvVideo.stopPlayback();
            if(countDownTimer !=null){
                countDownTimer.cancel();
            }
        }
        // Muting affects the whole system music stream, so it is lifted while this screen is not
        // in front.
        if (persistedMute) {
            setMuteEnabled(false);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (vvVideo != null) {
            vvVideo.stopPlayback();
        }
        if(countDownTimer !=null){
            countDownTimer.cancel();
        }
    }

    private void initData() {

        RewardVideoAdStation station = Router.Home.getRewardVideoAdStation(getIntent());
        jumpStation = (Station) station.getJumpStation();
        String url = station.getVideoUrl();
        LogUtil.d("videoUrl: {}",url);
        // An empty URL yields a null Uri, and initVideo then plays nothing and leaves the loading
        // view shown.
        final Uri uri = StringUtils.isEmpty(url) ? null : Uri.parse(url);
        initVideo(uri,url);
    }

    private void initView() {
        frameLayout = (FrameLayout) findViewById(R.id.fl_video);
        vvVideo = (VideoView) findViewById(R.id.vv_video);
        vLoading = (LoadingView) findViewById(R.id.v_loading);
        ivMute = (ImageView) findViewById(R.id.iv_mute);
        tvTime = (TextView) findViewById(R.id.tv_time);

        // Read before the listeners are set so that onResume applies the stored mute state.
        persistedMute = SPTools.getUserSP().getBoolean("key_video_mute");
        ivMute.setOnClickListener(customClickListener);
        frameLayout.setOnClickListener(customClickListener);
        vvVideo.setOnCompletionListener(mp -> {
            LogUtil.d("setOnCompletionListener");
            // Completion is the only path that reports RESULT_OK to the caller.
            setResult(Activity.RESULT_OK);
            finish();
        });

        vvVideo.setOnErrorListener((mp, what, extra) -> {
            // Restarts the video from the beginning on any error; returning true marks the error
            // handled, so VideoView shows no error dialog and does not fire the completion
            // listener.
            vvVideo.resume();
            play();
            return true;
        });
        vvVideo.setOnPreparedListener(mp -> {
            //开始播放后统计一次
            LogUtil.d("setOnPreparedListener");
            // Reported on every prepare, including each restart after an error.
            MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.ads.rewardvideo.display", RewardVideoHelper.createUmengReportInfo(101));
            vLoading.setVisibility(View.GONE);
            tvTime.setVisibility(View.VISIBLE);
            // A 0 means a fresh start, so the countdown covers the whole video; otherwise the
            // saved position is subtracted, e.g. duration 30000 and position 12000 give 18000 ms,
            // shown as 18.
            if(currentPosition == 0){
                currentPosition = mp.getDuration();
            } else{
                currentPosition = mp.getDuration()-currentPosition;
            }

            tvTime.setText(getString(R.string.video_time, currentPosition /1000));
            initTimer(currentPosition);
            countDownTimer.start();

        });
    }

    private void initTimer(int future) {
        LogUtil.d("future:{}",future);
        // Ticks every second; onTick truncates to whole seconds, e.g. 17500 ms left shows 17, and
        // onFinish forces the label to 0.
        countDownTimer = new CountDownTimer(future, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long time = (millisUntilFinished / 1000);
                if(time == 0){
                    tvTime.setText(getString(R.string.video_time, 0));
                } else{
                    tvTime.setText(getString(R.string.video_time, time));
                }
            }

            @Override
            public void onFinish() {
                tvTime.setText(getString(R.string.video_time, 0));
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Toggles mute, applies it right away and stores it so later videos start with the same
        // setting.
        if (v.getId() == R.id.iv_mute) {
            LogUtil.d("mute clicked");
            persistedMute = !persistedMute;
            setMuteEnabled(persistedMute);
            SPTools.getUserSP().put("key_video_mute", persistedMute);
        } else if (v.getId() == R.id.fl_video) {
            // A tap on the video area opens the jump target and logs a click event only when the
            // intent supplied one.
            if(jumpStation != null){
                jumpStation.start(this);
                MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.ads.rewardvideo.click", RewardVideoHelper.createUmengReportInfo(101));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, so the default back handling never finishes this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setMuteEnabled(boolean isMute) {
        LogUtil.d("setMuteEnabled :{}",isMute);
        ivMute.setImageResource(isMute ? R.drawable.icon_silence : R.drawable.icon_voice);
        // Uses the application context to reach AudioManager; the change applies to the music
        // stream, not just this player.
        Context context = MobSDK.getContext().getApplicationContext();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, isMute);
    }

    private void initVideo(Uri uri,String url) {
        LogUtil.d("initVideo uri:{} videoUrl:{}",uri,url);
        vLoading.setVisibility(View.VISIBLE);

        if(!StringUtils.isEmpty(url)){
            // A non-empty cache path means the file is already on disk, so no download is started.
            String cacheFilePath = DownloaderManager.getInstance().getCacheFilePath(url);
            LogUtil.d("Video cache path:{}", cacheFilePath);
            if (!StringUtils.isEmpty(cacheFilePath)) {
                vvVideo.setVideoPath(cacheFilePath);
                play();
                return;
            }

            DownloadRequest request = new DownloadRequest();
            request.setUrl(url);
            // On success the downloaded file plays; on failure playback falls back to streaming
            // the original URI.
            DownloaderManager.getInstance().download(request, new SimpleDownloadListener() {
                @Override
                public void onSuccess(String path, File file) {
                    super.onSuccess(path,file);
                    LogUtil.d("download Video success path:{}", file.getAbsolutePath());
                    vvVideo.setVideoPath(file.getAbsolutePath());
                    play();
                }

                @Override
                public void onError(String url, Exception e) {
                    super.onError(url,e);
                    if (uri != null) {
                        vvVideo.setVideoURI(uri);
                        play();
                    }
                }
            }, null);

        } else if (uri != null) {
            vLoading.setVisibility(View.VISIBLE);
            vvVideo.setVideoURI(uri);
            play();
        }
    }

    /**
     * Every new source and every error restart plays from position 0.
     */
    private void play() {
        vvVideo.seekTo(0);
        vvVideo.start();
    }
}
