/*
 * A non-cancellable dialog for editing a nickname. It allows only letters, digits, CJK characters,
 * underscore and dot, and caps the name at 16 characters. The confirm button turns black once the
 * text has at least two characters and differs from the old name. Confirming such a text hides the
 * keyboard and hands the name to the callback, but leaves the dialog open. A single static
 * instance is reused by show(). dismiss() clears that instance, so the next show() builds a fresh
 * one.
 */
package com.peldavio.app.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.EditText;
import android.widget.TextView;

import com.peldavio.app.repository.DsjRepository;
import com.peldavio.app.repository.api.DsjApi;
import com.peldavio.app.repository.datasource.DsjRemoteDataSource;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.ui.widget.dialog.UIDialog;
import com.dorrotro.lib.utils.KeyboardUtils;
import com.dorrotro.lib.utils.ToastUtils;
import com.ixvirio.app.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DsjEditNickNameDialog extends UIDialog {

    /**
     * With both cancel flags off, back and outside touches do nothing. Only the left button or
     * closeDialog closes the dialog. mContext is stored so show() can tell which activity owns
     * this instance.
     */
    public DsjEditNickNameDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.mContext = context;
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_edit_nickname,null);
        tv_input = mView.findViewById(R.id.tv_input);
        tv_left_btn = mView.findViewById(R.id.tv_left_btn);
        tv_right_btn = mView.findViewById(R.id.tv_right_btn);
        tv_input.setFilters(new InputFilter[]{
                new InputFilter() {

                    // Each inserted chunk must match the pattern as a whole, or the whole chunk is
                    // dropped. For example, pasting "ab c" inserts nothing because of the space. A
                    // deletion arrives with an empty source, which fails the match and returns "",
                    // the same empty replacement, so deleting still works.
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        Pattern emoji = Pattern.compile("[a-zA-Z0-9\u4e00-\u9fa5\\_\\.]+");
                        Matcher emojiMatcher = emoji.matcher(source.toString());
                        if(!emojiMatcher.matches()){
                            return ("");//不允许的字符输入无效
                        }
                        return null;
                    }
                },
                new InputFilter.LengthFilter(16)
        });
        tv_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // This only changes the button's colour, and the button stays clickable either way.
            // For example, with old name "ab", typing "ab" turns it grey and "abc" turns it black.
            @Override
            public void afterTextChanged(Editable editable) {
                if(editable != null && editable.toString() != null && editable.toString().length() >= 2 && !editable.toString().equals(oldNickName)){
                    tv_right_btn.setTextColor(Color.rgb(0,0,0));
                }else{
                    tv_right_btn.setTextColor(Color.rgb(174,175,178));
                }
            }
        });
        tv_left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Fewer than two characters shows a toast. Text equal to the old name does nothing. Any
        // other text closes the keyboard and goes to the callback. The caller decides when to
        // close the dialog.
        tv_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String nickname = tv_input.getText().toString();
                if(nickname != null && nickname.toString() != null && nickname.toString().length() < 2){
                    ToastUtils.showShort("昵称最少2个字哦～");
                    return;
                }
                if(!nickname.toString().equals(oldNickName)){
                    closeKeyboard();
                    if(callback != null){
                        callback.onReceiveValue(nickname);
                    }
                }
            }
        });
        setContentView(mView);
    }

    private Context mContext;
    private View mView;
    private EditText tv_input;
    private TextView tv_left_btn;
    private TextView tv_right_btn;

    private String oldNickName;


    /**
     * A null or empty name is ignored. oldNickName is assigned before setText because setText
     * fires afterTextChanged, which compares against it, so the button starts grey. setSelection
     * puts the cursor at the end.
     */
    public void setOldNickName(String oldNickName) {
        if(oldNickName != null && oldNickName.length() != 0){
            this.oldNickName = oldNickName;
            tv_input.setText(oldNickName);
            tv_input.setSelection(oldNickName.length());
        }
    }

    private ValueCallback<String> callback;
    public void setCallback( ValueCallback callback) {
        this.callback = callback;
    }

    /**
     * Clearing the static reference makes the next show() build a new dialog with the new callback
     * and name.
     */
    @Override
    public void dismiss() {
        KeyboardUtils.hideSoftInput(tv_input);
        super.dismiss();
        dialog = null;
    }

    public void closeKeyboard(){
        KeyboardUtils.hideSoftInput(tv_input);
    }
    /**
     * Focus and the soft keyboard are requested on the main handler 100 ms after the dialog
     * starts.
     */
    @Override
    protected void onStart() {
        super.onStart();
        AppTools.mainHandler().postDelayed(() -> {
            tv_input.requestFocus();
            KeyboardUtils.showSoftInput(tv_input);
        },100);
    }


    /**
     * The single instance that show() reuses and closeDialog dismisses.
     */
    static DsjEditNickNameDialog dialog;
    static DsjRepository mRepository = new DsjRepository(new DsjRemoteDataSource(new DsjApi()));
    public static void show(Activity activity,String oldNickName,ValueCallback<String> callback) {
        // While an earlier dialog is still held for the same activity, the new callback and old
        // name are ignored and the existing dialog is shown again.
        if (dialog == null || dialog.mContext != activity) {
            dialog = new DsjEditNickNameDialog(activity);
            dialog.setCallback(callback);
            dialog.setOldNickName(oldNickName);
        }
        dialog.show();

    }


    /**
     * Only a showing dialog is dismissed. dismiss() then clears the static reference.
     */
    public static void closeDialog(){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
