/*
 * Runs a press-and-hold camera screen that records a short video with the PLShortVideoRecorder
 * library and hands the result back to the caller. onCreate binds views, builds the settings
 * dialog, prepares the recorder, and then wires gestures and listeners. A touch-down on the record
 * button begins a recorder section and touch-up ends it. Recorder callbacks track the duration and
 * section count, drive the progress wheel, and trigger saveRecordVideo once recording stops.
 * Saving writes a JPEG thumbnail, concatenates the sections into the MP4, and opens
 * VideoSendPreviewActivity; on RESULT_OK the paths and duration go back through setResult, and
 * otherwise reset discards the footage.
 */
package com.ixvirio.app.classes.chat.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.log.LogUtil;
import com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLCaptureFrameListener;
import com.qiniu.pili.droid.shortvideo.PLFaceBeautySetting;
import com.qiniu.pili.droid.shortvideo.PLFocusListener;
import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.view.widget.FocusIndicator;
import com.ixvirio.app.classes.chat.view.widget.RecordProgressView;
import com.ixvirio.app.classes.chat.view.widget.ShortVideoTipsView;
import com.ixvirio.app.common.view.activity.BaseActivity;
import com.ixvirio.app.data.repository.AppSettingsRepository;
import com.ixvirio.app.feature.photoalbum.internal.di.modules.PhotoAlbumModules;
import com.ixvirio.app.presentation.internal.di.components.chat.DaggerChatActivityComponent;
import com.ixvirio.app.presentation.internal.di.modules.chat.ChatActivityModule;
import com.ixvirio.app.utils.extras.AndroidUtils;
import com.ixvirio.app.utils.extras.PermissionJumpManagement;
import com.ixvirio.app.utils.extras.ScreenUtils;

import java.io.FileOutputStream;
import java.util.List;

import javax.inject.Inject;

/**
 * 描述：录制视频
 */

public class RecordActivity extends BaseActivity {
    /**
     * Request code for VideoSendPreviewActivity; onActivityResult matches it to decide whether to
     * return the video or call reset.
     */
    private static final int REQUEST_SHORT_VIDEO_PREVIEW = 170;

    private GLSurfaceView mRecordView;
    private FocusIndicator mFocusIndicator;
    private RelativeLayout mRecordViewLayout;
    private ImageView mIvBeauty;
    private ImageView mIvScene;
    private SeekBar mSbBeauty;
    private TextView mTvBeautyNum;
    private RelativeLayout mRlBeautyStatus;
    private TextView mTvDelete;
    private ImageView mIvRecording;
    private TextView mTvRecording;
    private RecordProgressView mProgressWheel;
    private TextView mTvSend;
    private ShortVideoTipsView mStvLessTips;
    private ViewGroup recordLayout;

    private Handler handler;
    private PLShortVideoRecorder mShortVideoRecorder;
    private PLCameraSetting mCameraSetting;
    private PLFaceBeautySetting faceBeautySetting;
    /**
     * videoRecordStartTime is an SystemClock.uptimeMillis base taken on touch-down and used only
     * by the progress task. mVideoDuration is the recorder's total in milliseconds from
     * onSectionIncreased, and saveRecordVideo checks it before saving.
     */
    public long videoRecordStartTime, mVideoDuration;
    private final long maxTimeLength = 10 * 1000;// 最长录制时长 10s
    private final long minTimeLength = 1000;// 最短录制时长 1s

    /**
     * Volatile because recorder callbacks read it, and this class hops from those callbacks to the
     * UI thread with runOnUiThread; true only while the record button is held.
     */
    private volatile boolean isRecordIng;
    /**
     * Last section count reported by the recorder; reset deletes sections until it reaches zero.
     */
    private int mSectionCount;
    /**
     * Playback-speed factor passed to setRecordSpeed; it also scales the maximum duration, 10000
     * ms * 1 = 10000 ms.
     */
    float mRecordSpeed = 1;

    /**
     * Video size is fixed at 720x1280 in initView and drives the preview height computed from the
     * screen width.
     */
    private int mVideoWidth, mVideoHeight, mRecordViewWidth, mRecordViewHeight, mScreenWidth, mScreenHeight;
    /**
     * Top-left margins for the focus indicator, stored on tap and applied only when
     * onManualFocusStart reports success.
     */
    private int mFocusIndicatorX, mFocusIndicatorY;

    /**
     * Output paths are built once in initRecorder, so every save in one activity instance writes
     * to the same two files.
     */
    private String mPngFileName, mVideoFileName;
    private GestureDetector mGestureDetector;
    /**
     * mZoom is the zoom level last sent to the recorder; mBlurValue is the last seek bar fraction
     * in the range 0 to 1.
     */
    private float mZoom = 1f, mBlurValue;
    private ConfirmDialog permissionDialog;
    @Inject
    protected AppSettingsRepository mAppSettingsRepository;

    /**
     * Order matters: views must be bound before initRecorder, because prepare needs mRecordView
     * and the beauty controls are updated there. The dialog's confirm button calls
     * PermissionJumpManagement.goToSetting, and recorder errors and empty recordings show this
     * dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        bindView();
        handler = new Handler(Looper.getMainLooper());
        permissionDialog = new ConfirmDialog(this);
        permissionDialog.setTitle(getString(R.string.request_voice_permission_title));
        permissionDialog.setMessage(getString(R.string.request_voice_permission_msg));
        permissionDialog.hasCancelButton();
        permissionDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                PermissionJumpManagement.goToSetting(RecordActivity.this);
            }
        });
        initRecorder();
        initView();
    }

    /**
     * Caches every view from activity_record; each later method relies on these fields being
     * non-null.
     */
    private void bindView() {
        mRecordView = (GLSurfaceView) findViewById(R.id.record_view);
        mFocusIndicator = (FocusIndicator) findViewById(R.id.focus_indicator);
        mRecordViewLayout = (RelativeLayout) findViewById(R.id.record_view_layout);
        mIvBeauty = (ImageView) findViewById(R.id.iv_beauty);
        mIvScene = (ImageView) findViewById(R.id.iv_scene);
        mSbBeauty = (SeekBar) findViewById(R.id.sb_beauty);
        mTvBeautyNum = (TextView) findViewById(R.id.tv_beauty_num);
        mRlBeautyStatus = (RelativeLayout) findViewById(R.id.rl_beauty_status);
        mTvDelete = (TextView) findViewById(R.id.tv_delete);
        mIvRecording = (ImageView) findViewById(R.id.iv_recording);
        mTvRecording = (TextView) findViewById(R.id.tv_recording);
        mProgressWheel = (RecordProgressView) findViewById(R.id.progress_view);
        mTvSend = (TextView) findViewById(R.id.tv_send);
        mStvLessTips = (ShortVideoTipsView) findViewById(R.id.stv_less_tips);
        recordLayout = (ViewGroup) findViewById(R.id.record_layout);
    }

    /**
     * Builds the chat Dagger component and injects mAppSettingsRepository, which initRecorder
     * reads, so injection must have happened before then.
     */
    @Override
    protected void initializeInjector() {
        super.initializeInjector();
        DaggerChatActivityComponent.builder().activityModule(this.getActivityModule())
                .applicationComponent(this.getApplicationComponent())
                .chatActivityModule(new ChatActivityModule())
                .photoAlbumModules(new PhotoAlbumModules())
                .build().inject(this);
    }

    /**
     * Forwards the lifecycle to the recorder so the camera and encoder pause with the screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mShortVideoRecorder.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mShortVideoRecorder.resume();
    }

    /**
     * Releases the recorder and drops every pending callback on the main-looper handler so none
     * runs after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mShortVideoRecorder.destroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * RESULT_OK from the preview returns png_path, video_path and video_duration to the caller and
     * closes this screen. Any other result, such as the user backing out, clears the recorded
     * sections so recording can start over.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_SHORT_VIDEO_PREVIEW == requestCode) {
            if (RESULT_OK == resultCode) {
                Intent intent = new Intent();
                intent.putExtra("png_path", mPngFileName);
                intent.putExtra("video_path", mVideoFileName);
                intent.putExtra("video_duration", mVideoDuration);
                setResult(RESULT_OK, intent);
                hideBlockLoading();
                finish();
            } else {
                reset();
            }
        }
    }

    /**
     * Deletes sections from the last one backwards until the count reaches zero or a delete fails.
     * The duration and count are then zeroed even if a delete failed, and the record controls are
     * shown again after onRecordCompleted hid them.
     */
    private void reset() {
        setRecordingState(false);
        mTvDelete.setVisibility(View.VISIBLE);
        mTvDelete.setEnabled(true);
        while (mSectionCount > 0) {
            boolean result = mShortVideoRecorder.deleteLastSection();
            if (result) {
                mSectionCount--;
            } else {
                break;
            }
        }
        mVideoDuration = 0L;
        mSectionCount = 0;
        mProgressWheel.setProgress(0.0f, 1.0f);
        recordLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Configures the camera as 16:9 at 720p, video at 2048000 bps and 25 fps, and the maximum
     * duration, then prepares the recorder on mRecordView. The beauty level is stored as a percent
     * and converted to a fraction: the default 50 becomes 0.5f for beauty, redden and whiten
     * alike.
     */
    private void initRecorder() {
        mShortVideoRecorder = new PLShortVideoRecorder();
        mShortVideoRecorder.setRecordStateListener(recordStateListener);
        mShortVideoRecorder.setFocusListener(plFocusListener);

        mCameraSetting = new PLCameraSetting();
        PLCameraSetting.CAMERA_FACING_ID cameraFacingId = chooseCameraFacingId();
        mCameraSetting.setCameraId(cameraFacingId);
        mCameraSetting.setCameraPreviewSizeRatio(PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.RATIO_16_9);
        mCameraSetting.setCameraPreviewSizeLevel(PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_720P);

        PLMicrophoneSetting microphoneSetting = new PLMicrophoneSetting();

        PLVideoEncodeSetting videoEncodeSetting = new PLVideoEncodeSetting(this);
        videoEncodeSetting.setEncodingSizeLevel(PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_720P_3);
        videoEncodeSetting.setEncodingBitrate(2048 * 1000);
        videoEncodeSetting.setEncodingFps(25);

        PLAudioEncodeSetting audioEncodeSetting = new PLAudioEncodeSetting();

        PLRecordSetting recordSetting = new PLRecordSetting();
        recordSetting.setMaxRecordDuration((long) (maxTimeLength * mRecordSpeed));

        // The cache directory and the file names share one prefix. Each name is stamped with the
        // current time, so separate activity launches do not reuse a file.
        String fileCachePath = AppTools.getFileCachePath();
        String videoFileDir = fileCachePath + "short_video_thumbnail";
        mPngFileName = fileCachePath + "short_video_thumbnail" + System.currentTimeMillis() + ".jpg";
        mVideoFileName = fileCachePath + "short_video_" + System.currentTimeMillis() + ".mp4";
        recordSetting.setVideoCacheDir(videoFileDir);
        recordSetting.setVideoFilepath(mVideoFileName);

        boolean beautyIsOn = mAppSettingsRepository.getBoolean("short_video_beauty_is_on", false);
        int beautyNum = mAppSettingsRepository.getInt("short_video_beauty_num", 50);
        float beautyValue = beautyNum / 100f;
        faceBeautySetting = new PLFaceBeautySetting(beautyValue, beautyValue, beautyValue);
        faceBeautySetting.setEnable(beautyIsOn);
        mShortVideoRecorder.prepare(mRecordView, mCameraSetting, microphoneSetting, videoEncodeSetting, audioEncodeSetting, faceBeautySetting, recordSetting);
        mShortVideoRecorder.setRecordSpeed(mRecordSpeed);
        // switchCamera is called once right after prepare, and mZoom is reset so the first pinch
        // starts from 1x.
        mShortVideoRecorder.switchCamera();
        mZoom = 1.0f;
        if (beautyIsOn) {
            mIvBeauty.setSelected(true);
            mRlBeautyStatus.setVisibility(View.VISIBLE);
        } else {
            mIvBeauty.setSelected(false);
            mRlBeautyStatus.setVisibility(View.GONE);
        }
        mSbBeauty.setProgress(beautyNum);
        mTvBeautyNum.setText(beautyNum + "%");
    }

    /**
     * Pushes the top controls below the status bar, sizes the preview, and attaches the touch,
     * click and gesture listeners.
     */
    private void initView() {
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams switchParams = (RelativeLayout.LayoutParams) mIvScene.getLayoutParams();
        switchParams.topMargin = statusBarHeight;
        mIvScene.setLayoutParams(switchParams);
        RelativeLayout.LayoutParams beautyParams = (RelativeLayout.LayoutParams) mIvBeauty.getLayoutParams();
        beautyParams.topMargin = statusBarHeight;
        mIvBeauty.setLayoutParams(beautyParams);
        RelativeLayout.LayoutParams stvParams = (RelativeLayout.LayoutParams) mStvLessTips.getLayoutParams();
        stvParams.topMargin = statusBarHeight;
        mStvLessTips.setLayoutParams(stvParams);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        mVideoWidth = 720;
        mVideoHeight = 1280;
        mRecordViewWidth = mScreenWidth;
        // Preview height keeps the 720:1280 ratio at full screen width; on a 1080 px wide screen
        // it is 1280 / 720 * 1080 = 1920.
        mRecordViewHeight = (int) ((double) mVideoHeight / mVideoWidth * mRecordViewWidth);
        int margin = (int) (0.1f * ScreenUtils.getScreenWidth(this));
        ((RelativeLayout.LayoutParams) mStvLessTips.getLayoutParams()).leftMargin = margin - ScreenUtils.dip2px(this, 23f);
        // Splits the space left over from the preview into top and bottom padding, with dip44
        // being one ninth of the screen height. For a 2340 px tall screen, h = 420 and dip44 =
        // 260, so top = 260 and bottom = 160. For 2160 px, h = 240, which is not greater than 240,
        // so all 240 goes to the bottom. When the preview is taller than the screen, h is negative
        // and half of it goes to each side.
        int top = 0, bottom = 0;
        int dip44 = mScreenHeight / 9;
        int h = mScreenHeight - mRecordViewHeight;
        if (mRecordViewHeight > mScreenHeight) {
            top = bottom = h / 2;
        } else if (h > dip44) {
            top = dip44;
            bottom = h - top;
        } else {
            bottom = h;
        }
        mRecordViewLayout.setPadding(0, top, 0, bottom);
        mIvRecording.setOnTouchListener(onRecordTouchListener);
        mIvBeauty.setOnClickListener(onClickListener);
        mIvScene.setOnClickListener(onClickListener);
        mTvDelete.setOnClickListener(onClickListener);
        mSbBeauty.setOnSeekBarChangeListener(beautyChangeListener);
        // Long-clickable makes the button's own onTouchEvent consume ACTION_DOWN even though
        // onRecordTouchListener returns false, so the matching UP or CANCEL still reaches that
        // listener.
        mIvRecording.setLongClickable(true);
        scaleGestureDetector = new ScaleGestureDetector(this, onScaleGestureListener);
        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            // Centers the indicator on the tap: a tap at (500, 800) with a 100x100 indicator
            // stores margins (450, 750). The indicator size and the raw tap point are then passed
            // to manualFocus.
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                mFocusIndicatorX = (int) e.getX() - mFocusIndicator.getWidth() / 2;
                mFocusIndicatorY = (int) e.getY() - mFocusIndicator.getHeight() / 2;
                mShortVideoRecorder.manualFocus(mFocusIndicator.getWidth(), mFocusIndicator.getHeight(), (int) e.getX(), (int) e.getY());
                return false;
            }
        });
        // Returns true so that every event in a pinch or tap reaches both detectors, not just the
        // first one.
        mRecordView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scaleGestureDetector.onTouchEvent(event);
                mGestureDetector.onTouchEvent(event);
                return true;
            }
        });
    }

    /**
     * Prefers CAMERA_FACING_3RD if the device reports one, then the front camera, and falls back
     * to the back camera.
     */
    private PLCameraSetting.CAMERA_FACING_ID chooseCameraFacingId() {
        if (PLCameraSetting.hasCameraFacing(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD)) {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
        } else if (PLCameraSetting.hasCameraFacing(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT)) {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        }
        return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
    }

    /**
     * Holding the button records: DOWN resets the wheel to 0 of 10000 ms, stores the start time
     * and begins a section. UP or CANCEL ends the section only if DOWN set isRecordIng, so a
     * release after onRecordCompleted has already ended the section does nothing.
     */
    private final View.OnTouchListener onRecordTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                mProgressWheel.setVisibility(View.VISIBLE);
                mProgressWheel.setProgress(0f, maxTimeLength);
                mTvDelete.setVisibility(View.INVISIBLE);
                mTvDelete.setEnabled(true);
                videoRecordStartTime = SystemClock.uptimeMillis();
                mShortVideoRecorder.beginSection();
                // Set after beginSection so that onReady, if it arrives while the button is still
                // held, begins the section again.
                isRecordIng = true;
                setRecordingState(true);
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isRecordIng) {
                // Cleared before endSection so that onRecordStopped sees false and goes on to
                // saveRecordVideo.
                isRecordIng = false;
                mShortVideoRecorder.endSection();
                mProgressWheel.setVisibility(View.INVISIBLE);
                setRecordingState(false);
                mTvDelete.setVisibility(View.VISIBLE);
                mTvDelete.setEnabled(true);
            }
            return false;
        }
    };

    /**
     * Handles the beauty toggle, the camera switch and the close action.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mIvBeauty) {
                // Flips the enable flag on the shared faceBeautySetting, pushes it to the recorder
                // and persists the choice under short_video_beauty_is_on for the next launch.
                boolean newStatus = !mIvBeauty.isSelected();
                if (newStatus) {
                    mIvBeauty.setSelected(true);
                    mRlBeautyStatus.setVisibility(View.VISIBLE);
                    faceBeautySetting.setEnable(true);
                    mShortVideoRecorder.updateFaceBeautySetting(faceBeautySetting);
                } else {
                    mIvBeauty.setSelected(false);
                    mRlBeautyStatus.setVisibility(View.GONE);
                    faceBeautySetting.setEnable(false);
                    mShortVideoRecorder.updateFaceBeautySetting(faceBeautySetting);
                }
                mAppSettingsRepository.setBoolean("short_video_beauty_is_on", newStatus);
            } else if (v == mIvScene) {
                mShortVideoRecorder.switchCamera();
                // A camera switch resets the stored zoom, so the next pinch starts from 1x on the
                // new camera.
                mZoom = 1.0f;
            } else if (v == mTvDelete) {
                RecordActivity.this.finish();
            }
        }
    };

    /**
     * Maps seek bar progress to one fraction used for beauty, redden and whiten; a progress of 75
     * sends 0.75 to all three and persists 75 under short_video_beauty_num.
     */
    private SeekBar.OnSeekBarChangeListener beautyChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            if (seekBar == mSbBeauty) {
                mBlurValue = i / 100f;
                mTvBeautyNum.setText(i + "%");
                faceBeautySetting.setBeautyLevel(mBlurValue);
                faceBeautySetting.setRedden(mBlurValue);
                faceBeautySetting.setWhiten(mBlurValue);
                mShortVideoRecorder.updateFaceBeautySetting(faceBeautySetting);
                mAppSettingsRepository.setInt("short_video_beauty_num", i);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Hides the beauty toggle and the label while recording and shows the progress wheel. The
     * beauty status panel is changed only when beauty is selected, so it stays GONE while the
     * feature is off.
     */
    private void setRecordingState(boolean isRecording) {
        mIvBeauty.setEnabled(!isRecording);
        mIvBeauty.setVisibility(isRecording ? View.INVISIBLE : View.VISIBLE);
        mTvRecording.setVisibility(isRecording ? View.INVISIBLE : View.VISIBLE);
        mProgressWheel.setVisibility(isRecording ? View.VISIBLE : View.INVISIBLE);
        if (mIvBeauty.isSelected()) {
            mRlBeautyStatus.setVisibility(isRecording ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Redraws the wheel with the time elapsed since touch-down, for example 2500 ms of 10000. It
     * reposts itself every 100 ms and stops once isRecordIng becomes false.
     */
    private class UpdateRecordProgressTask implements Runnable {
        @Override
        public void run() {
            long totalTimeMillis = SystemClock.uptimeMillis() - videoRecordStartTime;
            LogUtil.d("record progress time={} maxTimeLength={}", totalTimeMillis, maxTimeLength);
            mProgressWheel.setProgress(totalTimeMillis, maxTimeLength);
            if (isRecordIng) {
                mProgressWheel.postDelayed(this, 100);
            }
        }
    };

    /**
     * Recorder callbacks. Either a button release or the maximum duration leads to
     * onRecordStopped, which starts the save.
     */
    private PLRecordStateListener recordStateListener = new PLRecordStateListener() {
        // One runnable instance is shared, so removeCallbacks can cancel the pending repost.
        private Runnable updateProgressRunnable = new UpdateRecordProgressTask();

        @Override
        public void onReady() {
            LogUtil.i("onReady");
            // Begins a section if the user was already holding the button before the recorder
            // became ready.
            if (isRecordIng) {
                mShortVideoRecorder.beginSection();
            }
        }

        @Override
        public void onError(int code) {
            LogUtil.i("onError code={}", code);
            // Error codes 4 and 5 show the settings dialog on the UI thread, at most one instance
            // at a time.
            if (code == 4 || code == 5) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!permissionDialog.isShowing()) {
                            permissionDialog.show();
                        }
                    }
                });
            }
        }

        @Override
        public void onDurationTooShort() {
            LogUtil.i("onDurationTooShort");
        }

        @Override
        public void onRecordStarted() {
            // Zeroes the duration at the start of each recording, and starts the progress loop on
            // the wheel's thread.
            mVideoDuration = 0L;
            LogUtil.i("onRecordStarted");
            mProgressWheel.post(updateProgressRunnable);
        }

        @Override
        public void onRecordStopped() {
            LogUtil.i("onRecordStopped");
            // Stops the progress loop. The footage is saved only when isRecordIng is already
            // false.
            mProgressWheel.removeCallbacks(updateProgressRunnable);
            if (!isRecordIng) {
                saveRecordVideo();
            }
        }

        @Override
        public void onSectionIncreased(long incDuration, long totalDuration, int sectionCount) {
            handler.removeCallbacks(updateProgressRunnable);
            // The recorder's totals are the source of truth for the duration checks in
            // saveRecordVideo and for the deletion loop in reset.
            mVideoDuration = totalDuration;
            mSectionCount = sectionCount;
            LogUtil.i("section increased incDuration={} totalDuration={}, sectionCount={} isRecordIng={}", incDuration, totalDuration, sectionCount, isRecordIng);
        }

        @Override
        public void onSectionDecreased(long decDuration, long totalDuration, int sectionCount) {
            LogUtil.i("section increased decDuration={} totalDuration={}, sectionCount={}", decDuration, totalDuration, sectionCount);
        }

        @Override
        public void onRecordCompleted() {
            LogUtil.i("onRecordCompleted ");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isRecordIng) {
                        isRecordIng = false;
                        mShortVideoRecorder.endSection();
                        recordLayout.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    };

    private ScaleGestureDetector scaleGestureDetector;

    /**
     * Maps pinch gestures onto the camera's discrete zoom levels.
     */
    private ScaleGestureDetector.OnScaleGestureListener onScaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
        // Running requested scale, kept within the supported range so that pinching far past a
        // limit does not need an equally long pinch back.
        private float mScale = 1f;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // An empty or null list means zoom is unsupported; returning false leaves the zoom
            // unchanged.
            List<Float> zooms = mShortVideoRecorder.getZooms();
            if (zooms != null && !zooms.isEmpty()) {
                float newScale = mScale * detector.getScaleFactor();
                int idx = 0;
                float prevDist = 0, minDistZoom = zooms.get(idx);
                float min = zooms.get(0), max = zooms.get(zooms.size() - 1);
                // pick the supported zoom level closest to the requested scale
                for (float zoom : zooms) {
                    float dist = Math.abs(newScale - zoom);
                    if (prevDist > 0 && dist > prevDist) {
                        break;
                    }
                    minDistZoom = zoom;
                    prevDist = dist;
                }
                mScale = newScale > max ? max : newScale < min ? min : newScale;
                mZoom = minDistZoom;
                LogUtil.d("zooms={} newZoom={} mScale={}", AppTools.getGson().toJson(zooms), mZoom, mScale);
                mShortVideoRecorder.setZoom(mZoom);
                return true;
            }
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            // Each pinch starts from the zoom level actually applied, not from the previous
            // gesture's running scale.
            mScale = mZoom;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {

        }
    };

    /**
     * Validates and saves on the UI thread. A zero duration shows the settings dialog. A duration
     * under 1000 ms, for example 800, drops the last section and shows a too-short toast.
     * Otherwise a frame is captured as the thumbnail, and the sections are concatenated only after
     * that file is written. Every failure path clears the loading state through showSaveFailed.
     */
    public void saveRecordVideo() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mVideoDuration == 0 && !permissionDialog.isShowing()) {
                    permissionDialog.show();
                    return;
                }
                if (mVideoDuration < 1000) {
                    mShortVideoRecorder.deleteLastSection();
                    AndroidUtils.showToast(RecordActivity.this, R.string.chat_short_video_record_too_short);
                    return;
                }
                showBlockLoading();
                mShortVideoRecorder.captureFrame(new PLCaptureFrameListener() {
                    @Override
                    public void onFrameCaptured(PLVideoFrame videoFrame) {
                        if (videoFrame == null) {
                            LogUtil.i("capture frame failed");
                            showSaveFailed();
                            return;
                        }
                        LogUtil.i("captured frame width={}  height={} timestamp={}", videoFrame.getWidth(), videoFrame.getHeight(), videoFrame.getTimestampMs());
                        try {
                            // The inner finally closes the stream even if compress throws. Any
                            // exception, including one from opening the file, skips concatSections
                            // and reports failure.
                            FileOutputStream fos = new FileOutputStream(mPngFileName);
                            try {
                                videoFrame.toBitmap().compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            } finally {
                                fos.close();
                            }
                            mShortVideoRecorder.concatSections(plVideoSaveListener);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showSaveFailed();
                        }
                    }
                });


            }
        });
    }

    /**
     * Posts to the UI thread so it can be called from recorder callbacks. The toast is skipped if
     * the activity is closing, but the loading indicator is always hidden.
     */
    private void showSaveFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideBlockLoading();
                if (!isFinishing()) {
                    AndroidUtils.showToast(RecordActivity.this, R.string.chat_short_video_record_fail);
                }
            }
        });
    }

    /**
     * Receives the outcome of concatSections; only success moves on to the preview screen.
     */
    private PLVideoSaveListener plVideoSaveListener = new PLVideoSaveListener() {
        @Override
        public void onSaveVideoSuccess(String s) {
            LogUtil.i("concat sections success filePath={}", s);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Skipped if the activity is finishing, so no preview is opened for a closed
                    // screen. The same paths and duration are passed on and later returned in
                    // onActivityResult.
                    if (!isFinishing()) {
                        hideBlockLoading();
                        Intent intent = new Intent(getApplicationContext(), VideoSendPreviewActivity.class);
                        intent.putExtra("png_path", mPngFileName);
                        intent.putExtra("video_path", mVideoFileName);
                        intent.putExtra("video_duration", mVideoDuration);
                        startActivityForResult(intent, REQUEST_SHORT_VIDEO_PREVIEW);
                        overridePendingTransition(R.anim.none_in, R.anim.none_out);
                    }
                }
            });

        }

        @Override
        public void onSaveVideoFailed(int errorCode) {
            showSaveFailed();

        }

        // A cancelled concatenation only clears the loading indicator, which leaves the sections
        // in place.
        @Override
        public void onSaveVideoCanceled() {
            hideBlockLoading();
        }

        @Override
        public void onProgressUpdate(float v) {
        }
    };

    /**
     * Shows the tap-to-focus indicator. On a successful start it moves to the margins stored in
     * onSingleTapUp and animates; an unsupported focus hides it.
     */
    private PLFocusListener plFocusListener = new PLFocusListener() {
        @Override
        public void onManualFocusStart(boolean result) {
            if (result) {
                LogUtil.d("manual focus begin success");
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mFocusIndicator.getLayoutParams();
                layoutParams.leftMargin = mFocusIndicatorX;
                layoutParams.topMargin = mFocusIndicatorY;
                mFocusIndicator.setLayoutParams(layoutParams);
                mFocusIndicator.focus();
            } else {
                mFocusIndicator.focusCancel();
                LogUtil.d("manual focus not supported");
            }
        }

        @Override
        public void onManualFocusStop(boolean result) {
            LogUtil.d("manual focus end result: " + result);
            if (result) {
                mFocusIndicator.focusSuccess();
            } else {
                mFocusIndicator.focusFail();
            }
        }

        @Override
        public void onManualFocusCancel() {
            LogUtil.d("manual focus canceled");
            mFocusIndicator.focusCancel();
        }

        @Override
        public void onAutoFocusStart() {
            LogUtil.d("auto focus start");
        }

        @Override
        public void onAutoFocusStop() {
            LogUtil.d("auto focus stop");
        }
    };
}
