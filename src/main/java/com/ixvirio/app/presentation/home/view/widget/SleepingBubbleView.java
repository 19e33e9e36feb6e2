/*
 * Shows how long a sleep status has lasted and offers an alarm button with a resend cooldown. A
 * static Handler that holds the view weakly runs two one-second loops: SLEEP redraws the elapsed
 * time from the status message's timestamp, and RESEND counts down the cooldown and keeps the
 * button disabled until the count reaches zero. The last send time is saved in the user cache
 * store, so refreshSleepState, which also runs on attach, can rebuild the remaining cooldown. The
 * countdown starts from refreshSleepState only when isLover is set, and detaching removes both
 * pending messages.
 */
package com.ixvirio.app.presentation.home.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.messagelist.message.model.StatusMessage;
import com.ixvirio.app.utils.TimeUtils;
import com.ixvirio.app.utils.cachestore.CacheManager;

import java.lang.ref.WeakReference;

public class SleepingBubbleView extends FrameLayout implements View.OnClickListener {
    private static final int SLEEP = 64;
    private static final int RESEND = 65;
    private TextView mTvTips;
    private TextView mTvSleepingTime;
    private Button mAlarm;
    private SleepHandle mHandler;
    private View.OnClickListener mListener;
    private ViewGroup mRlRoot;
    private StatusMessage mSleepModeMessage;
    private long mLastSendTs;
    /**
     * Cooldown length in seconds.
     */
    private final int mMaxResetTs = 60;
    /**
     * Seconds left in the cooldown; each RESEND tick shows the value and then lowers it by one.
     */
    private long mResetTime = 0;
    /**
     * The background and text are stored so resetSendAlarm can restore the button when the
     * countdown ends.
     */
    private int mBtnBgRes;
    private String mBtnText;
    private boolean isLover;

    public SleepingBubbleView(Context context) {
        this(context, null);
    }

    public SleepingBubbleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SleepingBubbleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init inflates the children into this view before the styled background is applied to it.
        init();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SleepingBubbleView);
        int bubbleBg = a.getResourceId(R.styleable.SleepingBubbleView_bubble_bg, 0);
        // A resource id of 0 means the attribute was not set, so the layout's own background is
        // kept.
        if (bubbleBg > 0) {
            setBubbleBackground(bubbleBg);
        }
        a.recycle();
    }

    public void setBubbleBackground(int backgroundRes) {
        setBackgroundResource(backgroundRes);
    }

    /**
     * Nothing is stored when the button is missing, which happens when the view is shown in the
     * layout editor.
     */
    public void setButton(String text, int btnBg) {
        if (mAlarm != null) {
            mBtnText = text;
            mBtnBgRes = btnBg;
            mAlarm.setBackgroundResource(btnBg);
            mAlarm.setText(text);
        }
    }

    public void setTips(String tips) {
        if (mTvTips != null) {
            mTvTips.setText(tips);
        }
    }

    public void setAlarmClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    void init() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_home_sleeping_bubble, this);
        // In edit mode the child fields and the handler stay null, which is why the attach and
        // detach callbacks return early as well.
        if (isInEditMode()) {
            return;
        }
        mTvTips = (TextView) inflate.findViewById(R.id.tv_tips);
        mTvSleepingTime = inflate.findViewById(R.id.tv_sleeping_time);
        mAlarm = inflate.findViewById(R.id.btn_sleeping_send_alarm);
        mRlRoot = (ViewGroup) inflate.findViewById(R.id.rl_root);
        mAlarm.setOnClickListener(this);
        mHandler = new SleepHandle(this);
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onClick(v);
        }
    }

    /**
     * Greys out the button and makes it unclickable while a send is in progress or the cooldown is
     * running.
     */
    public void onSendAlarmStart() {
        mAlarm.setTextColor(getContext().getResources().getColor(R.color.home_main_dialog_send_alarm_text_disable));
        mAlarm.setBackgroundDrawable(getContext().getResources()
                                                 .getDrawable(R.drawable.home_main_dialog_send_alarm_disable));
        mAlarm.setClickable(false);
    }

    public void resetSendAlarm() {
        mAlarm.setClickable(true);
        mAlarm.setText(mBtnText);
        mAlarm.setTextColor(getContext().getResources().getColor(R.color.white));
        mAlarm.setBackgroundResource(mBtnBgRes);
    }

    private void setSleepingTime() {
        if (mSleepModeMessage != null) {
            // Elapsed seconds are the adjusted current time minus the status timestamp, for
            // example 4600 minus 1000 gives 3600. Removing the pending message before posting
            // keeps only one tick queued.
            long sleeping = (TimeTools.getAdjustCurrentSeconds() - mSleepModeMessage.getTs());
            mTvSleepingTime.setText(TimeUtils.getSleepTimer(sleeping));
            mHandler.removeMessages(SLEEP);
            mHandler.sendEmptyMessageDelayed(SLEEP, 1000);
        }
    }

    private void setReSendTime() {
        if (mAlarm != null) {
            // With mResetTime at 3 the button shows 3, 2 and 1 on successive ticks, and the fourth
            // tick reaches the else branch and restores it.
            if (mResetTime > 0) {
                onSendAlarmStart();
                mAlarm.setText(String.format(getContext().getResources()
                                                         .getString(R.string.home_main_dialog_resend_alarm_time),
                                             mResetTime));
                mResetTime--;
                mHandler.removeMessages(RESEND);
                mHandler.sendEmptyMessageDelayed(RESEND, 1000);
            } else {
                mHandler.removeMessages(RESEND);
                resetSendAlarm();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isInEditMode()) {
            return;
        }
        LogUtil.d("SleepingBubbleView onDetachedFromWindow");
        // Clears the elapsed-time text and cancels both loops, so the handler stops posting once
        // the view is off screen.
        stopLoop();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isInEditMode()) {
            return;
        }
        LogUtil.d("SleepingBubbleView onAttachedToWindow");
        // Restarts the loops with the last stored message after the view is reattached.
        refreshSleepState(mSleepModeMessage);
    }

    public void stopLoop() {
        if (mTvSleepingTime != null) {
            mTvSleepingTime.setText("");
        }
        if (mHandler != null) {
            mHandler.removeMessages(SLEEP);
            mHandler.removeMessages(RESEND);
        }
    }

    public void refreshSleepState(StatusMessage message) {
        mSleepModeMessage = message;
        // Falls back to 0 when no alarm has been sent, which makes the cooldown 0.
        mLastSendTs = CacheManager.getUserCacheStore().getLong("last_send_alarm_time", 0L);
        updateResetTime();
        setSleepingTime();
        // setIsLover must be called before this method runs for the countdown to start here.
        if (isLover) {
            setReSendTime();
        }
    }

    // Remaining cooldown in seconds before the alarm can be sent again
    private void updateResetTime() {
        long subTime = (System.currentTimeMillis() / 1000) - mLastSendTs;
        // For example, a last send at 1000 and a current time of 1045 give subTime 45 and 15
        // seconds left; a negative gap or one of 60 or more gives 0.
        if (subTime < mMaxResetTs && subTime >= 0) {
            mResetTime = mMaxResetTs - subTime;
        } else {
            mResetTime = 0;
        }
    }

    /**
     * The send time is saved first so the cooldown survives view recreation; the countdown starts
     * here whether or not isLover is set.
     */
    public void onSendAlarmSuccess() {
        mLastSendTs = System.currentTimeMillis() / 1000;
        CacheManager.getUserCacheStore().save("last_send_alarm_time", mLastSendTs);
        updateResetTime();
        setReSendTime();
    }

    public void setIsLover(boolean isLover) {
        this.isLover = isLover;
    }

    /**
     * Static with a weak reference, so queued messages do not keep the view alive; once the view
     * is collected, ticks are ignored.
     */
    private static class SleepHandle extends Handler {
        private final WeakReference<SleepingBubbleView> mViewWeakReference;

        public SleepHandle(SleepingBubbleView view) {
            mViewWeakReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.d("handleMessage {}", msg.what);
            SleepingBubbleView loop = mViewWeakReference.get();
            if (loop != null) {
                switch (msg.what) {
                    case SLEEP:
                        loop.setSleepingTime();
                        break;
                    case RESEND:
                        loop.setReSendTime();
                        break;
                }
            }
        }
    }

}
