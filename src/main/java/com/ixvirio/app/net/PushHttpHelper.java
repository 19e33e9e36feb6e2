package com.ixvirio.app.net;

import android.content.Context;

import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.net.lib.http.NewBaseHttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gives the push server (address key pushURL) the push token of this device: for the logged-in
 * user, or for the device alone when nobody is logged in.
 */
public class PushHttpHelper extends NewBaseHttpHelper {
    public static final String API_TOKEN_SET = "/dpush/v1/token/set";

    public PushHttpHelper(Context context) {
        super(new HttpResponse(context));
    }

    @Override
    public String urlConstructor(String path) {
        return AppTools.getNetExecutors().getHttpExecutor().getServerAddress("pushURL") + path;
    }

    @Override
    public void netExecuteInBackground(JSONObject result) {
    }

    @Override
    public void netFinishedInForeground(JSONObject result) {
        LogUtil.d("push token set: {}", result);
    }

    /**
     * The token of the logged-in user.
     *
     * @param phoneType the push vendor of the token
     */
    public void updatePushToken(String token, int phoneType) {
        updatePushToken(null, token, phoneType);
    }

    /**
     * The token of a device nobody is logged in on.
     */
    public void updatePushToken(String deviceId, String token, int phoneType) {
        JSONObject params = new JSONObject();
        try {
            if (deviceId != null) {
                params.put("device_id", deviceId);
            }
            params.put("token", token);
            params.put("phone_type", phoneType);
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        post(API_TOKEN_SET, params);
    }
}
