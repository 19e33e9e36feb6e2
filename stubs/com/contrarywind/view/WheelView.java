/*
 * Stand-in for Android-PickerView's WheelView: a vertical wheel of text items; the item in the
 * middle (between two divider lines) is the current one. Dragging moves it by whole items
 * (cyclic: wrapping around at the ends).
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;

public class WheelView extends View {
    /**
     * Items shown above and below the current one.
     */
    private static final int HALF_VISIBLE = 3;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter adapter;
    private int currentItem;
    private boolean cyclic = true;
    private float lineSpacingMultiplier = 1.6f;
    private float downY;
    private float dragOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(0xFF2A2A2A);
        outPaint.setColor(0xFFA8A8A8);
        dividerPaint.setColor(0xFFD5D5D5);
        setTextSize(20);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /**
     * Out-of-range positions (e.g. -1 for an item not found) are ignored.
     */
    public void setCurrentItem(int currentItem) {
        if (adapter != null && currentItem >= 0 && currentItem < adapter.getItemsCount()) {
            this.currentItem = currentItem;
            invalidate();
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setTextColorCenter(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    public void setTextColorOut(int color) {
        outPaint.setColor(color);
        invalidate();
    }

    /**
     * @param size in sp
     */
    public void setTextSize(float size) {
        float px = size * getResources().getDisplayMetrics().scaledDensity;
        centerPaint.setTextSize(px);
        outPaint.setTextSize(px);
        requestLayout();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        if (lineSpacingMultiplier >= 1.0f) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            requestLayout();
        }
    }

    private float itemHeight() {
        return centerPaint.getTextSize() * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * (HALF_VISIBLE * 2 + 1));
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * Draws flat text rows, three on each side of the current one. The library's WheelView instead
     * draws its items bent as on a drum, shrinking toward the edges.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float centerTop = (getHeight() - itemHeight) / 2;
        canvas.drawLine(0, centerTop, getWidth(), centerTop, dividerPaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, dividerPaint);
        Paint.FontMetrics metrics = centerPaint.getFontMetrics();
        float baseline = itemHeight / 2 - (metrics.ascent + metrics.descent) / 2;
        for (int i = -HALF_VISIBLE; i <= HALF_VISIBLE; i++) {
            int index = indexAt(currentItem + i);
            if (index < 0) {
                continue;
            }
            float top = centerTop + i * itemHeight + dragOffset;
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f, top + baseline,
                    i == 0 ? centerPaint : outPaint);
        }
    }

    /**
     * The item at a position counted from the first; -1 past the ends of a wheel that is not
     * cyclic.
     */
    private int indexAt(int position) {
        int count = adapter.getItemsCount();
        if (cyclic) {
            return ((position % count) + count) % count;
        }
        return position >= 0 && position < count ? position : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                invalidate();
                return true;
            // On release, the wheel jumps straight to the nearest whole item, with no fling, no
            // settle animation and no selection listener. The library's WheelView keeps scrolling
            // with inertia, eases into place and then reports the selected item.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dragging down shows earlier items: the current item moves back
                int steps = Math.round((event.getY() - downY) / itemHeight());
                int index = indexAt(currentItem - steps);
                if (index < 0) {
                    index = currentItem - steps < 0 ? 0 : adapter.getItemsCount() - 1;
                }
                currentItem = index;
                dragOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
