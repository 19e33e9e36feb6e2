/*
 * Builds each million-couple HTTP request. createUrl joins a path constant to the executor's
 * server address, and a HashMap of parameters is filled, left empty when the call takes none.
 * httpExecutor then issues the request and returns an untyped Observable for the given result
 * class. Submit, activate, draw, enter, plan_do, leave, start and answer go out as POST, and the
 * other nine calls go out as GET. The calls that target one activity put its id in the parameter
 * map.
 */
package com.ixvirio.app.presentation.million.repository.api;

import com.dorrotro.common.framwork.BaseApi;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleActivitySyncEntity;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleActivityWindEntity;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleAnswerEnterEntity;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleAnswerStatusCheckEntity;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleAnswerUserTotalEntity;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleDrawRebirthCardEntity;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleGetHomeIndexEntity;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleGetV1ActivityEntity;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleHomeBannerEntity;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleHomeCheckLoverVerEntity;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleQueryRebirthCardEntity;

import java.util.HashMap;

import rx.Observable;

public class MillionCoupleApi extends BaseApi {

    /**
     * Every path starts with "/" because createUrl adds no separator between the server address
     * and the path.
     */
    private static String API_GET_MILLCP_V2_HOME_BANNER_SERVICES = "/millcp/v2/home/services"; // 百万情侣首页banners
    /**
     * The path is under v2 although the constant name says V1. The activate and activity get
     * constants are the same.
     */
    private static String API_GET_MILLCP_V1_HOME_INDEX = "/millcp/v2/home/index"; // 首页数据
    private static String API_GET_MILLCP_V1_HOME_CEHCK_LOVER_VER = "/millcp/v1/home/check_lover_ver"; // 验证男女版本
    /**
     * The constant name says GET, but activateMillcpV1PassCode sends this path with
     * postWithObservable.
     */
    private static String API_GET_MILLCP_V1_PASS_CODE_ACTIVATE = "/millcp/v2/home/open"; // 激活
    private static String API_GET_MILLCP_V1_PASS_CODE_SUBMIT = "/millcp/v1/pass_code/submit"; // 提交激活码
    private static String API_GET_MILLCP_V1_RESTART_CARD_CHECK = "/millcp/v1/restart_card/check"; // 验证重生卡
    private static String API_GET_MILLCP_V1_RESTART_CARD_DRAW = "/millcp/v1/restart_card/draw"; // 抽取重生卡
    private static String API_GET_MILLCP_V1_ACTIVITY_GET = "/millcp/v2/activity/get"; // 获取活动信息
    private static String API_GET_MILLCP_V1_ACTIVITY_CHECK = "/millcp/v1/activity/check"; // 检查答题状态
    private static String API_GET_MILLCP_V1_ACTIVITY_GET_ONLINE_USER = "/millcp/v1/activity/get_online_user"; // 获取在线情侣总对数
    private static String API_GET_MILLCP_V1_ACTIVITY_ENTER = "/millcp/v1/activity/enter"; // 进入答题房间
    private static String API_GET_MILLCP_V1_ACTIVITY_PLAN_DO = "/millcp/v1/activity/plan_do";  // 提交选场
    private static String API_GET_MILLCP_V1_ACTIVITY_LEAVE = "/millcp/v1/activity/leave";  // 离开答题房间
    private static String API_POST_MILLCP_V2_ACTIVITY_START = "/millcp/v2/activity/start";  // 开始活动
    private static String API_POST_MILLCP_V1_ACTIVITY_ANSWER = "/millcp/v1/activity/answer"; // 提交问题答案
    private static String API_GET_MILLCP_V1_ACTIVITY_SYNC = "/millcp/v1/activity/sync"; // 同步活动
    private static String API_GET_MILLCP_V1_ACTIVITY_WIND = "/millcp/v1/activity/wind"; // 获取生成奖励

    @Override
    protected String createUrl(String path) {
        // Plain concatenation, with no encoding or slash handling. For example, an address A and
        // "/millcp/v1/activity/sync" give A/millcp/v1/activity/sync.
        return httpExecutor.getServerAddress() + path;
    }

    /**
     * 百万情侣首页banners
     */
    public Observable getMillcpV2HomeBanners() {
        // When a call has no parameters, an empty map is passed rather than null. Both trailing
        // flags are false here.
        HashMap<String, Object> params = new HashMap<>();
        return httpExecutor.getWithObservable(createUrl(API_GET_MILLCP_V2_HOME_BANNER_SERVICES), params, MillionCoupleHomeBannerEntity.class, false, false);
    }

    /**
     * 首页数据
     */
    public Observable getMillcpV1HomeIndex() {
        HashMap<String, Object> params = new HashMap<>();
        return httpExecutor.getWithObservable(createUrl(API_GET_MILLCP_V1_HOME_INDEX), params, MillionCoupleGetHomeIndexEntity.class, false, false);
    }

    /**
     * 验证男女版本
     */
    public Observable getMillcpV1CheckLoverVer() {
        HashMap<String, Object> params = new HashMap<>();
        // The last flag is true here, unlike most calls in this class. Only
        // drawMillcpV1RestartCardDraw and getMillcpV1Activity also pass true.
        return httpExecutor.getWithObservable(createUrl(API_GET_MILLCP_V1_HOME_CEHCK_LOVER_VER), params, MillionCoupleHomeCheckLoverVerEntity.class, false, true);
    }

    /**
     * 激活
     */
    public Observable activateMillcpV1PassCode() {
        HashMap<String, Object> params = new HashMap<>();
        // The result class is String rather than an entity. Submit, plan_do, leave, start and
        // answer also use String.
        return httpExecutor.postWithObservable(createUrl(API_GET_MILLCP_V1_PASS_CODE_ACTIVATE), params, String.class, false, false);
    }


    /**
     * 提交激活码
     */
    public Observable submitMillcpV1PassCode(String code) {
        HashMap<String, Object> params = new HashMap<>();
        // The code is put under the key "code" as given, with no null or empty check at this
        // point.
        params.put("code", code);
        return httpExecutor.postWithObservable(createUrl(API_GET_MILLCP_V1_PASS_CODE_SUBMIT), params, String.class, false, false);
    }

    /**
     * 验证重生卡
     */
    public Observable queryMillcpV1RestartCardCheck() {
        HashMap<String, Object> params = new HashMap<>();
        return httpExecutor.getWithObservable(createUrl(API_GET_MILLCP_V1_RESTART_CARD_CHECK), params, MillionCoupleQueryRebirthCardEntity.class, false, false);
    }

    /**
     * 抽取重生卡
     */
    public Observable drawMillcpV1RestartCardDraw(int activityId) {
        HashMap<String, Object> params = new HashMap<>();
        // The activity id goes under "id", whereas check, sync and wind put it under "aid". The
        // int is boxed to Integer in the Object map.
        params.put("id", activityId);
        return httpExecutor.postWithObservable(createUrl(API_GET_MILLCP_V1_RESTART_CARD_DRAW), params, MillionCoupleDrawRebirthCardEntity.class, false, true);
    }

    /**
     * 获取活动信息
     */
    public Observable getMillcpV1Activity() {
        HashMap<String, Object> params = new HashMap<>();
        // Unlike the other activity calls, this GET sends no activity id, and it passes true as
        // the last flag.
        return httpExecutor.getWithObservable(createUrl(API_GET_MILLCP_V1_ACTIVITY_GET), params, MillionCoupleGetV1ActivityEntity.class, false, true);
    }

    /**
     * 检查答题状态
     */
    public Observable checkMillcpV1Activity(int activityId) {
        HashMap<String, Object> params = new HashMap<>();
        // The activity id goes under "aid" as a boxed Integer, and the request is sent with GET.
        params.put("aid", activityId);
        return httpExecutor.getWithObservable(createUrl(API_GET_MILLCP_V1_ACTIVITY_CHECK), params, MillionCoupleAnswerStatusCheckEntity.class, false, false);
    }

    /**
     * 获取在线情侣总对数
     */
    public Observable getMillcpV1ActivityOnlineUser() {
        HashMap<String, Object> params = new HashMap<>();
        return httpExecutor.getWithObservable(createUrl(API_GET_MILLCP_V1_ACTIVITY_GET_ONLINE_USER), params, MillionCoupleAnswerUserTotalEntity.class, false, false);
    }

    /**
     * 进入答题房间
     */
    public Observable enterMillcpV1Activity() {
        HashMap<String, Object> params = new HashMap<>();
        // POST with an empty parameter map. Besides the draw call, this is the only POST here
        // whose result class is an entity rather than String.
        return httpExecutor.postWithObservable(createUrl(API_GET_MILLCP_V1_ACTIVITY_ENTER), params, MillionCoupleAnswerEnterEntity.class, false, false);
    }

    /**
     * 提交选场
     */
    public Observable planDoMillcpV1Activity() {
        HashMap<String, Object> params = new HashMap<>();
        return httpExecutor.postWithObservable(createUrl(API_GET_MILLCP_V1_ACTIVITY_PLAN_DO), params, String.class, false, false);
    }


    /**
     * 离开答题房间
     */
    public Observable leaveMillcpV1Activity() {
        HashMap<String, Object> params = new HashMap<>();
        return httpExecutor.postWithObservable(createUrl(API_GET_MILLCP_V1_ACTIVITY_LEAVE), params, String.class, false, false);
    }

    /**
     * 开始活动
     */
    public Observable startMillcpV1Activity() {
        HashMap<String, Object> params = new HashMap<>();
        // The path is under v2 even though the method name says V1.
        return httpExecutor.postWithObservable(createUrl(API_POST_MILLCP_V2_ACTIVITY_START), params, String.class, false, false);
    }

    /**
     * 提交问题答案
     */
    public Observable answerMillcpV1Activity(long questionId, long answerId) {
        HashMap<String, Object> params = new HashMap<>();
        // questionId goes under "qid" and answerId under "oid", and both are boxed to Long.
        params.put("qid", questionId);
        params.put("oid", answerId);
        return httpExecutor.postWithObservable(createUrl(API_POST_MILLCP_V1_ACTIVITY_ANSWER), params, String.class, false, false);
    }

    /**
     * 同步活动
     */
    public Observable syncMillcpV1Activity(int activityId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("aid", activityId);
        return httpExecutor.getWithObservable(createUrl(API_GET_MILLCP_V1_ACTIVITY_SYNC), params, MillionCoupleActivitySyncEntity.class, false, false);
    }

    /**
     * 获取生成奖励
     */
    public Observable windMillcpV1Activity(int activityId) {
        // Same "aid" key and GET as the sync call; only the path and the result class differ.
        HashMap<String, Object> params = new HashMap<>();
        params.put("aid", activityId);
        return httpExecutor.getWithObservable(createUrl(API_GET_MILLCP_V1_ACTIVITY_WIND), params, MillionCoupleActivityWindEntity.class, false, false);
    }

}
