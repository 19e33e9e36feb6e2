/*
 * Builds the HTTP calls for the endpoints in the path table. Each method joins the server address
 * and a fixed path through createUrl, fills a params map when it has arguments, and returns the
 * Observable from the inherited httpExecutor's getWithObservable or postWithObservable. The class
 * passed with each call sets the response type: ServicesEntity, an Entity_ class,
 * VersionUpgradeEntity or String. Methods keep no state between calls; the static paths and
 * httpExecutor are the only shared data.
 */
package com.peldavio.app.repository.api;

import com.peldavio.app.repository.entity.Entity_V1_Notification_Get;
import com.peldavio.app.repository.entity.Entity_V1_Sign_CheckRepairCard;
import com.peldavio.app.repository.entity.Entity_V1_Sign_DrawRepairCard;
import com.peldavio.app.repository.entity.Entity_V1_Sign_GetBasicInfo;
import com.peldavio.app.repository.entity.Entity_V1_Sign_GetIndexInfo;
import com.dorrotro.common.framwork.BaseApi;
import com.dorrotro.feature.account.repository.entity.VersionUpgradeEntity;
import com.ixvirio.app.presentation.home.repository.entity.ServicesEntity;

import java.util.HashMap;

import rx.Observable;

public class DsjApi extends BaseApi {
    /**
     * Each path is relative and starts with "/", and its first segment differs by service group,
     * so a new endpoint needs its full path copied, not just the tail.
     */
    private static String API_GET_V1_CONF_SYNCUSERSETTINGCONFIG = "/dmixer/v1/conf/sync_user_setting_config";//获取用户配置
    private static String API_GET_V1_SIGN_UPLOADINVITEOPEN = "/dtrends/v1/sign/upload_invite_open";//上报邀请打开

    private static String API_GET_V1_TOKEN_SET = "/dpush/v1/token/set";//设置推送Token
    private static String API_GET_V1_NOTIFICATION_GET = "/dfeedback/v1/notification/get";//获取推送过的通知
    private static String API_GET_V1_SIGN_GETINDEXINFO = "/dtrends/v1/sign/get_index_info";//获取首页信息
    private static String API_GET_V1_APPVER_UPGRADECHECK = "/dmixer/v1/app_ver/upgrade_check";//版本检查
    private static String API_GET_V1_CONF_SYNCLOGICSETTINGCONFIG = "/dmixer/v1/conf/sync_logic_setting_config";//获取逻辑配置
    private static String API_GET_V1_SIGN_TICKETEXCHANGE = "/dtrends/v1/sign/ticket_exchange";//兑换码
    private static String API_GET_V1_CONF_GET = "/dmixer/v1/conf/get";//获取配置列表
    private static String API_GET_V1_SIGN_OPEN = "/dtrends/v1/sign/open";//开启签到
    private static String API_GET_V1_SIGN_RESET = "/dtrends/v1/sign/reset";//重置签到
    private static String API_GET_V1_SIGN_GETBASICINFO = "/dtrends/v1/sign/get_basic_info";//获取基本信息
    private static String API_POST_V1_SIGN_TASKREPORT = "/dtrends/v1/sign/task_report";//提交打卡任务
    private static String API_GET_V1_SIGN_CHECKREPAIRCARD = "/dtrends/v1/sign/check_repair_card";//获取可补签信息
    private static String API_POST_V1_SIGN_DRAWREPAIRCARD = "/dtrends/v1/sign/draw_repair_card";//领取补签卡
    private static String API_GET_V1_SIGN_REPAIR = "/dtrends/v1/sign/repair";//执行补签
    private static String API_POST_V1_CONFIG_UPDATE_PROFILE = "/duser/v1/config/update_profile";//更新个人信息
    private static String API_GET_V1_CONFIG_GET_PROFILE = "/duser/v1/config/get_profile";//获取个人信息

    @Override
    protected String createUrl(String path) {
        // No separator is inserted because every path already begins with a slash. A server
        // address ending in "/" would therefore produce a double slash.
        return httpExecutor.getServerAddress() + path;
    }

    public Observable<ServicesEntity> get_V1_Conf_SyncUserSettingConfig() {
        // Passes null as params, as the invite, notification and logic-config calls also do. The
        // argument-free calls further down pass a new empty HashMap instead.
        return httpExecutor.getWithObservable(createUrl(API_GET_V1_CONF_SYNCUSERSETTINGCONFIG), null, ServicesEntity.class, false , false);
    }

    public Observable get_V1_Sign_UploadInviteOpen() {
        return httpExecutor.getWithObservable(createUrl(API_GET_V1_SIGN_UPLOADINVITEOPEN), null, String.class, false , false);
    }

    public Observable get_V1_Token_Set(String token) {
        HashMap<String,Object> params = new HashMap<>();
        // The token is stored under "token" and sent with postWithObservable, even though both the
        // method and the constant are named as GET.
        params.put("token", token);
        return httpExecutor.postWithObservable(createUrl(API_GET_V1_TOKEN_SET), params, String.class, false , false);
    }

    public Observable<Entity_V1_Notification_Get> get_V1_Notification_Get() {
        return httpExecutor.getWithObservable(createUrl(API_GET_V1_NOTIFICATION_GET), null, Entity_V1_Notification_Get.class, false , false);
    }

    public Observable<ServicesEntity> get_V1_Conf_SyncLogicSettingConfig() {
        return httpExecutor.getWithObservable(createUrl(API_GET_V1_CONF_SYNCLOGICSETTINGCONFIG), null, ServicesEntity.class, false , false);
    }

    public Observable post_V1_Sign_TicketExchange(String code) {
        HashMap<String,Object> params = new HashMap<>();
        // This is the only method here with a post_ prefix. The code travels under "code", and the
        // result is typed as String.
        params.put("code", code);
        return httpExecutor.postWithObservable(createUrl(API_GET_V1_SIGN_TICKETEXCHANGE), params, String.class, false , false);
    }

    public Observable get_V1_AppVer_UpgradeCheck() {
        HashMap<String, Object> params = new HashMap<>();
        return httpExecutor.getWithObservable(createUrl(API_GET_V1_APPVER_UPGRADECHECK), params, VersionUpgradeEntity.class, false, false);
    }

    public Observable get_V1_Conf_Get() {
        HashMap<String, Object> params = new HashMap<>();
        return httpExecutor.getWithObservable(createUrl(API_GET_V1_CONF_GET), params, String.class, false, false);
    }

    public Observable get_V1_Sign_GetIndexInfo() {
        HashMap<String, Object> params = new HashMap<>();
        return httpExecutor.getWithObservable(createUrl(API_GET_V1_SIGN_GETINDEXINFO), params, Entity_V1_Sign_GetIndexInfo.class, false, false);
    }

    public Observable get_V1_Sign_Open() {
        HashMap<String, Object> params = new HashMap<>();
        return httpExecutor.getWithObservable(createUrl(API_GET_V1_SIGN_OPEN), params, String.class, false, false);
    }

    public Observable get_V1_Sign_Reset() {
        HashMap<String, Object> params = new HashMap<>();
        return httpExecutor.getWithObservable(createUrl(API_GET_V1_SIGN_RESET), params, String.class, false, false);
    }

    public Observable get_V1_Sign_GetBasicInfo() {
        HashMap<String, Object> params = new HashMap<>();
        return httpExecutor.getWithObservable(createUrl(API_GET_V1_SIGN_GETBASICINFO), params, Entity_V1_Sign_GetBasicInfo.class, false, false);
    }

    public Observable get_V1_Sign_TaskReport(int tid) {
        HashMap<String, Object> params = new HashMap<>();
        // The int is autoboxed when stored, so the map holds an Integer under "tid".
        params.put("tid", tid);
        return httpExecutor.postWithObservable(createUrl(API_POST_V1_SIGN_TASKREPORT), params, String.class, false, false);
    }

    public Observable get_V1_Sign_CheckRepairCard() {
        HashMap<String, Object> params = new HashMap<>();
        return httpExecutor.getWithObservable(createUrl(API_GET_V1_SIGN_CHECKREPAIRCARD), params, Entity_V1_Sign_CheckRepairCard.class, false, false);
    }

    public Observable get_V1_Sign_DrawRepairCard(int id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        // This follows the task-report pattern, but the response class is
        // Entity_V1_Sign_DrawRepairCard rather than String.
        return httpExecutor.postWithObservable(createUrl(API_POST_V1_SIGN_DRAWREPAIRCARD), params, Entity_V1_Sign_DrawRepairCard.class, false, false);
    }

    public Observable get_V1_Sign_Repair() {
        HashMap<String, Object> params = new HashMap<>();
        return httpExecutor.getWithObservable(createUrl(API_GET_V1_SIGN_REPAIR), params, String.class, false, false);
    }

    /**
     * Sends the caller's map unchanged. Unlike the two overloads below, it adds no update_fields
     * entry.
     */
    public Observable get_V1_Config_UpdateProfile(HashMap<String, Object> params) {
        return httpExecutor.postWithObservable(createUrl(API_POST_V1_CONFIG_UPDATE_PROFILE), params, String.class, false, false);
    }

    public Observable get_V1_Config_UpdateProfile(String avatar) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("avatar", avatar);
        // update_fields lists exactly the keys put into the map, here only "avatar". The array is
        // stored as a plain Object value, and its encoding is left to postWithObservable.
        String[] update_fields = {"avatar"};
        params.put("update_fields", update_fields);
        return httpExecutor.postWithObservable(createUrl(API_POST_V1_CONFIG_UPDATE_PROFILE), params, String.class, false, false);
    }

    public Observable get_V1_Config_UpdateProfile(String nickname, String password) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("nickname", nickname);
        params.put("password", password);
        // Both keys are listed together, so this overload always sends nickname and password, even
        // if only one changed. Null arguments are stored as null values, which HashMap permits.
        String[] update_fields = {"nickname","password"};
        params.put("update_fields", update_fields);
        return httpExecutor.postWithObservable(createUrl(API_POST_V1_CONFIG_UPDATE_PROFILE), params, String.class, false, false);
    }

    public Observable get_V1_Config_GetProfile() {
        HashMap<String, Object> params = new HashMap<>();
        // Like the other argument-free GETs, this sends an empty map, and the profile comes back
        // typed as String rather than as an entity.
        return httpExecutor.getWithObservable(createUrl(API_GET_V1_CONFIG_GET_PROFILE), params, String.class, false, false);
    }
}
