/*
 * Recharges a module's product for a given count and pay channel through PayManager, showing a
 * loading TipDialog while the request runs. Params come from the call's JSON. The recharge is
 * subscribed on the IO scheduler and observed on the main thread, where both terminal callbacks
 * dismiss and drop the dialog before resolving the promise. Completion resolves the pay-success
 * payload. Errors map by type: user cancellation gives code -1 with localized text, business
 * errors give the server code, HTTP errors give the status code and message, and anything else
 * gives the localized failure text.
 */
package com.ixvirio.app.reactnative.jsbridge.event;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.dorrotro.common.exception.PayException;
import com.dorrotro.common.executor.net.http.ErrorMessage;
import com.dorrotro.common.pay.PayManager;
import com.dorrotro.lib.http.BizErrorData;
import com.dorrotro.lib.http.BizException;
import com.dorrotro.lib.http.HttpException;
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
 * 充值
 */
public class RechargeJsBridgeApi extends JsBridgeApi {
    /**
     * 结果码：1 充值成功，2 充值失败，3 支付取消
     */
    public static final int PAY_RESULT_TYPE_SUCCESS = 1;
    /**
     * Failure code of the set described above.
     */
    public static final int PAY_RESULT_TYPE_FAIL = 2;
    /**
     * Cancellation code of the set described above.
     */
    public static final int PAY_RESULT_TYPE_CANCEL = 3;
    /**
     * One PayManager per bridge instance, shared by every recharge call made through it.
     */
    private final PayManager payManager = new PayManager();
    private TipDialog tipDialog;

    @Override
    protected void actionReact(Activity activity, JsData jsData, Promise promise) throws Exception {
        if (!BridgeUtils.checkActivityIsRunning(activity, jsData, promise)) {
            return;
        }
        // Malformed params throw JSONException out of actionReact. Missing keys give "" or, for
        // "count", 0. For example, {"module":"m","product":"p","count":3,"pay_channel":"c"} leads
        // to recharge(activity, "m", "p", 3, "c", "").
        JSONObject object = new JSONObject(jsData.getParams());
        String payChannel = object.optString("pay_channel");
        String module = object.optString("module");
        String product = object.optString("product");
        int count = object.optInt("count");
        String ext_data = object.optString("ext_data");

        // The tip dialog is created lazily. Both callbacks drop the reference, so the next call
        // builds a new one.
        if (tipDialog == null) {
            tipDialog = new TipDialog.Builder(activity).setIconType(1).create();
        }
        // Skips showing on a finishing activity and avoids a second show while it is already
        // visible.
        if (!activity.isFinishing() && !tipDialog.isShowing()) {
            tipDialog.show();
        }

        // Argument order is module, product, count, pay channel, ext data.
        payManager.recharge(activity, module, product, count, payChannel, ext_data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                        if (tipDialog != null && tipDialog.isShowing()) {
                            tipDialog.dismiss();
                        }
                        // Dropping the reference lets the next call build a dialog for whatever
                        // activity then calls.
                        tipDialog = null;
                        promise.resolve(BridgeUtils.createCallbackData(jsData, BridgeUtils.getPaySuccessJson()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (tipDialog != null && tipDialog.isShowing()) {
                            tipDialog.dismiss();
                        }
                        tipDialog = null;
                        // 支付出错
                        if (e instanceof PayException && ((PayException) e).getErrorType() == 1) {
                            // Error type 1 is treated as the user cancelling and is reported with
                            // code -1 and the localized cancel text.
                            String payCancel = Utils.getApp().getResources().getString(R.string.pay_cancel);
                            promise.resolve(BridgeUtils.createCallbackData(jsData, BridgeUtils.getErrorJson(-1, payCancel)));
                        } else if (e instanceof BizException) {
                            BizErrorData errorBean = ((BizException) e).getErrorBean();
                            // Server business errors keep their code. The message is parsed, and
                            // only its content is passed on (none for an empty message).
                            ErrorMessage errorMessage = BridgeUtils.parseErrorMessage(errorBean.getMessage());
                            promise.resolve(BridgeUtils.createCallbackData(jsData, BridgeUtils.getErrorJson(errorBean.getCode(), errorMessage == null ? null : errorMessage.getContent())));
                        } else if (e instanceof HttpException) {
                            // Passes the HTTP status code together with the exception's own
                            // message.
                            HttpException httpException = (HttpException) e;
                            promise.resolve(BridgeUtils.createCallbackData(jsData, BridgeUtils.getErrorJson(httpException.code(), httpException.getMessage())));
                        } else {
                            // Any other error is reported with only the localized failure text and
                            // no code.
                            String payFailed = Utils.getApp().getResources().getString(R.string.pay_failed);
                            promise.resolve(BridgeUtils.createCallbackData(jsData, BridgeUtils.getErrorJson(payFailed)));
                        }
                    }

                    // The Void stream emits no items; the result depends only on onCompleted or
                    // onError.
                    @Override
                    public void onNext(Void aVoid) {

                    }
                });
    }
}
