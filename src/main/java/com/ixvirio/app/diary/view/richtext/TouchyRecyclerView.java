/*
 * Reports a tap on empty space: a down, then an up that moved less than the touch slop on both
 * axes and ended where no child lies, calls the listener. Every event still goes on to
 * RecyclerView's own handling.
 */
package com.ixvirio.app.diary.view.richtext;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that reports taps on its blank part, where no row is under the finger.
 */
public class TouchyRecyclerView extends RecyclerView {
    /**
     * The touch slop in pixels for this device's density, read once when the view is built.
     */
    private final int touchSlop;
    private OnNoChildClickListener onNoChildClickListener;
    private float downX;
    private float downY;

    public TouchyRecyclerView(@NonNull Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnNoChildClickListener(OnNoChildClickListener onNoChildClickListener) {
        this.onNoChildClickListener = onNoChildClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The down point is kept to compare with the up. With a slop of 24, a down at (100, 500)
        // and an up at (110, 505) differ by 10 and 5, so it counts as a tap if no row is at (110,
        // 505).
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop
                && findChildViewUnder(event.getX(), event.getY()) == null && onNoChildClickListener != null) {
            // The test is strict, so a move of exactly touchSlop on either axis is a drag, not a
            // tap.
            onNoChildClickListener.onNoChildClick();
        }
        return super.onTouchEvent(event);
    }

    public interface OnNoChildClickListener {
        void onNoChildClick();
    }
}
