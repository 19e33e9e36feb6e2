/*
 * Shows a confirmation dialog whose OK view dismisses it, and calls an optional callback with null
 * after any call to dismiss(). When the dialog starts, the background dim is set to 0.7, which
 * darkens the screen behind it.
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

public class DsjSignInCountdownSuccessDialog extends UIDialog {

    /**回调*/
    private ValueCallback<Boolean> callback;

    private Context mContext;
    private View mView;

    public DsjSignInCountdownSuccessDialog(@NonNull Context context) {
        super(context);
        // Inflated with a null parent, so the root's layout params are not applied until
        // setContentView attaches it.
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_dsj_sign_in_count_down_success, null);
        mView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(mView);
    }

    @Override
    public void dismiss() {
        // The window is closed before the callback runs, so the callback sees the dialog already
        // gone.
        super.dismiss();

        if (null != callback) {
            // The value passed is null, not a Boolean, so receivers must not unbox it.
            callback.onReceiveValue(null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs in onStart rather than the constructor, so the dim is applied each time the dialog
        // is shown.
        setFullScreen();
    }

    public void setCallback(ValueCallback callback) {
        // Replaces any earlier callback; null turns notification off.
        this.callback = callback;
    }

    /**
     * 设置弹窗背景遮罩的透明度
     */
    private void setFullScreen() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        getContext().getResources().getDisplayMetrics();
        // The dim factor runs from 0 (no dimming) to 1 (fully dark).
        lp.dimAmount = 0.7f;
        dialogWindow.setAttributes(lp);
    }
}
