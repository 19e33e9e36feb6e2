/*
 * Shows a single non-cancelable dialog from its own layout that hands the user's answer to a
 * Boolean callback: go-on reports true, while return and the close area report false, and every
 * tap then dismisses. showDialog holds one instance in a static field, and dismiss or window
 * detachment clears it so that a later call inflates a new one.
 */
package com.ixvirio.app.presentation.million.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.dorrotro.lib.ui.widget.dialog.UIDialog;
import com.ixvirio.app.R;

public class MillionCoupleLoverLateDialog extends UIDialog {

    View mRootView;
    TextView tv_go_on;
    TextView tv_return;
    /**
     * Called exactly once per button tap and before dismiss, so the static reference is still set
     * while it runs.
     */
    ValueCallback<Boolean> callback;
    View ll_close;

    public MillionCoupleLoverLateDialog(Context context, ValueCallback<Boolean> callback) {
        super(context);
        this.callback = callback;
        mRootView = LayoutInflater.from(context).inflate(R.layout.dialog_million_couple_lover_late, null);
        tv_go_on = mRootView.findViewById(R.id.tv_go_on);
        tv_go_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                callback.onReceiveValue(true);
                MillionCoupleLoverLateDialog.this.dismiss();
            }
        });
        tv_return = mRootView.findViewById(R.id.tv_return);
        tv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                callback.onReceiveValue(false);
                MillionCoupleLoverLateDialog.this.dismiss();
            }
        });
        ll_close = mRootView.findViewById(R.id.ll_late_close);
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                callback.onReceiveValue(false);
                MillionCoupleLoverLateDialog.this.dismiss();
            }
        });
        setContentView(mRootView);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        dialog = null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The identity check keeps a detaching old window from clearing a newer instance that
        // showDialog stored after this one was dismissed.
        if (dialog == this) {
            dialog = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        setCanceledOnTouchOutside(false);
        // With cancel and outside-touch turned off, only the buttons or closeDialog can close it.
        setCancelable(false);
    }

    static MillionCoupleLoverLateDialog dialog;

    public static void showDialog(Context context, ValueCallback<Boolean> callback){
        // While an instance is held, the new callback argument is dropped and the old dialog is
        // shown again with its original callback.
        if (dialog==null){
            dialog = new MillionCoupleLoverLateDialog(context, callback);
        }
        dialog.show();
    }
    public static void closeDialog(){
        if (dialog != null){
            dialog.dismiss();
        }
    }
    public static boolean isShowDialog(){
        return dialog != null && dialog.isShowing();
    }
}
