/*
 * Lets a web page open the coin-recharge dialog and learn how the payment ended. The dialog's
 * listener turns each of its three outcomes (success, cancel, failure) into the matching payload
 * sent back through jsBridgeCallback.
 */
package com.ixvirio.app.classes.common.webview;

import android.content.Context;
import android.util.SparseArray;

import com.dorrotro.common.api.jsbridge.BaseJsBridgeApi;
import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.lib.jsbridge.JsBridgeCallback;
import com.ixvirio.app.presentation.home.view.widget.PayCoinDialog;
import com.ixvirio.app.presentation.home.view.widget.RechargeCoinDialog;

/**
 * 游戏充值
 */
public class JsGameRechargeApi extends BaseJsBridgeApi {
    @Override
    public String apiName() {
        return "game/buyCoin";
    }

    @Override
    public boolean isInternal() {
        return true;
    }

    /**
     * No params are read. The call returns true as soon as the dialog is shown on a live
     * BaseCompatActivity, and the page's answer comes later from whichever listener method the
     * dialog fires. Any other context, or a finishing activity, returns false.
     */
    @Override
    public boolean action(Context context, String callbackName, final JsBridgeCallback jsBridgeCallback, SparseArray<Object> parameter) {
        super.action(context, callbackName, jsBridgeCallback, parameter);
        if (context instanceof BaseCompatActivity) {
            BaseCompatActivity activity = (BaseCompatActivity) context;
            if (!activity.isFinishing()) {
                RechargeCoinDialog.showDialog(context, new PayCoinDialog.PayCoinListener() {
                    @Override
                    public void paySuccess() {
                        jsBridgeCallback.onResult(createCallbackData(createPaySuccessJson()));
                    }

                    @Override
                    public void payCancel() {
                        jsBridgeCallback.onResult(createCallbackData(createPayCancelJson()));
                    }

                    @Override
                    public void payFail() {
                        jsBridgeCallback.onResult(createCallbackData(createPayFailJson()));
                    }
                });
                return true;
            }
        }
        return false;
    }
}
