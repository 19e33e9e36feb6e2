package com.ixvirio.app.net;

import com.dorrotro.common.constant.Constant;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.net.lib.http.NewBaseHttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests on the apps server (address key appsURL): the couple's period tracker. Each answer
 * holds the couple's data {"last_menstruation_ts", "internal_day", "cycle_day", "noti_ts",
 * "leave_ts", "is_open", "mens_help"} (times in seconds).
 */
public class AppsHttpHelper extends NewBaseHttpHelper {
    public static final String API_MENSES_INFO = "/mixer/v1/menses/get_info";
    public static final String API_MENSES_UPDATE = "/mixer/v1/menses/update_info";
    public static final String API_MENSES_CLOSE = "/mixer/v1/menses/close";
    public static final String API_MENSES_NOTIFY = "/mixer/v1/menses/send_notify";
    public static final String API_MENSES_SET_SEX = "/mixer/v1/menses/set_sex";

    public AppsHttpHelper(HttpResponse response) {
        super(response);
    }

    @Override
    public String urlConstructor(String path) {
        return AppTools.getNetExecutors().getHttpExecutor().getServerAddress(Constant.SERVER_ADDRESS_KEY_APPS) + path;
    }

    @Override
    public void netExecuteInBackground(JSONObject result) {
    }

    @Override
    public void netFinishedInForeground(JSONObject result) {
    }

    public void selectMensesInfo() {
        get(API_MENSES_INFO, new JSONObject());
    }

    /**
     * @param lastTs    the last start, in seconds
     * @param cycleDay  how many days it lasts
     * @param interval  days from one start to the next
     */
    public void updateMensesInfo(long lastTs, int cycleDay, int interval) {
        JSONObject params = new JSONObject();
        try {
            params.put("last_menstruation_ts", lastTs);
            params.put("cycle_day", cycleDay);
            params.put("internal_day", interval);
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        post(API_MENSES_UPDATE, params);
    }

    /**
     * @param type 0 closes the tracker, 1 opens it again
     */
    public void closeMenses(int type) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        post(API_MENSES_CLOSE, params);
    }

    /**
     * Tells the partner that the period came ("comming") or left ("leaving").
     */
    public void sendMensesNotification(String type) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        post(API_MENSES_NOTIFY, params);
    }

    /**
     * The sex the user uses the tracker as: 0 female, 1 male; data {"sex"}.
     */
    public void updateMensUserSex(int sex) {
        JSONObject params = new JSONObject();
        try {
            params.put("sex", sex);
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        post(API_MENSES_SET_SEX, params);
    }
}
