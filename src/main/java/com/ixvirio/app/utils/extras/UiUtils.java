package com.ixvirio.app.utils.extras;

import android.view.MotionEvent;
import android.view.View;

/**
 * Small view helpers.
 */
public final class UiUtils {
    private static final float PRESSED_ALPHA = 0.6f;

    /**
     * Dims a view while it is pressed; returns false so the click still happens.
     */
    public static final View.OnTouchListener addPressedEffect = (view, event) -> {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.setAlpha(PRESSED_ALPHA);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setAlpha(1f);
                break;
            default:
                break;
        }
        return false;
    };

    private UiUtils() {
    }
}
