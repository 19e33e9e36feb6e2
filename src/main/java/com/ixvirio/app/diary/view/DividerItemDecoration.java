/*
 * Draws a solid divider after each visible RecyclerView child: below it in VERTICAL mode, to its
 * right in HORIZONTAL mode. getItemOffsets reserves an mOffset-sized gap on that side of every
 * item, and onDraw fills exactly that gap with the paint colour, so both depend on the same
 * orientation.
 */
package com.ixvirio.app.diary.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    /**
     * Divider thickness, used both for the reserved gap and for the drawn rectangle.
     */
    private final int mOffset;
    private Paint paint = new Paint();
    private int mOrientation = VERTICAL;

    /**
     * @param color  分割线颜色
     * @param offset 分割线宽度
     */
    public DividerItemDecoration(int color, int offset) {
        mOffset = offset;
        paint.setColor(color);
        paint.setStrokeWidth(mOffset);
    }

    /**
     * 设置方向,必须是{@link #HORIZONTAL}或{@link #VERTICAL}
     */
    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        this.mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Drawing is skipped until the RecyclerView has a layout manager.
        if (parent.getLayoutManager() == null) {
            return;
        }
        if (mOrientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        c.save();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // getX and getY include any translation, so the divider follows a child as it moves.
            // Example: a child at y 100 with height 50 and offset 2 gets a rectangle from 150 to
            // 152 across its width.
            final float x = child.getX();
            final float y = child.getY();
            final float bottom = y + child.getHeight();
            c.drawRect(x, bottom, x + child.getWidth(), bottom + mOffset, paint);
        }
        c.restore();
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        c.save();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final float left = child.getX();
            final float y = child.getY();
            final float right = left + child.getWidth();
            // This is the same rotated: a child spanning x 0 to 80 with offset 2 gets a strip from
            // 80 to 82 over its full height.
            c.drawRect(right, y, right + mOffset, y + child.getHeight(), paint);
        }
        c.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == VERTICAL) {
            outRect.set(0, 0, 0, mOffset);
        } else {
            outRect.set(0, 0, mOffset, 0);
        }
    }
}
