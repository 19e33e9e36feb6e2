package com.dorrotro.lib.pay;

import android.app.Activity;
import android.content.Intent;

import com.dorrotro.lib.log.LogUtil;
import com.pingplusplus.android.Pingpp;

/**
 * Pays a charge the server made (its JSON text) with Ping++ and tells the listener the outcome.
 * Results that come back as an activity result (request code {@link #REQUEST_CODE_PAYMENT}) are
 * handed to {@link #parsePayResult}, which tells the helper of the last payment.
 */
public class PaymentHelper {
    public static final int REQUEST_CODE_PAYMENT = 0x1A2B;
    public static final String EXTRA_PAY_RESULT = "pay_result";
    public static final String EXTRA_ERROR_MSG = "error_msg";
    public static final String EXTRA_EXTRA_MSG = "extra_msg";

    private static PaymentHelper sCurrent;

    private final PayListener mPayListener;
    private String mCharge;

    public PaymentHelper(PayListener payListener) {
        mPayListener = payListener;
    }

    /**
     * The charge the last payment was made with.
     */
    public String getCharge() {
        return mCharge;
    }

    public void payWithActivity(Activity activity, String charge) {
        mCharge = charge;
        sCurrent = this;
        Pingpp.createPayment(activity, charge, this::onPayResult);
    }

    /**
     * Reads a payment result delivered to onActivityResult; other results are ignored.
     */
    public static void parsePayResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_PAYMENT || resultCode != Activity.RESULT_OK || data == null || sCurrent == null) {
            return;
        }
        sCurrent.onPayResult(data.getStringExtra(EXTRA_PAY_RESULT), data.getStringExtra(EXTRA_ERROR_MSG),
                data.getStringExtra(EXTRA_EXTRA_MSG));
    }

    private void onPayResult(String payResult, String errorMsg, String extraMsg) {
        LogUtil.d("pay result:{} error:{} extra:{}", payResult, errorMsg, extraMsg);
        if (mPayListener == null) {
            return;
        }
        if (Pingpp.R_SUCCESS.equals(payResult)) {
            mPayListener.onPaySuccess(extraMsg);
        } else if (Pingpp.R_CANCEL.equals(payResult)) {
            mPayListener.onPayCanceled(errorMsg);
        } else if (Pingpp.R_INVALID.equals(payResult)) {
            mPayListener.onPayInvalid(errorMsg);
        } else {
            mPayListener.onPayFailure(errorMsg);
        }
    }
}
