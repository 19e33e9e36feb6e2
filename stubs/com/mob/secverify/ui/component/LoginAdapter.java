/*
 * Stand-in for Mob SecVerify's page adapter (com.mob.secverify.ui.component.LoginAdapter): the
 * one-tap page never opens (SecVerify.isVerifySupport() is false), so there is no page and every
 * getter answers null; this is the base the app's adapter extends, with the members it calls.
 */
package com.mob.secverify.ui.component;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Customizes the one-tap authorization page.
 */
public class LoginAdapter {

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onClick(View view) {
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    public Activity getActivity() {
        return null;
    }

    public ViewGroup getBodyView() {
        return null;
    }

    public ViewGroup getContainerView() {
        return null;
    }

    public RelativeLayout getTitlelayout() {
        return null;
    }

    public Button getLoginBtn() {
        return null;
    }

    public TextView getSecurityPhoneText() {
        return null;
    }

    public CheckBox getAgreementCheckbox() {
        return null;
    }

    public String getOperatorName() {
        return null;
    }
}
