/*
 * Replaces the smooth scroller of a LinearLayoutManager in two ways. The standard entry point,
 * which RecyclerView.smoothScrollToPosition reaches, snaps the target's start to the list's start.
 * An extra overload stops the target a given number of pixels past the start. Both scroll at
 * MILLISECONDS_PER_INCH per inch of screen.
 */
package com.ixvirio.app.ui.component.view.recyclerview;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager whose smooth scroll is slower and ends with the item at the start.
 */
public class ScrollSmoothLinearLayoutManager extends LinearLayoutManager {
    private static final float MILLISECONDS_PER_INCH = 100f;

    public ScrollSmoothLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: at 160 dpi it is 100 / 160 = 0.625, so 1000 px takes 625
                // ms, and the same physical distance takes the same time at any density.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }

            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    /**
     * Smooth scroll that ends with the item offset pixels from the start (a centred item: half
     * the list's size less half the item's).
     */
    public void smoothScrollToPosition(RecyclerView recyclerView, int position, final int offset) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }

            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Ignores snapPreference and returns the shift that puts the view's start at
                // boxStart + offset: with boxStart 0, offset 200 and viewStart 500 it returns
                // -300, moving the view 300 px toward the start.
                return boxStart + offset - viewStart;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
