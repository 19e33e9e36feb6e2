package com.ixvirio.app.ui.wheelview.adapters;

import android.content.Context;

import java.util.Locale;

/**
 * The whole numbers from minValue to maxValue, each written with format (e.g. "%d天"), or plain
 * when format is null.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    protected CharSequence getItemText(int index) {
        int value = minValue + index;
        return format != null ? String.format(Locale.getDefault(), format, value) : String.valueOf(value);
    }
}
