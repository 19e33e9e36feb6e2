/*
 * Shows a one-button result bottom sheet and calls dimissCallback with null each time that sheet
 * is dismissed.
 */
package com.ixvirio.app.presentation.record.view.dialog;

import android.content.Context;
import android.view.View;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;

import com.bytedance.applog.tracker.Tracker;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dorrotro.lib.ui.widget.dialog.BottomSheet;
import com.ixvirio.app.R;

public class RecordLoveOpenResultDialog extends BottomSheetDialog {
    public RecordLoveOpenResultDialog(@NonNull Context context) {
        super(context);
    }

    public RecordLoveOpenResultDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    public RecordLoveOpenResultDialog(@NonNull Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Once a view is set, the material bottom sheet container behind it is made transparent so
     * that only the layout's own background is visible.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
    }

    public static void show(Context context, ValueCallback dimissCallback) {
        BottomSheet bottomSheet = new BottomSheet.BottomSheetBuilder<>(context)
                .setContentView(R.layout.dialog_record_love_open_result)
                .build();
        // The start button only dismisses; the callback runs from the dismiss listener below.
        bottomSheet.getContentView().findViewById(R.id.tv_start).setOnClickListener(v -> {
            Tracker.onClick(v);
            bottomSheet.dismiss();
        });
        // Tying the callback to dismissal rather than to the button reports every way the sheet
        // closes, always with a null value.
        bottomSheet.setOnDismissListener(dialog -> {
            if (dimissCallback != null)
                dimissCallback.onReceiveValue(null);
        });

        bottomSheet.show();
    }
}
