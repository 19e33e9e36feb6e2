/*
 * Wraps three payment endpoints as RxJava Observables: creating an order, reporting a finished
 * payment, and querying a charge by task id. Each method builds a parameter map and hands it to
 * the shared executor, which converts the response into the given entity class.
 */
package com.dorrotro.common.api.http;

import com.dorrotro.common.entity.pay.PayChargeEntity;
import com.dorrotro.common.entity.pay.PayOrderEntity;
import com.dorrotro.common.framwork.BaseApi;
import com.dorrotro.lib.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class PayApi extends BaseApi {

    @Override
    protected String createUrl(String uri) {
        return httpExecutor.getServerAddress() + uri;
    }

    public static final String API_PAY_ORDER = "/dpay/v1/pay";
    public static final String API_PAY_REPORT_SUCCESS = "/dpay/v1/paid_notify";
    public static final String API_PAY_QUERY_CHARGE_INFO = "/dpay/v1/query";

    /**
     * 充值订单
     */
    public Observable<PayOrderEntity> order(String module, String trade_type, int cycle, String pay_channel, String ext) {
        Map<String, Object> body = new HashMap<>();
        body.put("module", module);
        // The trade type is sent under the key "product" and the cycle under the key "count".
        body.put("product", trade_type);
        body.put("count", cycle);
        body.put("pay_channel", pay_channel);
        // ext_data is added only when ext is non-empty, so both null and "" leave the key out.
        if (!StringUtils.isEmpty(ext)) {
            body.put("ext_data", ext);
        }
        return httpExecutor.postWithObservable(createUrl(API_PAY_ORDER), body, PayOrderEntity.class, false, false);
    }

    /**
     * 充值完成回调
     */
    public Observable<Void> reportPaid(final String charge_id, final String order_id) {
        Map<String, Object> body = new HashMap<>();
        // Each id is included only when it is non-null, so two null arguments give an empty POST
        // body. The response is discarded as Void.
        if (charge_id != null) {
            body.put("charge_id", charge_id);
        }
        if (order_id != null) {
            body.put("order_id", order_id);
        }
        return httpExecutor.postWithObservable(createUrl(API_PAY_REPORT_SUCCESS), body, Void.class, false, false);
    }

    /**
     * 充值查询
     */
    public Observable<PayChargeEntity> queryCharge(long taskId) {
        Map<String, Object> body = new HashMap<>();
        // The task id is sent as a long query parameter in a GET request.
        body.put("task_id", taskId);
        return httpExecutor.getWithObservable(createUrl(API_PAY_QUERY_CHARGE_INFO), body, PayChargeEntity.class, false, false);
    }
}
