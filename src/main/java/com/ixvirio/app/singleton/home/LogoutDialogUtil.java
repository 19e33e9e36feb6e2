/*
 * Drives logout through chained confirm dialogs. The bind-phone prompt either opens the account
 * screen for phone verification or falls through to the exit confirmation, and confirming exit
 * runs logout. Logout shows a loading dialog that cannot be cancelled and calls the logout API. On
 * either a value or an error it dismisses that dialog, calls AccountManager.logout, restarts the
 * account screen with clearActivities and invokes the Flutter method "gardenAdClear". Every method
 * is private and static, and the Activity reaches the listeners only through their closures.
 */
package com.ixvirio.app.singleton.home;

import android.app.Activity;
import android.app.Dialog;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.flutter.FlutterChannel;
import com.dorrotro.common.router.AnimalStation;
import com.dorrotro.common.router.Router;
import com.dorrotro.feature.account.constant.AccountConstant;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.lib.ui.widget.dialog.TipDialog;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.R;

public class LogoutDialogUtil {

    /**
     * Cancel only dismisses. Confirm dismisses first and then calls logout, so this prompt is gone
     * before the loading dialog appears.
     */
    private static void showExitConfirmDialog(final Activity activity) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setMessage(R.string.setting_dialog_logout_dialog_title);
        dialog.hasCancelButton();
        dialog.setConfirmTextColor(Utils.getApp().getResources().getColor(R.color.color_confirm_dialog));
        dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                logout(activity);
            }
        });
        dialog.show();
    }

    /**
     * Offers phone binding before exit. Refusing does not log out directly but opens
     * showExitConfirmDialog, so logout from this prompt always needs a second confirmation.
     */
    private static void showBindPhoneOrExitConfirmDialog(final Activity activity) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setMessage(R.string.single_exit_bind_phone_message);
        dialog.setConfirmTextColor(Utils.getApp().getResources().getColor(R.color.color_confirm_dialog));
        dialog.hasCancelButton();
        dialog.setConfirmText(R.string.single_exit_bind_phone_bind);
        dialog.setCancelText(R.string.single_exit_bind_phone_no_bind);
        dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
                showExitConfirmDialog(activity);
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                // Opens the account screen with action "phone", the change verify type and the
                // ANIMAL_TOP2DOWN and ANIMAL_DOWN2TOP animations. Nothing is logged out on this
                // path.
                Router.Account
                        .createAccountStation()
                        .setAction("phone")
                        .setVerifyType(AccountConstant.VERIFY_TYPE_CHANGE)
                        .setAnimal(AnimalStation.ANIMAL_TOP2DOWN, AnimalStation.ANIMAL_DOWN2TOP)
                        .start(activity);
            }
        });
        dialog.show();
    }

    private static void logout(final Activity activity) {
        final TipDialog loadingDialog = new TipDialog.Builder(activity).setIconType(TipDialog.Builder.ICON_TYPE_LOADING).create();
        // The loading dialog cannot be cancelled, so it stays up until onNext or onError dismisses
        // it.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        // A failed request does not block logout: onError repeats the onNext steps, so the local
        // account is cleared either way.
        new AccountApi().logout().subscribe(new DefaultSubscriber<Void>() {

            @Override
            public void onCompleted() {
                // Only defers to the base class. The dismiss and navigation happen in onNext and
                // onError.
                super.onCompleted();
            }

            @Override
            public void onNext(Void aVoid) {
                super.onNext(aVoid);
                // The order is dismiss, clear the local account, start the account screen with
                // earlier activities cleared, then notify Flutter.
                loadingDialog.dismiss();
                AccountManager.logout();
                Router.Account.createAccountStation()
                        .clearActivities()
                        .start(activity);
                FlutterChannel.invokeMethod("gardenAdClear", null);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadingDialog.dismiss();
                AccountManager.logout();
                Router.Account.createAccountStation()
                        .clearActivities()
                        .start(activity);
                FlutterChannel.invokeMethod("gardenAdClear", null);
            }
        });
    }

}
