/*
 * Registers with the HeytapPushManager SDK for the ColorOS phone type. The constructor initializes
 * the SDK with the app context and records whether the device supports it. register reads the
 * OPPO_APPKEY and OPPO_APPSECRET meta-data, returns a stored token if there is one, and otherwise
 * calls HeytapPushManager.register with mPushCallback; from Android O on it also creates a
 * notification channel. The token arrives asynchronously in mPushCallback.onRegister, which sends
 * it to PushSdkManager's shared response, while the other callbacks only log. retryRegister reuses
 * the keys kept in the fields.
 */
package com.dorrotro.lib.push.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.push.PushSdkFactory;
import com.dorrotro.lib.push.PushSdkManager;
import com.dorrotro.lib.push.PushSdkResponse;
import com.dorrotro.lib.utils.MetaDataUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;

import org.json.JSONObject;

public class HeyTapPushManager extends IPushManager {

    /**
     * Filled by register and reused by retryRegister, so a retry before any register does nothing.
     */
    private String appKey = "";
    private String appSecret = "";

    private ICallBackResultService mPushCallback = new ICallBackResultService() {

        @Override
        public void onRegister(int code, String registerId) {
            // On success the token is wrapped with the ColorOS phone type, the same shape
            // createResponseData builds, and sent through PushSdkManager rather than this
            // instance's getResponse(). A JSON failure becomes onError. A non-zero code only logs,
            // so the caller hears nothing.
            if (code == 0) {
                LogUtil.d("xea push注册成功 {}", new Object[]{"registerId:" + registerId});
                JSONObject data = new JSONObject();
                try {
                    data.put("token", registerId);
                    data.put("phone_type", PushSdkFactory.TYPE_COLOROS);
                    PushSdkManager.getInstance().getResponse().onSuccess(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    PushSdkManager.getInstance().getResponse().onError();
                }
            } else {
                LogUtil.d("xea push注册失败 {}", new Object[]{"code=" + code + ",msg=" + registerId});
            }
        }

        @Override
        public void onUnRegister(int code) {
            if (code == 0) {
                LogUtil.d("xea push注销成功 ()", new Object[]{"code=" + code});
            } else {
                LogUtil.d("xea push注销失败 ()", new Object[]{"code=" + code});
            }
        }

        @Override
        public void onGetPushStatus(int code, int status) {
            if (code == 0 && status == 0) {
                LogUtil.d("xea push状态正常 ()", new Object[]{"code=" + code + ",status=" + status});
            } else {
                LogUtil.d("xea push状态错误 ()", new Object[]{"code=" + code + ",status=" + status});
            }
        }


        @Override
        public void onGetNotificationStatus(int code, int status) {
            if (code == 0 && status == 0) {
                LogUtil.d("xea push通知状态正常 ()", new Object[]{"code=" + code + ",status=" + status});
            } else {
                LogUtil.d("xea push通知状态错误 ()", new Object[]{"code=" + code + ",status=" + status});
            }
        }


        @Override
        public void onSetPushTime(int code, String result) {
            LogUtil.d("SetPushTime ()", new Object[]{"code=" + code + ",result:" + result});
        }
    };

    private boolean isSupportPush;

    public HeyTapPushManager() {
        super(PushSdkFactory.TYPE_COLOROS);
        // init runs first, so the support query below runs against an initialized SDK.
        HeytapPushManager.init(Utils.getApp(), true);
        isSupportPush = HeytapPushManager.isSupportPush();
    }

    @Override
    public void register(Context context, String alias, String tag, PushSdkResponse response) {
        super.register(context, alias, tag, response);
        LogUtil.d("alias = {} tag = {} mToken = {}", new Object[]{alias, tag, mToken});
        try {
            appKey = MetaDataUtils.getMetaDataInApp("OPPO_APPKEY");
            appSecret = MetaDataUtils.getMetaDataInApp("OPPO_APPSECRET");
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }

        // Unsupported devices get onError through the base wrapper, which forwards it to the
        // listener stored by super.register.
        if (!isSupportPush) {
            LogUtil.i("unSupport VIVO Push");
            getResponse().onError();
            return;
        }
        LogUtil.i("Support VIVO Push");

        if (TextUtils.isEmpty(mToken)) {
            LogUtil.d("alias = {}", new Object[]{alias});

            try {
                appKey = MetaDataUtils.getMetaDataInApp("OPPO_APPKEY");
                appSecret = MetaDataUtils.getMetaDataInApp("OPPO_APPSECRET");
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }

            // Missing credentials mean push is not configured, and the caller gets success with an
            // empty token.
            if (StringUtils.isEmpty(appKey) || StringUtils.isEmpty(appSecret)) {
                getResponse().onSuccess(createResponseData(""));
            } else {
                LogUtil.d("appKey = {}", new Object[]{appKey});
                HeytapPushManager.register(context, appKey, appSecret, mPushCallback);
                // NotificationChannel exists only from API 26, hence this version check and the
                // @RequiresApi on createChannel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    createChannel(context);
                }
            }
        } else {
            LogUtil.d("mToken = {}", new Object[]{mToken});
            getResponse().onSuccess(createResponseData(mToken));
        }
    }

    @Override
    public void unregister(Context context) {
        // The outcome arrives in mPushCallback.onUnRegister, which only logs.
        HeytapPushManager.unRegister();
    }

    @Override
    public void retryRegister() {
        LogUtil.d("retryRegister appKey = {}", new Object[]{appKey});
        // Both keys are non-empty only after a register call that found them in meta-data.
        if (!StringUtils.isEmpty(appKey) && !StringUtils.isEmpty(appSecret)) {
            HeytapPushManager.register(Utils.getApp(), appKey, appSecret, mPushCallback);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createChannel(Context context) {
        // Creating a channel whose id already exists does not add a second one, so repeated
        // registers reuse the same channel.
        NotificationChannel channel = new NotificationChannel(
                "xea_channel", "示例应用", NotificationManager.IMPORTANCE_HIGH
        );
        NotificationManager mManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mManager.createNotificationChannel(channel);
    }

    public static void logStatus() {
        HeytapPushManager.getPushStatus();
        HeytapPushManager.getNotificationStatus();
    }

    public static void requestNotificationPermission() {
        HeytapPushManager.requestNotificationPermission();
    }

    @Override
    public boolean isSupportPush() {
        // Value fixed by the constructor's query and not evaluated again.
        return isSupportPush;
    }

    @Override
    public void clearNotification(Context context) {

    }

    @Override
    public void clearNotification(Context context, int notificationId) {

    }

    @Override
    public int getPhoneType() {
        return PushSdkFactory.TYPE_COLOROS;
    }
}
