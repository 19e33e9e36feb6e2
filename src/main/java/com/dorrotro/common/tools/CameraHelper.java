/*
 * Starts the system camera so it writes a JPEG into the image cache, and later reports that file's
 * path or null. start checks camera permission, builds the capture intent and records this helper
 * in the static pending slot; onActivityResultDispatcher, called from the screens'
 * onActivityResult, takes the helper out of that slot, checks the result and calls its listener.
 * Only one capture is tracked at a time.
 */
package com.dorrotro.common.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.app.BaseCompatFragment;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.FileUtils;

import java.io.File;

/**
 * Takes a picture with the system camera into the image cache and returns its path. The result
 * arrives through onActivityResultDispatcher, which the base screens call from onActivityResult.
 */
public final class CameraHelper {

    /**
     * Marks camera results; onActivityResultDispatcher ignores any other request code.
     */
    private static final int REQUEST_CODE = 0x115;

    /** The helper whose picture is being taken (one camera at a time). */
    private static CameraHelper pending;

    private String photoPath;
    private OnCameraListener listener;

    public interface OnCameraListener {
        /**
         * @param path the picture, or null when taking it was cancelled or failed
         */
        void onCameraResult(String path);
    }

    public void start(BaseCompatActivity activity, OnCameraListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        // Without permission the request is made and the method returns with no callback, so the
        // caller has to start again once permission is granted.
        if (!activity.checkPermissionCamera()) {
            activity.requestPermissionCamera();
            return;
        }
        Intent intent = createIntent(activity, listener);
        if (intent != null) {
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }

    public void start(BaseCompatFragment fragment, OnCameraListener listener) {
        if (fragment == null || fragment.getActivity() == null || listener == null) {
            return;
        }
        if (!fragment.checkPermissionCamera()) {
            fragment.requestPermissionCamera();
            return;
        }
        Intent intent = createIntent(fragment.getActivity(), listener);
        if (intent != null) {
            fragment.startActivityForResult(intent, REQUEST_CODE);
        }
    }

    private Intent createIntent(Activity activity, OnCameraListener listener) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            LogUtil.e("CameraHelper: no camera app");
            listener.onCameraResult(null);
            return null;
        }
        File file = new File(AppTools.getImageCachePath(), "camera_" + System.currentTimeMillis() + ".jpg");
        // The authority must match a FileProvider declared in the manifest whose paths cover the
        // image cache, otherwise getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, AppTools.getApplicationId() + ".fileprovider", file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grant flags let the camera app write the picture through the content uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        this.photoPath = file.getAbsolutePath();
        this.listener = listener;
        pending = this;
        return intent;
    }

    /**
     * Hands a camera result to the helper that started it.
     */
    public static void onActivityResultDispatcher(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        CameraHelper helper = pending;
        // The slot is cleared before the listener runs so each result is delivered once.
        pending = null;
        // A picture counts only on RESULT_OK with the file present; backing out of the camera
        // gives RESULT_CANCELED and a null path. data is not read because the picture was written
        // to the given file.
        boolean taken = resultCode == Activity.RESULT_OK && FileUtils.isFileExists(helper.photoPath);
        if (helper.listener != null) {
            helper.listener.onCameraResult(taken ? helper.photoPath : null);
        }
        helper.listener = null;
    }
}
