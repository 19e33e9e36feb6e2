/*
 * Confirms an accepted pass code with a single ok button that closes it; back-key and
 * outside-touch closing are disabled. show reuses or builds the one static instance and closes the
 * input dialog before showing. Every dismiss clears that instance and posts onCheckState to
 * MillcpMainEvent subscribers on the main thread.
 */
package com.ixvirio.app.presentation.million.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.ui.widget.dialog.UIDialog;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.million.view.event.MillcpMainEvent;

public class MillionPassCodeResultDialog extends UIDialog {

    View mRootView;
    TextView tv_ok;



    public MillionPassCodeResultDialog(Context context) {
        super(context);
        mRootView = LayoutInflater.from(context).inflate(R.layout.dialog_million_couple_passcode_result, null);
        tv_ok = mRootView.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                dismiss();
            }
        });
        setContentView(mRootView);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        dialog = null;
        EventBus.postMain(MillcpMainEvent.class).onCheckState();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the static only if it still refers to this instance, so a newer one is kept.
        if (dialog == this) {
            dialog = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    static MillionPassCodeResultDialog dialog;

    public static void show(Context context){
        if (dialog == null){
            dialog = new MillionPassCodeResultDialog(context);
        }
        // Closes a still-showing input dialog so the two are not open together; when the input
        // dialog already dismissed itself this does nothing.
        MillionPassCodeInputDialog.closeDialog();
        dialog.show();
    }
}
