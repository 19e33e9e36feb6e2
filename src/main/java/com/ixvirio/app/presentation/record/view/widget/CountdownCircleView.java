/*
 * Draws a circular countdown ring over a text view's content. A faint full circle acts as the
 * track. A bright arc runs clockwise from twelve o'clock over mProgressValue of a full turn,
 * scaled by ratio. A two-stroke arrowhead marks the arc's leading end. setProgress only stores the
 * fraction. startAnimator sweeps ratio from 0 to 1 over 500 ms and invalidates each frame, so the
 * arc grows out to the stored progress.
 */
package com.ixvirio.app.presentation.record.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class CountdownCircleView extends AppCompatTextView {
    /**
     * Fraction of a full turn, where 1 means 360 degrees; at 0 no arrowhead is drawn.
     */
    private float mProgressValue = 0;
    private Paint mDefaultPaint = new Paint();
    private Paint mProgressPaint = new Paint();
    private Paint demo = new Paint();
    private RectF rectf = new RectF();
    /**
     * Multiplier driven by startAnimator; it starts at 1, so without animation the full progress
     * shows.
     */
    private float ratio = 1.0f;

    public CountdownCircleView(Context context) {
        super(context);
        initPaint(context);
    }

    public CountdownCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public CountdownCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private void initPaint(Context context) {
        mDefaultPaint.setAntiAlias(true);
        mDefaultPaint.setStyle(Paint.Style.STROKE);
        mDefaultPaint.setColor(0x48FFFFFF);
        mDefaultPaint.setStrokeWidth(dipToPx(context, 1.0f));

        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setColor(0xFFFFFFFF);
        mProgressPaint.setStrokeWidth(dipToPx(context, 1.37f));

        demo.setAntiAlias(true);
        demo.setStyle(Paint.Style.FILL);
        demo.setColor(0xFF000000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text is drawn first, so the ring is painted over it.
        super.onDraw(canvas);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // The ring fits the square of the smaller side, anchored at the top-left and inset by
        // padding.
        int circleSize = Math.min(w, h);

        rectf.set(getPaddingLeft(), getPaddingTop()//Paint画笔圆弧宽度不是在外轮廓的外边缘
                , circleSize - getPaddingRight(), circleSize - getPaddingBottom());
        //进度值转化成角度
        float angle = mProgressValue * 360;
        // drawArc measures angles clockwise from three o'clock, so -90 starts the track at the
        // top.
        canvas.drawArc(rectf, -90, 360, false, mDefaultPaint);
        // For example, progress 0.25 at ratio 0.5 draws a 45-degree arc.
        angle *= ratio;
        canvas.drawArc(rectf, -90, angle, false, mProgressPaint);
        int px = (int) rectf.centerX();
        int py = (int) rectf.centerY();
        int pr = (int) (rectf.width() / 2f);
        // Leading end of the arc; subtracting 90 turns the sweep from the top into a canvas angle,
        // so angle 0 gives (px, py - pr).
        int startX = (int) (px + pr * Math.cos(Math.toRadians(angle - 90)));
        int startY = (int) (py + pr * Math.sin(Math.toRadians(angle - 90)));
        int strokeLength = dipToPx(getContext(), 4);

        double xt = 159;
        // Law of cosines: the distance from the centre to a stroke end, with a radius and a stroke
        // of length strokeLength meeting at 159 degrees.
        double mc = Math.sqrt(Math.pow(pr, 2) + Math.pow(strokeLength, 2) - 2 * strokeLength * pr * Math.cos(Math.toRadians(xt)));
        // Angle at the centre between the arc end and the first stroke's far end, again from the
        // law of cosines. Subtracting it below places that end behind the tip.
        double np = Math.acos((Math.pow(pr, 2) + Math.pow(mc, 2) - Math.pow(strokeLength, 2)) / (2.0 * pr * mc));

        int x1 = (int) (px + mc * Math.cos(Math.toRadians((angle - 90) - Math.toDegrees(np))));
        int y1 = (int) (py + mc * Math.sin(Math.toRadians((angle - 90) - Math.toDegrees(np))));

        // The second stroke meets the radius at 18 degrees, so it points nearly at the centre and
        // its end falls inside the ring. The 159-degree stroke ends outside, so the two form a
        // chevron.
        double nc = Math.sqrt(Math.pow(strokeLength, 2) + Math.pow(pr, 2) - 2 * strokeLength * pr * Math.cos(Math.toRadians(18)));
        double mp = Math.acos((Math.pow(pr, 2) + Math.pow(nc, 2) - Math.pow(strokeLength, 2)) / (2.0 * pr * nc));
        int x2 = (int) (px + nc * Math.cos(Math.toRadians((angle - 90) - Math.toDegrees(mp))));
        int y2 = (int) (py + nc * Math.sin(Math.toRadians((angle - 90) - Math.toDegrees(mp))));
        // At zero progress the arc has no length, so the arrowhead is skipped.
        if (mProgressValue > 0) {
            canvas.drawLine(x1, y1, startX, startY, mProgressPaint);
            canvas.drawLine(x2, y2, startX, startY, mProgressPaint);
        }
    }

    /**
     * This does not invalidate; the new value appears on the next redraw, such as one driven by
     * startAnimator.
     */
    public void setProgress(float mProgressValue) {
        this.mProgressValue = mProgressValue;
    }

    private ValueAnimator animator;

    /**
     * The animator is built once and reused; each start replays ratio from 0 to 1 linearly over
     * 500 ms.
     */
    void startAnimator() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0, 1.0f);
            animator.setDuration(500);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ratio = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        animator.start();
    }

    /**
     * dp to px rounded to the nearest integer: 1.37dp at density 3 gives 4.11 + 0.5, which becomes
     * 4.
     */
    private static int dipToPx(Context context, float dpi) {
        return (int) (dpi * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
