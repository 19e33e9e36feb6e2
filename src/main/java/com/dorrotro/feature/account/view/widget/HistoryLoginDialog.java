package com.dorrotro.feature.account.view.widget;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.dorrotro.feature.account.R;

/**
 * The dialog of the remembered last login on the register page.
 */
public class HistoryLoginDialog extends Dialog {

    public HistoryLoginDialog(@NonNull Context context) {
        super(context, R.style.PacketDialog);
    }
}
