/*
 * Fallback manager for the unknown phone type: it reports no push support, makes every unregister,
 * retry and clear request a no-op, and answers registration at once with an empty token.
 */
package com.dorrotro.lib.push.manager;

import android.content.Context;

import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.push.PushSdkFactory;
import com.dorrotro.lib.push.PushSdkResponse;

public class DefaultPushManager extends IPushManager {

    public DefaultPushManager() {
        super(PushSdkFactory.TYPE_UNKNOW);
        LogUtil.v("DefaultPushManager");
    }

    @Override
    public void register(Context context, String alias, String tag, PushSdkResponse response) {
        super.register(context, alias, tag, response);
        // Reports straight to the caller's listener rather than through getResponse(), so the
        // empty token is never written into mToken.
        if (response != null) {
            response.onSuccess(createResponseData(""));
        }
    }

    @Override
    public void unregister(Context context) {

    }

    @Override
    public void retryRegister() {

    }

    @Override
    public void clearNotification(Context context) {

    }

    @Override
    public void clearNotification(Context context, int notificationId) {

    }

    @Override
    public boolean isSupportPush() {
        return false;
    }

    @Override
    public int getPhoneType() {
        return PushSdkFactory.TYPE_UNKNOW;
    }
}
