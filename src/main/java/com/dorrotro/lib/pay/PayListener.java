package com.dorrotro.lib.pay;

/**
 * Outcome of a payment made through PaymentHelper: exactly one of these is called per payment.
 */
public interface PayListener {
    void onPaySuccess(String data);

    void onPayFailure(String errMsg);

    void onPayCanceled(String msg);

    void onPayInvalid(String msg);
}
