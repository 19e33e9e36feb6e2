/*
 * Shows a bottom sheet built from a layout and strikes through its price text. When the open view
 * is tapped, the sheet's context is handed to a callback. The sheet is kept in a static field, so
 * closeDialog can dismiss the sheet built most recently. closeDialog does nothing until showDialog
 * has run. The dialog subclass itself only makes the bottom-sheet container transparent when
 * content is set.
 */
package com.peldavio.app.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dorrotro.lib.ui.widget.dialog.BottomSheet;
import com.ixvirio.app.R;

public class DsjWaitOpenSheetDialog extends BottomSheetDialog {

    public DsjWaitOpenSheetDialog(@NonNull Context context) {
        super(context);
    }

    public DsjWaitOpenSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    public DsjWaitOpenSheetDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
        // The container is looked up after super.setContentView, because the view exists only
        // then. Clearing its background lets the content layout's own shape show.
        getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
    }

    /**
     * Holds only the latest sheet; each showDialog call overwrites it.
     */
    static BottomSheet bottomSheet;

    public static void showDialog(Context context, ValueCallback<Context> callback) {
        // Building assigns the static field first, so the click handler and closeDialog both refer
        // to this sheet.
        bottomSheet = new BottomSheet.BottomSheetBuilder(context).setContentView(R.layout.dialog_dsj_wait_open).build();
        View view = bottomSheet.getContentView();
        TextView tv_challenge_qualification_price = (TextView) view.findViewById(R.id.tv_challenge_qualification_price);
        // Strike-through is added to the existing paint flags.
        tv_challenge_qualification_price.getPaint().setFlags(tv_challenge_qualification_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//加中划线
        view.findViewById(R.id.tv_oepn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Reads the static field at click time, so if another sheet was shown since,
                    // the newer sheet's context is passed.
                    callback.onReceiveValue(bottomSheet.getContext());
                }
            }
        });

        bottomSheet.show();
    }


    public static void closeDialog() {
        // Null until showDialog is first called.
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
    }


}
