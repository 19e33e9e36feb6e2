/*
 * Shows a picked photo, a count of days since a stored date and three tap counters, and keeps all
 * of them under the string keys below in the user store from SPTools. onViewCreated binds the
 * views, loads every value through updateCount with all flags set, and wires the taps. Each tap
 * handler increments its in-memory counter, writes it back, animates the shared number label
 * through NumberAnim, then calls updateCount with only its own flag so that counter is reread from
 * the store. Picking a photo, after the storage permission check, stores its path and resets the
 * start date to now. onDateSet replaces that date with one chosen in a DatePickerDialog.
 */
package com.peldavio.app.view.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldavio.app.utils.DsjMediaPlayer;
import com.peldavio.app.view.dialog.DsjDeleteDialog;
import com.peldavio.app.view.dialog.DsjDogDialog;
import com.peldavio.app.view.dialog.DsjLeaveDialog;
import com.lxj.xpopup.XPopup;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.tools.FileExplorerHelper;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.widget.TopBarLayout;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.fragment.BaseFragment;
import com.ixvirio.app.ui.component.view.shapeimage.ShapeImageView;
import com.ixvirio.app.utils.extras.TimeUtils;
import com.ixvirio.app.widget.MagicTextView;
import com.ixvirio.app.widget.PressLikeView;

import java.io.IOException;
import java.util.Calendar;

import permissions.dispatcher.PermissionUtils;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Acts as its own OnDateSetListener, so the dialog built in showDateDialog reports straight back
 * to onDateSet.
 */
public class MemoryLoveFragemnt extends BaseFragment implements DatePickerDialog.OnDateSetListener {


    public static final String TAG = MemoryLoveFragemnt.class.getName();
    /**
     * Keys in the user store. IMG_URL holds a file path, the three count keys hold ints,
     * LEAVE_DATE holds a millisecond timestamp and IS_FIRST holds a boolean that is read with
     * default true.
     */
    public static final String IMG_URL = "image_url";
    public static final String ZHUFU_COUNT = "zhufu_count";
    public static final String BIANTA_COUNT = "bianta_count";
    public static final String MISSTA_COUNT = "missta_count";
    public static final String LEAVE_DATE = "leave_date";
    public static final String IS_FIRST = "is_first";

    private TopBarLayout mTopBarLayout;
    private ShapeImageView mImageView;
    private TextView mTvTips;
    private MagicTextView mMagicTextView;
    private TextView mTvContent;
    private ImageView mImgZhufu;
    private ImageView mImgBinta;
    private ImageView mImgXiangta;
    private GifImageView mImgBianView;
    private TextView mTvZhufuCount;
    private TextView mTvBianCount;
    private TextView mTvMissCount;
    private PressLikeView mFlower;
    private PressLikeView mLove;
    private LinearLayout mLeTips;
    private LinearLayout mLeClick;
    private TextView mNoTips;
    private TextView mtvClick;
    private FileExplorerHelper fileExplorerHelper;

    /**
     * In-memory copies of the stored counts. updateCount overwrites them from the store, and the
     * click handlers pre-increment them before writing back, so the two must stay in step.
     */
    private int zhufuCount=0;
    private int bianCount=0;
    private int missCount=0;

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_memorylove, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTopBarLayout = view.findViewById(R.id.tl_topbar);
        mTopBarLayout.removeAllLeftViews();
        mTopBarLayout.addLeftImageButton(R.drawable.black_back, com.ixvirio.app.common.R.id.ui_topbar_item_left_back).setOnClickListener(customClickListener);
        mImageView = view.findViewById(R.id.iv_avatar);
        mTvTips = view.findViewById(R.id.tv_text);
        mLeTips = view.findViewById(R.id.le_tips);
        mMagicTextView = view.findViewById(R.id.mtv_giftNum);
        mTvContent = view.findViewById(R.id.tv_day);
        mNoTips = view.findViewById(R.id.tv_notips);
        mImgZhufu = view.findViewById(R.id.img_zhufu);
        mImgBinta = view.findViewById(R.id.img_bian);
        mImgXiangta = view.findViewById(R.id.img_xiang);
        mImgBianView = view.findViewById(R.id.img_bianta);
        mFlower = view.findViewById(R.id.like_view);
        mLove = view.findViewById(R.id.love_view);
        mLeClick = view.findViewById(R.id.le_click);
        mtvClick = view.findViewById(R.id.tv_click);
        mTvZhufuCount = view.findViewById(R.id.tv_zhufu_count);
        mTvBianCount = view.findViewById(R.id.tv_bian_count);
        mTvMissCount = view.findViewById(R.id.tv_miss_count);
        // With all flags true, the tips row is hidden, the photo and day text are loaded, and the
        // three counters are read from the store before any tap can increment them.
        updateCount(true,true,true,true,true,true);
        try {
            // The GIF is decoded once from a drawable resource and kept hidden until the matching
            // tap starts it. Decoding can throw IOException, which is only printed here.
            gifDrawable = new GifDrawable(getResources(),R.drawable.bianta);
            mImgBianView.setImageDrawable(gifDrawable);
            mImgBianView.setVisibility(View.GONE);
            // On completion the drawable is stopped and the view hidden again, so each tap plays
            // the animation once, starting from a hidden state.
            gifDrawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int i) {
                LogUtil.d("karma gif 播放完成");
                    gifDrawable.stop();
                    mImgBianView.setVisibility(View.GONE);
                }
            });



        } catch (IOException e) {
            e.printStackTrace();
        }
        mTopBarLayout.removeAllLeftViews();
        mTopBarLayout.setTitleTextColor(Color.BLACK);
        mTopBarLayout.addRightImageButton(R.drawable.more_circle, com.ixvirio.app.feature.forum.R.id.ui_topbar_item_rgiht).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(getContext()).asCustom(new DsjDeleteDialog(getContext(),MemoryLoveFragemnt.this)).show();

            }
        });
        mTvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(getContext()).asCustom(new DsjLeaveDialog(getContext(),MemoryLoveFragemnt.this)).show();
            }
        });
        // Tapping the photo opens the picker only when read storage permission is held. Otherwise
        // the request goes out, and onPermissionAllowWithStorage retries the pick once it is
        // granted.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1. 判断是否有权限
                if (PermissionUtils.hasSelfPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    takePicFromPhoto();
                } else {
                    // 2. 申请权限
                    requestPermissionStorage();
                }
            }
        });
        // Created before the tap listeners below, which all share this one instance and so the one
        // running animation on mMagicTextView.
        mNumberAnim = new NumberAnim();
        mImgZhufu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLeTips.setVisibility(View.VISIBLE);
                mTvTips.setText("你已祝福前任");
                mFlower.show(getActivity().getResources().getDrawable(R.drawable.flower));
                // Pre-increment so the label shows the new total; a stored 4 becomes 5 both on
                // screen and in the store.
                mMagicTextView.setText(String.valueOf(++zhufuCount));
                SPTools.getUserSP().put(ZHUFU_COUNT,zhufuCount);
                mNumberAnim.showAnimator(mMagicTextView);

                // Passing le false shows the tips row. Only zhufua is true, so just the small
                // count label for this button is reread and refreshed.
                updateCount(false,false,false,true,false,false);
            }
        });

        // Shrinks the button to 80% while pressed and restores it on release. Returning false
        // leaves the event unconsumed, so the click listener still fires.
        mImgZhufu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {

                    case MotionEvent.ACTION_DOWN:
                        mImgZhufu.setScaleX(0.8f);
                        mImgZhufu.setScaleY(0.8f);
                        break;
                    case MotionEvent.ACTION_UP:
                        mImgZhufu.setScaleX(1.0f);
                        mImgZhufu.setScaleY(1.0f);
                        break;
                }
                return false;
            }
        });
        mImgBinta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the stored IS_FIRST flag reads true, which is the default when it was
                // never written, the tap only opens DsjDogDialog and skips the count, the GIF and
                // the sound.
                if (SPTools.getUserSP().getBoolean(IS_FIRST, true)) {
                    new XPopup.Builder(getContext()).asCustom(new DsjDogDialog(getContext())).show();
                } else {
                    mLeTips.setVisibility(View.VISIBLE);
                    mTvTips.setText("你已痛扁前任");
                    mMagicTextView.setText(String.valueOf(++bianCount));
                    mNumberAnim.showAnimator(mMagicTextView);
                    SPTools.getUserSP().put(BIANTA_COUNT,bianCount);
                    // The GIF view is made visible before start, so the completion listener set in
                    // onViewCreated can hide it again.
                    mImgBianView.setVisibility(View.VISIBLE);
                    gifDrawable.start();
                    updateCount(false,false,false,false,true,false);
                    DsjMediaPlayer.playFlapSound(getActivity());
                }
            }
        });
        mImgBinta.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        mImgBinta.setScaleX(0.8f);
                        mImgBinta.setScaleY(0.8f);
                        break;
                    case MotionEvent.ACTION_UP:
                        mImgBinta.setScaleX(1.0f);
                        mImgBinta.setScaleY(1.0f);
                        break;
                }
                return false;
            }
        });
        mImgXiangta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sequence as the other two buttons plus the PressLikeView effect, with only
                // miss refreshed afterwards.
                mLove.show();
                mLeTips.setVisibility(View.VISIBLE);
                mTvTips.setText("你已想了前任");
                mMagicTextView.setText(String.valueOf(++missCount));
                SPTools.getUserSP().put(MISSTA_COUNT,missCount);
                mNumberAnim.showAnimator(mMagicTextView);
                updateCount(false,false,false,false,false,true);
            }
        });
        mImgXiangta.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        mImgXiangta.setScaleX(0.8f);
                        mImgXiangta.setScaleY(0.8f);
                        break;
                    case MotionEvent.ACTION_UP:
                        mImgXiangta.setScaleX(1.0f);
                        mImgXiangta.setScaleY(1.0f);
                        break;
                }
                return false;
            }
        });

    }

    private GifDrawable gifDrawable;

    /**
     * Refreshes the parts of the screen selected by the flags, reading each value from the user
     * store. le works inverted: true hides the tips row and false shows it. The image branch runs
     * after it and hides the tips row anyway when no photo is stored, so a call with le false
     * still leaves the row hidden until a photo exists.
     */
    public void updateCount(boolean le,boolean image,boolean day,boolean zhufua,boolean bian,boolean miss) {
        mLeTips.setVisibility(le?View.GONE:View.VISIBLE);
        if (image) {
            String mImgUrl = SPTools.getUserSP().getString(IMG_URL);
            // With no stored path the screen falls back to the upload prompt: default avatar and
            // prompt texts visible, day text and click row hidden.
            if (StringUtils.isEmpty(mImgUrl)) {
                mLeClick.setVisibility(View.INVISIBLE);
                mtvClick.setVisibility(View.VISIBLE);
                mNoTips.setVisibility(View.VISIBLE);
                mTvContent.setVisibility(View.GONE);
                mLeTips.setVisibility(View.GONE);
                GlideApp.with(mImageView.getContext())
                        .load(R.drawable.avatar_default_upload)
                        .into(mImageView);
            } else {
                mtvClick.setVisibility(View.GONE);
                mLeClick.setVisibility(View.VISIBLE);
                mNoTips.setVisibility(View.GONE);
                mTvContent.setVisibility(View.VISIBLE);
                // Before layout the view reports 0 width and height, as on the first call from
                // onViewCreated, so the request is sized to 1080 by 1920 instead. After layout the
                // real size is used.
                int width = mImageView.getWidth() == 0 ? 1080 : mImageView.getWidth();
                int height = mImageView.getHeight() == 0 ? 1920 : mImageView.getHeight();
                GlideApp.with(mImageView.getContext())
                        .load(new GlideUriBuilder(mImgUrl).build())
                        .override(width, height)
                        .defaultOptions(mImgUrl)
                        .into(mImageView);
            }
        }
        if (day) {
            // A start date later than now shows 0 days.
            long timeStamp = SPTools.getUserSP().getLong(LEAVE_DATE);
            if (timeStamp>System.currentTimeMillis()){
                mTvContent.setText(String.format(getString(R.string.leave_day), 0));
            }else {
                long currentTime = System.currentTimeMillis();
                // The whole-day count from TimeUtils is lowered by one and clamped at zero; a
                // result of 5 shows 4, and a result of 0 shows 0.
                int day1 = TimeUtils.convertTimestampToDay(currentTime - timeStamp);
                mTvContent.setText(String.format(getString(R.string.leave_day), day1 - 1<0?0:day1-1));
            }
        }
        if (zhufua){
            // Each counter label is hidden while its count is 0 and shows the number otherwise.
            // The field is reloaded too, so later increments start from the stored value.
            zhufuCount = SPTools.getUserSP().getInt(ZHUFU_COUNT, 0);
            if (zhufuCount==0){
                mTvZhufuCount.setVisibility(View.GONE);
            }else {
                mTvZhufuCount.setVisibility(View.VISIBLE);
                mTvZhufuCount.setText(String.valueOf(zhufuCount));
            }
        }
        if (bian){
            bianCount = SPTools.getUserSP().getInt(BIANTA_COUNT, 0);
            if (bianCount==0){
                mTvBianCount.setVisibility(View.GONE);
            }else {
                mTvBianCount.setVisibility(View.VISIBLE);
                mTvBianCount.setText(String.valueOf(bianCount));
            }
        }
        if (miss){
            missCount = SPTools.getUserSP().getInt(MISSTA_COUNT, 0);
            if (missCount==0){
                mTvMissCount.setVisibility(View.GONE);
            }else {
                mTvMissCount.setVisibility(View.VISIBLE);
                mTvMissCount.setText(String.valueOf(missCount));
            }
        }

    }

    /**
     * The helper is created on first use and then reused. It is asked for one item, and the
     * callback reads only the first entry.
     */
    private void takePicFromPhoto() {

        if (fileExplorerHelper == null) {
            fileExplorerHelper = new FileExplorerHelper();
        }
        fileExplorerHelper.start(this, 1, list -> {
                // A cancelled or empty selection returns without touching any stored value.
                if (list == null || list.isEmpty()) {
                    return;
                }
                MobclickAgent.onEvent(Utils.getApp(), "com.dsj.remin.photo");
                String path = list.get(0).getPath();
                // Storing the path together with the current time restarts the day count at the
                // new photo, so it reads 0 until a date is chosen.
                SPTools.getUserSP().put(IMG_URL, path);
                SPTools.getUserSP().put(LEAVE_DATE, System.currentTimeMillis());
                mtvClick.setVisibility(View.GONE);
                mNoTips.setVisibility(View.GONE);
                mLeClick.setVisibility(View.VISIBLE);
                // Image and day text are reloaded with the tips row hidden; the counters are left
                // as they are.
                updateCount(true,true,true,false,false,false);

        });


    }


    //申请权限成功后调用
    @Override
    public void onPermissionAllowWithStorage() {
        // Called by BaseFragment once storage permission is granted, and finishes the pick that
        // the photo tap could not start.
        super.onPermissionAllowWithStorage();
        takePicFromPhoto();
    }

    private NumberAnim mNumberAnim;

    public void showDateDialog() {
        // The dialog opens on today's date taken from a fresh Calendar, and the chosen date
        // returns through onDateSet.
        final Calendar c = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.show();

    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based, so the value is raised by one before formatting; a
        // month argument of 2 is written as 3.
        LogUtil.d("dsj {}年{}月{}日",year, month + 1, dayOfMonth);
        long formatChinestoTime = TimeUtils.getFormatChinestoTime(String.format("%d年%d月%d日", year, month + 1, dayOfMonth));
        LogUtil.d("dsj 天数{}",TimeUtils.convertTimestampToDay(System.currentTimeMillis() - formatChinestoTime));
        // The formatted date is parsed again by TimeUtils and stored as the new start. Then only
        // the day text is refreshed, with the tips row hidden.
        SPTools.getUserSP().put(LEAVE_DATE, TimeUtils.getFormatChinestoTime(String.format("%d年%d月%d日", year, month + 1, dayOfMonth)));
        updateCount(true,false,true,false,false,false);
    }

    /**
     * Plays a short pop on a view and keeps the last AnimatorSet, so a new tap can stop the
     * previous one first.
     */
    public class NumberAnim {
        private Animator        lastAnimator;
        public  void showAnimator(View view) {

            // Listeners are removed before cancel and end, so nothing attached to the old set
            // reacts while it is being stopped.
            if (lastAnimator != null) {
                lastAnimator.removeAllListeners();
                lastAnimator.cancel();
                lastAnimator.end();
            }
            // Both axes start at 1.3 and settle to 1 together over 200 ms. A tap during that time
            // starts the pop again from 1.3.
            ObjectAnimator valuesAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1.3f,1f);
            ObjectAnimator valuesAnimator1 = ObjectAnimator.ofFloat(view, "scaleY", 1.3f,1f);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(valuesAnimator,valuesAnimator1); //两个动画同时开始
            animatorSet.setDuration(200);
            // Stored before start so the next call finds this set.
            lastAnimator = animatorSet;
            animatorSet.start();
        }

    }

}
