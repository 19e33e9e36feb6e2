/*
 * Collects a passcode in a dialog that keeps one static instance per activity. show builds an
 * instance for a new or finishing activity. onStart focuses the input and opens the keyboard 100
 * ms later. A text watcher enables OK only while the input is non-empty. OK hides the keyboard and
 * passes the text to the callback but leaves the dialog open, so the caller can report a rejection
 * through setTip or close it with closeDialog. Every dismiss hides the keyboard and clears the
 * static instance so the next show starts fresh.
 */
package com.peldavio.app.view.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.ui.widget.dialog.UIDialog;
import com.dorrotro.lib.utils.KeyboardUtils;
import com.dorrotro.lib.utils.ScreenUtils;
import com.ixvirio.app.R;

public class DsjPassCodeInputDialog extends UIDialog {
    View mRootView;
    ValueCallback<String> callback;
    private ImageView iv_avatar;

    private ImageView iv_lover_avatar;
    private LinearLayout mLinearLayout;
    TextView tv_cancel;
    TextView tv_ok;
    EditText tv_input;
    TextView tv_passcode_tip;

    private Activity mActivity;

    public DsjPassCodeInputDialog(Activity context) {
        super(context);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        mActivity = context;
        mRootView = LayoutInflater.from(context).inflate(R.layout.dialog_dsj_passcode_input, null);
        mLinearLayout = (LinearLayout) mRootView.findViewById(R.id.le);
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams)mLinearLayout.getLayoutParams();
        // The panel is 85% of the screen width; for example, a 1080 px screen gives 918 px. The
        // int cast drops any fraction.
        linearLayoutParams.width = (int) (
                 ScreenUtils.getScreenWidth()* 0.85);
        linearLayoutParams.gravity = Gravity.CENTER;

        mLinearLayout.setLayoutParams(linearLayoutParams);
        tv_cancel = (TextView) mRootView.findViewById(R.id.tv_cancel);
        tv_ok = (TextView) mRootView.findViewById(R.id.tv_ok);
        tv_input = (EditText) mRootView.findViewById(R.id.tv_input);
        // The watcher reads tv_passcode_tip, which is assigned a few lines below. It only fires on
        // later edits, after that assignment has run.
        tv_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text enables OK in black. Empty text clears the tip text, disables OK,
                // and greys it to rgb(174,175,178). The tip's visibility is left unchanged.
                if(editable!=null && editable.toString()!=null && editable.toString().length()>0 ){
                    tv_ok.setEnabled(true);
                    tv_ok.setTextColor(Color.rgb(0,0,0));
                }else{
                    tv_passcode_tip.setText("");
                    tv_ok.setEnabled(false);
                    tv_ok.setTextColor(Color.rgb(174,175,178));
                }
            }
        });
        tv_passcode_tip = (TextView) mRootView.findViewById(R.id.tv_passcode_tip);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before the callback runs. The dialog stays up so a wrong
                // passcode can be reported with setTip.
                closeKeyboard();
                String content = tv_input.getText().toString();
                // Guards the callback against empty input, even though the watcher already
                // disables OK for an empty field.
                if(content!=null && content.length()>0){
                    if(callback != null){
                        callback.onReceiveValue(content);
                    }
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(mRootView);
    }
    public void setCallback(ValueCallback<String> callback) {
        this.callback = callback;
    }


    @Override
    public void dismiss() {

        // The keyboard is hidden through the input view before the window is dismissed. Setting
        // the static field to null means the next show builds a new instance with its own
        // callback.
        KeyboardUtils.hideSoftInput(tv_input);
        super.dismiss();
        dialog = null;
    }
    public  void closeKeyboard() {
        KeyboardUtils.hideSoftInput(tv_input);
    }

    static DsjPassCodeInputDialog dialog;

    /**
     * While an instance exists for the same live activity, even one not showing, it is reused and
     * the new callback is ignored.
     */
    public static void show(Activity activity, ValueCallback<String> callback) {
        // A different activity or a finishing one forces a new instance bound to the current
        // activity. Otherwise the existing instance is shown again.
        if (dialog == null || dialog.mActivity != activity || dialog.mActivity.isFinishing()) {
            dialog = new DsjPassCodeInputDialog(activity);
            dialog.setCallback(callback);
        }
        dialog.show();
    }

    static public void closeDialog(){
        // Only a showing instance is dismissed; a hidden one stays stored and is reused by show
        // for the same activity.
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }


    /**
     * Does nothing when no instance exists. Otherwise the tip becomes visible and keeps showing
     * until a later call; emptying the input clears its text.
     */
    static public void setTip(String tip){
        if (dialog != null){
            dialog.showTip(tip);
        }
    }

    private void showTip(String tip) {
        tv_passcode_tip.setText(tip);
        tv_passcode_tip.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Posted 100 ms later so focus and the keyboard request run after onStart has returned and
        // the window is being shown.
        AppTools.mainHandler().postDelayed(() -> {
            tv_input.requestFocus();
            KeyboardUtils.showSoftInput(tv_input);
        },100);

    }
}
