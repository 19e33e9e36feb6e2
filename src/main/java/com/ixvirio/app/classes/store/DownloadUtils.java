package com.ixvirio.app.classes.store;

import android.app.Activity;
import android.app.Dialog;

import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.ixvirio.app.R;

/**
 * The dialogs that end a sticker pack download: done, or failed. Only one shows at a time
 * (isShow), and the listener runs when the user closes it.
 */
public class DownloadUtils {

    /**
     * Whether one of these dialogs is showing.
     */
    public static boolean isShow = false;

    private DownloadUtils() {
    }

    /**
     * The pack name was downloaded and installed.
     */
    public static void finishDownload(Activity activity, String name, OnClickListener listener) {
        show(activity, activity.getString(R.string.store_download_success, name), listener);
    }

    /**
     * The download or the install failed.
     */
    public static void errorDownload(Activity activity, OnClickListener listener) {
        show(activity, activity.getString(R.string.store_download_failed), listener);
    }

    private static void show(Activity activity, String message, final OnClickListener listener) {
        if (isShow || activity.isFinishing()) {
            return;
        }
        isShow = true;
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog d) {
                d.dismiss();
                listener.onClick();
            }

            @Override
            public void onConfirm(Dialog d) {
                d.dismiss();
                listener.onClick();
            }
        });
        dialog.show();
    }

    public interface OnClickListener {
        void onClick();
    }
}
