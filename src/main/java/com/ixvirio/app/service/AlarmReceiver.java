/*
 * On each alarm broadcast, it clears the user preference flag million_notify. It then posts a
 * notification titled with the app name, whose text is the intent's msg extra and whose jump
 * target is the main station.
 */
package com.ixvirio.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.common.NotificationStation;
import com.dorrotro.common.tools.NotificationTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.R;

/**
 * 定时通知
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The flag is written before notifying, so it is already false even if posting the
        // notification fails.
        SPTools.getUserSP().put("million_notify", false);
        String message = intent.getStringExtra("msg");
        NotificationStation notificationStation = Router.Common.createNotificationStation();
        notificationStation.setJumpStation(Router.Peldavio.createDsjMainStation());
        // A missing msg extra gives a null message, which is passed on as it is.
        NotificationTools.notify(Utils.getApp().getResources().getString(R.string.app_name), message, 0, 1, notificationStation);

    }
}
