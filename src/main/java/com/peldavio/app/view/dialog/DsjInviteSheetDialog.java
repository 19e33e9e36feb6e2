/*
 * A Material bottom-sheet dialog with a transparent container, plus static helpers that show an
 * invitation sheet in a library BottomSheet. The sheet shows the given invitation code and an
 * optional tip from the app preferences. Its open button reports 1 to the callback, its copy icon
 * puts the code on the clipboard, and its close button dismisses it. A static field tracks the
 * latest sheet so closeDialog can dismiss it.
 */
package com.peldavio.app.view.dialog;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.ui.widget.dialog.BottomSheet;
import com.dorrotro.lib.utils.ToastUtils;
import com.ixvirio.app.R;

public class DsjInviteSheetDialog extends BottomSheetDialog {

    public DsjInviteSheetDialog(@NonNull Context context) {
        super(context);
    }

    public DsjInviteSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    public DsjInviteSheetDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The design_bottom_sheet container exists only after content is set, and it is then made
     * transparent so the content's own background shows.
     */
    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
        View ll_root = getDelegate().findViewById(R.id.design_bottom_sheet);
        ll_root.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
    }

    /**
     * The latest sheet shown. It is cleared by its dismiss listener or by closeDialog.
     */
    static BottomSheet bottomSheet = null;

    public static void showDialog(Context context, String invitationCode, ValueCallback<Integer> callback) {
        bottomSheet = new BottomSheet.BottomSheetBuilder<Object>(context)
                .setContentView(R.layout.dialog_dsj_invite)
                .build();
        final BottomSheet sheet = bottomSheet;
        // However the sheet goes (close button, back, a touch outside, closeDialog), the static
        // field lets go of it unless a newer sheet has taken its place.
        sheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (bottomSheet == sheet) {
                    bottomSheet = null;
                }
            }
        });
        View view = bottomSheet.getContentView();
        TextView tv_invite_tip = view.findViewById(R.id.tv_invite_tip);
        // The stored tip replaces the layout's text only when it is non-empty. Otherwise the
        // layout's own text stays.
        String clockTips = SPTools.getAppSP().getString("clock_ticket_tips");
        if (clockTips != null && clockTips.length() > 0) {
            tv_invite_tip.setText(clockTips);
        }

        TextView tv_invite_code = view.findViewById(R.id.tv_invite_code);
        tv_invite_code.setText(invitationCode);
        // The open button only reports 1 to the callback. It does not close the sheet.
        view.findViewById(R.id.tv_oepn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onReceiveValue(1);
                }
            }
        });
        // The code is copied through the system ClipboardManager, then a short toast confirms it.
        view.findViewById(R.id.iv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(invitationCode);
                ToastUtils.showShort("复制成功");
            }
        });
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This closes the sheet this button belongs to, not the latest one.
                sheet.dismiss();
            }
        });
        bottomSheet.show();
    }

    /**
     * dismiss() already triggers the listener that clears the field. Setting it to null here keeps
     * the field null in every case.
     */
    public static void closeDialog() {
        if (bottomSheet != null) {
            bottomSheet.dismiss();
            bottomSheet = null;
        }
    }
}
