package com.dorrotro.feature.packet;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.R;

/**
 * Love-bank red packet. A closed packet (CanOpenPacketBuilder) shows its title and texts and an
 * open button; the action listener then opens it (openPacket shows the result) or gives up
 * (stopOpen). A bank-success packet (OpenBankSuccessPacketBuilder) shows the amount at once and
 * its button runs the action listener.
 */
public class PacketDialog extends Dialog {

    /**
     * Runs when the packet's button is tapped.
     */
    public interface OnActionListener {
        void onAction(PacketDialog dialog);
    }

    private final boolean canOpen;
    private final String type;
    private final String title;
    private final String supplement;
    private final String explain;
    private final String note;
    private final String amount;
    private final OnActionListener actionListener;

    private TextView tvTitle;
    private TextView tvAmount;
    private TextView tvAction;
    private View layoutResult;
    private boolean opening = false;

    private PacketDialog(Builder builder, boolean canOpen) {
        super(builder.activity, R.style.PacketDialog);
        this.canOpen = canOpen;
        this.type = builder.type;
        this.title = builder.title;
        this.supplement = builder.supplement;
        this.explain = builder.explain;
        this.note = builder.note;
        this.amount = builder.amount;
        this.actionListener = builder.actionListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.packet_dialog);
        tvTitle = findViewById(R.id.tv_packet_title);
        tvAmount = findViewById(R.id.tv_packet_amount);
        tvAction = findViewById(R.id.tv_packet_action);
        layoutResult = findViewById(R.id.ll_packet_result);
        findViewById(R.id.iv_packet_close).setOnClickListener(v -> dismiss());
        // A confess packet has its own colour; other types use the bank colour.
        findViewById(R.id.ll_packet_root).setBackgroundResource("confess".equals(type)
                ? R.drawable.packet_bg_confess : R.drawable.packet_bg_bank);

        tvTitle.setText(title);
        setOptionalText(R.id.tv_packet_supplement, supplement);
        setOptionalText(R.id.tv_packet_explain, explain);
        setOptionalText(R.id.tv_packet_note, note);

        if (canOpen) {
            layoutResult.setVisibility(View.GONE);
            tvAction.setText(R.string.packet_open);
        } else {
            layoutResult.setVisibility(View.VISIBLE);
            tvAmount.setText(amount);
            tvAction.setText(R.string.packet_go);
        }
        tvAction.setOnClickListener(v -> {
            // A closed packet is opened once; taps while opening are dropped.
            if (canOpen && opening) {
                return;
            }
            opening = canOpen;
            if (actionListener != null) {
                actionListener.onAction(this);
            } else if (!canOpen) {
                dismiss();
            }
        });
    }

    private void setOptionalText(int id, String text) {
        TextView textView = findViewById(id);
        textView.setText(text);
        textView.setVisibility(StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the opened packet: its result title and amount; the button then closes the dialog.
     */
    public void openPacket(String resultTitle, String amount) {
        opening = false;
        if (!StringUtils.isEmpty(resultTitle)) {
            tvTitle.setText(resultTitle);
        }
        tvAmount.setText(amount);
        layoutResult.setVisibility(View.VISIBLE);
        tvAction.setText(R.string.packet_close);
        tvAction.setOnClickListener(v -> dismiss());
    }

    /**
     * The packet could not be opened: the open button takes taps again.
     */
    public void stopOpen() {
        opening = false;
    }

    public String getType() {
        return type;
    }

    /**
     * Texts of the packet; each setter returns the builder so calls chain.
     */
    public abstract static class Builder {
        private final Activity activity;
        private String type;
        private String title;
        private String supplement;
        private String explain;
        private String note;
        private String amount;
        private OnActionListener actionListener;

        protected Builder(@NonNull Activity activity) {
            this.activity = activity;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder supplement(String supplement) {
            this.supplement = supplement;
            return this;
        }

        public Builder explain(String explain) {
            this.explain = explain;
            return this;
        }

        public Builder note(String note) {
            this.note = note;
            return this;
        }

        public Builder amount(String amount) {
            this.amount = amount;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setActionListener(OnActionListener actionListener) {
            this.actionListener = actionListener;
            return this;
        }

        public abstract PacketDialog create();
    }

    /**
     * A closed packet the user opens.
     */
    public static class CanOpenPacketBuilder extends Builder {
        public CanOpenPacketBuilder(@NonNull Activity activity) {
            super(activity);
        }

        @Override
        public PacketDialog create() {
            return new PacketDialog(this, true);
        }
    }

    /**
     * The packet the bank hands out once it is opened: the amount shows at once.
     */
    public static class OpenBankSuccessPacketBuilder extends Builder {
        public OpenBankSuccessPacketBuilder(@NonNull Activity activity) {
            super(activity);
        }

        @Override
        public PacketDialog create() {
            return new PacketDialog(this, false);
        }
    }
}
