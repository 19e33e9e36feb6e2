/*
 * Image view that clips its drawing to a circle or a rounded rectangle fitted inside the padding,
 * then strokes that same outline as a border. Shape, radius, border width and colour come from XML
 * attributes in the constructor. Shape and radius can also be changed later, each forcing a
 * redraw, while border width and colour stay fixed after construction. onDraw rebuilds the clip
 * path on every pass from the current size.
 */
package com.dorrotro.feature.account.view.widget.shapeimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorrotro.feature.account.R;

/**
 * An ImageView drawn inside a circle (the default) or a rounded rectangle, with an optional
 * border. Attributes: siv_shape (circle, rectangle), siv_radius, siv_border_width,
 * siv_border_color.
 */
public class ShapeImageView extends AppCompatImageView {

    /**
     * Any shape value other than SHAPE_CIRCLE draws as a rounded rectangle.
     */
    public static final int SHAPE_CIRCLE = 1;
    public static final int SHAPE_RECTANGLE = 2;

    private int shape = SHAPE_CIRCLE;
    private float radius = 0f;
    private float borderWidth = 0f;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShapeImageView(Context context) {
        this(context, null);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stays 0 when no attributes are given, which makes the paint transparent; with zero width
        // the border is skipped anyway.
        int borderColor = 0;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ShapeImageView);
            shape = array.getInt(R.styleable.ShapeImageView_siv_shape, SHAPE_CIRCLE);
            radius = array.getDimension(R.styleable.ShapeImageView_siv_radius, 0f);
            borderWidth = array.getDimension(R.styleable.ShapeImageView_siv_border_width, 0f);
            borderColor = array.getColor(R.styleable.ShapeImageView_siv_border_color, 0);
            array.recycle();
        }
        // A stroke is centred on the path, so half the border width falls outside the clip shape.
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
    }

    public void setShape(int shape) {
        this.shape = shape;
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bounds are taken from the current size minus padding on each draw, so size or padding
        // changes need no extra state.
        bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        clipPath.reset();
        if (shape == SHAPE_CIRCLE) {
            // Radius is half the shorter side: a 200 by 120 content area gives a circle of radius
            // 60 centred in it.
            float size = Math.min(bounds.width(), bounds.height()) / 2f;
            clipPath.addCircle(bounds.centerX(), bounds.centerY(), size, Path.Direction.CW);
        } else {
            // Used for SHAPE_RECTANGLE and any other value; a radius of 0 gives square corners.
            clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        }
        // Restoring the canvas before drawing the border keeps the stroke out of the clip, so its
        // outer half is not cut away.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            canvas.drawPath(clipPath, borderPaint);
        }
    }
}
