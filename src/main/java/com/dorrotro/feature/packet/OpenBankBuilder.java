/*
 * Fluent builder that collects texts, a channel and a listener, then inflates a fresh dialog from
 * them in build. Each setter only stores a value, so build reads whatever was set before it, and
 * calling build again makes another dialog from the same values. An empty supplement hides its
 * line, and the link line appears only with both text and URL. The pay button forwards the stored
 * channel to the listener, or only dismisses when no listener is set.
 */
package com.dorrotro.feature.packet;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorrotro.common.router.Router;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.R;

/**
 * Builds the dialog that opens the love bank: title, amount, supplement, an optional link to a
 * web page and a pay button. The pay button hands the payment channel to the action listener.
 */
public class OpenBankBuilder {

    /**
     * extraData is the payment channel the dialog offers.
     */
    public interface OnActionListener {
        /**
         * The listener receives the dialog and decides itself whether to dismiss it.
         */
        void onAction(Dialog dialog, String extraData);
    }

    /**
     * Used both as the dialog's context and to start the web page opened from the link.
     */
    private final Activity activity;
    private String title;
    private String amount;
    /**
     * Never displayed; it is only handed to the listener when pay is tapped.
     */
    private String channel;
    private String linkText;
    private String linkUrl;
    private String supplement;
    private OnActionListener actionListener;

    public OpenBankBuilder(@NonNull Activity activity) {
        this.activity = activity;
    }

    public OpenBankBuilder title(String title) {
        this.title = title;
        return this;
    }

    public OpenBankBuilder amount(String amount) {
        this.amount = amount;
        return this;
    }

    public OpenBankBuilder channel(String channel) {
        this.channel = channel;
        return this;
    }

    public OpenBankBuilder linkText(String linkText) {
        this.linkText = linkText;
        return this;
    }

    public OpenBankBuilder linkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
        return this;
    }

    public OpenBankBuilder supplement(String supplement) {
        this.supplement = supplement;
        return this;
    }

    public OpenBankBuilder setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    public Dialog build() {
        // A new dialog on each call; the builder keeps no reference to it.
        final Dialog dialog = new Dialog(activity, R.style.PacketDialog);
        dialog.setContentView(R.layout.packet_dialog_open_bank);
        ((TextView) dialog.findViewById(R.id.tv_bank_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.tv_bank_amount)).setText(amount);
        TextView tvSupplement = dialog.findViewById(R.id.tv_bank_supplement);
        tvSupplement.setText(supplement);
        // The text is set even when hidden; a null or empty supplement gives View.GONE.
        tvSupplement.setVisibility(StringUtils.isEmpty(supplement) ? View.GONE : View.VISIBLE);
        TextView tvLink = dialog.findViewById(R.id.tv_bank_link);
        // The link shows only with both its text and its page.
        if (StringUtils.isEmpty(linkText) || StringUtils.isEmpty(linkUrl)) {
            tvLink.setVisibility(View.GONE);
        } else {
            tvLink.setText(linkText);
            // The lambda reads linkUrl from the builder when tapped and opens it in the common web
            // view station.
            tvLink.setOnClickListener(v -> Router.Common.createWebViewStation().setUrl(linkUrl).start(activity));
        }
        dialog.findViewById(R.id.iv_bank_close).setOnClickListener(v -> dialog.dismiss());
        // The channel and listener are likewise read from the builder at tap time, not copied when
        // build runs.
        dialog.findViewById(R.id.tv_bank_pay).setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onAction(dialog, channel);
            } else {
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
