/*
 * Stand-in for the MediaProjection helper library: the result of one screen capture.
 */
package com.mask.mediaprojection.interfaces;

import android.graphics.Bitmap;

public abstract class ScreenCaptureCallback {

    public void onSuccess(Bitmap bitmap) {
    }

    public void onFail() {
    }
}
