/*
 * Shows a two-button choice with caller-set title and button texts, and it cannot be cancelled by
 * back press or outside tap. The left button reports true and the right button reports false, but
 * neither one dismisses the dialog. Whoever handles the callback must close the dialog, or it
 * stays on screen. onStart applies a 0.7 background dim.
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

public class DsjOpenConditionSexDialog extends UIDialog {
    private Context mContext;
    private View mView;
    private ValueCallback callback;

    private TextView tv_left_btn;
    private TextView tv_right_btn;
    private TextView tv_title;


    public DsjOpenConditionSexDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_dsj_open_condition_sex, null);
        tv_title = mView.findViewById(R.id.tv_title);
        tv_left_btn = (TextView) mView.findViewById(R.id.tv_left_btn);
        tv_right_btn = (TextView) mView.findViewById(R.id.tv_right_btn);
        tv_left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays visible after reporting, so repeated taps deliver the value
                // again each time.
                if(callback != null){
                    callback.onReceiveValue(true);
                }
            }
        });
        // Reports false and likewise leaves the dialog open.
        tv_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(callback != null){
                    callback.onReceiveValue(false);
                }
            }
        });
        setContentView(mView);
    }
    public void setCallback(ValueCallback callback) {
        this.callback = callback;
    }

    /**
     * Overloads Dialog.setTitle(CharSequence); a String argument lands here and sets the layout's
     * title view.
     */
    public void setTitle(String text){
        tv_title.setText(text);
    }

    /**
     * GONE hides the button without keeping its space; the text is still assigned.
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
        // 0.7 dim behind the window, applied by the following setAttributes.
        params.dimAmount = (float) 0.7;
        window.setAttributes(params);
    }

}
