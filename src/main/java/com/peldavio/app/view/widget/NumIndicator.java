/*
 * Draws a banner page indicator as a small rounded box holding "current/total" text, and draws
 * nothing of its own when the banner has one page or fewer. The three constructors chain into the
 * last one, which sets the paint's text size and centred alignment and fixes the box size in
 * pixels converted from dp. onMeasure and onDraw both read the page count from config, and share
 * the width and height fields. For example, with current position 2 of 5 pages the text reads
 * "3/5".
 */
package com.peldavio.app.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.youth.banner.indicator.BaseIndicator;
import com.youth.banner.util.BannerUtils;

public class NumIndicator extends BaseIndicator {

    /**
     * Box size in pixels, set once in the constructor and used by both measuring and drawing, so
     * the drawn box always matches the measured size.
     */
    private int width;
    private int height;
    private int radius;

    public NumIndicator(Context context) {
        this(context, null);
    }

    public NumIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mPaint.setTextSize(BannerUtils.dp2px(10));
        mPaint.setTextAlign(Paint.Align.CENTER);

        width = BannerUtils.dp2px(40);
        height = BannerUtils.dp2px(23);
        radius = BannerUtils.dp2px(12);


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int size = config.getIndicatorSize();
        if (size <= 1) {
            return;
        }

        // Replaces the size the superclass measured with the fixed box size; with one page or
        // fewer the superclass size stays.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int size = config.getIndicatorSize();
        if (size <= 1) {
            return;
        }

        // Draw round rect
        RectF rectF = new RectF(0F, 0F, width, height);
        mPaint.setColor(Color.parseColor("#20000000"));
        canvas.drawRoundRect(rectF, radius, radius, mPaint);

        // Positions are zero-based, so one is added for display.
        int currentPos = config.getCurrentPosition() + 1;
        String text = currentPos + "/" + size;
        mPaint.setColor(Color.WHITE);
        // The x value is the centre because the paint is centre-aligned; integer division drops a
        // half pixel on odd widths. The baseline sits at 70% of the height, so 69 px gives 48.3.
        canvas.drawText(text,width / 2, (float) (height * 0.7),mPaint);

    }
}
