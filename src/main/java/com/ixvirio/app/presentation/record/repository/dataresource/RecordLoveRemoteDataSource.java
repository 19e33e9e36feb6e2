/*
 * Gives the record screens a remote source that forwards each call unchanged to RecordLoveApi. The
 * same api object is passed to the base class and kept in a field for these calls. Most methods
 * here narrow the api's raw Observable to the entity type the api already parses into;
 * openRecordLove stays raw because that reply is a String.
 */
package com.ixvirio.app.presentation.record.repository.dataresource;

import com.dorrotro.common.framwork.BaseRemoteDatasource;
import com.ixvirio.app.presentation.record.model.AnalyseDataModel;
import com.ixvirio.app.presentation.record.repository.api.RecordLoveApi;
import com.ixvirio.app.presentation.record.repository.entity.RecordLoveConditionEntity;
import com.ixvirio.app.presentation.record.repository.entity.RecordLoveGetListResultEntity;
import com.ixvirio.app.presentation.record.repository.entity.RecordLoveLatelyStateResultEntity;
import com.ixvirio.app.presentation.record.repository.entity.RecordLoveOpenResultEntity;
import com.ixvirio.app.presentation.record.repository.entity.RecordLoveReportEntity;
import com.ixvirio.app.presentation.record.repository.entity.RecordLoveReportResultEntity;
import com.ixvirio.app.presentation.record.repository.entity.RecordLoveSyncLatelyResultEntity;

import rx.Observable;

public class RecordLoveRemoteDataSource extends BaseRemoteDatasource {

    private final RecordLoveApi api;

    public RecordLoveRemoteDataSource(RecordLoveApi api) {
        super(api);
        this.api = api;

    }

    public Observable openRecordLove(RecordLoveConditionEntity condition) {
        return api.openRecordLove(condition);
    }

    public Observable<RecordLoveOpenResultEntity> checkRecordLoveOpen() {
        return api.checkRecordLoveOpen();
    }

    /**
     * Despite its name, it forwards to the report endpoint, posting the entity's datas.
     */
    public Observable<RecordLoveReportResultEntity> reportRecordLoveOpen(RecordLoveReportEntity reportEntity) {
        return api.reportRecordLoveData(reportEntity);
    }

    /**
     * ts is passed through untouched to the list request.
     */
    public Observable<RecordLoveGetListResultEntity> getRecordLoveList(long ts) {
        return api.getRecordLoveListData(ts);
    }

    public Observable<RecordLoveLatelyStateResultEntity> getRecordLoveLatelyState() {
        return api.getRecordLoveLatelyState();
    }

    public Observable<AnalyseDataModel> getAnalyseData() {
        return api.getAnalyseData();
    }

    /**
     * ts is passed through untouched to the sync request.
     */
    public Observable<RecordLoveSyncLatelyResultEntity> syncRecordLoveLatelyState(long ts) {
        return api.syncRecordLoveLatelyState(ts);
    }
}
