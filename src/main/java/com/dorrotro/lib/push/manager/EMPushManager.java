/*
 * Registers with the HMS push service through HMSAgent on an "emui" ROM at API level 16 or higher.
 * register either returns the token already held in mToken, or initializes HMSAgent against the
 * foreground activity and schedules a connect. onConnect then asks for a token on success, or
 * reconnects and reports failure through getResponse() once the retry budget is spent. Unsupported
 * devices get an immediate success with an empty token, and notification clearing goes straight to
 * the system NotificationManager.
 */
package com.dorrotro.lib.push.manager;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.push.PushSdkFactory;
import com.dorrotro.lib.push.PushSdkResponse;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.RomUtils;
import com.dorrotro.lib.utils.Utils;

public class EMPushManager extends IPushManager implements ConnectHandler {

    /**
     * Retry budget shared by every failed connect for the life of this instance. Starting at 3,
     * failures one to three reconnect (count 2, 1, 0), and the fourth drops it to -1 and reports
     * an error.
     */
    private int mRetryConnectCount = 3;

    public EMPushManager() {
        super(PushSdkFactory.TYPE_EMUI);
        LogUtil.v("EMPushManager");
    }

    @Override
    public void register(Context context, String alias, String tag, PushSdkResponse response) {
        super.register(context, alias, tag, response);
        // Goes through getResponse(), so the empty token passes through the base wrapper to the
        // listener stored by super.register.
        if (!isSupportPush()) {
            getResponse().onSuccess(createResponseData(""));
            return;
        }

        if (TextUtils.isEmpty(mToken)) {
            LogUtil.d("alias = {}", new Object[]{alias});
            LogUtil.d("tag = {}", new Object[]{tag});
            try {
                Activity activity = AppUtils.currentActivity();
                // Without a live, non-finishing activity nothing is started, and neither callback
                // fires for this call.
                if (activity != null && !activity.isFinishing()) {
                    HMSAgent.init(Utils.getApp(), activity);
                    // Posting defers the connect to a later turn of the calling thread's looper
                    // and reads the foreground activity again at that point, since it may have
                    // changed after init. new Handler() needs a Looper on this thread; the
                    // exception it throws otherwise lands in the catch below and becomes onError.
                    new Handler().post(() -> {
                        Activity hwActivity = AppUtils.currentActivity();
                        if (hwActivity != null && !hwActivity.isFinishing()) {
                            HMSAgent.connect(hwActivity, EMPushManager.this);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                getResponse().onError();
                LogUtil.e("register {}", new Object[]{e.getMessage()});
            }
        } else {
            LogUtil.d("token = {}", new Object[]{mToken});
            getResponse().onSuccess(createResponseData(mToken));
        }
    }

    @Override
    public void unregister(Context context) {
        try {
            HMSAgent.destroy();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("unregister {}", new Object[]{e.getMessage()});
        }
        LogUtil.d("unregister");
    }

    @Override
    public void retryRegister() {
        LogUtil.d("retryRegister");
        try {
            Activity activity = AppUtils.currentActivity();
            if (activity != null && !activity.isFinishing()) {
                HMSAgent.connect(activity, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("retryRegister {}", new Object[]{e.getMessage()});
        }
    }

    @Override
    public void clearNotification(Context context) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    @Override
    public void clearNotification(Context context, int notificationId) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
    }

    @Override
    public boolean isSupportPush() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && RomUtils.getRom().getRomName().equals("emui");
    }

    @Override
    public void onConnect(int rst) {
        LogUtil.d("HMS connect end:{}", rst);
        if (rst == 0) {
            // A successful connect only asks for a token here; the callback just logs the result
            // code.
            HMSAgent.Push.getToken(rst1 -> LogUtil.d("HMS getToken end:{}", rst1));
        } else {
            mRetryConnectCount--;
            if (mRetryConnectCount < 0) {
                getResponse().onError();
            } else {
                try {
                    Activity activity = AppUtils.currentActivity();
                    if (activity != null && !activity.isFinishing()) {
                        HMSAgent.connect(activity, this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("onConnected {}", new Object[]{e.getMessage()});
                }
            }
        }
    }

    @Override
    public int getPhoneType() {
        return PushSdkFactory.TYPE_EMUI;
    }
}
