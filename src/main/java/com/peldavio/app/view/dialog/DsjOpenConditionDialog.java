/*
 * Shows a two-button choice dialog whose title and button texts are filled in by the caller after
 * construction. The left button reports true and the right button reports false to the callback,
 * and either button then dismisses the dialog. Back presses and outside taps are turned off, so
 * these buttons are the only user-driven way to close it. onStart applies a 0.7 background dim
 * each time the dialog starts.
 */
package com.peldavio.app.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.TextView;

import com.dorrotro.lib.ui.widget.dialog.UIDialog;
import com.ixvirio.app.R;

public class DsjOpenConditionDialog extends UIDialog {
    private Context mContext;
    private View mView;
    private ValueCallback callback;

    private TextView tv_left_btn;
    private TextView tv_right_btn;
    private TextView tv_title;


    public DsjOpenConditionDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_dsj_open_condition, null);
        tv_title = mView.findViewById(R.id.tv_title);
        tv_left_btn = (TextView) mView.findViewById(R.id.tv_left_btn);
        tv_right_btn = (TextView) mView.findViewById(R.id.tv_right_btn);
        tv_left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss, so it sees the dialog still showing. A missing
                // callback still lets the tap close the dialog.
                if(callback != null){
                    callback.onReceiveValue(true);
                }
                dismiss();
            }
        });
        tv_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(callback != null){
                    callback.onReceiveValue(false);
                }
                dismiss();
            }
        });
        setContentView(mView);
    }
    public void setCallback(ValueCallback callback) {
        this.callback = callback;
    }

    /**
     * Overloads Dialog.setTitle(CharSequence). A String argument selects this version, which
     * writes into the layout's title view and not the window title. The call works before show
     * because the view is bound in the constructor.
     */
    public void setTitle(String text){
        tv_title.setText(text);
    }

    /**
     * GONE removes the button from layout so it takes no space. The text is set even when the
     * button is hidden.
     */
    public void setLeftBtn(String text,boolean visible){
        tv_left_btn.setVisibility(visible?View.VISIBLE:View.GONE);
        tv_left_btn.setText(text);
    }

    public void setRightBtn(String text,boolean visible){
        tv_right_btn.setVisibility(visible?View.VISIBLE:View.GONE);
        tv_right_btn.setText(text);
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
        // 0.7 darkens the content behind the dialog; setAttributes applies the changed params to
        // the window.
        params.dimAmount = (float) 0.7;
        window.setAttributes(params);
    }

}
