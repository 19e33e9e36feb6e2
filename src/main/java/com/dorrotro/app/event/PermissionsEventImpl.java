/*
 * Answers a PermissionsEvent for permissions refused with no further prompt: it logs them and
 * shows a ConfirmDialog whose confirm button opens this app's system settings page, while cancel
 * only closes the dialog.
 */
package com.dorrotro.app.event;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.dorrotro.app.R;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.event.PermissionsEvent;
import com.dorrotro.lib.log.LogUtil;

import java.util.Arrays;

/**
 * When the user refused a permission for good, says that the feature needs it and offers the
 * app's system settings page.
 */
public class PermissionsEventImpl implements PermissionsEvent {

    @Override
    public void onPermissionsNeverAskAgain(Activity activity, String[] permissions) {
        // A dialog cannot be shown on a missing or closing activity, so the event is dropped in
        // those cases.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LogUtil.d("permissions refused for good: {}", Arrays.toString(permissions));
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setMessage(R.string.permission_never_ask_tip);
        dialog.hasCancelButton();
        dialog.setConfirmText(R.string.permission_open_settings);
        dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog d) {
                d.dismiss();
            }

            @Override
            public void onConfirm(Dialog d) {
                d.dismiss();
                // The package URI names this app, so settings opens at its own details page, where
                // the user can grant the permission by hand.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
            }
        });
        dialog.show();
    }
}
