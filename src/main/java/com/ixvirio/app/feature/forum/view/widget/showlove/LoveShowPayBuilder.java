/*
 * Builds a bottom sheet whose content is created in code. It holds an optional header row with
 * title and amount, one tappable row per channel code taken from a comma-separated string, and a
 * cancel row. The setters store values and return the builder for chaining; createContentView
 * reads those values, so they must be set before the content is created. A channel row passes the
 * sheet and the trimmed code to the action listener and leaves closing to it, while the cancel row
 * cancels the sheet itself. build attaches the dismiss listener when one was given.
 */
package com.ixvirio.app.feature.forum.view.widget.showlove;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorrotro.lib.ui.util.DisplayHelper;
import com.dorrotro.lib.ui.widget.dialog.BottomSheet;
import com.ixvirio.app.feature.forum.R;

/**
 * The sheet that asks how to pay: the title and amount on top, then one row per payment channel
 * ("wx" WeChat, "alipay" Alipay) and a cancel row. Picking a channel hands it to the action
 * listener, which decides whether the sheet closes.
 */
public class LoveShowPayBuilder extends BottomSheet.BottomSheetBuilder<LoveShowPayBuilder> {

    /**
     * These are the only codes channelName maps to string resources; any other code is displayed
     * verbatim.
     */
    public static final String CHANNEL_WX = "wx";
    public static final String CHANNEL_ALIPAY = "alipay";

    /**
     * The channel the user picked.
     */
    public interface ActionListener {
        void onClick(BottomSheet sheet, String channel);
    }

    private String title;
    private String amount;
    /**
     * Empty by default, so a sheet built without calling channel() shows only the header and
     * cancel rows.
     */
    private String[] channels = {};
    private DialogInterface.OnDismissListener dismissListener;
    private ActionListener actionListener;

    public LoveShowPayBuilder(Context context) {
        super(context);
    }

    public LoveShowPayBuilder title(String title) {
        this.title = title;
        return this;
    }

    public LoveShowPayBuilder amount(String amount) {
        this.amount = amount;
        return this;
    }

    /**
     * The channels offered, comma separated, in their order ("wx,alipay").
     */
    public LoveShowPayBuilder channel(String channels) {
        // split keeps surrounding spaces, so "wx, alipay" gives "wx" and " alipay"; the space is
        // trimmed when the rows are built. A null or empty string yields no channel rows.
        this.channels = TextUtils.isEmpty(channels) ? new String[0] : channels.split(",");
        return this;
    }

    public LoveShowPayBuilder setOnBottomDialogDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public LoveShowPayBuilder setActionListener(ActionListener listener) {
        this.actionListener = listener;
        return this;
    }

    @Override
    public BottomSheet build() {
        BottomSheet sheet = super.build();
        // Attached to the built sheet so it runs when the sheet is dismissed, whether by cancel or
        // by the action listener.
        if (dismissListener != null) {
            sheet.setOnDismissListener(dismissListener);
        }
        return sheet;
    }

    @Override
    protected View createContentView(BottomSheet sheet) {
        // Every row, the header included, is 52 dp tall, converted to pixels for the current
        // screen density.
        int height = DisplayHelper.dp2px(context, 52);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // A null title counts as empty, and the amount follows after one space only when it is
        // non-empty; for example, title "Pay" and amount "6.00" give "Pay 6.00", while both empty
        // gives no header row.
        String head = (title == null ? "" : title) + (TextUtils.isEmpty(amount) ? "" : " " + amount);
        if (!head.isEmpty()) {
            root.addView(row(head, R.color.ui_config_color_gray, 13), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        for (String channel : channels) {
            // The trimmed code is used both to look up the label and as the value passed to the
            // listener, so "wx, alipay" still matches both constants.
            final String code = channel.trim();
            TextView row = row(channelName(code), R.color.ui_config_color_black, 16);
            // The sheet is not dismissed here; the listener receives it and decides, and with no
            // listener the tap does nothing.
            row.setOnClickListener(v -> {
                if (actionListener != null) {
                    actionListener.onClick(sheet, code);
                }
            });
            root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        // Cancel is the only row that closes the sheet by itself.
        TextView cancel = row(context.getString(R.string.ui_bottom_sheet_cancel), R.color.ui_config_color_black, 16);
        cancel.setOnClickListener(v -> sheet.cancel());
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return root;
    }

    /**
     * The name shown for a channel code; an unknown code is shown as it is.
     */
    private String channelName(String code) {
        if (CHANNEL_WX.equals(code)) {
            return context.getString(R.string.forum_pay_channel_wx);
        } else if (CHANNEL_ALIPAY.equals(code)) {
            return context.getString(R.string.forum_pay_channel_alipay);
        }
        return code;
    }

    /**
     * Builds one centered text row; colorRes is a color resource id resolved through
     * ContextCompat, and sizeSp is in scaled pixels.
     */
    private TextView row(String text, int colorRes, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(ContextCompat.getColor(context, colorRes));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return view;
    }
}
