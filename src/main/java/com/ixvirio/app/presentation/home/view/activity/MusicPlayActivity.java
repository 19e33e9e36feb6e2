/*
 * Runs a music player screen for a couple account, with both partners' avatars, a blurred
 * couple-photo background, a seek bar, Lottie play, pause and skip controls, playlist and schedule
 * popups, and ad images. The activity registers itself as a StarrySky player listener, and the
 * player's start, pause, stop, completion and buffering callbacks switch the Lottie animation
 * state and start or stop a TimerTaskManager task that polls the player to move the seek bar.
 * Seek-bar drags seek the player and update the shared Constant.isMove flag, which picks the tip
 * text together with the per-song completion flags. initView must run before initData and
 * initListener, because both read the views it binds.
 */
package com.ixvirio.app.presentation.home.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.control.OnPlayerEventListener;
import com.lzx.starrysky.provider.SongInfo;
import com.lzx.starrysky.utils.TimerTaskManager;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.constant.Constant;
import com.dorrotro.common.event.AdReportEvent;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.ImageTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.ads.entity.AdEntity;
import com.dorrotro.lib.ads.entity.ResourceEntity;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.floatwindow.FloatingView;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.SizeUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveBaseActivity;
import com.ixvirio.app.data.net.forum.ForumApi;
import com.ixvirio.app.feature.forum.repository.AdRepository;
import com.ixvirio.app.feature.forum.repository.datasoure.RemoteDatasource;
import com.ixvirio.app.feature.forum.services.MusicService;
import com.ixvirio.app.feature.forum.view.widget.ForumImageView;
import com.ixvirio.app.presentation.home.music.BlurTransformation;
import com.ixvirio.app.presentation.home.music.PlaySchedulePopup;
import com.ixvirio.app.presentation.home.music.PlayTrackPopup;
import com.ixvirio.app.presentation.home.view.widget.CustomSeekBar;
import com.ixvirio.app.ui.component.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MusicPlayActivity extends LoveBaseActivity implements OnPlayerEventListener {

    private static final String TAG = "MusicPlayActivity";

    /**
     * Set in updateStatus when the current song's album play count is -1; it shows the mMeGet
     * badge and selects the completion tip text.
     */
    private boolean isShowMe;
    /**
     * Set in updateStatus when the current song's album song count is -1; it shows the mOtrherGet
     * badge.
     */
    private boolean isShowLover;
    private ImageView mImgBack;
    private CircleImageView mImgMe;
    private CircleImageView mImgOther;
    private ImageView mImgCouple;
    private CustomSeekBar mSeekBar;
    private LottieAnimationView mStart;
    private LottieAnimationView mStop;
    private LottieAnimationView mPlayLast;
    private LottieAnimationView mPlayNext;
    private ViewGroup mPlay;
    private TextView mPlayList;
    private TextView mTitle;
    private TextView mPlayClose;
    private TextView mTips;
    /**
     * Created in initData; its progress task runs only between startToUpdateProgress and
     * stopToUpdateProgress, and onDestroy removes it.
     */
    private TimerTaskManager mTimerTask;
    private ImageView mMeGet;
    private ImageView mOtrherGet;
    private ImageView mBack;
    private ImageView mShare;
    private PlaySchedulePopup mPlaySchedulePopup;
    private PlayTrackPopup mPlayTrackPopup;
    /**
     * False while the playlist or schedule popup is showing; the progress task reads it only while
     * playback is in its second second.
     */
    private boolean isShowAd = true;
    /**
     * Cleared by the progress task when playback is at second 1 and no popup is open.
     */
    private boolean isShowPlayAd = true;
    /**
     * Cleared while a play ad is on screen and restored 6 seconds later by the delayed runnable in
     * showPlayAd.
     */
    private boolean isShowPauseAd = true;
    /**
     * True only once the looping part of the play animation has started; playAnim skips its intro
     * while it is true.
     */
    private boolean isPlaying;
    private ForumImageView mForumImageView;
    private RelativeLayout mPlayAd;
    /**
     * Kept so a tap on mImgPlayAd can report the click; it stays null until a play ad has loaded.
     */
    private AdEntity mPlayAdEntity;
    private ImageView mImgPlayAd;
    private ImageView mImgPauseAd;
    private RelativeLayout mPauseAd;
    private TextView mtextAd;
    //pauseAd
    private AdEntity mPauseAdEntity;
    /**
     * Built in initData from a RemoteDatasource over ForumApi; both ad requests go through it.
     */
    private AdRepository mAdRepository;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The enter transition is set before super.onCreate so the screen slides in from the
        // bottom.
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_slient);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_play);
        // initView runs first because initData and initListener read the views it binds.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The floating view is hidden while this full player is visible.
        FloatingView.get().hide();
        // The service is started only when it is not already running and the app is in the
        // foreground.
        if (!MusicService.isServiceExisted(this) && AppUtils.isAppForeground()) {
            MusicService.start(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the progress task stops it from touching this activity's views after
        // destruction.
        mTimerTask.removeUpdateProgressTask();
        // Undoes the addPlayerEventListener call in initListener so the player no longer calls
        // back into a destroyed activity.
        StarrySky.with().removePlayerEventListener(this);
    }

    private void initView() {
        mBack = findViewById(R.id.img_back);
        mImgBack = findViewById(R.id.iv_avatar_bg);
        mImgMe = findViewById(R.id.img_me);
        mImgOther = findViewById(R.id.img_other);
        mShare = findViewById(R.id.img_share);
        mTitle = findViewById(R.id.title);
        mImgCouple = findViewById(R.id.img_couple);
        mImgPlayAd = findViewById(R.id.img_play_ad);
        mImgPauseAd = findViewById(R.id.img_pause_ad);
        mSeekBar = findViewById(R.id.seekBar);
        mPlayList = findViewById(R.id.play_list);
        mPlayLast = findViewById(R.id.img_last);
        mPlay = findViewById(R.id.play);
        mStop = findViewById(R.id.lav_play_pause);
        mStart = findViewById(R.id.lav_buffering);
        mPlayNext = findViewById(R.id.img_next);
        mPlayClose = findViewById(R.id.tv_close);
        mTips = findViewById(R.id.tv_tips);
        mPlayAd = findViewById(R.id.re_play_ad);
        mPauseAd = findViewById(R.id.re_pause_ad);
        mtextAd = findViewById(R.id.tv_pause_adTitle);
        mForumImageView = findViewById(R.id.gl_album);
        mMeGet = findViewById(R.id.img_me_get);
        mOtrherGet = findViewById(R.id.img_other_get);

        // The seek bar works in whole seconds; the color arguments are resource ids, not color
        // values.
        mSeekBar.setProgressBarHeight(1);
        mSeekBar.setCacheProgressBarHeight(1.5f);
        mSeekBar.setProgressBarColor(android.R.color.darker_gray);
        mSeekBar.setCacheProgressBarColor(android.R.color.white);
        mSeekBar.setTextBgColor(android.R.color.white);
        mSeekBar.setTextColor(android.R.color.black);
        mSeekBar.setTextSize(10);

        // Both popups are created once here and reused each time their button is tapped.
        mPlayTrackPopup = new PlayTrackPopup(this);
        mPlaySchedulePopup = new PlaySchedulePopup(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initData() {
        mTimerTask = new TimerTaskManager();
        // Each tick reads position, duration and buffered position in milliseconds from the
        // player.
        mTimerTask.setUpdateProgressTask(() -> {
            long currPosition = StarrySky.with().getPlayingPosition();
            long duration = StarrySky.with().getDuration();
            long buffered = StarrySky.with().getBufferedPosition();
            // Integer division puts any position from 1000 to 1999 ms in second 1. Only then, with
            // no popup open, is isShowPlayAd cleared. On every other tick the couple image is
            // shown and the pause ad hidden, so a pause ad stays up only while ticks are stopped.
            if (currPosition / 1000 == 1) {
                if (isShowAd) {
                    isShowPlayAd = false;
                } else {
                    mImgCouple.setVisibility(View.VISIBLE);
                    mPauseAd.setVisibility(View.GONE);
                }
            } else {
                mImgCouple.setVisibility(View.VISIBLE);
                mPauseAd.setVisibility(View.GONE);
            }

            if (mSeekBar.getMaxProgress() != duration) {
                // The cast binds before the division, so the millisecond duration is truncated to
                // int and then divided: 215000 ms gives a maximum of 215.
                mSeekBar.setMaxProgress((int) duration / 1000);
            }

            // Progress and buffered values are also in seconds; 83500 ms played gives progress 83.
            mSeekBar.progress((int) currPosition / 1000);
            mSeekBar.cacheProgress((int) buffered / 1000);
            // The adapter can be null; when the current song is not in the adapter's list, indexOf
            // gives -1 and that -1 is passed to updateItemProgress.
            if (mPlayTrackPopup.getAdapter() != null) {
                int index = mPlayTrackPopup.getAdapter().getSongInfos()
                        .indexOf(StarrySky.with().getNowPlayingSongInfo());
                mPlayTrackPopup.getAdapter().updateItemProgress(index);
            }
        });
        mAdRepository = new AdRepository(new RemoteDatasource(new ForumApi()));
        // Both avatars are cropped to a circle at 30dp, with the account's stored avatar URLs
        // passed to defaultOptions.
        GlideApp.with(mImgMe.getContext()).load(new GlideUriBuilder(ImageTools.getAvatarFormatUrl()).build())
                .circleCrop(SizeUtils.dp2px(30f))
                .defaultOptions(AccountManager.getAccount().getCoupleInfo().getAvatar())
                .into(mImgMe);
        GlideApp.with(mImgOther.getContext()).load(new GlideUriBuilder(ImageTools.getLoverAvatarFormatUrl()).build())
                .circleCrop(SizeUtils.dp2px(30f))
                .defaultOptions(AccountManager.getAccount().getCoupleInfo().getLoverAvatar())
                .into(mImgOther);
        // The album view and the blurred background below both show the same couple photo.
        mForumImageView.showImage(AccountManager.getAccount().getCoupleInfo()
                .getCouplePhoto(), true);

        // The background applies BlurTransformation through RequestOptions.bitmapTransform before
        // it is loaded into mImgBack.
        GlideApp.with(mImgBack.getContext()).load(new GlideUriBuilder(AccountManager.getAccount().getCoupleInfo()
                .getCouplePhoto()).build())
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(this, 15, 1)))
                .preloadOptions()
                .defaultOptions(AccountManager.getAccount().getCoupleInfo().getCouplePhoto())
                .into(mImgBack);
    }

    /**
     * Requests a play ad and, for a non-empty result, swaps the couple image for the first ad's
     * first image for 6 seconds.
     */
    private void showPlayAd() {
        mAdRepository.requestMusicPlayAd(new DefaultSubscriber<List<AdEntity>>() {
            @Override
            public void onNext(List<AdEntity> adEntities) {
                super.onNext(adEntities);
                // A null or empty list leaves every view and flag as it was.
                if (adEntities != null && adEntities.size() > 0) {
                    mImgCouple.setVisibility(View.GONE);
                    mPauseAd.setVisibility(View.GONE);
                    mPlayAd.setVisibility(View.VISIBLE);
                    // The first image of the first ad is cast to ResourceEntity to read its URL,
                    // so the ad must carry at least one image.
                    GlideApp.with(MusicPlayActivity.this).load(new GlideUriBuilder(((ResourceEntity) adEntities.get(0)
                            .getMaterial().getImageList().get(0)).getUrl()).build())
                            .defaultOptions(AccountManager.getAccount().getCoupleInfo().getCouplePhoto())
                            .into(mImgPlayAd);
                    mPlayAdEntity = adEntities.get(0);
                    // Pause ads are blocked until the delayed runnable below runs 1000 * 6 = 6000
                    // ms later and restores the couple image.
                    isShowPauseAd = false;
                    AppTools.mainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPlayAd.setVisibility(View.GONE);
                            mImgCouple.setVisibility(View.VISIBLE);
                            isShowPauseAd = true;
                        }
                    }, 1000 * 6);
                }
            }
        });
    }

    /**
     * Requests a pause ad and shows the first ad's first image and title in place of the couple
     * image and any play ad. No timer hides it; the next progress tick does.
     */
    private void showPauseAd() {
        mAdRepository.requestMusicPauseAd(new DefaultSubscriber<List<AdEntity>>() {
            @Override
            public void onNext(List<AdEntity> adEntities) {
                super.onNext(adEntities);
                if (adEntities != null && adEntities.size() > 0) {
                    mImgCouple.setVisibility(View.GONE);
                    mPlayAd.setVisibility(View.GONE);
                    mPauseAd.setVisibility(View.VISIBLE);
                    GlideApp.with(MusicPlayActivity.this).load(new GlideUriBuilder(((ResourceEntity) adEntities.get(0)
                            .getMaterial().getImageList().get(0)).getUrl()).build())
                            .defaultOptions(AccountManager.getAccount().getCoupleInfo().getCouplePhoto())
                            .into(mImgPauseAd);
                    mtextAd.setText(adEntities.get(0).getMaterial().getTitle());
                    mPauseAdEntity = adEntities.get(0);
                }
            }
        });
    }

    /**
     * Shows the album name only while playing, and tints the next and previous Lottie icons white
     * when that skip is allowed, gray when not.
     */
    private void updateUI() {
        if (StarrySky.with().isPlaying()) {
            LogUtil.d("音乐在播放");
            mTitle.setText(StarrySky.with().getNowPlayingSongInfo().getAlbumName());
        } else {
            LogUtil.d("音乐不在播放");
        }
        Log.e(TAG, "updateUI是否有下一首= " + StarrySky.with().isSkipToNextEnabled());
        if (StarrySky.with().isSkipToNextEnabled()) {
            // KeyPath "**" matches every layer, so the color filter tints the whole icon.
            mPlayNext.addValueCallback(
                    new KeyPath("**"),
                    LottieProperty.COLOR_FILTER,
                    new SimpleLottieValueCallback<ColorFilter>() {
                        @Override
                        public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                            return new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                        }
                    }
            );
        } else {
            mPlayNext.addValueCallback(
                    new KeyPath("**"),
                    LottieProperty.COLOR_FILTER,
                    new SimpleLottieValueCallback<ColorFilter>() {
                        @Override
                        public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                            return new PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
                        }
                    }
            );
        }
        if (StarrySky.with().isSkipToPreviousEnabled()) {
            mPlayLast.addValueCallback(
                    new KeyPath("**"),
                    LottieProperty.COLOR_FILTER,
                    new SimpleLottieValueCallback<ColorFilter>() {
                        @Override
                        public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                            return new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                        }
                    }
            );
        } else {
            mPlayLast.addValueCallback(
                    new KeyPath("**"),
                    LottieProperty.COLOR_FILTER,
                    new SimpleLottieValueCallback<ColorFilter>() {
                        @Override
                        public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                            return new PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
                        }
                    }
            );
        }
    }

    /**
     * Picks the tip in priority order. Both partners done gives the plural congratulation; only
     * this user done gives the singular one; a drag gives the yellow warning; otherwise the
     * play-from-zero hint shows. With only the lover done, the text falls through to the isMove
     * checks.
     */
    private void updateTextView() {
        if (isShowMe && isShowLover) {
            mTips.setText("恭喜！你们已完成本集的学习");
            mTips.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (isShowMe) {
            mTips.setText("恭喜！你已完成本集的学习");
            mTips.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (Constant.isMove) {
            mTips.setText("温馨提示：你拖拽了播放进度，本次不算学完课程哦\n（建议从0秒开始学习）");
            mTips.setTextColor(Color.parseColor("#F8E71C"));
        } else {
            mTips.setText("温馨提示：从0秒完整播放才算学完课程哦");
            mTips.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    private void initListener() {
        LogUtil.d("倒计时初始化");
        // Every button routes to onClick, which tells the views apart by reference.
        mPlay.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mPlayNext.setOnClickListener(this);
        mPlayLast.setOnClickListener(this);
        mPlayList.setOnClickListener(this);
        mPlayClose.setOnClickListener(this);
        mImgPauseAd.setOnClickListener(this);
        mImgPlayAd.setOnClickListener(this);

        StarrySky.with().addPlayerEventListener(this);
        mSeekBar.setProgressListener(new CustomSeekBar.IProgressListener() {
            @Override
            public void progress(int progress) {
                // Progress arrives in seconds and seekTo takes milliseconds, so a drag to 45 seeks
                // to 45000.
                StarrySky.with().seekTo(progress * 1000);
                // Drag tracking is skipped only when both partners have already completed the
                // song.
                if (!isShowMe || !isShowLover) {
                    if (!Constant.isMove) {
                        // While no drag is flagged, the current playing second is saved under
                        // isCurrentTime. Once isMove is set, that saved value is kept as the point
                        // a backward drag must go below to clear the flag.
                        SPTools.getUserSP().put("isCurrentTime",
                                StarrySky.with().getPlayingPosition() / 1000);
                    }
                    // Seeking forward past the current position counts as skipping
                    if (progress > StarrySky.with().getPlayingPosition() / 1000) {
                        Constant.isMove = true;
                    } else if (progress <= 0 || progress < SPTools.getUserSP().getLong("isCurrentTime")) {
                        Constant.isMove = false;
                    }
                }
            }
        });
        // Brings the screen up to date with playback that was already running before this activity
        // registered its listener.
        if (StarrySky.with().isPlaying()) {
            updateStatus();
        }
    }

    /**
     * Starts polling, refreshes the title and skip tints, runs the play animation, then derives
     * the completion flags from -1 markers on the current song. It assumes getNowPlayingSongInfo
     * returns a song.
     */
    private void updateStatus() {
        mTimerTask.startToUpdateProgress();
        updateUI();
        playAnim();
        // The flags must be set before updateTextView, which reads them.
        isShowMe = StarrySky.with().getNowPlayingSongInfo().getAlbumPlayCount() == -1;
        isShowLover = StarrySky.with().getNowPlayingSongInfo().getAlbumSongCount() == -1;
        mMeGet.setVisibility(isShowMe ? View.VISIBLE : View.GONE);
        mOtrherGet.setVisibility(isShowLover ? View.VISIBLE : View.GONE);
        updateTextView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mPlay) {
            // Only the player is toggled here; the pause or start callback that follows updates
            // the animation and polling.
            if (StarrySky.with().isPlaying()) {
                StarrySky.with().pauseMusic();
            } else {
                StarrySky.with().restoreMusic();
            }
        } else if (v == mBack) {
            // The exit transition is set right after onBackPressed so the screen slides out
            // downward.
            onBackPressed();
            overridePendingTransition(R.anim.bottom_slient, R.anim.bottom_out);
        } else if (v == mPlayNext) {
            // Taps are ignored when the player reports no next song, matching the gray tint set in
            // updateUI.
            if (StarrySky.with().isSkipToNextEnabled()) {
                StarrySky.with().skipToNext();
                mPlayNext.playAnimation();
            }
        } else if (v == mPlayLast) {
            if (StarrySky.with().isSkipToPreviousEnabled()) {
                StarrySky.with().skipToPrevious();
                mPlayLast.playAnimation();
            }
        } else if (v == mPlayList) {
            new XPopup.Builder(this)
                    .popupAnimation(PopupAnimation.TranslateFromBottom)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            // The popup lists only play-list songs whose getFavorites() is 2; the
                            // filtered list is rebuilt each time the popup is created.
                            List<SongInfo> list = StarrySky.with().getPlayList();
                            List<SongInfo> lists = new ArrayList<>();
                            if (list != null && list.size() > 0) {
                                lists.clear();
                                for (SongInfo songInfo : list) {
                                    if (songInfo.getFavorites() == 2) {
                                        lists.add(songInfo);
                                    }
                                }
                            }
                            mPlayTrackPopup.getAdapter().setSongInfos(lists);
                            // Scrolls to the current song; indexOf gives -1 when that song was
                            // filtered out.
                            mPlayTrackPopup.getRecyclerView().scrollToPosition(
                                    lists.indexOf(StarrySky.with().getNowPlayingSongInfo()));
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                            super.onShow(popupView);
                            // While the popup is open, isShowAd is false, so the progress task at
                            // second 1 shows the couple image instead of clearing isShowPlayAd.
                            isShowAd = false;

                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            super.onDismiss(popupView);
                            isShowAd = true;
                            if (isShowPlayAd) {
                            }
                        }
                    })
                    .enableDrag(false)
                    .asCustom(mPlayTrackPopup)
                    .show();
        } else if (v == mPlayClose) {
            // The schedule popup sets and restores isShowAd the same way as the playlist popup.
            new XPopup.Builder(this)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onShow(BasePopupView popupView) {
                            super.onShow(popupView);
                            isShowAd = false;

                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            super.onDismiss(popupView);
                            isShowAd = true;
                            if (isShowPlayAd) {
                            }
                        }
                    })
                    .asCustom(mPlaySchedulePopup)
                    .show();
        } else if (v == mImgPauseAd) {
            // Posts the click on the main thread with the stored pause ad, which is null if none
            // has loaded.
            EventBus.postMain(AdReportEvent.class).onAdClickAction(this, mPauseAdEntity);
        } else if (v == mImgPlayAd) {
            EventBus.postMain(AdReportEvent.class).onAdClickAction(this, mPlayAdEntity);
        }
    }

    /**
     * When the looping state is not yet active, plays frames 55 to 90 once as an intro, then a
     * one-shot listener switches to the loop.
     */
    private void playAnim() {
        LogUtil.d("音乐动画播放启动={}", isPlaying);
        if (!isPlaying) {
            mStop.setMinAndMaxFrame(55, 90);
            mStop.loop(false);
            mStop.playAnimation();
            mStart.cancelAnimation();
            mStart.setVisibility(View.INVISIBLE);
            mStop.setVisibility(View.VISIBLE);
            // The listener removes itself after firing once, so a later run of the same frames
            // does not add a second switch.
            mStop.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    playingAnim();
                    mStop.removeAnimatorListener(this);
                }
            });
        }
    }

    /**
     * Loops frames 90 to 170 and marks the loop active; it first clears listeners so no pending
     * intro callback fires again.
     */
    private void playingAnim() {
        LogUtil.d("音乐动画播放中");
        mStop.removeAllAnimatorListeners();
        isPlaying = true;
        mStop.setMinAndMaxFrame(90, 170);
        mStop.loop(true);
        mStop.playAnimation();
        mStart.cancelAnimation();
        mStart.setVisibility(View.INVISIBLE);
        mStop.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the separate buffering animation and clears isPlaying, so the next start replays the
     * intro.
     */
    private void bufferingAnim() {
        LogUtil.d("音乐动画缓冲");
        mStop.cancelAnimation();
        mStart.playAnimation();
        isPlaying = false;
        mStop.setVisibility(View.INVISIBLE);
        mStart.setVisibility(View.VISIBLE);
    }

    /**
     * Plays frames 180 to 210 once as the pause pose. Clearing listeners here stops an unfinished
     * intro from switching into the play loop after a pause.
     */
    private void pauseAnim() {
        LogUtil.d("音乐动画暂停");
        mStart.cancelAnimation();
        mStop.removeAllAnimatorListeners();
        isPlaying = false;
        mStop.setMinAndMaxFrame(180, 210);
        mStop.loop(false);
        mStop.playAnimation();
        mStart.setVisibility(View.INVISIBLE);
        mStop.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key gets the same slide-down exit transition as the back button before default
        // handling finishes the activity.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            overridePendingTransition(R.anim.bottom_slient, R.anim.bottom_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBuffering() {
        bufferingAnim();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Polling stops so the seek bar freezes, and the player's error text is shown as a toast.
        mTimerTask.stopToUpdateProgress();
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMusicSwitch(SongInfo songInfo) {
        // A new song starts with no drag recorded, so it can count as completed from the
        // beginning.
        Constant.isMove = false;
    }

    @Override
    public void onPlayCompletion(SongInfo songInfo) {
        // Stops polling, shows the pause pose, resets the seek bar to 0 and clears the drag flag
        // for the next play.
        mTimerTask.stopToUpdateProgress();
        pauseAnim();
        mSeekBar.progress(0);
        Constant.isMove = false;
    }

    @Override
    public void onPlayerPause() {
        // Polling stops, so the progress task no longer hides a pause ad while playback is paused.
        mTimerTask.stopToUpdateProgress();
        LogUtil.d("音乐暂停");
        pauseAnim();
        if (isShowPauseAd) {
        }
    }

    @Override
    public void onPlayerStart() {
        LogUtil.d("音乐启动");
        // Each start runs the full status refresh, because the current song and its completion
        // markers may have changed.
        updateStatus();
    }

    @Override
    public void onPlayerStop() {
        LogUtil.d("音乐停止");
        // Same reset as completion, except that the drag flag is left as it is.
        mTimerTask.stopToUpdateProgress();
        pauseAnim();
        mSeekBar.progress(0);
    }
}
