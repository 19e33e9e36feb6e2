/*
 * Sets spacing for a two-column grid of theme rows, choosing once at construction between a wide
 * and a narrow scheme by comparing the screen width with dip2px(394). Even positions are treated
 * as the left column and odd ones as the right, using the position tag set by ThemeSelectAdapter,
 * and the first two positions get a larger top gap.
 */
package com.ixvirio.app.presentation.theme.view.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.R;
import com.ixvirio.app.utils.ScreenUtils;

public class ThemeItemDecoration extends RecyclerView.ItemDecoration {
    private boolean mScreenWideEnough;

    public ThemeItemDecoration() {
        // Screen width is read only here, so a later width change keeps the scheme chosen at
        // construction.
        mScreenWideEnough = ScreenUtils.getScreenWidth() > ScreenUtils.dip2px(197 << 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // An untagged view keeps -1, and -1 % 2 is -1 in Java, so it is spaced as a right-column
        // item.
        int position = -1;
        if (view.getTag(R.id.tag_theme_item_position) != null) {
            position = (int) view.getTag(R.id.tag_theme_item_position);
        }
        if (mScreenWideEnough) {
            drawWideDecoration(outRect, position);
        } else {
            drawNarrowDecoration(outRect, position);
        }
    }

    private void drawWideDecoration(@NonNull Rect outRect, int position) {
        if (position % 2 == 0) {
            // The outer offset is half the screen width less dip2px(197); for example, a
            // 1080-pixel screen where dip2px(197) is 394 gives 540 - 394 = 146 pixels.
            outRect.left = (ScreenUtils.getScreenWidth() >> 1) - ScreenUtils.dip2px(197);
            outRect.right = ScreenUtils.dip2px(5);
        } else {
            outRect.left = ScreenUtils.dip2px(5);
            outRect.right = (ScreenUtils.getScreenWidth() >> 1) - ScreenUtils.dip2px(197);
        }
        if (position == 0 || position == 1) {
            outRect.top = ScreenUtils.dip2px(14);
        } else {
            outRect.top = ScreenUtils.dip2px(10);
        }
        outRect.bottom = ScreenUtils.dip2px(10);
    }

    private void drawNarrowDecoration(@NonNull Rect outRect, int position) {
        if (position % 2 == 0) {
            outRect.left = ScreenUtils.dip2px(10);
            outRect.right = ScreenUtils.dip2px(5);
        } else {
            outRect.left = ScreenUtils.dip2px(5);
            outRect.right = ScreenUtils.dip2px(10);
        }
        if (position == 0 || position == 1) {
            outRect.top = ScreenUtils.dip2px(14);
        } else {
            outRect.top = ScreenUtils.dip2px(10);
        }
        outRect.bottom = ScreenUtils.dip2px(10);
    }

}
