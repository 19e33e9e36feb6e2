/*
 * A text view that draws a filled circle with a blurred white glow behind its text. The glow paint
 * carries a BlurMaskFilter, and the view uses a software layer so the blur is rendered.
 * setBlurType picks the blur style and setCircleBackgroundColor recolours the fill. Both redraw at
 * once. Each draw paints the glow, then the fill on top, then the text.
 */
package com.ixvirio.app.presentation.record.view.widget;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class MaskFilterView extends AppCompatTextView {
    /**
     * Blur radius in px, from 10dp.
     */
    private int blur_radius;
    private Paint lightPaint;
    private RectF rectf = new RectF();
    /**
     * Initial fill colour, black.
     */
    private int mBackgroundColor = 0xFF000000;
    private Paint defaultPaint;

    public MaskFilterView(Context context) {
        super(context);
        init(context);
    }

    public MaskFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        blur_radius = dipToPx(context, 10.0f);
        lightPaint = new Paint();
        setLayerType(LAYER_TYPE_SOFTWARE, null);//关闭硬件加速对BlurMaskFilter就可以生效
        lightPaint.setColor(0x80FFFFFF);
        // This filter is replaced by the setBlurType(2) call at the end of init.
        lightPaint.setMaskFilter(new BlurMaskFilter(blur_radius, BlurMaskFilter.Blur.OUTER));


        defaultPaint = new Paint();
        defaultPaint.setAntiAlias(true);
        defaultPaint.setStyle(Paint.Style.FILL);
        defaultPaint.setColor(mBackgroundColor);
        defaultPaint.setStrokeWidth(dipToPx(context, 1.0f));

        /*
    * Blur.NORMAL   内外模糊效果
    * Blur.SOLID     中间模糊消失
    * Blur.INNER    内部模糊效果
    * Blur.OUTER     外部模糊效果
    * */
        setBlurType(2);
    }

    /**
     * Maps 0 to INNER, 1 to NORMAL, 2 to SOLID and 3 to OUTER. Any other value leaves the filter
     * as it was but still redraws.
     */
    public void setBlurType(int type) {
        switch (type) {
            case 0:
                lightPaint.setMaskFilter(new BlurMaskFilter(blur_radius, BlurMaskFilter.Blur.INNER));
                break;
            case 1:
                lightPaint.setMaskFilter(new BlurMaskFilter(blur_radius, BlurMaskFilter.Blur.NORMAL));
                break;
            case 2:
                lightPaint.setMaskFilter(new BlurMaskFilter(blur_radius, BlurMaskFilter.Blur.SOLID));
                break;
            case 3:
                lightPaint.setMaskFilter(new BlurMaskFilter(blur_radius, BlurMaskFilter.Blur.OUTER));
                break;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        int circleSize = Math.min(w, h);
        // The circle fits the square of the smaller side at the top-left, inset by padding.
        rectf.set(getPaddingLeft(), getPaddingTop()//Paint画笔圆弧宽度不是在外轮廓的外边缘
                , circleSize - getPaddingRight(), circleSize - getPaddingBottom());
        int px = (int) (w / 2.0f);
        int py = (int) (h / 2.0f);
        // The glow goes first, so the opaque fill covers its inside and only the halo beyond the
        // edge stays visible.
        canvas.drawArc(rectf, -90, 360, false, lightPaint);
        canvas.drawArc(rectf, -90, 360, false, defaultPaint);

        // The text is drawn last so it sits above the circle.
        super.onDraw(canvas);
    }

    /**
     * Changes only the fill colour; the glow keeps its own colour.
     */
    public void setCircleBackgroundColor(int color) {
        defaultPaint.setColor(color);
        invalidate();
    }

    private static int dipToPx(Context context, float dpi) {
        return (int) (dpi * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
