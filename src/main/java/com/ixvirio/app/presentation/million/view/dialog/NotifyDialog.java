/*
 * Shows a centered popup with two buttons, built from the dialog_notice layout. Both buttons
 * report the click to Tracker and close the popup. The tv_screen button then calls
 * NotifyUtils.openNotify with the popup's context, while tv_look only closes it.
 */
package com.ixvirio.app.presentation.million.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.applog.tracker.Tracker;
import com.lxj.xpopup.core.CenterPopupView;
import com.ixvirio.app.R;
import com.ixvirio.app.utils.NotifyUtils;

public class NotifyDialog extends CenterPopupView {
    private TextView mScreen;
    private TextView mLook;
    private onItemClickListener mOnItemClickListener;

    public NotifyDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_notice;
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mScreen = findViewById(R.id.tv_screen);
        mLook = findViewById(R.id.tv_look);
        mScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // dismiss runs before openNotify, so the popup is already closing when the
                // notification action starts.
                dismiss();
                NotifyUtils.openNotify(getContext());
            }
        });
        // This button only closes the popup, and no other action follows.
        mLook.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                dismiss();
            }
        });
    }

    public interface onItemClickListener {
        void onItemClick();
    }
}
