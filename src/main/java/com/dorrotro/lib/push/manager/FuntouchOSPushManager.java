/*
 * Drives the vivo PushClient for the FuntouchOS phone type. The constructor checks the manifest
 * setup and device support once. register then either replays the token the base class loaded from
 * disk, or reads the API key and app id from app meta-data, initializes the client, turns push on
 * and binds the alias. retryRegister repeats the initialize, turn-on and bind steps with the
 * context and alias left by the last register call, so register must run first. Clearing
 * notifications only logs.
 */
package com.dorrotro.lib.push.manager;

import android.content.Context;
import android.text.TextUtils;

import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.push.PushSdkFactory;
import com.dorrotro.lib.push.PushSdkResponse;
import com.dorrotro.lib.utils.MetaDataUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;

public class FuntouchOSPushManager extends IPushManager {

    /**
     * Set only when register takes the empty-token path; retryRegister reuses it for bindAlias.
     */
    private String alias = "";

    private final boolean isSupportPush;

    public FuntouchOSPushManager() {
        super(PushSdkFactory.TYPE_FUNTOUCH);
        LogUtil.v("FuntouchOSPushManager");
        // If checkManifest throws VivoPushException, the isSupport call is skipped and support
        // stays false.
        boolean isSupport = false;
        try {
            PushClient.getInstance(Utils.getApp()).checkManifest();
            isSupport = PushClient.getInstance(Utils.getApp()).isSupport();
        } catch (VivoPushException e) {
            LogUtil.e(e.getMessage());
        }
        isSupportPush = isSupport;
    }

    @Override
    public void register(Context context, String alias, String tag, PushSdkResponse response) {
        super.register(context, alias, tag, response);
        LogUtil.d("this alias = {}", new Object[]{this.alias});
        LogUtil.d("alias = {}", new Object[]{alias});
        LogUtil.d("tag = {}", new Object[]{tag});
        LogUtil.d("mToken = {}", new Object[]{mToken});

        if (!isSupportPush) {
            LogUtil.i("unSupport FuntouchOS Push");
            // An unsupported device gets an error here rather than an empty-token success.
            getResponse().onError();
            return;
        }
        LogUtil.i("Support FuntouchOS Push");

        // A token restored from disk at construction makes this branch succeed without touching
        // the SDK.
        if (TextUtils.isEmpty(mToken)) {
            String metaData = "";
            String appId = "";
            try {
                metaData = MetaDataUtils.getMetaDataInApp("com.vivo.push.api_key");
                appId = MetaDataUtils.getMetaDataInApp("com.vivo.push.app_id");
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
                appId = "";
            }
            // A missing value means push is not configured: the caller gets success with an empty
            // token instead of an error.
            if (StringUtils.isEmpty(metaData) || StringUtils.isEmpty(appId)) {
                LogUtil.w("metaData = null");
                getResponse().onSuccess(createResponseData(""));
            } else {
                LogUtil.d("alias = {}", new Object[]{alias});
                // The turn-on and bind listeners only log, so this path sends the caller no
                // response from here.
                PushClient.getInstance(context).initialize();

                PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
                    @Override
                    public void onStateChanged(int state) {
                        if (state != 0) {
                            LogUtil.d("xea push turnOnPush 打开push异常 onStateChanged = {}", state);
                        } else {
                            LogUtil.d("xea push vivo token={}", new Object[]{PushClient.getInstance(context).getRegId()});
                            LogUtil.d("xea push turnOnPush 打开push成功 onStateChanged = {}", state);
                        }
                    }
                });

                // An empty alias skips binding, but push is still turned on.
                if (!StringUtils.isEmpty(alias)) {
                    PushClient.getInstance(context).bindAlias(alias, new IPushActionListener() {
                        @Override
                        public void onStateChanged(int state) {
                            LogUtil.d("bindAlias onStateChanged = {}", state);
                        }
                    });
                }
            }
            this.alias = alias;
        } else {
            LogUtil.d("mToken = {}", new Object[]{mToken});
            getResponse().onSuccess(createResponseData(mToken));
        }
    }

    @Override
    public void unregister(Context context) {
        LogUtil.d("unregister");
    }

    @Override
    public void retryRegister() {
        LogUtil.d("retryRegister");
        LogUtil.d("alias = {}", new Object[]{alias});

        // Uses the mContext stored by the last register call; before any register it is still
        // null.
        PushClient.getInstance(mContext).initialize();

        PushClient.getInstance(mContext).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                if (state != 0) {
                    LogUtil.d("turnOnPush 打开push异常 onStateChanged = {}", state);
                } else {
                    LogUtil.d("turnOnPush 打开push成功 onStateChanged = {}", state);
                }
            }
        });

        if (!StringUtils.isEmpty(alias)) {
            PushClient.getInstance(mContext).bindAlias(alias, new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    LogUtil.d("bindAlias onStateChanged = {}", state);
                }
            });
        }
    }

    @Override
    public void clearNotification(Context context) {
        LogUtil.d("clearNotification");
    }

    @Override
    public void clearNotification(Context context, int notificationId) {
        LogUtil.d("clearNotification");
    }

    @Override
    public boolean isSupportPush() {
        // Fixed at construction; later manifest or device changes are not checked again.
        return isSupportPush;
    }

    @Override
    public int getPhoneType() {
        return PushSdkFactory.TYPE_FUNTOUCH;
    }
}
