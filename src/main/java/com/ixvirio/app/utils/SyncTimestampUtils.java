package com.ixvirio.app.utils;

import com.dorrotro.common.constant.SPAppConstant;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.net.HttpHelper;
import com.ixvirio.app.net.HttpResponse;
import com.ixvirio.app.net.socket.SocketManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Syncs the device clock with the server's: the offset the server answers ("adjust", seconds) is
 * stored where TimeTools reads it and handed to the socket.
 */
public class SyncTimestampUtils {

    public static void syncTimestamp() {
        HttpHelper httpHelper = new HttpHelper(new HttpResponse(Utils.getApp()) {
            @Override
            public void onSuccess(JSONObject obj) throws JSONException {
                SPTools.getAppSP().put(SPAppConstant.SP_APP_KEY_ADJUST, obj.getLong("adjust"));
                SPTools.getAppSP().put(SPAppConstant.SP_APP_KEY_LAST_ADJUST_TIME, System.currentTimeMillis() / 1000);
                SocketManager.getInstance().setAdjustTime(obj.getInt("adjust"));
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.e("syncTimestamp error:{}", errorCode);
            }
        });
        httpHelper.syncTimestamp();
    }
}
