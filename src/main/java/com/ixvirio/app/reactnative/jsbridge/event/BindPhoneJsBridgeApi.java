/*
 * Asks a logged-in user who has no phone number to bind one, and on confirm opens the account page
 * in phone mode with verify type 610. Confirming resolves success at once, without waiting for the
 * binding to finish; choosing back resolves an error carrying "RESULT_CANCELED". Both dialog
 * callbacks dismiss the dialog before resolving.
 */
package com.ixvirio.app.reactnative.jsbridge.event;

import android.app.Activity;
import android.app.Dialog;

import com.facebook.react.bridge.Promise;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.router.Router;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.reactnative.R;
import com.ixvirio.app.reactnative.jsbridge.BridgeUtils;
import com.ixvirio.app.reactnative.jsbridge.JsBridgeApi;
import com.ixvirio.app.reactnative.jsbridge.JsData;

/**
 * 绑定手机号
 */
public class BindPhoneJsBridgeApi extends JsBridgeApi {
    /**
     * Verify type passed to the account page when it is opened for phone binding.
     */
    public static final int VERIFY_TYPE_CHANGE = 610;

    @Override
    protected void actionReact(Activity activity, JsData jsData, Promise promise) {
        // Anything happens only when the logged-in account has no phone. With a phone bound, this
        // action shows nothing and answers success at once.
        if (BridgeUtils.checkActivityIsRunning(activity, jsData, promise)) {
            // An empty or missing phone, as judged by StringUtils.isEmpty, counts as not bound.
            if (StringUtils.isEmpty(AccountManager.getAccount().getPhone())) {
                ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                confirmDialog.setTitle(activity.getString(R.string.setting_person_unbind_phone));
                confirmDialog.hasCancelButton();
                confirmDialog.setConfirmText(activity.getString(R.string.setting_person_tobind));
                confirmDialog.setCancelText(activity.getString(R.string.back));
                confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                        // Backing out is reported as an error whose message is the string
                        // "RESULT_CANCELED", not as a rejection.
                        promise.resolve(BridgeUtils.createCallbackData(jsData, BridgeUtils.getErrorJson("RESULT_CANCELED")));
                    }

                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                        // Opens the account page with action "phone". The success resolved next
                        // means only that the user chose to bind, not that a number was bound.
                        Router.Account.createAccountStation()
                                .setAction("phone")
                                .setVerifyType(VERIFY_TYPE_CHANGE)
                                .start(activity);
                        promise.resolve(BridgeUtils.createCallbackData(jsData, BridgeUtils.getSuccessJson()));
                    }
                });
                confirmDialog.show();
            } else {
                // A bound phone needs no dialog, so success is resolved immediately.
                promise.resolve(BridgeUtils.createCallbackData(jsData, BridgeUtils.getSuccessJson()));
            }
        }
    }
}
