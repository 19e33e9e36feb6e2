/*
 * Shows a bank-opening dialog built from the call's JSON params and, when the user acts on it,
 * runs a recharge through PayManager, then answers the React promise with a success, cancel or
 * error payload. actionReact parses the params and wires the dialog's action listener to pay, so
 * pay runs only after the dialog fires and dismisses itself. pay shows a loading TipDialog,
 * subscribes to the recharge on the IO scheduler and handles the outcome on the main thread. Both
 * terminal callbacks clear the shared tipDialog field. This class only ever calls resolve on the
 * promise, never reject.
 */
package com.ixvirio.app.reactnative.jsbridge.event;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.dorrotro.common.exception.PayException;
import com.dorrotro.common.executor.net.http.ErrorMessage;
import com.dorrotro.common.pay.PayManager;
import com.dorrotro.feature.packet.OpenBankBuilder;
import com.dorrotro.lib.http.BizErrorData;
import com.dorrotro.lib.http.BizException;
import com.dorrotro.lib.http.HttpException;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.widget.dialog.TipDialog;
import com.ixvirio.app.reactnative.jsbridge.BridgeUtils;
import com.ixvirio.app.reactnative.jsbridge.JsBridgeApi;
import com.ixvirio.app.reactnative.jsbridge.JsData;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BankOpenJsBridgeApi extends JsBridgeApi {
    /**
     * One PayManager per bridge instance, reused by every pay call made through it.
     */
    private final PayManager payManager = new PayManager();
    /**
     * Loading indicator shared by calls on this instance: null until the first pay, and set back
     * to null after each result so the next pay builds a new one.
     */
    private TipDialog tipDialog;

    @Override
    protected void actionReact(Activity activity, JsData jsData, Promise promise) throws Exception {
        // When the activity check fails, this method resolves nothing itself and shows no dialog.
        if (!BridgeUtils.checkActivityIsRunning(activity, jsData, promise)) {
            return;
        }
        String params = jsData.getParams();
        LogUtil.d("params:{}", params);
        // Malformed params throw JSONException out of actionReact. optString yields "" for any
        // absent key.
        JSONObject object = new JSONObject(params);
        String business = object.optString("business");
        String channel = object.optString("channel");
        String amount = object.optString("amount");
        String title = object.optString("title");
        String supplement = object.optString("supplement");
        String link = object.optString("link");
        // "link" must itself hold a JSON object string. If it is absent, optString gives "" and
        // new JSONObject("") throws, so no dialog is shown.
        JSONObject linkObject = new JSONObject(link);
        String linkUrl = linkObject.optString("url");
        String linkText = linkObject.optString("text");

        // The dialog's listener receives extraData, which is forwarded unchanged to pay along with
        // the raw business string.
        new OpenBankBuilder(activity)
                .title(title)
                .amount(amount)
                .channel(channel)
                .linkText(linkText)
                .linkUrl(linkUrl)
                .supplement(supplement)
                .setActionListener((dialog, extraData) -> {
                    // The bank dialog is closed first, so only the loading dialog is on screen
                    // during the recharge.
                    dialog.dismiss();
                    pay(activity, business, extraData, jsData, promise);
                })
                .build()
                .show();

    }

    private void pay(Activity activity, String business, String extraData, JsData jsData, Promise promise) {
        // The user may tap after the activity started closing; in that case pay returns without
        // resolving the promise.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        JSONObject businessJson = null;
        try {
            // On a parse failure the stack trace is printed and businessJson stays null.
            businessJson = new JSONObject(business);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // business must parse as a JSON object carrying "module" and "product". Otherwise nothing
        // is paid and a failure result is sent.
        if (businessJson == null) {
            promise.resolve(BridgeUtils.createCallbackData(jsData, BridgeUtils.getPayFailJson()));
            return;
        }
        // A missing "module" or "product" key gives "", which is passed to recharge as is.
        String payModule = businessJson.optString("module");
        String product = businessJson.optString("product");

        // Reused if an earlier dialog has not yet been cleared by a callback.
        if (tipDialog == null) {
            tipDialog = new TipDialog.Builder(activity).setIconType(1).create();
        }
        // Skips showing on a finishing activity and avoids a second show while it is already
        // visible.
        if (!activity.isFinishing() && !tipDialog.isShowing()) {
            tipDialog.show();
        }
        // Recharges a count of 1 of product in payModule; the dialog's extraData is the fifth
        // argument and the last is null. Work runs on the IO scheduler and results arrive on the
        // main thread, so the callbacks may touch dialogs.
        payManager.recharge(activity, payModule, product, 1, extraData, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                        // Dismissed only if still showing, then dropped so later calls rebuild it.
                        if (tipDialog != null && tipDialog.isShowing()) {
                            tipDialog.dismiss();
                        }
                        tipDialog = null;
                        promise.resolve(BridgeUtils.createCallbackData(jsData, BridgeUtils.getPaySuccessJson()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("onError : {}", e);
                        if (tipDialog != null && tipDialog.isShowing()) {
                            tipDialog.dismiss();
                        }
                        tipDialog = null;
                        // Error mapping: PayException of type 1 resolves the cancel payload. A
                        // BizException resolves its server code with the parsed message content,
                        // or the generic failure payload when the message parses to null. An
                        // HttpException resolves its HTTP code with the response message. Anything
                        // else resolves the generic failure payload.
                        if (e instanceof PayException && ((PayException) e).getErrorType() == 1) {
                            promise.resolve(BridgeUtils.createCallbackData(jsData, BridgeUtils.getPayCancelJson()));
                        } else if (e instanceof BizException) {
                            BizErrorData errorBean = ((BizException) e).getErrorBean();
                            ErrorMessage errorMessage = BridgeUtils.parseErrorMessage(errorBean.getMessage());
                            if (errorMessage == null) {
                                promise.resolve(BridgeUtils.createCallbackData(jsData, BridgeUtils.getPayFailJson()));
                            } else {
                                promise.resolve(BridgeUtils.createCallbackData(jsData, BridgeUtils.getErrorJson(errorBean.getCode(), errorMessage.getContent())));
                            }
                        } else if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            promise.resolve(BridgeUtils.createCallbackData(jsData, BridgeUtils.getErrorJson(httpException.code(), httpException.getResponse().message())));
                        } else {
                            promise.resolve(BridgeUtils.createCallbackData(jsData, BridgeUtils.getPayFailJson()));
                        }
                    }

                    // The Void stream carries no items; only the completion and error events drive
                    // the result.
                    @Override
                    public void onNext(Void aVoid) {
                    }
                });
    }
}
