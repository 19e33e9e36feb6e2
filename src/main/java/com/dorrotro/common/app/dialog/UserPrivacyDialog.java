/*
 * Shows a privacy consent dialog whose message area holds the privacy_content string with two
 * clickable ranges, each opening a web page through Router. The cancel button is visible by
 * default. The setters store their values and update views once onCreate has found them. onCreate
 * applies the stored values and then calls setTextColor, which builds the spannable text, attaches
 * a ClickableSpan to each range and enables link taps. Each span reads its URL from SPTools app
 * preferences when tapped, and confirm and cancel taps go to OnConfirmDialogListener.
 */
package com.dorrotro.common.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorrotro.common.lib.R;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.ui.widget.dialog.UIDialog;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;

public final class UserPrivacyDialog extends UIDialog {

    /**
     * Starts true, so the cancel button shows without any call; no member hides it.
     */
    private boolean hasCancel = true;
    private TextView tvCancel;
    private TextView tvConfirm;
    private TextView tvTitle;
    private TextView tvMessage;

    private String title = null;
    private String message = null;
    private String confirmText = null;
    private String cancelText = null;

    private int confirmTextColor = -1;
    private boolean confirmTextColorSet = false;
    private int messageGravity = -0;

    private OnConfirmDialogListener listener;

    public UserPrivacyDialog(@NonNull Context context) {
        super(context, R.style.ConfirmDialog);
    }

    public UserPrivacyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_dialog_confirm);

        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvTitle = findViewById(R.id.tv_title);
        tvMessage = findViewById(R.id.tv_message);

        tvCancel.setVisibility(hasCancel ? View.VISIBLE : View.GONE);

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

        tvCancel.setOnClickListener(view -> {
            if (listener != null) listener.onCancel(this);
        });

        tvConfirm.setOnClickListener(view -> {
            if (listener != null) listener.onConfirm(this);
        });

        // Because hasCancel starts true, this branch normally runs and resets the confirm label to
        // R.string.confirm, unless confirmText is set and replaces it below.
        if (hasCancel) {
            tvConfirm.setText(R.string.confirm);
            if (!StringUtils.isEmpty(cancelText)) {
                tvCancel.setText(cancelText);
            }
        }

        if (!StringUtils.isEmpty(confirmText)) {
            tvConfirm.setText(confirmText);
        }

        if (confirmTextColorSet) {
            tvConfirm.setTextColor(confirmTextColor);
        }

        if (messageGravity > 0) {
            tvMessage.setGravity(messageGravity);
        }

        // This runs last, so the privacy text replaces any message set by the caller. The message
        // view is shown, since it always holds the privacy text.
        tvMessage.setVisibility(View.VISIBLE);
        setTextColor();
    }

    /**
     * Despite its name, this builds the whole message text. The offsets 114–120 and 121–127 are
     * character indices into R.string.privacy_content, with the end excluded. setSpan throws
     * IndexOutOfBoundsException if that string is shorter than 127 characters, so any change to
     * its text needs these offsets updated.
     */
    private void setTextColor() {
        final SpannableString spannableString = new SpannableString(getContext().getString(R.string.privacy_content));
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The URL is read from preferences on every tap, so a value stored after the
                // dialog opened is still used.
                String agreementUrl = SPTools.getAppSP().getString("agreement_url");
                toTheWebViewPage(getContext().getString(R.string.account_login_note_title), agreementUrl);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Calling super first keeps the default link styling. The colour and underline set
                // next then override it, so the span shows as coloured text with no underline.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#ff0091ff"));
                ds.setUnderlineText(false);
            }
        }, 114, 120, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMessage.setText(spannableString);
        // The second range opens a different page, whose URL is read under the preference key
        // exactly as written.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String policyUrl = SPTools.getAppSP().getString("pricy_url");
                toTheWebViewPage(getContext().getString(R.string.account_policy), policyUrl);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#ff0091ff"));
                ds.setUnderlineText(false);
            }
        }, 121, 127, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight keeps a tapped link from flashing a selection background.
        avoidHintColor(tvMessage);
        // Without LinkMovementMethod the TextView does not route taps to ClickableSpan.onClick,
        // and the links would do nothing.
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        // Sets the text again after both spans are attached, so the view shows the version that
        // carries both links.
        tvMessage.setText(spannableString);
    }

    private void avoidHintColor(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(getContext().getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * Builds the settings web page route with the given title and URL and starts it from the
     * dialog's context.
     */
    private void toTheWebViewPage(String title, String url) {
        Router.Settings.createSettingWebPageStation()
                .setUrl(url)
                .setTitle(title)
                .start(getContext());
    }

    /**
     * Since hasCancel is already true by default, this only makes the cancel view visible again.
     */
    public void hasCancelButton() {
        this.hasCancel = true;
        if (tvCancel != null) tvCancel.setVisibility(View.VISIBLE);
    }

    public void setTitle(String title) {
        this.title = title;
        if (tvTitle != null) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // Unlike ConfirmDialog, this overload also makes the title view visible once the views
        // exist.
        this.title = Utils.getApp().getString(titleId);
        if (tvTitle != null) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = String.valueOf(title);
        if (tvTitle != null) tvTitle.setText(title);
    }

    public void setMessage(int messageId) {
        setMessage(getContext().getString(messageId));
    }

    /**
     * Before onCreate, the stored message is soon replaced by the privacy text. Called after
     * onCreate, it replaces the spannable text with plain text and drops both links.
     */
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
     * The flag makes onCreate apply the colour even when it was set before the views existed.
     */
    public void setConfirmTextColor(int confirmTextColor) {
        this.confirmTextColor = confirmTextColor;
        this.confirmTextColorSet = true;
        if (tvMessage != null) tvConfirm.setTextColor(confirmTextColor);
    }

    /**
     * After onCreate, the value goes to the view directly, even when not positive; onCreate itself
     * applies only positive values.
     */
    public void setMessageGravity(int messageGravity) {
        this.messageGravity = messageGravity;
        if (tvMessage != null) tvMessage.setGravity(messageGravity);
    }

    public void setClickListener(OnConfirmDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks receive the dialog so the listener can close it; the click handlers here
     * never dismiss it themselves.
     */
    public interface OnConfirmDialogListener {

        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }
}
