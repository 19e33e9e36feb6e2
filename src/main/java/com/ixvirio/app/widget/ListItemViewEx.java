/*
 * LinearLayout row that can draw a thin grey divider along its bottom edge, over its children.
 */
package com.ixvirio.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One row of a settings list (its children come from the layout); {@link #setBottomLine()} draws
 * a divider along its bottom edge.
 */
public class ListItemViewEx extends LinearLayout {
    private final Paint linePaint = new Paint();
    private boolean bottomLine;

    public ListItemViewEx(Context context) {
        this(context, null);
    }

    public ListItemViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(0xFFE5E5E5);
        // Half a dp, but never under 1 px: density 3 gives 1.5 px, and density 1 gives 1 px.
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density / 2));
        setWillNotDraw(false);
    }

    public void setBottomLine() {
        bottomLine = true;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (bottomLine) {
            // The stroke is centred on the line, so drawing it half a stroke above the bottom
            // keeps all of it inside the view. It is drawn after the children, so it lies on top
            // of them.
            float y = getHeight() - linePaint.getStrokeWidth() / 2;
            canvas.drawLine(0, y, getWidth(), y, linePaint);
        }
    }
}
