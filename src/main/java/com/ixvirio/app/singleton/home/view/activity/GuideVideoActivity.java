/*
 * Full-screen player for a guide video whose URL arrives through the router intent. onCreate
 * builds a GuideVideo from that URL, binds and sizes the views, then decides whether to fetch the
 * file. A cached file goes straight to the presenter. With no network the screen shows an error
 * and closes. Without Wi-Fi the user must first confirm the download. The presenter reports back
 * through the GuideVideoView callbacks. Progress fills the ring bar, and success hands the local
 * file to the VideoView. The VideoView then starts playback once prepared, hides the cover on the
 * first rendered frame, and shows a replay button at the end.
 */
package com.ixvirio.app.singleton.home.view.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.bytedance.applog.tracker.Tracker;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.TipDialogTools;
import com.dorrotro.lib.downloader.DownloaderManager;
import com.dorrotro.lib.utils.NetworkUtils;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.BaseActivity;
import com.ixvirio.app.domain.model.single.GuideVideo;
import com.ixvirio.app.singleton.home.internal.di.components.DaggerSingleHomeActivityComponent;
import com.ixvirio.app.singleton.home.presenter.GuideVideoPresenter;
import com.ixvirio.app.singleton.home.view.GuideVideoView;
import com.ixvirio.app.ui.component.view.RingProgressBar;
import com.ixvirio.app.utils.extras.ScreenUtils;

import java.io.File;

import javax.inject.Inject;

public class GuideVideoActivity extends BaseActivity implements GuideVideoView, View.OnClickListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener {
    @Inject
    protected GuideVideoPresenter mPresenter;
    private VideoView mVideoView;
    private ImageView mCoverIv;
    private View mCoverView;
    private View mReplayBtn;
    private RingProgressBar mLoadingPb;
    /**
     * Holds only the video URL from the intent and is passed to every presenter download call.
     */
    private GuideVideo mGuideVideo;
    /**
     * Set when the user confirms the download on the non-Wi-Fi dialog, so the dialog's dismiss
     * listener knows not to close the screen.
     */
    private boolean mIsDownloading;
    /**
     * Set when onPause pauses a playing video, so onResume plays it on.
     */
    private boolean mPausedPlaying;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_video);
        // FLAG_TRANSLUCENT_NAVIGATION exists only from API 19, so older devices get the fullscreen
        // flag alone.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Order matters: initData attaches the view to the presenter and creates mGuideVideo, and
        // bindViews sets up the widgets that the download callbacks update, so both must run
        // before downloadVideo. initData also relies on mPresenter already being injected.
        initData();
        bindViews();
        downloadVideo();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPresenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.resume();
        // Resumes only a video that onPause stopped mid-play, so a finished or not yet prepared
        // video is not started here.
        if(mPausedPlaying){
            mPausedPlaying = false;
            mVideoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.pause();
        if(mVideoView.isPlaying()){
            mVideoView.pause();
            mPausedPlaying = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }

    @Override
    protected void initializeInjector() {
        super.initializeInjector();
        DaggerSingleHomeActivityComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    private void initData() {
        // The view must be attached before any download, because progress and results come back
        // through these callbacks.
        mPresenter.setView(this);
        final String url = Router.Singleton.getGuideVideoStation(getIntent()).getUrl();
        mGuideVideo = new GuideVideo();
        mGuideVideo.setVideoUrl(url);
    }

    private void bindViews() {
        mVideoView = (VideoView) findViewById(R.id.vv_video);
        mCoverView = findViewById(R.id.rl_cover);
        mCoverIv = (ImageView) findViewById(R.id.iv_cover);
        mReplayBtn = findViewById(R.id.iv_replay);
        mLoadingPb = (RingProgressBar) findViewById(R.id.pb_loading);

        int width = ScreenUtils.getScreenWidth(this);
        ViewGroup.LayoutParams videoParams = mVideoView.getLayoutParams();
        videoParams.width = width;
        // Fixes a 608:1080 portrait frame from the screen width using integer division, e.g. width
        // 1080 gives 1080 * 1080 / 608 = 1918 px high.
        videoParams.height = width * 1080 / 608;
        mVideoView.setLayoutParams(videoParams);

        ViewGroup.LayoutParams coverParams = mCoverIv.getLayoutParams();
        coverParams.width = width;
        // The cover image gets the video's exact size so it hides the black surface until the
        // first frame renders.
        coverParams.height = videoParams.height;
        mCoverIv.setLayoutParams(coverParams);

        // Download progress is therefore shown on a 0–100 scale.
        mLoadingPb.setMax(100);

        findViewById(R.id.v_cover).setOnClickListener(this);
        mReplayBtn.setOnClickListener(this);
        // The video view's clicks have no branch in onClick and only reach the tracker.
        mVideoView.setOnClickListener(this);

        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnPreparedListener(this);
        // The info listener is only registered from API 17; below that the cover is never hidden
        // by onInfo.
        if(Build.VERSION.SDK_INT >= 17){
            mVideoView.setOnInfoListener(this);
        }
    }

    private void downloadVideo(){
        // A cached video needs no network, so the connectivity and Wi-Fi checks are skipped.
        if (DownloaderManager.getInstance().hasCacheFile(mGuideVideo.getVideoUrl())) {
            mPresenter.downloadVideo(mGuideVideo);
        } else {
            if (!NetworkUtils.isConnected()) {
                // With no connection and no cache, the tip shows for 1000 ms and the screen closes
                // when it is dismissed.
                TipDialogTools.showError(this, R.string.network_error, 1_000L, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
            } else {
                if (NetworkUtils.getWifiEnabled()) {
                    mPresenter.downloadVideo(mGuideVideo);
                } else {
                    // On mobile data the user must agree before downloading; cancelling, or
                    // dismissing the dialog any other way, closes the screen.
                    final ConfirmDialog confirmDialog = new ConfirmDialog(this);
                    confirmDialog.setMessage(R.string.chat_short_video_unwifi_tips);
                    final Resources resources = Utils.getApp().getResources();
                    confirmDialog.setConfirmTextColor(resources.getColor(R.color.color_confirm_dialog));
                    confirmDialog.hasCancelButton();
                    confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onConfirm(Dialog dialog) {
                            // The flag must be set before dismiss(), because dismissing runs the
                            // listener below, which would otherwise finish the activity.
                            mIsDownloading = true;
                            mPresenter.downloadVideo(mGuideVideo);
                            dialog.dismiss();
                        }
                    });
                    confirmDialog.setOnDismissListener(dialog -> {
                        if (!mIsDownloading) {
                            finish();
                        }
                    });
                    confirmDialog.show();
                }
            }
        }
    }

    @Override
    public void onDownloadProgress(int progress) {
        mLoadingPb.setProgress(progress);
    }

    @Override
    public void onDownloadSuccess(File file) {
        mLoadingPb.setVisibility(View.GONE);
        // Setting the path starts preparation, and onPrepared then starts playback.
        mVideoView.setVideoPath(file.getAbsolutePath());
    }

    @Override
    public void onDownloadFailed() {
        // A failed download leaves nothing to play, so the screen closes.
        finish();
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Tapping the area around the video closes the screen; the replay button starts the video
        // again and hides itself until the next completion.
        if(v.getId() == R.id.v_cover){
            finish();
        } else if(v.getId() == R.id.iv_replay){
            mVideoView.start();
            v.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The replay button is shown only after playback ends, and onClick hides it again.
        mReplayBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // On the first rendered video frame the cover is hidden through a post to the view's
        // queue. The event counts as handled only when the cover was still visible; every other
        // info event returns false.
        if(what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START){
            if(mCoverIv.getVisibility() == View.VISIBLE){
                mCoverIv.post(() -> mCoverIv.setVisibility(View.GONE));
                return true;
            }
        }
        return false;
    }
}
