/*
 * Placeholder manager for the Flyme phone type: it reports no push support, leaves every
 * unregister, retry and clear call empty, and answers registration at once with an empty token.
 */
package com.dorrotro.lib.push.manager;

import android.content.Context;

import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.push.PushSdkFactory;
import com.dorrotro.lib.push.PushSdkResponse;

public class FlymePushManager extends IPushManager {

    public FlymePushManager() {
        super(PushSdkFactory.TYPE_FLYME);
        LogUtil.v("FlymePushManager");
    }

    @Override
    public void register(Context context, String alias, String tag, PushSdkResponse response) {
        super.register(context, alias, tag, response);
        // The listener is called directly, bypassing mToken and the base wrapper; a null response
        // simply gets no answer.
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
        return PushSdkFactory.TYPE_FLYME;
    }
}
