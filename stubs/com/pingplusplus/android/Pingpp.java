/*
 * Stand-in for the Ping++ payment SDK (com.pingplusplus.android.Pingpp): no payment channel is
 * reachable here, so every payment is answered as not paid ("fail", "unpaid").
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Pingpp {

    /** Result values handed to {@link PaymentListener#onPaymentResult}. */
    public static final String R_SUCCESS = "success";
    public static final String R_FAIL = "fail";
    public static final String R_CANCEL = "cancel";
    public static final String R_INVALID = "invalid";

    public static boolean DEBUG = false;

    public interface PaymentListener {
        void onPaymentResult(String payResult, String errorMsg, String extraMsg);
    }

    public static void enableDebugLog(boolean enable) {
        DEBUG = enable;
    }

    /**
     * Starts paying the given charge. The stand-in answers "fail" / "unpaid" on the main thread,
     * or "invalid" when there is no charge or no activity.
     */
    public static void createPayment(Activity activity, String charge, PaymentListener listener) {
        final String result;
        final String error;
        if (activity == null || charge == null || charge.isEmpty()) {
            result = R_INVALID;
            error = "invalid_charge";
        } else {
            result = R_FAIL;
            error = "unpaid";
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onPaymentResult(result, error, "");
            }
        });
    }
}
