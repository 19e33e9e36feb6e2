/*
 * A centered popup that shows the stored breakup time, formatted by TimeUtils, from the user
 * preference "leave_date". Its confirm button sends an analytics event, dismisses the popup, and
 * then opens the fragment's date dialog.
 */
package com.peldavio.app.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.peldavio.app.view.fragment.MemoryLoveFragemnt;
import com.lxj.xpopup.core.CenterPopupView;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.ixvirio.app.R;
import com.ixvirio.app.utils.extras.TimeUtils;

public class DsjLeaveDialog extends CenterPopupView {
    private MemoryLoveFragemnt mFragemnt;
    public DsjLeaveDialog(@NonNull Context context, MemoryLoveFragemnt fragemnt){
        super(context);
        mFragemnt = fragemnt;
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_leave ;
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        // The stored long is divided by 1000 before formatting. For example, a stored 90,000
        // reaches the formatter as 90.
        long leave = SPTools.getUserSP().getLong("leave_date");
        String leaveStr = TimeUtils.getFormatTimetoChinese(leave / 1000);
        TextView textView = findViewById(R.id.tv);
        textView.setText("你和前任的分手时间是\n" + leaveStr);
        // Dismissing happens before showDateDialog, so the date dialog opens after this popup has
        // been told to close.
        findViewById(R.id.tv_sure).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(Utils.getApp(),"com.dsj.remin.remind");
                dismiss();
                mFragemnt.showDateDialog();
            }
        });
    }

}
