/*
 * A red filled circle, 8 dp by default, that show and hide turn on and off through visibility;
 * hiding uses GONE, so it takes no space.
 */
package com.ixvirio.app.widget.remindButton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The red dot telling that an entry has something new.
 */
public class RemindButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RemindButton(Context context) {
        this(context, null);
    }

    public RemindButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RemindButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.RED);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 8 dp in pixels, for example 16 px at density 2. resolveSize lets an exact parent size
        // override it and caps it at an at-most limit.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the smaller side, so the circle stays inside the bounds and is centred even when
        // the view is not square.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
