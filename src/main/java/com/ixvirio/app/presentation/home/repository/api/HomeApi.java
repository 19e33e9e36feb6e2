/*
 * Builds the home feature's HTTP requests. Each public method joins a path constant to the server
 * address through createUrl and asks the inherited httpExecutor for an Observable of a typed
 * result. Some endpoints go out as GET and others as POST, and only getDuoBaoConfig and
 * getFlirtAssistantData send a body, built as a fresh map per call. The Observables pass unchanged
 * through RemoteDatasource to HomeRepository, which subscribes to them.
 */
package com.ixvirio.app.presentation.home.repository.api;

import com.dorrotro.common.entity.VipEntity;
import com.dorrotro.common.framwork.BaseApi;
import com.ixvirio.app.presentation.home.repository.entity.DuobaoEntity;
import com.ixvirio.app.presentation.home.repository.entity.FlirtAssistantEntity;
import com.ixvirio.app.presentation.home.repository.entity.GardenRedEntity;
import com.ixvirio.app.presentation.home.repository.entity.ServicesEntity;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class HomeApi extends BaseApi {

    //获取服务列表
    private static String API_GET_SERVICES = "/register/v3/sync_user_setting_config";

    private static String API_GET_SETTING_SERVICES = "/register/v3/get_setting_services";

    //获取当前小家是否有新奖励
    private static String API_GET_GARDEN_SERVICES = "/garden/v1/noti/has_new";

    private static String API_GET_GARDEN_ENTER_CHAECK_SERVICES = "/garden/v1/gray/enter_check";

    private static String API_GET_DUOBAO_ENTER_CHAECK_SERVICES = "/register/v1/lottery/enter";

    private static String API_GET_SETTING_APPLITIONLIST = "/register/v3/sync_logic_setting_config";

    private static String API_CHECK_VIP = "/xvip/v1/member/get_member_detail";

    private static String API_FLIRT_ASSISTANT = "/chat_aid/v1/search/do";


    //启动接口
    private static String API_START_UP_INIT_POST = "/home_page/v1/start_up_init";

    public static final String FLUTTER_FLAG = "flutter";
    public static final String NATIVE_FLAG = "native";
    public static final String API_ONE_CLICK_CLAIM =  "/task/v1/index/one_click_claim";
    // 树成长成功/一键领取成果红点
    public static final String API_TREE_IS_GROWN =  "/garden/v1/noti/tree_is_grown";


    //同步任务打卡
    private static String API_TASK_DAILY_LOGIN_POST = "/task/v1/mp/daily_login";

    @Override
    protected String createUrl(String url) {
        // Joins by plain concatenation with no separator, so every path constant carries its own
        // leading slash. For API_CHECK_VIP the result is the server address followed directly by
        // /xvip/v1/member/get_member_detail.
        return httpExecutor.getServerAddress() + url;
    }

    public Observable<VipEntity> checkVip() {
        return httpExecutor.getWithObservable(createUrl(API_CHECK_VIP), null, VipEntity.class, false, false);
    }

    public Observable<ServicesEntity> getServices() {
        // getServices, getSettingServices and getSettingApplitionlist hit three different paths
        // but all parse into ServicesEntity, so a change to that entity affects all three.
        return httpExecutor.getWithObservable(createUrl(API_GET_SERVICES), null, ServicesEntity.class, false, false);
    }

    public Observable<ServicesEntity> getSettingServices() {
        return httpExecutor.getWithObservable(createUrl(API_GET_SETTING_SERVICES), null, ServicesEntity.class, false, false);
    }

    public Observable<GardenRedEntity> getGardenRed() {
        // Sent as POST with no body, like getGardenEnter, appStartUpInit and appTaskDailyLogin.
        return httpExecutor.postWithObservable(createUrl(API_GET_GARDEN_SERVICES), null, GardenRedEntity.class, false, false);

    }

    public Observable<String> getGardenEnter() {
        // Asks for String as the result type, so no entity class is bound here and the caller
        // reads the response as text.
        return httpExecutor.postWithObservable(createUrl(API_GET_GARDEN_ENTER_CHAECK_SERVICES), null, String.class, false, false);

    }

    public Observable<DuobaoEntity> getDuoBaoConfig(String flag) {
        // A new map per call holds the single flag entry. It is passed to a GET call, while
        // getFlirtAssistantData passes its map to a POST.
        Map<String, String > body = new HashMap<>();
        body.put("flag", flag);


        return httpExecutor.getWithObservable(createUrl(API_GET_DUOBAO_ENTER_CHAECK_SERVICES), body, DuobaoEntity.class, false, false);
    }

    public Observable<ServicesEntity> getSettingApplitionlist() {
        return httpExecutor.getWithObservable(createUrl(API_GET_SETTING_APPLITIONLIST), null, ServicesEntity.class, false, false);

    }

    public Observable<String> appStartUpInit() {

        return httpExecutor.postWithObservable(createUrl(API_START_UP_INIT_POST), null, String.class, false, false);

    }


    public Observable<String> appTaskDailyLogin() {

        return httpExecutor.postWithObservable(createUrl(API_TASK_DAILY_LOGIN_POST), null, String.class, false, false);

    }

    public Observable<FlirtAssistantEntity> getFlirtAssistantData(String content){
        HashMap<String, String> body = new HashMap<>();
        body.put("content", content);
        // This is the only request in this class whose last flag to httpExecutor is true; every
        // other one passes false for both flags.
        return httpExecutor.postWithObservable(createUrl(API_FLIRT_ASSISTANT)
                , body, FlirtAssistantEntity.class, false, true);
    }


    /**
     * 任务中心：一键领取奖励
     */
    public Observable<String> getClaimScore() {
        return httpExecutor.getWithObservable(createUrl(API_ONE_CLICK_CLAIM), null, String.class, false, false);
    }

    /**
     * 任务中心：是否显示树成长/可领取成果
     */
    public Observable<String> getTreeGardenRed() {
        return httpExecutor.getWithObservable(createUrl(API_TREE_IS_GROWN), null, String.class, false, false);
    }
}
