/*
 * A centered popup whose confirm button dismisses it and stores false under the user preference
 * key "is_first". The popup does not write that key in any other way.
 */
package com.peldavio.app.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.dorrotro.common.tools.SPTools;
import com.ixvirio.app.R;

public class DsjDogDialog extends CenterPopupView {
    public DsjDogDialog(@NonNull Context context) {
        super(context);
    }
    @Override
    protected int getImplLayoutId() {
        return  R.layout.dialog_za;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv_sure = findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                SPTools.getUserSP().put("is_first", false);
            }
        });
    }
}
