package com.dorrotro.common.entity.pay;

import com.google.gson.annotations.SerializedName;

/**
 * An order placed with /dpay/v1/pay: the server's order and the charge to hand to the payment SDK.
 */
public class PayOrderEntity {

    @SerializedName("order_id")
    private String orderId;

    /**
     * The payment channel's charge object, as JSON text.
     */
    @SerializedName("charge")
    private String charge;

    @SerializedName("task_id")
    private long taskId;

    public String getOrderId() {
        return orderId;
    }

    public String getCharge() {
        return charge;
    }

    public long getTaskId() {
        return taskId;
    }
}
