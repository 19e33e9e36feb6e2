/*
 * Reserves mOffset pixels below every row and draws a grey line under each visible row before the
 * rows are drawn. Each line starts 14 dp in from the row's left edge, except the last attached
 * child's line, which spans the full width. The stroke width equals the gap. Canvas centers a
 * stroke on its path, so the line sits on the row's bottom edge and half of it reaches into the
 * gap.
 */
package com.ixvirio.app.presentation.store.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.R;
import com.ixvirio.app.utils.ScreenUtils;

public class MineStickerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private Context mContext;
    //Item底部间距及分割线宽度
    private int mOffset;

    public MineStickerItemDecoration(Context context, int offset) {
        mContext = context;
        mOffset = offset;
        mDivider = mContext.getResources().getDrawable(R.drawable.shape_divider);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the bottom is set; the other sides stay as RecyclerView passes them.
        outRect.bottom = mOffset;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Paint paint = new Paint();
        paint.setColor(mContext.getResources().getColor(R.color.color_divider_grey_e0));
        paint.setStrokeWidth(mOffset);

        int childCount = parent.getChildCount();
        // 14 dp is converted to pixels on each draw and used as the left inset for all lines
        // except the last.
        int SPACE = ScreenUtils.dip2px(14);
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            // getX and getY include translation, so the lines follow rows while they are dragged
            // or animated.
            float startX = view.getX();
            float startY = view.getY();
            int width = view.getWidth();
            int height = view.getHeight();
            // "Last" means the last attached child, i.e. the bottom row currently laid out, not
            // necessarily the last adapter item.
            if (i == childCount - 1) {
                c.drawLine(startX, startY + height, startX + width, startY + height, paint);
            } else {
                c.drawLine(startX + SPACE, startY + height, startX + width, startY + height, paint);
            }
        }
    }
}
