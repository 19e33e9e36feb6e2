/*
 * Full-screen player for a chat short video: it either plays the local file attached to a message,
 * downloading it first when the file is missing, or plays a URI passed in the routing data.
 * initParams chooses the path, and the presenter's download callbacks (progress, success, failure)
 * lead back into startPlay or back. play and pause share the isStart and isPlaying flags with the
 * media player listeners, and onPause and onResume keep the playback position in the launching
 * intent. Tapping the video or the root closes the screen through a shrink animation, a long press
 * offers saving to the gallery, and a music volume raised for URI playback is restored on destroy.
 */
package com.ixvirio.app.classes.chat.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.chat.ShortVideoPreviewStation;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.TipDialogTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.widget.dialog.BottomSheet;
import com.dorrotro.lib.utils.FileUtils;
import com.dorrotro.lib.utils.NetworkUtils;
import com.dorrotro.lib.utils.SDCardUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.ToastUtils;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.R;
import com.ixvirio.app.Ixvirio;
import com.ixvirio.app.classes.chat.messagelist.MessageList;
import com.ixvirio.app.classes.chat.messagelist.message.model.ShortVideoMessage;
import com.ixvirio.app.classes.chat.persenter.ShortVideoPreviewPresenter;
import com.ixvirio.app.classes.chat.view.ShortVideoPreviewView;
import com.ixvirio.app.common.view.activity.BaseActivity;
import com.ixvirio.app.data.repository.AppSettingsRepository;
import com.ixvirio.app.feature.photoalbum.internal.di.modules.PhotoAlbumModules;
import com.ixvirio.app.presentation.internal.di.components.chat.ChatActivityComponent;
import com.ixvirio.app.presentation.internal.di.components.chat.DaggerChatActivityComponent;
import com.ixvirio.app.presentation.internal.di.modules.chat.ChatActivityModule;
import com.ixvirio.app.ui.component.view.RingProgressBar;
import com.ixvirio.app.utils.ScreenUtils;
import com.ixvirio.app.utils.VoiceUtils;
import com.ixvirio.app.utils.IxvirioUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;

/**
 * 聊天页面短视频播放页
 */
public class ShortVideoPreviewActivity extends BaseActivity implements ShortVideoPreviewView, View.OnTouchListener {
    public static final String KEY_MUTE = "mute";
    /**
     * Intent extra holding the playback position in milliseconds; onPause writes it and onResume
     * reads it back, with 0 when it is absent.
     */
    public static final String KEY_CURRENT_POSITION = "current_position";

    @Inject
    protected ShortVideoPreviewPresenter mPresenter;
    @Inject
    protected AppSettingsRepository mAppSettingsRepository;
    private VideoView mVvVideo;//播放视频的控件
    /**
     * Preview overlay that is hidden once play() sets a file source, and again when the closing
     * animation ends.
     */
    private RelativeLayout mRlPreviewShade;
    /**
     * Shade hidden by startPlay, so it shows only until playback is first requested.
     */
    private View mVShade;
    private ImageView mIvVideoPhoto;//短视频预览的静态图片
    private RingProgressBar mPbLoading;//正在下载的小视频进度
    /**
     * Shown after completion or after a pause that is not caused by closing; hidden when playback
     * starts and when the screen closes.
     */
    private ImageView mIvReplay;

    /**
     * Becomes true once a source has been set on mVvVideo, so later play() calls only toggle start
     * and pause; the error listener clears it so the source is set again.
     */
    private boolean isStart = false; //是否开启
    /**
     * Decides whether play() starts or pauses; completion and errors clear it so that the next
     * play() starts playback.
     */
    private boolean isPlaying = false; //是否播放

    private ChatActivityComponent mChatActivityComponent;
    /**
     * Local file of the message video, taken from the message or set by downloadSuccess, and
     * always checked for existence before it is played.
     */
    private String mShortVideoPath;
    /**
     * Played directly only when it contains the marker checked in play(), or through the URI-only
     * branch of initParams when no message was passed.
     */
    private String mVideoUri;
    /**
     * Built on the first long press and reused by later ones.
     */
    private BottomSheet mSaveDialog;
    /**
     * Comes from the routing data; when true, the prepared player is started at volume 0.
     */
    private boolean mIsMute;
    /**
     * Null when the screen is opened with a URI only; it may be replaced by the fuller copy held
     * in memory.
     */
    private ShortVideoMessage mShortVideoMessage;
    // 当前正在下载
    private boolean isDownloading = false;

    /**
     * 手动退出页面
     */
    private boolean doFinish = false;
    /**
     * 打开音量之前的音量
     */
    private int curVolume;

    /**
     * 音量是手动打开的
     */
    private boolean isManualOpenVolume = false;

    private int getContentLayout() {
        return R.layout.activity_short_video_preview;
    }

    /**
     * initView must run before initParams, because initParams loads the thumbnail into
     * mIvVideoPhoto and may start playback on mVvVideo.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayout());

        initView();

        initParams();
    }

    /**
     * Injects mPresenter and mAppSettingsRepository; initView calls mPresenter.setView, so
     * injection must be done before onCreate reaches initView.
     */
    @Override
    protected void initializeInjector() {
        super.initializeInjector();
        //依赖注入
        mChatActivityComponent = DaggerChatActivityComponent.builder().activityModule(getActivityModule())
                .applicationComponent(getApplicationComponent())
                .chatActivityModule(new ChatActivityModule())
                .photoAlbumModules(new PhotoAlbumModules())
                .build();
        mChatActivityComponent.inject(this);
    }

    /**
     * Only seeks back to the stored position and does not restart playback, so after a pause the
     * video waits on that frame until the replay button calls startPlay.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //控制音频流
        VoiceUtils.controlBackgroudVoice(getApplicationContext(), true);
        //恢复到暂停时的播放位置
        if (mVvVideo != null) {
            //强制seekto到当前播放已经暂停的位置
            mVvVideo.seekTo(getIntent().getIntExtra(KEY_CURRENT_POSITION, 0));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reverses the true call made in onResume while the screen is not in the foreground.
        VoiceUtils.controlBackgroudVoice(getApplicationContext(), false);
        //暂停播放并且将当前位置存入到intent中
        if (mVvVideo != null) {//记录当前播放的位置
            // Saved before pause() runs, so that onResume can seek back to the same point, for
            // example 4200 ms.
            getIntent().putExtra(KEY_CURRENT_POSITION, mVvVideo.getCurrentPosition());
        }
        pause();

        // back() sets doFinish, so a pause caused by closing the screen does not bring up the
        // replay button under the shrink animation.
        if (!doFinish) {
            //显示重播按钮
            mIvReplay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VoiceUtils.controlBackgroudVoice(getApplicationContext(), false);
        if (mVvVideo != null) mVvVideo.stopPlayback();
        // Has an effect only when openMusicVolume raised the volume during URI playback.
        closeMusicVolume();
    }

    private void initParams() {
        // Message videos take the first branch; a URI alone is used only when no message was
        // passed, and with neither one nothing plays.
        ShortVideoPreviewStation station = Router.Chat.getShortVideoPreviewStation(getIntent());
        mIsMute = station.getIsMute();
        mVideoUri = station.getVideoUri();
        mShortVideoMessage = (ShortVideoMessage) station.getShortVideoMessage();
        if (mShortVideoMessage != null) {//如果是小视频需要显示预览图，加载 预览图
            String videoUrl = Ixvirio.getShortVideoFullUrl(mShortVideoMessage.getUrl());
            String thumbnail = getVideoPreviewPhoto(videoUrl, mShortVideoMessage.getWidth(),
                    mShortVideoMessage.getHeight());
            // The thumbnail fills mIvVideoPhoto until the info listener clears it on the first
            // rendered video frame.
            GlideApp.with(this).load(new GlideUriBuilder(thumbnail).build()).defaultOptions(thumbnail).into(mIvVideoPhoto);

            //消息中没有本地路径时，通过消息id从内存中获取完整消息
            if (StringUtils.isEmpty(mShortVideoMessage.getShortVideoPath())) {
                // The message passed through routing may lack the local path that a download
                // stored in memory, so the in-memory copy with the same id is used when one
                // exists.
                ShortVideoMessage msgFromCache = (ShortVideoMessage) MessageList.getInstance().findMsgFromMemory(mShortVideoMessage.getMessageId());
                if (msgFromCache != null) mShortVideoMessage = msgFromCache;
            }
            //获取短视频路径开始播放
            mShortVideoPath = mShortVideoMessage.getShortVideoPath();
            // An empty path or a file that no longer exists both lead to a download; an existing
            // file plays at once.
            if (!StringUtils.isEmpty(mShortVideoPath)) {
                //文件不存在先下载
                File shortVideoFile = new File(mShortVideoPath);
                if (!shortVideoFile.exists()) {
                    downloadVideo();
                } else {
                    startPlay();
                }
            } else {
                downloadVideo();
            }
        } else if (!StringUtils.isEmpty(mVideoUri)) {
            // A URI is played without any existence check; play() decides whether it goes through
            // playByUri.
            startPlay();
        }
    }

    /**
     * Wires every view and listener; the presenter gets this view first so its download callbacks
     * can reach this screen.
     */
    private void initView() {
        mPresenter.setView(this);
        mVvVideo = findViewById(R.id.vv_video);//视频播放
        // Keeps the video surface drawn above the rest of the window, so the thumbnail does not
        // cover it.
        mVvVideo.setZOrderOnTop(true);//置顶
        mVShade = findViewById(R.id.v_shade);
        mRlPreviewShade = findViewById(R.id.rl_preview_shade);
        mIvVideoPhoto = findViewById(R.id.iv_video_photo);//视频预览图
        mPbLoading = findViewById(R.id.pb_loading);//加载圈圈
        mIvReplay = findViewById(R.id.iv_replay);//重播按钮

        mIvReplay.setOnTouchListener(this);//重播按钮点击事件
        findViewById(R.id.rl_root).setOnTouchListener(this);//根布局点击事件
        mVvVideo.setOnTouchListener(new View.OnTouchListener() {//视频播放的手势事件：单击退出，长按保存
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Single taps on the video close the screen and long presses open the save sheet;
                // touches outside the video reach rl_root, which closes on release.
                return mGestureDetector.onTouchEvent(event);
            }
        });
        mVvVideo.setBackgroundColor(Color.TRANSPARENT);
        //准备初始化
        mVvVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // Runs once the source is prepared; the muted branch starts the player with both
            // channels at 0 and looping off, while unmuted playback relies on the start call in
            // play().
            @Override
            public void onPrepared(MediaPlayer mp) {//异步准备结束
                LogUtil.d("mVvVideo  onPrepared ");
                if (mIsMute) {
                    try {
                        if (mp.isPlaying()) {
                            mp.stop();
                            mp.release();
                            mp = new MediaPlayer();
                        }
                        mp.setVolume(0, 0);
                        mp.setLooping(false);
                        mp.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Registered on each prepare so that, whatever the source, the thumbnail is
                // cleared only once real frames are drawn.
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        LogUtil.d("mVvVideo  onInfo what = {}, extra = {}", what, extra);
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            // Swapping in a transparent drawable uncovers the video without
                            // changing the layout of mIvVideoPhoto.
                            mIvVideoPhoto.setImageResource(R.drawable.transparent);
                            return true;
                        }
                        return false;
                    }
                });
            }
        });
        //播放完成
        mVvVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                LogUtil.d("mVvVideo  onCompletion current = {}", mVvVideo.getCurrentPosition());
                // Seeking to 0 and clearing isPlaying, while isStart stays true, lets the replay
                // button restart from the beginning without setting the source again.
                mIvReplay.setVisibility(View.VISIBLE);
                mVvVideo.seekTo(0);
                isPlaying = false;
            }
        });

        // Clearing both flags makes the next play() set the source again; returning false marks
        // the error as not handled by this listener.
        mVvVideo.setOnErrorListener((mp, what, extra) -> {
            play();
            isStart = false;
            isPlaying = false;
            return false;
        });
    }

    /**
     * Relies on play() toggling: it starts playback because isPlaying is false on a fresh screen,
     * after completion and after a pause.
     */
    private void startPlay() {
        mPbLoading.setVisibility(View.GONE);
        mIvReplay.setVisibility(View.GONE);
        mVShade.setVisibility(View.GONE);
        play();
    }

    /**
     * With no network, an error tip closes the screen; with Wi-Fi, or once non-Wi-Fi downloads
     * were allowed, it downloads at once; otherwise the user must confirm first.
     */
    private void downloadVideo() {
        if (!NetworkUtils.isConnected()) {
            //显示网络错误
            TipDialogTools.showError(this, R.string.network_error, 1000, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    back();
                }
            });
        } else if (mAppSettingsRepository.getBoolean("short_video_not_wifi_download_enable", false) ||
                NetworkUtils.isWifiConnected()) {
            // Progress, success and failure come back through updateProgress, downloadSuccess and
            // downloadFailed.
            mPresenter.downloadShortVideo(Ixvirio.getShortVideoFullUrl(mShortVideoMessage.getUrl()));
        } else {
            ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.setMessage(R.string.chat_short_video_unwifi_tips);
            confirmDialog.setConfirmTextColor(Utils.getApp().getResources().getColor(R.color.color_confirm_dialog));
            confirmDialog.hasCancelButton();
            confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onConfirm(Dialog dialog) {
                    // Set before dismiss(), so the dismiss listener sees a download under way and
                    // does not close the screen.
                    isDownloading = true;
                    mPresenter.downloadShortVideo(Ixvirio.getShortVideoFullUrl(mShortVideoMessage.getUrl()));
                    // Stored so that later non-Wi-Fi downloads skip this dialog.
                    mAppSettingsRepository.setBoolean("short_video_not_wifi_download_enable", true);
                    dialog.dismiss();
                }
            });
            // Cancel, back press and outside taps all dismiss without a download, and each of them
            // closes the screen.
            confirmDialog.setOnDismissListener(dialog1 -> {
                if (!isDownloading) back();
            });
            confirmDialog.show();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the release ends a replay tap or a close tap; other actions return false.
        if (MotionEvent.ACTION_UP != event.getAction()) return false;
        switch (v.getId()) {
            case R.id.iv_replay://重播按钮
                startPlay();
                break;
            case R.id.rl_root://根布局
                back();
                break;
        }
        return true;
    }

    /**
     * 播放视频，如果点击了则会暂停，再次点击则会播放
     */
    private void play() {
        // The first call, or the first after an error, attaches the source; when no valid local
        // file exists it returns early and leaves both flags unchanged.
        if (!isStart) {
            // URIs carrying this marker are played through playByUri, which also raises the volume
            // and animates the thumbnail; all other cases need a local file.
            if (mVideoUri != null && mVideoUri.contains("local_xea")) {
                playByUri();
            } else {
                LogUtil.d(" 获取视频文件地址 {}", mShortVideoPath);
                if (StringUtils.isEmpty(mShortVideoPath)) {
                    return;
                }
                File shortVideoFile = new File(mShortVideoPath);
                if (!shortVideoFile.exists()) {
                    return;
                }
                LogUtil.d("指定视频源路径 = {}", shortVideoFile.getAbsolutePath());
                mVvVideo.setVideoPath(shortVideoFile.getAbsolutePath());
                mRlPreviewShade.setVisibility(View.GONE);
            }
            // Every newly attached source starts from 0; onResume later restores the saved
            // position.
            mVvVideo.seekTo(0);
            isStart = true;
        }
        // Toggle: not playing means start; playing means pause, but only if the view really is
        // playing, otherwise isPlaying stays true.
        if (!isPlaying) {
            LogUtil.d("开始播放");
            mVvVideo.start();
            isPlaying = true;
        } else {
            if (mVvVideo != null && mVvVideo.isPlaying()) {
                LogUtil.d("暂停播放");
                mVvVideo.pause();
                isPlaying = false;
            }
        }
    }

    /**
     * Unlike play(), this never starts playback, so lifecycle callbacks can call it safely even
     * when the video is already stopped.
     */
    private void pause() {
        if (!isPlaying) {
            return;
        }
        if (mVvVideo != null && mVvVideo.isPlaying()) {
            mVvVideo.pause();
            isPlaying = false;
        }
    }

    @Override
    public void updateProgress(int progress, long downloadLength, long totalLength) {
        // progress is passed straight to the ring; the byte counts are not used here.
        if (mPbLoading != null) {
            mPbLoading.setProgress(progress);
        }
    }

    /**
     * The path is written to the in-memory list and the database, so a later opening of the same
     * message finds the file and skips the download.
     */
    @Override
    public void downloadSuccess(String path) {
        mShortVideoMessage.setShortVideoPath(path);
        MessageList.getInstance().updateMemoryMsg(mShortVideoMessage);
        mShortVideoMessage.saveToDb();
        mShortVideoPath = path;
        isDownloading = false;
        startPlay();
    }

    @Override
    public void downloadFailed() {
        isDownloading = false;
        // The one-second delay lets the current frame stay visible before the shrink animation
        // closes the screen.
        mVvVideo.postDelayed(new Runnable() {
            @Override
            public void run() {
                back();
            }
        }, 1000);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handled on key up and consumed, so the back key always closes through the animation
        // instead of the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();//退出页面
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 缩小动画后关闭页面
     */
    public void back() {
        // Marking the close first keeps onPause, which runs during finish, from showing the replay
        // button.
        doFinish = true;
        findViewById(R.id.rl_root).setBackgroundColor(Color.TRANSPARENT);
        //关闭动画
        overridePendingTransition(0, 0);
        // Both the thumbnail and the video shrink together; each animation stops playback and
        // calls finish when it ends.
        scaleImageViewToLittle(mIvVideoPhoto);
        scaleImageViewToLittle(mVvVideo);
    }

    /**
     * Receives only events from mVvVideo, through its touch listener.
     */
    final GestureDetector mGestureDetector = new GestureDetector(getBaseContext(),
            new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent event) {
                    LogUtil.d("onDown action = {}", event.getAction());
                    // Returning true on down lets the detector go on to report the single tap and
                    // the long press.
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    LogUtil.d("onSingleTapUp action = {}", event.getAction());
                    back();
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent event) {
                    LogUtil.d("onLongPress action = {}", event.getAction());
                    showSaveDialog();
                }
            });


    /**
     * Picking the one action dismisses the sheet before saving starts.
     */
    private void showSaveDialog() {
        if (mSaveDialog == null) {
            mSaveDialog = new BottomSheet.BottomActionSheetBuilder(this)
                    .addAction(R.string.chat_short_video_save_local, ((dialog, which) -> {
                        dialog.dismiss();
                        saveVideo();
                    })).build();
        }
        mSaveDialog.show();
    }

    private void saveVideo() {
        // Without storage permission, it asks for it and stops; the user has to long-press again
        // once it is granted.
        if (!checkPermissionStorage()) {
            requestPermissionStorage();
            return;
        }
        if (!IxvirioUtils.getExternalStorageState()) {
            TipDialogTools.showError(this, R.string.sdcard_unmounted_tip3, 1500);
        } else {
            if (StringUtils.isEmpty(mShortVideoPath)) {
                return;
            }
            boolean isSuccess;
            String videoUrl = mShortVideoPath;
            // Paths already under the DCIM folder are not copied again.
            if (videoUrl != null && videoUrl.startsWith(AppTools.getDCIMPath())) {
                //已经在DCIM文件夹中
                ToastUtils.showShort(R.string.chat_short_video_already_in_sdcard);
            } else if (videoUrl != null && videoUrl.startsWith("xea_record_love_video")) {
                //是录制的记录爱情短视频
                String fileDir = SDCardUtils.getSDCardPathByEnvironment() + File.separator
                        + Environment.DIRECTORY_DCIM + File.separator + "Camera";
                // Paths with this prefix are asset names: the asset is streamed into DCIM/Camera
                // under a fixed name, so each save replaces the earlier copy.
                String fileDest = fileDir + File.separator + "记录爱情案例.mp4";
                File dstFile = new File(fileDir);
                // The folder is created first, because FileOutputStream fails when the parent
                // directory is missing.
                if (!dstFile.exists()) dstFile.mkdirs();
                try {
                    isSuccess = writeFileFromIS(new File(fileDest), getAssets().open(videoUrl));
                } catch (IOException e) {
                    isSuccess = false;
                }
                if (isSuccess) {
                    //通知图库更新
                    MediaScannerConnection.scanFile(getApplicationContext(), new String[]{fileDest}, null,
                            null);
                    // The scan above lets gallery apps list the new file at once.
                    ToastUtils.showShort(R.string.chat_short_video_save_success);
                } else {
                    ToastUtils.showShort(R.string.save_failed);
                }
            } else {//复制收到的短视频到默认文件夹中
                // A received file keeps its name with ".mp4" appended, so a file named abc123
                // becomes abc123.mp4 in DCIM, and copyFile's result picks the toast.
                File file = new File(videoUrl);
                final String fileName = file.getName();
                final String fileDest = AppTools.getDCIMPath()
                        + File.separator + fileName + ".mp4";
                isSuccess = FileUtils.copyFile(videoUrl, fileDest);
                if (isSuccess) {
                    //通知图库更新
                    MediaScannerConnection.scanFile(getApplicationContext(), new String[]{fileDest}, null,
                            null);
                    ToastUtils.showShort(R.string.chat_short_video_save_success);
                } else {
                    LogUtil.e("saveVideo failed videoUrl={}  ret = {}", videoUrl, isSuccess);
                    ToastUtils.showShort(R.string.save_failed);
                }
            }
        }
    }


    /**
     * @param url    视频地址
     * @param width  图片宽
     * @param height 图片高
     * @return 查看链接
     */
    private String getVideoPreviewPhoto(String url, int width, int height) {
        // Returns url unchanged unless it is an http one; otherwise it appends a frame-grab query
        // sized to the bubble.
        LogUtil.d("width = {} height = {}", width, height);

        // Base box is 31.25% of the screen width; for example, a 1080 px screen gives (int)337.5 =
        // 337, and minSize is 56dp in pixels.
        int size = (int) (ScreenUtils.getScreenWidth() * 0.3125);
        int minSize = ScreenUtils.dip2px(56);
        int imgW, imgH;
        LogUtil.d("size = {} minSize = {}", size, minSize);

        // For 1280x720 and size 337: imgH = 720*337/1280 = 189, which stays when minSize is at
        // most 189, and imgW = 337.
        if (width > height) {
            //长宽比大于1
            if (width > size) {//宽度大于屏幕宽度的比例
                imgH = height * size / width;
                // A very wide frame is clamped up to minSize; the ratio step below then widens
                // imgW past size, for example 2000x200 gives imgW = 10*minSize.
                if (imgH < minSize) {
                    imgH = minSize;
                }
                imgW = size;
            } else {
                imgH = imgW = size;
            }
        } else {
            //长宽比小于1
            if (height > size && width != 0) {
                // For 720x1280: imgW = 720*337/1280 = 189 and imgH = 337; a square such as 500x500
                // also comes here and gives 337x337.
                imgW = width * size / height;
                if (imgW < minSize) {
                    imgW = minSize;
                }
                imgH = size;
            } else {
                imgW = imgH = size;
            }
        }

        LogUtil.d("width = {} height = {}", imgW, imgH);

        //保持宽高比不变
        if (width != 0 && height != 0) {
            // Recomputes the other side from the real ratio: 1280x720 with imgH 189 gives imgW =
            // 1280*189/720 = 336, and portrait 720x1280 gives imgH = 336.
            if (width > height) {
                imgW = width * imgH / height;
            } else {
                imgH = height * imgW / width;
            }
        } else {
            // With an unknown size, both are set to 0, so the query below falls back to the
            // width-only form using size.
            imgW = imgH = 0;
        }

        // Only remote http or https URLs get the frame-grab query; other paths are returned
        // unchanged.
        if (url != null && url.startsWith("http") && !url.startsWith("file://")) {
            if (imgW != 0 && imgH != 0) {
                url = url + "?vframe/jpg/offset/0/w/" + imgW + "/h/" + imgH;
            } else {
                url = url + "?vframe/jpg/offset/0/w/" + size;
            }
        }

        return url;
    }

    /**
     * The video view is shown only when the thumbnail grow animation ends; play() then seeks to 0
     * and starts.
     */
    private void playByUri() {
        mVvVideo.setVideoURI(Uri.parse(mVideoUri));
        openMusicVolume();
        //放大预览图，动画结束后显示视频
        scaleImageViewToBig(mIvVideoPhoto);
    }

    /**
     * Saves the current volume for closeMusicVolume and raises it only when it is below half: with
     * a max of 15, any volume under 7 is set to 15*3/4 = 11.
     */
    void openMusicVolume() {
        LogUtil.d("openMusicVolume()");
        try {
            AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            curVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            isManualOpenVolume = true;

            int max_volume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            LogUtil.d("openMusicVolume() curVolume={} max_volume={}", curVolume, max_volume);
            if (curVolume < max_volume / 2) {
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, max_volume * 3 / 4, 0);
            }
        } catch (Exception e) {
            LogUtil.e(e, "");
        }
    }

    /**
     * Puts back the volume saved by openMusicVolume without showing UI; failures are logged only.
     */
    void closeMusicVolume() {
        try {
            if (isManualOpenVolume) {
                AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, curVolume, 0);
            }
        } catch (Exception e) {
            LogUtil.e(e, "");
        }
    }

    /**
     * Copies in 8192-byte chunks until read returns -1; true means every read and write succeeded,
     * and both streams are closed in finally either way.
     */
    private static boolean writeFileFromIS(final File file, final InputStream is) {
        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            byte data[] = new byte[8192];
            int len;
            while ((len = is.read(data, 0, 8192)) != -1) {
                os.write(data, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 放大短视频界面的动画
     */
    private void scaleImageViewToBig(final ImageView view) {
        // Grows the view from half to full size around its centre over 350 ms and keeps the final
        // state; at the end, mVvVideo becomes visible.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(350);//设置动画持续时间
        scaleAnimation.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mVvVideo.setVisibility(View.VISIBLE);
            }
        });
        view.startAnimation(scaleAnimation);
    }

    /**
     * 缩小短视频界面的动画
     */
    private void scaleImageViewToLittle(View view) {
        // Playback stops before the 200 ms shrink starts, so audio does not go on while the screen
        // closes.
        if (mVvVideo != null) mVvVideo.stopPlayback();
        mIvReplay.setVisibility(View.GONE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.5f, 1f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);//设置动画持续时间
        scaleAnimation.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mVvVideo != null) mVvVideo.setVisibility(View.GONE);
                if (mRlPreviewShade != null) mRlPreviewShade.setVisibility(View.GONE);
                // Called from each shrink animation that back() starts, so finish runs only after
                // the view has shrunk.
                finish();
            }
        });
        view.startAnimation(scaleAnimation);
    }

}
