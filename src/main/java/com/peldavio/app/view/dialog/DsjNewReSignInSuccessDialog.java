/*
 * Shows a non-cancelable success dialog through one static instance, so repeated requests share a
 * single window. showDialog builds a new instance only when none exists or the stored one is not
 * showing, and stores the callback and tid on it before showing. Tapping OK reports 0 to the
 * callback but does not dismiss, so closing is left to the caller, usually through closeDialog.
 * onStart sets a 0.7 background dim each time the dialog starts.
 */
package com.peldavio.app.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;

import com.peldavio.app.repository.DsjRepository;
import com.peldavio.app.repository.api.DsjApi;
import com.peldavio.app.repository.datasource.DsjRemoteDataSource;
import com.dorrotro.lib.ui.widget.dialog.UIDialog;
import com.ixvirio.app.R;

public class DsjNewReSignInSuccessDialog extends UIDialog {
    private Context mContext;
    private View mView;
    DsjRepository mRepository = new DsjRepository(new DsjRemoteDataSource(new DsjApi()));
    private ValueCallback<Integer> callback;
    private int tid;
    /**
     * Holds the last instance built by showDialog. A dismiss made outside closeDialog leaves it
     * set, but showDialog then replaces it because isShowing returns false.
     */
    private static DsjNewReSignInSuccessDialog dialog;
    public DsjNewReSignInSuccessDialog(@NonNull Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.mView = LayoutInflater.from(context).inflate(R.layout.dialog_dsj_new_resign_card_success, null);

        mView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only reports 0 and leaves the dialog on screen; the callback owner decides when
                // to close it.
                if(callback != null){
                    callback.onReceiveValue(0);
                }
            }
        });
        setContentView(mView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setFullScreen();
    }

    public void setCallback(ValueCallback callback) {
        this.callback = callback;
    }

    static public void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void setFullScreen() {
        Window window = getWindow();
        // The attributes object is changed and then written back with setAttributes, because
        // editing it alone does not update the window.
        WindowManager.LayoutParams params = window.getAttributes();
        getContext().getResources().getDisplayMetrics();
        params.dimAmount = (float) 0.7;
        window.setAttributes(params);
    }
    public static void showDialog(Context activity,int tid,ValueCallback<Integer> callback) {
        // If the stored instance is still showing, it is reused and the new tid and callback are
        // ignored; show() on a visible dialog keeps it up.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new DsjNewReSignInSuccessDialog(activity);
            dialog.setCallback(callback);
            dialog.tid = tid;
        }
        dialog.show();
    }
}
