package com.ixvirio.app.net;

import android.content.Context;
import android.os.Build;

import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.DeviceUtils;
import com.ixvirio.app.net.lib.http.NewBaseHttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests of the app on the main API server that are no part of a feature's repository: device
 * information, server time, feedback, the sleep mode's wake-up, the menses user's sex and the
 * app's share text.
 */
public class HttpHelper extends NewBaseHttpHelper {
    public static final String API_DEVICE_UPDATE = "/duser/v1/device/update";
    public static final String API_TIME_SYNC = "/dmixer/v1/time/sync";
    public static final String API_FEEDBACK_LIST = "/dfeedback/v1/feedback/list";
    public static final String API_FEEDBACK_ADD = "/dfeedback/v1/feedback/add";
    public static final String API_SLEEP_AWAKE = "/home_page/v1/sleep/awake";
    public static final String API_MENSES_SEX = "/mixer/v1/menses/get_sex";
    public static final String API_APP_SHARE_INFO = "/mixer/v2/base/app_share_info";

    public HttpHelper(HttpResponse response) {
        super(response);
    }

    /**
     * Without a response: the outcome is only logged.
     */
    public HttpHelper(Context context) {
        super(new HttpResponse(context));
    }

    @Override
    public String urlConstructor(String path) {
        return AppTools.getNetExecutors().getHttpExecutor().getServerAddress() + path;
    }

    @Override
    public void netExecuteInBackground(JSONObject result) {
    }

    @Override
    public void netFinishedInForeground(JSONObject result) {
    }

    /**
     * Tells the server which device the user is on.
     *
     * @param afterLogin true right after a login, false when the app comes to the front
     */
    public void updateDeviceInfo(boolean afterLogin) {
        JSONObject params = new JSONObject();
        try {
            params.put("device_id", AppTools.getDeviceId());
            params.put("model", DeviceUtils.getModel());
            params.put("manufacturer", DeviceUtils.getManufacturer());
            params.put("os_version", Build.VERSION.RELEASE);
            params.put("app_version", AppUtils.getAppVersionName());
            params.put("is_login", afterLogin ? 1 : 0);
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        post(API_DEVICE_UPDATE, params);
    }

    /**
     * Asks the difference between the server's clock and this one; data {"ts", "adjust"} in
     * seconds.
     */
    public void syncTimestamp() {
        JSONObject params = new JSONObject();
        try {
            params.put("ts", System.currentTimeMillis() / 1000);
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        get(API_TIME_SYNC, params);
    }

    /**
     * The user's feedback and the replies; data {"fb_name", "fb_url", "list"}.
     */
    public void getFeedback() {
        get(API_FEEDBACK_LIST, new JSONObject());
    }

    /**
     * @param type "text" or "image"
     */
    public void postFeedback(String content, String type) {
        JSONObject params = new JSONObject();
        try {
            params.put("content", content);
            params.put("type", type);
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        post(API_FEEDBACK_ADD, params);
    }

    /**
     * Ends the sleep mode of the user.
     */
    public void awake() {
        post(API_SLEEP_AWAKE, new JSONObject());
    }

    /**
     * The sex the menses page is shown for; data {"sex"}.
     */
    public void getMensUserSex() {
        get(API_MENSES_SEX, new JSONObject());
    }

    /**
     * The text, picture and link the app is recommended with; data {"title", "content", ...}.
     */
    public void getAppShareInfo() {
        get(API_APP_SHARE_INFO, new JSONObject());
    }
}
