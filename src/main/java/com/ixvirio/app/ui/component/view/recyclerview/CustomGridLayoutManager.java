/*
 * Arranges items in spanCount columns and, on its first attach to a RecyclerView, adds a
 * decoration that shares the spacing out so every cell gives up the same width and neighbouring
 * cells sit mSpacing apart, with no gap above the first row.
 */
package com.ixvirio.app.ui.component.view.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid of spanCount columns with spacing (px) between its cells, that does not scroll by itself
 * (it is shown inside a scroll view, which scrolls it).
 */
public class CustomGridLayoutManager extends GridLayoutManager {
    private final int mSpacing;
    private boolean mDecorationAdded;

    public CustomGridLayoutManager(Context context, int spanCount, int spacing) {
        super(context, spanCount);
        mSpacing = spacing;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        if (!mDecorationAdded) {
            // Set before the decoration is added so that attaching this manager again does not add
            // a second decoration and double the offsets.
            mDecorationAdded = true;
            view.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View child, RecyclerView parent, RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(child);
                    int column = position % getSpanCount();
                    // With 3 columns and 30 px, column 0 gets 0 left and 20 right, column 1 gets
                    // 10 and 10, and column 2 gets 20 and 0, so each cell loses 20 px and each gap
                    // is 20 + 10 = 30.
                    outRect.left = column * mSpacing / getSpanCount();
                    outRect.right = mSpacing - (column + 1) * mSpacing / getSpanCount();
                    outRect.top = position < getSpanCount() ? 0 : mSpacing;
                }
            });
        }
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
