/*
 * Adds left and right gaps to items of a two-column list, with the gap given in dp and converted
 * to pixels on each call. An outer edge gets the full gap and an inner edge half, so two
 * neighbours add up to one full gap between them. With isTips, position 0 gets no offsets and
 * column parity flips for the items after it.
 */
package com.peldavio.app.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class StaggeredDividerItemDecoration extends RecyclerView.ItemDecoration {
    private Context context;
    private int interval;
    private boolean isTips;

    public StaggeredDividerItemDecoration(Context context, int interval, boolean isTips) {
        this.context = context;
        this.interval = interval;
        this.isTips = isTips;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // If the view has no adapter position this is -1, and -1 % 2 is -1, so it takes the odd
        // branch.
        int position = parent.getChildAdapterPosition(view);
        // For example, an interval of 10 at density 2 gives 20 px: left 20 and right 10 for an
        // even position when isTips is false.
        int offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, interval, context.getResources().getDisplayMetrics());
        if (isTips) {
            if (position != 0) {
                if (position % 2 == 0) {
                    outRect.left = offset / 2;
                    outRect.right = offset;
                } else {
                    outRect.left = offset;
                    outRect.right = offset / 2;
                }
            }
        } else {
            if (position % 2 == 0) {
                outRect.left = offset;
                outRect.right = offset / 2;
            } else {
                outRect.left = offset / 2;
                outRect.right = offset;
            }
        }
    }
}
