/*
 * Decides which menses screen to open and refreshes the locally cached menses data from the
 * server. start routes on the stored sex value: -1 opens sex selection, 1 opens the record screen,
 * and 0 opens the record screen only when a last-menstruation or notify timestamp is already
 * stored, and otherwise refreshes data and opens the settings screen. setAlarm does nothing but
 * release local data when the account has no lover. Otherwise it fires two independent requests,
 * one for cycle data and one for the sex value, and writes each reply into MensesSetting.
 */
package com.ixvirio.app.classes.extentions.menses;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.router.BaseStation;
import com.dorrotro.common.router.Router;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.net.AppsHttpHelper;
import com.ixvirio.app.net.HttpErrMsg;
import com.ixvirio.app.net.HttpHelper;
import com.ixvirio.app.net.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class Menses {

    /**
     * Passes null, so the station keeps its default left button text.
     */
    public static void start(FragmentActivity context) {
        start(context, null);
    }

    public static void start(FragmentActivity context, String leftButtonText) {
        // Stored sex is -1 until one is chosen; 0 and 1 both continue into the branch below.
        if (MensesSetting.getMensSex() != -1) {  //判断是否已经选择过性别
            // Either timestamp being non-zero counts as already set up, so the record screen opens
            // without a server refresh.
            if (0 != MensesSetting.getLastMenstruationTs() || 0 != MensesSetting.getNotifyTs()) {
                BaseStation station = Router.Menses.createMensesStation();
                if (leftButtonText != null) {
                    station.setLeftButtonText(leftButtonText);
                }
                station.start(context);
            } else {
                if (MensesSetting.getMensSex() == 1) { //如果是男的，直接打开表记录页面
                    Router.Menses.createMensesStation().start(context);
                    return;
                }
                // The server refresh is asynchronous, so the settings station may open before
                // either reply has arrived and been saved.
                setAlarm(context.getApplicationContext(), false);
                Router.Menses.createMensesSettingStation().start(context);
            }
        } else {
            Router.Menses.createMensesEditSexStation().start(context);
        }
    }


    /**
     * Public entry point that always passes true for the dialog flag.
     */
    public static void setAlarm(final Context context) {
        setAlarm(context, true);
    }

    private static void setAlarm(final Context context, boolean isShowSettingDialog) {
        // Without a lover there is no partner data to sync, so local menses data is released and
        // no request is sent.
        if (!AccountManager.getAccount().getCoupleInfo().hasLover()) {
            //release menses
            MensesSetting.release();
            return;
        }
        //init menses data if it hasn't init yet
        MensesSetting.initMensesData();
        //get menses info
        AppsHttpHelper mensesHelper = new AppsHttpHelper(new HttpResponse(context) {
            @Override
            public void onSuccess(JSONObject data) throws JSONException {
                super.onSuccess(data);
                // optLong and optInt return 0 for absent keys, so a reply without
                // last_menstruation_ts fails the lastTs > 0 check and nothing is saved except the
                // stop flag.
                long lastTs = data.optLong("last_menstruation_ts");
                int interDay = data.optInt("internal_day");
                // is_open 0 marks the feature as stopped; this is applied even when lastTs is 0
                // and the rest of the reply is ignored.
                MensesSetting.setIsStop(data.optInt("is_open") == 0 ? true : false);
                int cycleDay = data.optInt("cycle_day");
                long notifyTs = data.optLong("noti_ts");
                long leaveTs = data.optLong("leave_ts");
                String mensHelp = data.optString("mens_help");
                //初始化经期数据
                if (lastTs > 0) {
                    //get menses info from server and save it
                    if (MensesSetting.saveSettingsData(lastTs, interDay, cycleDay, notifyTs, leaveTs, mensHelp)) {
                        //init done
                        MensesSetting.onGetDataCallBack(true);
                    }
                    //set alarm if needed
                    MensesAlarm.setMensesAlarm(context);
                    // The real last timestamp is stored in seconds and is multiplied by 1000 into
                    // milliseconds, e.g. 86400 becomes 86,400,000; the callback and the alarm
                    // above run first, with the saved data.
                    MensesSetting.setLastMensTs(MensesSetting.getRealLastMensTs() * 1000L);
                }
            }

            @Override
            public void onError(int code) {
                LogUtil.e("get menses info error");
            }

            @Override
            public void onError(HttpErrMsg msg) {
                super.onError(msg);
                LogUtil.e("get menses info error");
            }
        });
        // Both requests are sent back to back with no ordering between their replies, so the sex
        // value may be saved before or after the cycle data.
        mensesHelper.selectMensesInfo();

        //get menses sex data
        HttpHelper sexHelper = new HttpHelper(new HttpResponse(context) {
            @Override
            public void onSuccess(JSONObject data) throws JSONException {
                super.onSuccess(data);
                LogUtil.d("data = {}", data);
                if (data.optBoolean("success", false)) {
                    String sex = data.optString("sex");
                    // An empty sex string resets the value to -1 so the next start() opens sex
                    // selection; otherwise the string must be numeric, such as "0" or "1", for
                    // parseInt.
                    if (StringUtils.isEmpty(sex)) {
                        MensesSetting.setMensSex(-1);
                    } else {
                        MensesSetting.setMensSex(Integer.parseInt(sex));
                    }
                }
            }

            @Override
            public void onError(int i) {

            }

            @Override
            public void onError(HttpErrMsg httpErrMsg) {

            }
        });
        sexHelper.getMensUserSex();
    }
}
