/*
 * Wraps the record-love server endpoints. Each method builds a parameter map and hands it, with a
 * full URL from createUrl and the entity class the reply is parsed into, to the inherited
 * httpExecutor as a POST or GET. The result comes back as an rx Observable. The int constants are
 * shared codes for record kinds, love-status faces and analyse levels; no method in this file
 * reads them.
 */
package com.ixvirio.app.presentation.record.repository.api;

import com.dorrotro.common.framwork.BaseApi;
import com.ixvirio.app.presentation.record.model.AnalyseDataModel;
import com.ixvirio.app.presentation.record.repository.entity.RecordLoveConditionEntity;
import com.ixvirio.app.presentation.record.repository.entity.RecordLoveGetListResultEntity;
import com.ixvirio.app.presentation.record.repository.entity.RecordLoveLatelyStateResultEntity;
import com.ixvirio.app.presentation.record.repository.entity.RecordLoveOpenResultEntity;
import com.ixvirio.app.presentation.record.repository.entity.RecordLoveReportEntity;
import com.ixvirio.app.presentation.record.repository.entity.RecordLoveReportResultEntity;
import com.ixvirio.app.presentation.record.repository.entity.RecordLoveSyncLatelyResultEntity;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class RecordLoveApi extends BaseApi {
    /**
     * 爱爱 flag
     **/
    public static final int RECORD_BY_LOVE_ALL = 201;
    /**
     * 美滋滋 flag
     **/
    public static final int RECORD_BY_HAPPY_TO = 101;
    /**
     * 贴心 flag
     **/
    public static final int RECORD_BY_CARE_TO = 102;
    /**
     * 谢谢你OvO flag
     **/
    public static final int RECORD_BY_THANK_TO = 103;
    /**
     * 夸夸TA flag
     **/
    public static final int RECORD_BY_PRAISE_TO = 104;
    /**
     * 送上惊喜 flag
     **/
    public static final int RECORD_BY_SURPRISE_TO = 105;
    /**
     * 做你的小管家 flag
     **/
    public static final int RECORD_BY_SCHEDULE_TO = 106;
    /**
     * 分享给TA flag
     **/
    public static final int RECORD_BY_SHARE_TO = 107;
    /**
     * 亲亲 flag
     **/
    public static final int RECORD_BY_KISS_TO = 108;
    /**
     * 都赖你 flag
     **/
    public static final int RECORD_BY_BAD_ATTITUDE = 301;
    /**
     * 争吵/怼他 flag
     **/
    public static final int RECORD_BY_ANGRE_TO = 302;

    private static String API_OPEN_RECORD_LOVE = "/forecast/v1/open/do";


    private static String API_OPEN_RECORD_LOVE_RESULT_CHECK = "/forecast/v1/open/check";
    /**
     * 记录爱爱上报数据
     */
    private static final String API_RECORD_LOVE_REPORT = "/forecast/v1/record/report";
    /**
     * 获取爱爱列表数据
     */
    private static final String API_RECORD_LOVE_LIST = "/forecast/v1/record/list";
    /**
     * 获取爱爱近期状态
     */
    private static final String API_RECORD_LOVE_LATELY_STATE = "/forecast/v1/state/lately";
    /**
     * API - 【爱爱V1】爱爱近期状态同步
     */
    private static final String API_RECORD_LOVE_V1_LATELY_SYNC = "/forecast/v1/record/sync";


    /**
     * API - APP 拉取分析数据
     */
    private static final String API_ANALYSE_DATA_PATH = "/forecast/v1/analyse/get_data";


    /**
     * 表情 - 热情如火
     */
    public static final int LOVE_STATUS_INTIMATE = 1;
    public static final int LOVE_STATUS_SWEET = 2;
    public static final int LOVE_STATUS_INSIPID = 3;
    public static final int LOVE_STATUS_RUNNING = 4;
    public static final int LOVE_STATUS_COLDNESS = 5;
    public static final int LOVE_STATUS_CRISIS = 6;
    public static final int LOVE_STATUS_WEAL = 7;
    public static final int LOVE_STATUS_DIM = 8;
    /**
     * level1 : 低
     */
    public static final int ANALYSE_LEVEL_LOW = 1;
    /**
     * level2 : 中
     */
    public static final int ANALYSE_LEVEL_MIDDLE = 2;
    /**
     * level3 : 高
     */
    public static final int ANALYSE_LEVEL_HIGHT = 3;


    /**
     * Joins the executor's server address and the path with no separator, so every path constant
     * must start with "/". Each one here does.
     */
    @Override
    protected String createUrl(String path) {
        return httpExecutor.getServerAddress() + path;
    }

    /**
     * Copies the seven answer fields of condition into the map under fixed keys, so condition must
     * not be null. The reply is parsed as a plain String rather than an entity.
     */
    public Observable openRecordLove(RecordLoveConditionEntity condition) {
        Map<String, Object> params = new HashMap<>();
        params.put("age", condition.age);
        params.put("angry", condition.angry);
        params.put("feeling", condition.feeling);
        params.put("love", condition.love);
        params.put("relation", condition.relation);
        params.put("sex", condition.sex);
        params.put("wangle", condition.wangle);

        return httpExecutor.postWithObservable(createUrl(API_OPEN_RECORD_LOVE), params, String.class, false, true);
    }

    /**
     * Sends an empty parameter map; the open state comes back as a RecordLoveOpenResultEntity.
     */
    public Observable checkRecordLoveOpen() {
        Map<String, Object> params = new HashMap<>();
        return httpExecutor.postWithObservable(createUrl(API_OPEN_RECORD_LOVE_RESULT_CHECK), params, RecordLoveOpenResultEntity.class, false, true);
    }

    /**
     * Only entity.datas is sent, under the key "datas"; no other field of the report entity
     * reaches the server.
     */
    public Observable reportRecordLoveData(RecordLoveReportEntity entity) {
        Map<String, Object> params = new HashMap<>();
        params.put("datas", entity.datas);

        return httpExecutor.postWithObservable(createUrl(API_RECORD_LOVE_REPORT), params, RecordLoveReportResultEntity.class, false, false);
    }

    /**
     * A GET whose only parameter is ts, with the reply parsed as a RecordLoveGetListResultEntity.
     */
    public Observable getRecordLoveListData(long ts) {
        Map<String, Object> params = new HashMap<>();
        params.put("ts", ts);

        return httpExecutor.getWithObservable(createUrl(API_RECORD_LOVE_LIST), params, RecordLoveGetListResultEntity.class, false, true);
    }

    /**
     * Sends an empty map, whereas getAnalyseData passes null for its parameters.
     */
    public Observable getRecordLoveLatelyState() {
        Map<String, Object> params = new HashMap<>();

        return httpExecutor.getWithObservable(createUrl(API_RECORD_LOVE_LATELY_STATE), params, RecordLoveLatelyStateResultEntity.class, false, false);
    }


    /**
     * The only method here with a typed Observable; the others return raw Observables that callers
     * cast.
     */
    public Observable<AnalyseDataModel> getAnalyseData() {
        return httpExecutor.getWithObservable(createUrl(API_ANALYSE_DATA_PATH), null, AnalyseDataModel.class, false, true);
    }

    /**
     * Same ts-only GET shape as getRecordLoveListData, but against the sync path, with the reply
     * parsed as RecordLoveSyncLatelyResultEntity.
     */
    public Observable syncRecordLoveLatelyState(long ts) {
        Map<String, Object> params = new HashMap<>();
        params.put("ts", ts);

        return httpExecutor.getWithObservable(createUrl(API_RECORD_LOVE_V1_LATELY_SYNC), params, RecordLoveSyncLatelyResultEntity.class, false, true);
    }

}
