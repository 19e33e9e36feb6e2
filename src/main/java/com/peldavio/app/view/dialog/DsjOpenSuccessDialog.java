/*
 * Shows a non-cancelable dialog with the current account's avatar and one action view that
 * dismisses it. dismiss is overridden so every close reports null to the callback, whether it
 * comes from the button or from closeDialog. A single static instance is managed by the
 * synchronized showDialog, which reuses a showing dialog, and by closeDialog, which dismisses and
 * clears it. onStart applies a 0.7 background dim.
 */
package com.peldavio.app.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.lib.ui.widget.dialog.UIDialog;
import com.ixvirio.app.R;
import com.ixvirio.app.ui.component.view.shapeimage.ShapeImageView;

public class DsjOpenSuccessDialog extends UIDialog {
    private Context mContext;
    private View mView;
    private ValueCallback<Boolean> callback;



    public DsjOpenSuccessDialog(@NonNull Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_dsj_open_success, null);
        ShapeImageView iv_avatar = mView.findViewById(R.id.iv_lover_avatar);
        TextView tv_sign_in_action = mView.findViewById(R.id.tv_sign_in_action);


        // The avatar URL is read from the account once, at construction. A reused instance keeps
        // the image it loaded first, and Glide fills the view asynchronously.
        GlideApp.with(getContext()).load(
                new GlideUriBuilder(AccountManager.getAccount().getAvatar()).
                        build()).into(iv_avatar);

        tv_sign_in_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(mView);
    }
    @Override
    public void dismiss() {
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
        params.dimAmount = (float) 0.7;
        window.setAttributes(params);
    }

    /**
     * Volatile so that an instance written by the synchronized showDialog is visible to
     * closeDialog, which does not take the lock.
     */
    private static volatile DsjOpenSuccessDialog dialog;

    public static synchronized void showDialog(Context activity, ValueCallback callback) {
        // A showing instance is reused as is, and the callback passed in this call is ignored.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new DsjOpenSuccessDialog(activity);
            dialog.setCallback(callback);
        }
        dialog.show();
    }

    static public void closeDialog(){
        // Dismissing here also runs the callback through the dismiss override before the field is
        // cleared.
        if (dialog != null){
            dialog.dismiss();
            dialog = null;
        }
    }
}
