package com.dorrotro.common.pay;

import android.app.Activity;

import com.dorrotro.common.api.http.PayApi;
import com.dorrotro.common.entity.pay.PayOrderEntity;
import com.dorrotro.common.exception.PayException;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;
import com.pingplusplus.android.Pingpp;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Pays for goods: places the order (/dpay/v1/pay), hands its charge to Ping++ and, once paid,
 * tells the server (/dpay/v1/paid_notify). The observable emits once and completes when the
 * payment went through; otherwise it fails with a PayException (cancelled, failed, invalid) or
 * the request's error.
 */
public class PayManager {

    private final PayApi payApi = new PayApi();

    /**
     * @param module  what is bought (coins, VIP ...)
     * @param product the item of the module
     * @param count   how many
     * @param channel the payment channel (alipay, wx ...)
     * @param ext     extra data for the server, may be null
     */
    public Observable<Void> recharge(Activity activity, String module, String product, int count, String channel, String ext) {
        return payApi.order(module, product, count, channel, ext)
                .flatMap(order -> payCharge(activity, order)
                        .flatMap(ignored -> payApi.reportPaid(null, order.getOrderId())));
    }

    /**
     * Pays for a module's goods described by params (JSON: product, pay_channel, count), which
     * the server also gets as extra data.
     */
    public Observable<Void> pay(Activity activity, String module, String params) {
        String product = "";
        String channel = "";
        int count = 1;
        try {
            JSONObject json = new JSONObject(StringUtils.isEmpty(params) ? "{}" : params);
            product = json.optString("product");
            channel = json.optString("pay_channel");
            count = json.optInt("count", 1);
        } catch (JSONException e) {
            LogUtil.e("pay params {}", e.getMessage());
        }
        return recharge(activity, module, product, count, channel, params);
    }

    /**
     * Runs Ping++ on the main thread with the order's charge.
     */
    private Observable<Void> payCharge(Activity activity, PayOrderEntity order) {
        return Observable.<Void>create(subscriber ->
                Pingpp.createPayment(activity, order.getCharge(), (payResult, errorMsg, extraMsg) -> {
                    LogUtil.d("pay result:{} error:{} extra:{}", payResult, errorMsg, extraMsg);
                    if (subscriber.isUnsubscribed()) {
                        return;
                    }
                    if (Pingpp.R_SUCCESS.equals(payResult)) {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    } else if (Pingpp.R_CANCEL.equals(payResult)) {
                        subscriber.onError(new PayException(PayException.ERROR_TYPE_CANCEL, errorMsg));
                    } else if (Pingpp.R_INVALID.equals(payResult)) {
                        subscriber.onError(new PayException(PayException.ERROR_TYPE_INVALID, errorMsg));
                    } else {
                        subscriber.onError(new PayException(PayException.ERROR_TYPE_FAIL, errorMsg));
                    }
                }))
                .subscribeOn(AndroidSchedulers.mainThread());
    }
}
