/*
 * Shows a single-button notice that cannot be closed by back press or outside tap. Its OK button
 * reports true to the callback and then dismisses, which makes OK the only user-driven way out.
 * onStart applies a 0.7 background dim every time the dialog starts.
 */
package com.peldavio.app.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import com.dorrotro.lib.ui.widget.dialog.UIDialog;
import com.ixvirio.app.R;

public class DsjOpenConditionDialog2 extends UIDialog {
    private Context mContext;
    private View mView;
    private ValueCallback callback;



    public DsjOpenConditionDialog2(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_dsj_open_condition_2, null);
        mView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check lets the dialog close on OK even when no callback was set. The
                // callback runs while the dialog is still showing.
                if(callback != null){
                    callback.onReceiveValue(true);
                }
                dismiss();

            }
        });
        setContentView(mView);
    }
    public void setCallback(ValueCallback callback) {
        this.callback = callback;
    }



    @Override
    protected void onStart() {
        super.onStart();
        setFullScreen();
    }

    private void setFullScreen() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        getContext().getResources().getDisplayMetrics();
        // The params are written back with setAttributes so the 0.7 dim takes effect on the
        // window.
        params.dimAmount = (float) 0.7;
        window.setAttributes(params);
    }

}
