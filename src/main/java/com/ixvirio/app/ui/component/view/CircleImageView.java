/*
 * Makes the image view circular: every constructor chains into the three-argument one, which calls
 * setShape(SHAPE_CIRCLE) once the parent constructor has run.
 */
package com.ixvirio.app.ui.component.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dorrotro.feature.account.view.widget.shapeimage.ShapeImageView;

/**
 * An image shown in a circle (avatars).
 */
public class CircleImageView extends ShapeImageView {

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setShape(SHAPE_CIRCLE);
    }
}
