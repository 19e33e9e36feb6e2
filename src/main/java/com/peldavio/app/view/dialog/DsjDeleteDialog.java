/*
 * A bottom popup with four clear options, each guarded by a confirm dialog. Every option removes
 * stored counters from the user preferences and then tells the given fragment which values to
 * refresh through updateCount. Confirming closes both the confirm dialog and this popup.
 * Cancelling closes only the confirm dialog.
 */
package com.peldavio.app.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.peldavio.app.view.fragment.MemoryLoveFragemnt;
import com.lxj.xpopup.core.BottomPopupView;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.ixvirio.app.R;

public class DsjDeleteDialog extends BottomPopupView {

    private TextView mZhufu;
    private TextView mBianta;
    private TextView mMiss;
    private TextView mAll;
    /**
     * Receives updateCount after each clear. It is dereferenced on confirm, so it must be
     * non-null.
     */
    private MemoryLoveFragemnt mFragemnt;
    public DsjDeleteDialog(@NonNull Context context, MemoryLoveFragemnt fragemnt) {
        super(context);
        mFragemnt = fragemnt;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_delete_data;
    }

    /**
     * Each option passes its own message and its own view, and onConfirm later identifies that
     * view by reference.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        mZhufu = findViewById(R.id.tv_delete_zhufu);
        mBianta = findViewById(R.id.tv_delete_bianta);
        mMiss = findViewById(R.id.tv_delete_miss);
        mAll = findViewById(R.id.tv_delete_all);

        mZhufu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showExitConfirmDialog("清空祝福ta?",mZhufu);
            }
        });
        mBianta.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showExitConfirmDialog("清空扁ta?",mBianta);
            }
        });
        mMiss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showExitConfirmDialog("清空想ta?",mMiss);
            }
        });
        mAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showExitConfirmDialog("全部清空(包括照片和日期)?",mAll);
            }
        });
    }


    /**
     * Builds a confirm dialog with a red confirm text and a blue cancel text. The message s is the
     * only thing that differs between options.
     */
    private void showExitConfirmDialog(String s,View v){
        final ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
        confirmDialog.setMessage(s);
        confirmDialog.setConfirmText("清空");
        confirmDialog.setConfirmTextColor(Color.parseColor("#FF0000"));
        confirmDialog.setCancelText("取消");
        confirmDialog.setCancelTextColor(Color.parseColor("#007AFF"));
        confirmDialog.hasCancelButton();
        confirmDialog.setClickListener( new ConfirmDialog.OnConfirmDialogListener() {
            // Only the confirm dialog closes, so the bottom popup stays open for another choice.
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            // The branch is picked by comparing v with the four fields by identity. A single
            // option removes its own counter key and calls updateCount with the first flag true
            // and exactly one of the last three true. The "all" option also removes image_url and
            // leave_date, sends an analytics event, and passes all six flags as true.
            @Override
            public void onConfirm(Dialog dialog) {
                if (v == mZhufu) {
                    SPTools.getUserSP().remove("zhufu_count");
                    mFragemnt.updateCount(true,false,false,true,false,false);
                } else if (v == mBianta) {
                    SPTools.getUserSP().remove("bianta_count");
                    mFragemnt.updateCount(true,false,false,false,true,false);
                } else if (v == mMiss) {
                    SPTools.getUserSP().remove("missta_count");
                    mFragemnt.updateCount(true,false,false,false,false,true);
                } else if (v == mAll) {
                    MobclickAgent.onEvent(Utils.getApp(),"com.dsj.remin.release");
                    SPTools.getUserSP().remove("zhufu_count");
                    SPTools.getUserSP().remove("bianta_count");
                    SPTools.getUserSP().remove("missta_count");
                    SPTools.getUserSP().remove("image_url");
                    SPTools.getUserSP().remove("leave_date");
                    mFragemnt.updateCount(true,true,true,true,true,true);
                }
                // Both dialogs close after any confirm, even one whose view matched no branch.
                dialog.dismiss();
                DsjDeleteDialog.this.dismiss();
            }
        });
        confirmDialog.show();
    }
}
