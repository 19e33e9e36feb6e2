/*
 * Sits between DsjRepository, which subscribes, and DsjApi, which builds the requests. Each method
 * forwards to the api and returns its Observable unchanged, adding no caching, scheduling or error
 * handling. The same api instance is given to the base class and kept in the field.
 */
package com.peldavio.app.repository.datasource;

import com.peldavio.app.repository.api.DsjApi;
import com.dorrotro.common.framwork.BaseRemoteDatasource;

import java.util.HashMap;

import rx.Observable;

public class DsjRemoteDataSource extends BaseRemoteDatasource {
    /**
     * Held as DsjApi so its endpoint methods can be called without a cast.
     */
    private DsjApi api;

    public DsjRemoteDataSource(DsjApi api) {
        super(api);
        this.api = api;
    }

    /**
     * The return type is a raw Observable, so the api's ServicesEntity type parameter is lost at
     * this layer.
     */
    public Observable get_V1_Conf_SyncUserSettingConfig() {
        return api.get_V1_Conf_SyncUserSettingConfig();
    }

    public Observable get_V1_Sign_UploadInviteOpen() {
        return api.get_V1_Sign_UploadInviteOpen();
    }

    public Observable get_V1_Token_Set(String token) {
        return api.get_V1_Token_Set(token);
    }

    public Observable get_V1_Notification_Get() {
        return api.get_V1_Notification_Get();
    }

    public Observable get_V1_Conf_SyncLogicSettingConfig() {
        return api.get_V1_Conf_SyncLogicSettingConfig();
    }

    /**
     * This is the only method here whose name differs from its target: it calls
     * post_V1_Sign_TicketExchange.
     */
    public Observable get_V1_Sign_TicketExchange(String code) {
        return api.post_V1_Sign_TicketExchange(code);
    }

    public Observable get_V1_Sign_GetIndexInfo() {
        return api.get_V1_Sign_GetIndexInfo();
    }

    public Observable get_V1_Sign_Open() {
        return api.get_V1_Sign_Open();
    }

    public Observable get_V1_Sign_Reset() {
        return api.get_V1_Sign_Reset();
    }

    public Observable get_V1_Sign_GetBasicInfo() {
        return api.get_V1_Sign_GetBasicInfo();
    }

    public Observable get_V1_Sign_TaskReport(int tid) {
        return api.get_V1_Sign_TaskReport(tid);
    }

    public Observable get_V1_Sign_CheckRepairCard() {
        return api.get_V1_Sign_CheckRepairCard();
    }

    public Observable get_V1_Sign_DrawRepairCard(int id) {
        return api.get_V1_Sign_DrawRepairCard(id);
    }

    public Observable get_V1_Sign_Repair() {
        return api.get_V1_Sign_Repair();
    }

    /**
     * Only the map overload of the profile update is forwarded. The avatar and nickname/password
     * overloads are not reachable through this class.
     */
    public Observable get_V1_Config_UpdateProfile(HashMap<String, Object> params) {
        return api.get_V1_Config_UpdateProfile(params);
    }

}
