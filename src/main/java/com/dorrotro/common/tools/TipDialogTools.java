/*
 * Shows short tip dialogs with a success, failure or info icon that close themselves, plus a
 * one-button confirm dialog. Every public tip method ends in the private show, which checks
 * isGone, builds a TipDialog and starts its auto-dismiss. The overloads only fill in the default
 * duration or a null dismiss listener, or resolve a string resource through the given context.
 * Nothing is kept between calls; each call creates a new dialog.
 */
package com.dorrotro.common.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.lib.ui.widget.dialog.TipDialog;

/**
 * Short tips (success, error, plain) that close by themselves, and a one-button confirm dialog.
 */
public final class TipDialogTools {

    /**
     * Icon types come from TipDialog.Builder, so show can take one int for all three kinds of tip.
     */
    private static final int ICON_SUCCESS = TipDialog.Builder.ICON_TYPE_SUCCESS;
    private static final int ICON_FAIL = TipDialog.Builder.ICON_TYPE_FAIL;
    private static final int ICON_INFO = TipDialog.Builder.ICON_TYPE_INFO;
    /**
     * Used by every overload that takes no duration.
     */
    private static final long DEFAULT_DURATION = 1500L;

    private TipDialogTools() {
    }

    public static void showOk(Context context, int messageId) {
        showOk(context, messageId, DEFAULT_DURATION);
    }

    public static void showOk(Context context, int messageId, long duration) {
        showOk(context, messageId, duration, null);
    }

    public static void showOk(Context context, int messageId, long duration, DialogInterface.OnDismissListener listener) {
        // context must not be null for the resource overloads, because getString runs before
        // show's isGone check.
        show(context, context.getString(messageId), ICON_SUCCESS, duration, listener);
    }

    public static void showOk(Context context, String message) {
        showOk(context, message, DEFAULT_DURATION);
    }

    public static void showOk(Context context, String message, long duration) {
        show(context, message, ICON_SUCCESS, duration, null);
    }

    public static void showError(Context context, int messageId) {
        showError(context, messageId, DEFAULT_DURATION);
    }

    public static void showError(Context context, int messageId, long duration) {
        showError(context, messageId, duration, null);
    }

    public static void showError(Context context, int messageId, long duration, DialogInterface.OnDismissListener listener) {
        show(context, context.getString(messageId), ICON_FAIL, duration, listener);
    }

    public static void showError(Context context, String message) {
        showError(context, message, DEFAULT_DURATION);
    }

    public static void showError(Context context, String message, long duration) {
        show(context, message, ICON_FAIL, duration, null);
    }

    public static void showTips(Context context, int messageId) {
        show(context, context.getString(messageId), ICON_INFO, DEFAULT_DURATION, null);
    }

    /**
     * A dialog with the message and a confirm button that closes it.
     */
    public static void showConfirm(Context context, String title, String message) {
        // Returns without showing anything when the context is null or is a finishing activity.
        if (isGone(context)) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        // Both buttons only dismiss the dialog, so the caller gets no result from either choice.
        dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private static void show(Context context, String message, int iconType, long duration,
                             DialogInterface.OnDismissListener listener) {
        // This is the same check as in showConfirm, so a tip for a null context or a finishing
        // activity is dropped without notice.
        if (isGone(context)) {
            return;
        }
        TipDialog tipDialog = new TipDialog.Builder(context)
                .setTipWord(message)
                .setIconType(iconType)
                .create();
        // A null listener leaves the dialog's dismiss listener as it was.
        if (listener != null) {
            tipDialog.setOnDismissListener(listener);
        }
        tipDialog.showAutoDismiss(duration);
    }

    private static boolean isGone(Context context) {
        // Only an Activity can be finishing; any other non-null context, such as the application
        // context, passes as present.
        return context == null || (context instanceof Activity && ((Activity) context).isFinishing());
    }
}
