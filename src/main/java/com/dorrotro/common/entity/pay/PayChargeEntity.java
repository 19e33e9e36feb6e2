/*
 * Status of a charge as filled in by Gson. isPaid compares status with STATUS_PAID, and any other
 * value, including STATUS_UNPAID, counts as not paid.
 */
package com.dorrotro.common.entity.pay;

import com.google.gson.annotations.SerializedName;

/**
 * State of a charge (/dpay/v1/query).
 */
public class PayChargeEntity {

    public static final int STATUS_UNPAID = 0;
    public static final int STATUS_PAID = 1;

    @SerializedName("charge_id")
    private String chargeId;

    @SerializedName("status")
    private int status;

    public String getChargeId() {
        return chargeId;
    }

    public int getStatus() {
        return status;
    }

    public boolean isPaid() {
        return status == STATUS_PAID;
    }
}
