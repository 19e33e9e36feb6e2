/*
 * Full-screen popup on the dialog_forbid layout; tapping its tv_screen view closes the popup, logs
 * the account out and opens the account screen in place of every open activity.
 */
package com.ixvirio.app.presentation.million.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.impl.FullScreenPopupView;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.router.AnimalStation;
import com.dorrotro.common.router.Router;
import com.ixvirio.app.R;

public class ForbidDialog extends FullScreenPopupView {

    /**
     * Kept from the constructor so the click handler can start the account screen after the popup
     * is dismissed.
     */
    private Context mContext;
    private TextView mScreen;

    public ForbidDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_forbid;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        mScreen = findViewById(R.id.tv_screen);
        mScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss, logout and navigation run in this order on every tap.
                dismiss();
                AccountManager.logout();
                // Verify type 410 and action "phone" are passed as-is; the launcher class name is
                // given as the origin, fades are used both ways, and existing activities are
                // cleared before starting.
                Router.Account.createAccountStation()
                        .setVerifyType(410)
                        .setAction("phone")
                        .setFrom("com.dorrotro.feature.launcher.view.activity.LauncherActivity")
                        .setAnimal(AnimalStation.ANIMAL_FADE, AnimalStation.ANIMAL_FADE)
                        .clearActivities()
                        .start(mContext);
            }
        });
    }
}
