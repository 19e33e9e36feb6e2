/*
 * Connects the library's push abstraction to the Xiaomi push client. register either reuses an
 * existing token (reconciling the Xiaomi alias and reporting success at once) or reads the app id
 * and key from the manifest meta-data and starts an asynchronous registerPush, whose result
 * arrives through the register callback of MiPushMessageReceiver. The alias and keys kept here
 * carry state between calls: retryRegister reuses the keys stored by the last register that found
 * meta-data. register also routes or silences the Xiaomi SDK log according to the inherited debug
 * flag.
 */
package com.dorrotro.lib.push.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.push.PushSdkFactory;
import com.dorrotro.lib.push.PushSdkResponse;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

public class MiPushManager extends IPushManager {

    /**
     * Alias last applied to the Xiaomi client; compared with the next requested alias so an
     * unchanged alias is not re-sent.
     */
    private String mAlias = null;
    private PushSdkResponse mResponse;
    /**
     * Filled from the manifest meta-data on a register that has no token, and reused by
     * retryRegister.
     */
    private String mAppId = "";
    private String mAppKey = "";

    public MiPushManager() {
        super(PushSdkFactory.TYPE_MIUI);
        LogUtil.v("MiPushManager");
    }

    @Override
    public void register(Context context, String alias, String tag, PushSdkResponse response) {
        // Inherited setup runs first, so the inherited token, context and debug flag read below
        // are in place.
        super.register(context, alias, tag, response);

        LogUtil.d("mAlias = {}", mAlias);
        LogUtil.d("alias = {}", alias);
        LogUtil.d("tag = {}", tag);
        LogUtil.d("RegId = {}", MiPushClient.getRegId(context));
        LogUtil.d("Topic = {}", MiPushClient.getAllTopic(context));
        LogUtil.d("Alias = {}", MiPushClient.getAllAlias(context));
        LogUtil.d("UserAccount = {}", MiPushClient.getAllUserAccount(context));
        LogUtil.d("mToken = {}", mToken);
        mResponse = response;
        // A non-empty token means registration already happened, so only the alias needs adjusting
        // and success can be reported synchronously.
        if(!TextUtils.isEmpty(mToken)){
            if(!TextUtils.isEmpty(alias)){
                // Example: stored alias "a", requested "b": "a" is unset, "b" is set, and the
                // stored alias becomes "b"; requesting "a" again changes nothing.
                if(!alias.equals(mAlias)){
                    LogUtil.d("unsetAlias setAlias");
                    MiPushClient.unsetAlias(context, mAlias, null);
                    MiPushClient.setAlias(context, alias, null);
                }
            }else{
                LogUtil.d("unsetAlias");
                // An empty requested alias only clears the previous alias if one was applied.
                if (!TextUtils.isEmpty(mAlias)){
                    MiPushClient.unsetAlias(context, mAlias, null);
                }
            }
            mAlias = alias;
            getResponse().onSuccess(createResponseData(mToken));
        }else{
            // The alias is stored before registering.
            mAlias = alias;
            Bundle bundle = null;
            try {
                bundle = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA).metaData;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if (bundle != null) {
                // If the meta-data exists but lacks these keys, the empty defaults are stored and
                // registerPush is still called.
                mAppId = bundle.getString("XIAOMI_APPID", "");
                mAppKey = bundle.getString("XIAOMI_APPKEY", "");
                LogUtil.d("APP_ID = {}", mAppId);
                LogUtil.d("APP_KEY = {}", mAppKey);
                // Asynchronous: success or failure is reported later by the receiver's
                // register-result callback, not here.
                MiPushClient.registerPush(context, mAppId, mAppKey);
            }else{
                LogUtil.e("xiaomi APP_ID or APP_KEY no found");
                // Without meta-data no registration is attempted and the caller is told of the
                // failure immediately.
                getResponse().onError();
            }
        }

        //打开Log
        if (mDebug){
            // In debug mode the Xiaomi SDK's internal messages are forwarded into LogUtil; the tag
            // it supplies is discarded.
            Logger.setLogger(context, new LoggerInterface() {
                @Override
                public void setTag(String tag) {
                    // ignore
                }
                @Override
                public void log(String content, Throwable t) {
                    LogUtil.d("MiPushManager content = {} throw = {}", content, t);
                }
                @Override
                public void log(String content) {
                    LogUtil.d("MiPushManager content = {}", content);
                }
            });
        }else{
            Logger.disablePushFileLog(context);// 关闭输出小米推送的log
        }

    }

    @Override
    public void unregister(Context context) {
        LogUtil.d("unregister");
        MiPushClient.unregisterPush(context);
    }

    @Override
    public void retryRegister() {
        LogUtil.d("MiPushClient retryRegister");
        // Uses the inherited context and the keys saved by the last register that found meta-data.
        MiPushClient.registerPush(mContext, mAppId, mAppKey);
    }

    @Override
    public void clearNotification(Context context) {
        MiPushClient.clearNotification(context);
    }

    /**
     * 清除指定的通知
     *
     * @param context
     * @param id      推送消息的notificationId
     */
    @Override
    public void clearNotification(Context context, int id) {
        MiPushClient.clearNotification(context, id);
    }

    @Override
    public int getPhoneType() {
        return PushSdkFactory.TYPE_MIUI;
    }

    @Override
    public boolean isSupportPush() {
        return true;
    }
}
