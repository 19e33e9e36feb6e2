/*
 * Shows a confirmation dialog whose OK view dismisses it, then calls an optional callback with a
 * null value. On each start the window's background dim is set to 0.7.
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

public class DsjSignInPhotoSuccessDialog extends UIDialog {

    /**回调*/
    private ValueCallback<Boolean> callback;

    private Context mContext;
    private View mView;

    public DsjSignInPhotoSuccessDialog(@NonNull Context context) {
        super(context);
        // The root is inflated without a parent; setContentView below attaches it to the dialog.
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_dsj_sign_in_photo_success, null);
        mView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through dismiss() means this button also triggers the callback.
                dismiss();
            }
        });
        setContentView(mView);
    }

    @Override
    public void dismiss() {
        // Dismissal happens first and the callback runs afterwards, so code in the callback runs
        // with the dialog already closed.
        super.dismiss();

        if (null != callback) {
            // Receives null rather than a Boolean value.
            callback.onReceiveValue(null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Window attributes are set here so they apply every time show() starts the dialog.
        setFullScreen();
    }

    public void setCallback(ValueCallback callback) {
        // A later call replaces the earlier callback.
        this.callback = callback;
    }

    /**
     * 设置弹窗背景遮罩的透明度
     */
    private void setFullScreen() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        getContext().getResources().getDisplayMetrics();
        // 0.7 darkens the content behind the dialog to 70 percent.
        lp.dimAmount = 0.7f;
        dialogWindow.setAttributes(lp);
    }
}
