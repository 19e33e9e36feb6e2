/*
 * Runs a product payment through PayManager for the "id" in the call's params, showing a loading
 * TipDialog while it runs. The payment is subscribed on the IO scheduler and observed on the main
 * thread, so the callbacks can dismiss the dialog and resolve the promise. Completion resolves the
 * pay-success payload. A PayException of error type 1 resolves code -1 with the localized cancel
 * text, and any other error resolves the localized failure text.
 */
package com.ixvirio.app.reactnative.jsbridge.event;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.dorrotro.common.exception.PayException;
import com.dorrotro.common.pay.PayManager;
import com.dorrotro.lib.ui.widget.dialog.TipDialog;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.reactnative.R;
import com.ixvirio.app.reactnative.jsbridge.BridgeUtils;
import com.ixvirio.app.reactnative.jsbridge.JsBridgeApi;
import com.ixvirio.app.reactnative.jsbridge.JsData;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 商品支付
 */
public class PayJsBridgeApi extends JsBridgeApi {
    private final PayManager payManager = new PayManager();
    /**
     * Created on the first call. Since the callbacks here only dismiss it, later calls on this
     * instance reuse the same dialog.
     */
    private TipDialog tipDialog;

    @Override
    protected void actionReact(Activity activity, JsData jsData, Promise promise) throws Exception {
        if (!BridgeUtils.checkActivityIsRunning(activity, jsData, promise)) {
            return;
        }
        String params = jsData.getParams();
        JSONObject jsonObject = new JSONObject(params);
        // The "id" value is used as the payment module; the whole params string is also handed to
        // pay.
        String module = jsonObject.optString("id");
        if (tipDialog == null) {
            tipDialog = new TipDialog.Builder(activity)
                    .setIconType(1)
                    .create();
        }
        if (!activity.isFinishing() && !tipDialog.isShowing()) {
            tipDialog.show();
        }
        // pay receives the module plus the raw params.
        payManager.pay(activity, module, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                        if (tipDialog != null && tipDialog.isShowing()) {
                            tipDialog.dismiss();
                        }
                        promise.resolve(BridgeUtils.createCallbackData(jsData, BridgeUtils.getPaySuccessJson()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (tipDialog != null && tipDialog.isShowing()) {
                            tipDialog.dismiss();
                        }
                        // 支付出错
                        if (e instanceof PayException && ((PayException) e).getErrorType() == 1) {
                            // Error type 1 is treated as the user cancelling and reported with
                            // code -1.
                            String payCancel = Utils.getApp().getResources().getString(R.string.pay_cancel);
                            promise.resolve(BridgeUtils.createCallbackData(jsData, BridgeUtils.getErrorJson(-1, payCancel)));
                        } else {
                            // Every other error, whatever its type, yields only the localized
                            // failure text, with no server or HTTP code.
                            String payFailed = Utils.getApp().getResources().getString(R.string.pay_failed);
                            promise.resolve(BridgeUtils.createCallbackData(jsData, BridgeUtils.getErrorJson(payFailed)));
                        }
                    }

                    // The Void stream emits no items; only onCompleted and onError matter.
                    @Override
                    public void onNext(Void aVoid) {

                    }
                });

    }
}
