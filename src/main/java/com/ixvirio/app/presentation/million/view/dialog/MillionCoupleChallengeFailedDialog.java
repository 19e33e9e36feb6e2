/*
 * Shows a dialog that back press and outside taps cannot close, with two buttons that report
 * through one Boolean callback. The continue button sends true and closes the dialog, while the
 * invite button sends false and leaves it open. Static helpers keep one shared instance:
 * showDialog builds it only when none exists, and dismissal or detachment clears the static
 * reference so the next call builds a new one.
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

/**
 * Single shared instance, held in a static field until it is dismissed or its window is gone.
 */
public class MillionCoupleChallengeFailedDialog extends UIDialog {
    View mRootView;

    TextView tv_go_on;
    TextView tv_invite;
    ValueCallback<Boolean> callback;

    /**
     * While set, showDialog reuses this instance with the context and callback it was first built
     * with, ignoring any passed later.
     */
    static MillionCoupleChallengeFailedDialog dialog;

    public MillionCoupleChallengeFailedDialog(Context context, ValueCallback<Boolean> callback) {
        super(context);

        this.callback =callback;

        mRootView = LayoutInflater.from(context).inflate(R.layout.dialog_million_couple_challenge_failed, null);
        tv_go_on = (TextView) mRootView.findViewById(R.id.tv_go_on);

        tv_go_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                callback.onReceiveValue(true);
                // dismiss() also clears the shared reference.
                dismiss();
            }
        });

        tv_invite = (TextView) mRootView.findViewById(R.id.tv_invite);

        tv_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // No dismiss here, so the dialog stays open after inviting.
                callback.onReceiveValue(false);
            }
        });

        setContentView(mRootView);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing after super.dismiss() lets the next showDialog build a new dialog.
        dialog = null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The window is gone (for example its activity was destroyed), so drop the shared instance.
        if (dialog == this) {
            // The identity check stops an older detached dialog from clearing a newer shared
            // instance.
            dialog = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Set on every start, so each showing blocks back press and outside taps.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public static void showDialog(Context context, ValueCallback<Boolean> callback) {

        if (dialog == null) {
            dialog = new MillionCoupleChallengeFailedDialog(context, callback);
        }

        dialog.show();
    }

    public static void closeDialog(){
        if (dialog != null) {
            dialog.dismiss();
        }

    }
    public static boolean isShowDialog(){
        // False when no instance exists or when it exists but is not showing.
        return dialog != null && dialog.isShowing();
    }
}
