/*
 * Shows a bottom sheet with a title and a single wheel listing the strings of a WheelViewModel,
 * starting at the first entry. Cancel hands the highlighted string to dismissCallback, while OK
 * hands its index to dataCallback, so a value is reported on either button but of a different
 * kind.
 */
package com.ixvirio.app.presentation.record.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bytedance.applog.tracker.Tracker;
import com.contrarywind.view.WheelView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dorrotro.lib.ui.widget.dialog.BottomSheet;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.record.model.WheelViewModel;

import java.util.Arrays;

/**
 * The constructors only forward to BottomSheetDialog; the wheel sheet is built by the static show
 * method.
 */
public class RecordLoveOpenConditionDialog extends BottomSheetDialog {
    public RecordLoveOpenConditionDialog(@NonNull Context context) {
        super(context);
    }

    public RecordLoveOpenConditionDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    public RecordLoveOpenConditionDialog(@NonNull Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * model must be non-null with a title and a data array; the wheel lists data in array order,
     * so an index passed to dataCallback maps straight back into model.data.
     */
    public static void show(Context context, WheelViewModel model, ValueCallback dismissCallback, ValueCallback<Integer> dataCallback) {
        BottomSheet bottomSheet = new BottomSheet.BottomSheetBuilder<>(context)
                .setContentView(R.layout.dialog_record_love_open_condition_wheel)
                .build();
        View view = bottomSheet.getContentView();

        ((TextView) view.findViewById(R.id.tv_content)).setText(model.title);

        WheelView wheelView = view.findViewById(R.id.wheelview);
        wheelView.setAdapter(new ArrayWheelAdapter<>(Arrays.asList(model.data)));
        // Always starts at index 0, whatever was chosen before.
        wheelView.setCurrentItem(0);
        wheelView.setDividerColor(Color.WHITE);
        wheelView.setTextColorCenter(0xff333333);
        wheelView.setTextColorOut(0xff999999);
        wheelView.setTextSize(21);
        wheelView.setCyclic(false);
        wheelView.setLineSpacingMultiplier(2.f);
        // Cancel reads the wheel after dismissing, so dismissCallback gets the entry on the center
        // line, for example data[2] when the third row is highlighted.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            Tracker.onClick(v);
            bottomSheet.dismiss();
            if (dismissCallback != null)
                dismissCallback.onReceiveValue(model.data[wheelView.getCurrentItem()]);
        });

        // OK sends only the index; with the third row highlighted, dataCallback receives 2.
        view.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            Tracker.onClick(v);
            bottomSheet.dismiss();
            if (dataCallback != null)
                dataCallback.onReceiveValue(wheelView.getCurrentItem());
        });

        bottomSheet.show();
    }
}
