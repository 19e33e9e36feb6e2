/*
 * A frame holding one centred, indeterminate progress bar built in code; show and hide switch the
 * whole frame between visible and gone, so it takes no space when hidden.
 */
package com.ixvirio.app.ui.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A loading spinner over a page or a picture.
 */
public class ProgressView extends FrameLayout {

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ProgressBar bar = new ProgressBar(context);
        bar.setIndeterminate(true);
        // Wrap-content and centre gravity keep the spinner at its own size in the middle of
        // whatever the frame covers.
        addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
