/*
 * Shows a bottom sheet with two wheels for choosing a year and a month, preselected from the last
 * chosen values, and reports the confirmed pick through OnSelectedWheelView. The wheels show
 * labels with the 年 and 月 suffixes, but the listener gets plain numbers rebuilt from the wheel
 * indexes, so the list order and the index arithmetic must stay in step.
 */
package com.ixvirio.app.presentation.record.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bytedance.applog.tracker.Tracker;
import com.contrarywind.view.WheelView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dorrotro.lib.ui.widget.dialog.BottomSheet;
import com.ixvirio.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructors only forward to BottomSheetDialog; the picker itself is built and shown by the
 * static show method through BottomSheet.
 */
public class RecordLoveDateTimeDialog extends BottomSheetDialog {
    public RecordLoveDateTimeDialog(@NonNull Context context) {
        super(context);
    }

    public RecordLoveDateTimeDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    public RecordLoveDateTimeDialog(@NonNull Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Builds, configures and shows a new sheet on every call and keeps nothing between calls, so
     * last_year and last_month are the only memory of the previous pick.
     */
    public static void show(Context context, int last_year, int last_month, OnSelectedWheelView listener) {
        BottomSheet bottomSheet = new BottomSheet.BottomSheetBuilder<>(context)
                .setContentView(R.layout.dialog_record_love_datetime_wheel)
                .build();
        View view = bottomSheet.getContentView();

        // Years 2000..2030; the selected index is converted back by adding 2000
        List<String> yearList = new ArrayList<>();
        for (int i = 0; i <= 30; i++)
            yearList.add((2000 + i) + "年");

        // Month labels run from 1月 to 12月, so index i holds month i + 1.
        List<String> monthList = new ArrayList<>();
        for (int i = 0; i < 12; i++)
            monthList.add((1 + i) + "月");

        WheelView wv_year = view.findViewById(R.id.wv_year);
        wv_year.setAdapter(new ArrayWheelAdapter<>(yearList));
        // indexOf matches the whole label: last_year 2024 finds "2024年" at index 24, while a year
        // outside 2000..2030 yields -1.
        wv_year.setCurrentItem(yearList.indexOf(last_year + "年"));
        wv_year.setDividerColor(Color.WHITE);
        wv_year.setTextColorCenter(0xff333333);
        wv_year.setTextColorOut(0xff999999);
        wv_year.setTextSize(21);
        wv_year.setCyclic(false);
        wv_year.setLineSpacingMultiplier(2.f);
        // Cancel only dismisses the sheet; the listener is not called.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            Tracker.onClick(v);
            bottomSheet.dismiss();
        });

        WheelView wv_month = view.findViewById(R.id.wv_month);
        wv_month.setAdapter(new ArrayWheelAdapter<>(monthList));
        // Same lookup for months: last_month 3 finds "3月" at index 2, and a value outside 1..12
        // yields -1.
        wv_month.setCurrentItem(monthList.indexOf(last_month + "月"));
        wv_month.setDividerColor(Color.WHITE);
        wv_month.setTextColorCenter(0xff333333);
        wv_month.setTextColorOut(0xff999999);
        wv_month.setTextSize(21);
        wv_month.setCyclic(false);
        wv_month.setLineSpacingMultiplier(2.f);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            Tracker.onClick(v);
            bottomSheet.dismiss();
        });

        // OK reads both wheels after dismissing; with year index 24 and month index 2 the listener
        // receives 2024 and 3.
        view.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            Tracker.onClick(v);
            bottomSheet.dismiss();
            if (listener != null)
                listener.setOnSelectedWheelView(2000 + wv_year.getCurrentItem(), 1 + wv_month.getCurrentItem());
        });

        bottomSheet.show();
    }

    /**
     * Callback for the confirmed pick, with the year as a four-digit number and the month from 1
     * to 12.
     */
    public interface OnSelectedWheelView {
        void setOnSelectedWheelView(int year, int month);
    }
}
