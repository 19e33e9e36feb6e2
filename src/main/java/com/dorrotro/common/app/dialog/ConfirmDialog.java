/*
 * Builds a confirm dialog whose title, message, button labels, text colours and message gravity
 * can be set before or after the dialog is created. Each setter stores its value in a field and,
 * once onCreate has looked up the views, also writes it to the matching view. onCreate inflates
 * the layout and then applies every stored field, so values set earlier are not lost. Taps on
 * either button go to the registered OnConfirmDialogListener along with this dialog.
 */
package com.dorrotro.common.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrotro.common.lib.R;
import com.dorrotro.lib.ui.widget.dialog.UIDialog;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;

public final class ConfirmDialog extends UIDialog {

    /**
     * Starts false, so the cancel button stays hidden unless hasCancelButton is called; no member
     * sets it back to false.
     */
    private boolean hasCancel = false;
    /**
     * The view fields stay null until onCreate runs, and the setters check them to decide whether
     * to update a view at once or only store the value.
     */
    private TextView tvCancel;
    private TextView tvConfirm;
    private TextView tvTitle;
    private TextView tvMessage;

    private String title = null;
    private String message = null;
    private String confirmText = null;
    private String cancelText = null;

    /**
     * onCreate applies a colour only when its flag below is set; otherwise the layout's colour stays.
     */
    private int confirmTextColor = -1;
    private int cancelTextColor = -1;
    private int titleTextColor = -1;
    private boolean confirmTextColorSet = false;
    private boolean cancelTextColorSet = false;
    private boolean titleTextColorSet = false;
    private int messageGravity = -0;

    private OnConfirmDialogListener listener;

    public ConfirmDialog(Context context) {
        super(context, R.style.ConfirmDialog);
    }

    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_confirm);

        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvTitle = findViewById(R.id.tv_title);
        tvMessage = findViewById(R.id.tv_message);

        tvCancel.setVisibility(hasCancel ? View.VISIBLE : View.GONE);

        // When StringUtils.isEmpty reports the title empty, the title view is hidden rather than
        // left as a blank row; the message below follows the same rule.
        if (!StringUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(message)) {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(message);
        } else {
            tvMessage.setVisibility(View.GONE);
        }

        // The listener field is read at click time, so setClickListener works whether it is called
        // before or after the dialog is shown.
        tvCancel.setOnClickListener(view -> {
            if (listener != null) listener.onCancel(this);
        });

        tvConfirm.setOnClickListener(view -> {
            if (listener != null) listener.onConfirm(this);
        });

        // With a cancel button present, the confirm label is reset to R.string.confirm. cancelText
        // is applied only in this branch, which is harmless because the cancel view is hidden
        // otherwise.
        if (hasCancel) {
            tvConfirm.setText(R.string.confirm);
            if (!StringUtils.isEmpty(cancelText)) {
                tvCancel.setText(cancelText);
            }
        }

        // This runs after the default label, so a caller's text wins: with hasCancel true and
        // confirmText "OK", the button shows "OK" and not R.string.confirm.
        if (!StringUtils.isEmpty(confirmText)) {
            tvConfirm.setText(confirmText);
        }

        if (confirmTextColorSet) {
            tvConfirm.setTextColor(confirmTextColor);
        }

        if (cancelTextColorSet) {
            tvCancel.setTextColor(cancelTextColor);
        }

        if (titleTextColorSet) {
            tvTitle.setTextColor(titleTextColor);
        }

        // Only positive gravity values are applied here, so the default of 0 keeps the gravity
        // from the layout.
        if (messageGravity > 0) {
            tvMessage.setGravity(messageGravity);
        }
    }

    public void hasCancelButton() {
        this.hasCancel = true;
        if (tvCancel != null) tvCancel.setVisibility(View.VISIBLE);
    }

    /**
     * Before onCreate this only stores the title; onCreate then decides whether the view is shown.
     */
    public void setTitle(String title) {
        this.title = title;
        if (tvTitle != null) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resolves the string through the application context. Unlike the String overload, it leaves
     * visibility alone, so a title view hidden in onCreate stays hidden.
     */
    @Override
    public void setTitle(int titleId) {
        this.title = Utils.getApp().getString(titleId);
        if (tvTitle != null) tvTitle.setText(title);
    }

    @Override
    public void setTitle(CharSequence title) {
        // String.valueOf turns a null argument into the text "null" in the field, while the view
        // is given the original CharSequence.
        this.title = String.valueOf(title);
        if (tvTitle != null) tvTitle.setText(title);
    }

    public void setMessage(int messageId) {
        setMessage(getContext().getString(messageId));
    }

    public void setMessage(String message) {
        this.message = message;
        if (tvMessage != null) {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(message);
        }
    }

    public void setConfirmText(int confirmTextId) {
        setConfirmText(getContext().getString(confirmTextId));
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        if (tvMessage != null) tvConfirm.setText(confirmText);
    }

    public void setCancelText(int cancelTextId) {
        setCancelText(getContext().getString(cancelTextId));
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
        if (tvCancel != null) tvCancel.setText(cancelText);
    }

    /**
     * Setting the flag makes onCreate reapply this colour, so a call made before the dialog is
     * created still takes effect.
     */
    public void setConfirmTextColor(int confirmTextColor) {
        this.confirmTextColor = confirmTextColor;
        this.confirmTextColorSet = true;
        if (tvMessage != null) tvConfirm.setTextColor(confirmTextColor);
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
        this.cancelTextColorSet = true;
        if (tvMessage != null) tvCancel.setTextColor(cancelTextColor);
    }

    public void setTitleColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
        this.titleTextColorSet = true;
        if (tvMessage != null) tvTitle.setTextColor(titleTextColor);
    }

    /**
     * After onCreate, the value goes straight to the view, even when it is not positive.
     */
    public void setMessageGravity(int messageGravity) {
        this.messageGravity = messageGravity;
        if (tvMessage != null) tvMessage.setGravity(messageGravity);
    }

    public void setClickListener(OnConfirmDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks receive the dialog, so the listener can dismiss it; neither click handler
     * here dismisses it.
     */
    public interface OnConfirmDialogListener {

        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }
}
