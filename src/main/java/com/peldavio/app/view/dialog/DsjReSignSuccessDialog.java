/*
 * Shows a success notice with a single OK view that dismisses it. dismiss is overridden so every
 * close reports null to the callback after the window goes away. Unlike the other dialogs here,
 * the constructor leaves the cancelable settings unchanged. onStart applies a 0.7 background dim.
 */
package com.peldavio.app.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;

import com.dorrotro.lib.ui.widget.dialog.UIDialog;
import com.ixvirio.app.R;

public class DsjReSignSuccessDialog extends UIDialog {
    private Context mContext;
    private View mView;
    private ValueCallback<Boolean> callback;



    public DsjReSignSuccessDialog(@NonNull Context context) {
        super(context);
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_dsj_sign_in_resign_success, null);
        mView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the dismiss override, so the OK tap also delivers the null
                // callback.
                dismiss();

            }
        });
        setContentView(mView);
    }
    @Override
    public void dismiss() {
        // The window is dismissed first, then the callback runs; a null callback is skipped.
        super.dismiss();
        if (callback != null) {
            callback.onReceiveValue(null);
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        setFullScreen();
    }

    public void setCallback(ValueCallback callback) {
        this.callback = callback;
    }

    private void setFullScreen() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        getContext().getResources().getDisplayMetrics();
        // 0.7 dims the content behind the dialog, and setAttributes applies it.
        params.dimAmount = (float) 0.7;
        window.setAttributes(params);
    }

}
