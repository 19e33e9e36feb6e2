package com.dorrotro.common.entity;

/**
 * The couple's VIP membership (/xvip/v1/member/get_member_detail); also kept as JSON under the
 * user preference "key_vip_data".
 */
public class VipEntity {

    public static final int STATUS_NONE = 0;
    public static final int STATUS_VIP = 1;

    /**
     * 1 while the membership runs.
     */
    public int status;

    /**
     * When the membership ends, epoch seconds.
     */
    public long expire_ts;

    @Override
    public String toString() {
        return "VipEntity{status=" + status + ", expire_ts=" + expire_ts + "}";
    }
}
