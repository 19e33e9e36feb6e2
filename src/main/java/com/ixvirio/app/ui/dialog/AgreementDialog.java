/*
 * Shows an agreement-update dialog whose body is HTML text with links, plus a cancel button and an
 * agree button. The caller fills the text with setAgreementContent and registers the cancel and
 * agree callbacks before showing it. Agreeing dismisses the dialog, reports the grant to MobSDK
 * and then calls the agree callback. Cancelling dismisses it and then calls the cancel callback.
 * Links in the text open an in-app web view page, and neither the back key nor an outside tap
 * closes the dialog.
 */
package com.ixvirio.app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mob.MobSDK;
import com.dorrotro.common.router.Router;
import com.dorrotro.lib.ui.widget.dialog.UIDialog;

public class AgreementDialog extends UIDialog implements View.OnClickListener {
    private Context mContext;
    private View mView;
    private RelativeLayout rl_cancel, rl_open;
    private TextView tv_agreement_content;
    /**
     * Both callbacks are optional; when present they are called with a null DialogInterface and
     * which = 0, so callers cannot use that argument to dismiss.
     */
    private DialogInterface.OnClickListener mListenerOk, mListenerCancel;

    public AgreementDialog(Context context) {
        super(context);
        mContext = context;
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_agreement_update, null);
        rl_cancel = mView.findViewById(R.id.rl_cancel);
        rl_open = mView.findViewById(R.id.rl_open);
        tv_agreement_content = mView.findViewById(R.id.tv_agreement_content);
        setContentView(mView);
        rl_cancel.setOnClickListener(this);
        rl_open.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // The two buttons are told apart by view id; a click on any other view does nothing.
        if (v.getId() == R.id.rl_cancel) {
            dismiss();
            if (mListenerCancel != null) {
                mListenerCancel.onClick(null, 0);
            }
        } else if (v.getId() == R.id.rl_open) {
            // Dismissal happens first, so the grant report and the agree callback both run with
            // the dialog already closed.
            dismiss();
            //同意协议上传隐私条款结果
            MobSDK.submitPolicyGrantResult(true, null);
            if (mListenerOk != null) {
                mListenerOk.onClick(null, 0);
            }
        }
    }

    public void setAgreementContent(String content) {
        // Html.fromHtml turns anchor tags into URLSpans, and LinkMovementMethod is required for
        // taps on clickable spans in a TextView to fire.
        tv_agreement_content.setText(Html.fromHtml(content));
        tv_agreement_content.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = tv_agreement_content.getText();
        // If the text is not Spannable, the text from fromHtml stays as it is, with its default
        // URLSpans.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) tv_agreement_content.getText();
            // The URLSpans and their positions are read from the original text before the copy
            // below loses all its spans.
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // clearSpans removes every span from the copy, so any other HTML formatting such as
            // bold is dropped; only the link ranges get new spans.
            style.clearSpans();
            for (URLSpan url : urls) {
                // Each link keeps its original range (for example, chars 10–20 stay clickable at
                // 10–20) but now routes its URL to the in-app web view instead of the default URL
                // handling.
                style.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Router.Common.createWebViewStation().setUrl(url.getURL()).start(mContext);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // The link colour comes from the superclass, and the underline is turned
                        // off.
                        ds.setUnderlineText(false);
                    }
                }, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv_agreement_content.setText(style);
        }
    }

    public void setOnListenerCancel(DialogInterface.OnClickListener listener) {
        this.mListenerCancel = listener;
    }

    public void setOnListenerOk(DialogInterface.OnClickListener listener) {
        this.mListenerOk = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Consuming the back key keeps the user from leaving without choosing one of the two
        // buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
