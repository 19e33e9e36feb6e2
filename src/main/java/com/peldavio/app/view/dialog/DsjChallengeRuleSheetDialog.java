/*
 * A Material bottom-sheet dialog whose container background is cleared, plus static helpers that
 * show the challenge rules in a library BottomSheet. showDialog builds a new sheet on every call
 * and fills its text from the app preference key "challenge_rule_content". It keeps the sheet in a
 * static field that closeDialog dismisses.
 */
package com.peldavio.app.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.ui.widget.dialog.BottomSheet;
import com.ixvirio.app.R;

public class DsjChallengeRuleSheetDialog extends BottomSheetDialog {

    public DsjChallengeRuleSheetDialog(@NonNull Context context) {
        super(context);
    }

    public DsjChallengeRuleSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    public DsjChallengeRuleSheetDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The container with id design_bottom_sheet only exists once content is set, so its background
     * is cleared afterwards, leaving only the content view's own background visible.
     */
    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
        View ll_root = getDelegate().findViewById(R.id.design_bottom_sheet);
        ll_root.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
    }
    /**
     * Holds the sheet from the latest showDialog call. Each call replaces it.
     */
    static BottomSheet bottomSheet = null;
    public static void showDialog(Context context, ValueCallback<Context> callback){
        bottomSheet  = new BottomSheet.BottomSheetBuilder<Object>(context)
                .setContentView(R.layout.dialog_dsj_challenge_rule)
                .build();
        View view = bottomSheet.getContentView();
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText(SPTools.getAppSP().getString("challenge_rule_content"));
        // ScrollingMovementMethod lets rule text longer than the TextView scroll inside it.
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        bottomSheet.show();
    }

    public static void closeDialog(){
        if(bottomSheet != null){
            bottomSheet.dismiss();
        }
    }
}
