package com.ixvirio.app.ui.component.view.shapeimage;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's circle or rounded image (attributes siv_shape, siv_radius, siv_border_width,
 * siv_border_color); the same view as the account screens use.
 */
public class ShapeImageView extends com.dorrotro.feature.account.view.widget.shapeimage.ShapeImageView {

    public ShapeImageView(Context context) {
        super(context);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
