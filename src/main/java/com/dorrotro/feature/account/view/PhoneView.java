package com.dorrotro.feature.account.view;

import android.os.Bundle;

/**
 * Phone-number entry: goes to the code page, or to binding a third-party account to the phone.
 */
public interface PhoneView extends VerifyCodeView {

    /**
     * The phone already belongs to an account; asks whether to bind the third-party login to it.
     */
    void showBindThird(String phone, Bundle args);

    void phoneBindThird(String phone, int platform, Bundle args);
}
