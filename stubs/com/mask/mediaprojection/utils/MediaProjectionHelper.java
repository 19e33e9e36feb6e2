/*
 * Stand-in for the MediaProjection helper library: startService asks the system for the capture
 * permission (the screen-capture intent, answered in the activity's onActivityResult);
 * createVirtualDisplay then captures the window of that activity into a bitmap. No foreground
 * service runs; the notification engine is kept for callers only.
 */
package com.mask.mediaprojection.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.projection.MediaProjectionManager;
import android.view.View;

import com.mask.mediaprojection.interfaces.MediaProjectionNotificationEngine;
import com.mask.mediaprojection.interfaces.ScreenCaptureCallback;

import java.lang.ref.WeakReference;

public class MediaProjectionHelper {

    public static final int REQUEST_CODE = 10086;

    private static final MediaProjectionHelper INSTANCE = new MediaProjectionHelper();

    private MediaProjectionNotificationEngine notificationEngine;
    private WeakReference<Activity> activityRef;

    public static MediaProjectionHelper getInstance() {
        return INSTANCE;
    }

    public void setNotificationEngine(MediaProjectionNotificationEngine notificationEngine) {
        this.notificationEngine = notificationEngine;
    }

    public void startService(Activity activity) {
        activityRef = new WeakReference<>(activity);
        MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (manager == null) {
            return;
        }
        activity.startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CODE);
    }

    public void stopService(Context context) {
        activityRef = null;
    }

    public void createVirtualDisplay(int requestCode, int resultCode, Intent data, boolean isScreenCapture, boolean isMediaRecorder, ScreenCaptureCallback callback) {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || activity == null || !isScreenCapture) {
            if (callback != null) {
                callback.onFail();
            }
            return;
        }
        View view = activity.getWindow().getDecorView();
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        if (callback != null) {
            callback.onSuccess(bitmap);
        }
    }
}
