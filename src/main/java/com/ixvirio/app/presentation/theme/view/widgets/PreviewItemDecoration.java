/*
 * Sets horizontal spacing around preview items, dip2px(12) at the outer edges and dip2px(5)
 * between items, using the position tag written by the adapter's bind.
 */
package com.ixvirio.app.presentation.theme.view.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.R;
import com.ixvirio.app.utils.ScreenUtils;

public class PreviewItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Without a tag the position stays -1, so the item gets inner spacing on both sides.
        int position = -1;
        if (view.getTag(R.id.tag_theme_item_position) != null) {
            position = (int) view.getTag(R.id.tag_theme_item_position);
        }
        if (position == 0) {
            outRect.left = ScreenUtils.dip2px(12);
        } else {
            outRect.left = ScreenUtils.dip2px(5);
        }
        // With three items, position 2 gets the wider right edge while position 1 gets the inner
        // spacing on both sides.
        if (position == parent.getAdapter().getItemCount() - 1) {
            outRect.right = ScreenUtils.dip2px(12);
        } else {
            outRect.right = ScreenUtils.dip2px(5);
        }
    }
}
