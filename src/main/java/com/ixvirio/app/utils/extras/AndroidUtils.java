/*
 * Wraps small platform calls for toasts, the clipboard and the storage state.
 */
package com.ixvirio.app.utils.extras;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

/**
 * Toasts, the clipboard and the external storage.
 */
public final class AndroidUtils {

    private AndroidUtils() {
    }

    public static void showToast(Context context, String message) {
        // The application context keeps the toast from holding on to the caller's activity.
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int messageId) {
        Toast.makeText(context.getApplicationContext(), messageId, Toast.LENGTH_SHORT).show();
    }

    public static void copyToClipBoard(Context context, String text) {
        // If the clipboard service is missing, the copy is skipped silently.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    /**
     * Whether the external storage can be written.
     */
    public static boolean getExternalStorageState() {
        // Only MEDIA_MOUNTED counts, so MEDIA_MOUNTED_READ_ONLY returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
