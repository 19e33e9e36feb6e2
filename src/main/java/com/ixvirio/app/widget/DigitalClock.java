/*
 * Text view that shows the current time in mFormat. A Runnable on a main-thread Handler updates
 * the text and posts itself again every TICK ms, from attach until detach.
 */
package com.ixvirio.app.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A text clock: shows the current time in its format ("HH:mm:ss" unless set) and updates itself
 * every second while attached to a window.
 */
public class DigitalClock extends AppCompatTextView {

    private static final long TICK = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mFormat = "HH:mm:ss";
    /**
     * Checked in the runnable so that a run already queued does nothing after detach.
     */
    private boolean mTicking;

    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            if (mTicking) {
                updateTime();
                mHandler.postDelayed(this, TICK);
            }
        }
    };

    public DigitalClock(Context context) {
        this(context, null);
    }

    public DigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateTime();
    }

    /**
     * A SimpleDateFormat pattern.
     */
    public void setFormat(String format) {
        mFormat = format;
        updateTime();
    }

    private void updateTime() {
        // A new formatter on each update lets setFormat take effect at once. An invalid pattern
        // throws IllegalArgumentException here.
        setText(new SimpleDateFormat(mFormat, Locale.getDefault()).format(new Date()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mTicking = true;
        // Each attach starts a single chain of ticks; detach clears the flag and removes the
        // pending post. Ticks are not aligned to second boundaries.
        mHandler.post(mTicker);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mTicking = false;
        mHandler.removeCallbacks(mTicker);
    }
}
