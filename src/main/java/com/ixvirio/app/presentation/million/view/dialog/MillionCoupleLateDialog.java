/*
 * Shows a single non-cancelable dialog that reports the user's choice to a Boolean callback: the
 * go-on button passes true, and the return button and the close area pass false, each then
 * dismissing the dialog. showDialog keeps one instance in the static field, and dismiss or
 * detaching from the window clears it so the next showDialog builds a fresh dialog.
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

public class MillionCoupleLateDialog extends UIDialog {

    View mRootView;
    TextView tv_go_on;
    TextView tv_return;
    /**
     * Receives true or false once per tap, before dismiss runs, so it is called while this dialog
     * is still the held instance.
     */
    ValueCallback<Boolean> callback;
    View ll_close;

    public MillionCoupleLateDialog(Context context, ValueCallback<Boolean> callback) {
        super(context);
        this.callback = callback;
        mRootView = LayoutInflater.from(context).inflate(R.layout.dialog_million_couple_late, null);
        tv_go_on = mRootView.findViewById(R.id.tv_go_on);
        tv_go_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                callback.onReceiveValue(true);
                MillionCoupleLateDialog.this.dismiss();
            }
        });
        tv_return = mRootView.findViewById(R.id.tv_return);
        tv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                callback.onReceiveValue(false);
                MillionCoupleLateDialog.this.dismiss();
            }
        });
        ll_close = mRootView.findViewById(R.id.ll_late_close);
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                callback.onReceiveValue(false);
                MillionCoupleLateDialog.this.dismiss();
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
        // Only clears the static when it still points at this instance, so a newer dialog created
        // after this one was dismissed is not lost when the old window detaches.
        if (dialog == this) {
            dialog = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Back-key and outside-touch dismissal are both blocked, leaving the three buttons and
        // closeDialog as the ways to close it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    static MillionCoupleLateDialog dialog;

    public static void showDialog(Context context, ValueCallback<Boolean> callback){
        // An already-held instance is reused as it is, so the callback passed here is ignored
        // until the old one is cleared.
        if (dialog==null){
            dialog = new MillionCoupleLateDialog(context, callback);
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
