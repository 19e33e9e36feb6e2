/*
 * Exposes each remote call as a void method taking an RxJava Subscriber. It gets the Observable
 * from the data source, subscribes the caller's subscriber to it, and hands the resulting
 * Subscription to the inherited addSubscription. Nothing is returned, so results and errors reach
 * the caller only through that subscriber. The same data source instance is given to the base
 * class and kept in the field.
 */
package com.peldavio.app.repository;

import com.peldavio.app.repository.datasource.DsjRemoteDataSource;
import com.dorrotro.common.framwork.BaseRepository;

import java.util.HashMap;

import rx.Subscriber;

public class DsjRepository extends BaseRepository {
    /**
     * Kept with its concrete type so the endpoint methods below can be called on it without a
     * cast.
     */
    private DsjRemoteDataSource mRemoteDataSource;

    public DsjRepository(DsjRemoteDataSource remoteDataSource) {
        super(remoteDataSource);
        this.mRemoteDataSource = remoteDataSource;
    }

    /**
     * Every method below has this shape, so the caller keeps no Subscription of its own to
     * unsubscribe with.
     */
    public void get_V1_Conf_SyncUserSettingConfig(Subscriber subscriber) {
        addSubscription(mRemoteDataSource.get_V1_Conf_SyncUserSettingConfig().subscribe(subscriber));
    }

    public void get_V1_Sign_UploadInviteOpen(Subscriber subscriber) {
        addSubscription(mRemoteDataSource.get_V1_Sign_UploadInviteOpen().subscribe(subscriber));
    }

    public void get_V1_Token_Set(String token, Subscriber subscriber) {
        addSubscription(mRemoteDataSource.get_V1_Token_Set(token).subscribe(subscriber));
    }

    public void get_V1_Notification_Get(Subscriber subscriber) {
        addSubscription(mRemoteDataSource.get_V1_Notification_Get().subscribe(subscriber));
    }

    public void get_V1_Conf_SyncLogicSettingConfig(Subscriber subscriber) {
        addSubscription(mRemoteDataSource.get_V1_Conf_SyncLogicSettingConfig().subscribe(subscriber));
    }

    /**
     * Named get_ here, but the data source forwards it to the api's post_V1_Sign_TicketExchange,
     * which sends the code with postWithObservable.
     */
    public void get_V1_Sign_TicketExchange(String code, Subscriber subscriber) {
        addSubscription(mRemoteDataSource.get_V1_Sign_TicketExchange(code).subscribe(subscriber));
    }

    public void get_V1_Sign_GetIndexInfo(Subscriber subscriber) {
        addSubscription(mRemoteDataSource.get_V1_Sign_GetIndexInfo().subscribe(subscriber));
    }

    public void get_V1_Sign_Open(Subscriber subscriber) {
        addSubscription(mRemoteDataSource.get_V1_Sign_Open().subscribe(subscriber));
    }

    public void get_V1_Sign_Reset(Subscriber subscriber) {
        addSubscription(mRemoteDataSource.get_V1_Sign_Reset().subscribe(subscriber));
    }

    public void get_V1_Sign_GetBasicInfo(Subscriber subscriber) {
        addSubscription(mRemoteDataSource.get_V1_Sign_GetBasicInfo().subscribe(subscriber));
    }

    public void get_V1_Sign_TaskReport(int tid, Subscriber subscriber) {
        addSubscription(mRemoteDataSource.get_V1_Sign_TaskReport(tid).subscribe(subscriber));
    }

    public void get_V1_Sign_CheckRepairCard(Subscriber subscriber) {
        addSubscription(mRemoteDataSource.get_V1_Sign_CheckRepairCard().subscribe(subscriber));
    }

    public void get_V1_Sign_DrawRepairCard(int id, Subscriber subscriber) {
        addSubscription(mRemoteDataSource.get_V1_Sign_DrawRepairCard(id).subscribe(subscriber));
    }

    public void get_V1_Sign_Repair(Subscriber subscriber) {
        addSubscription(mRemoteDataSource.get_V1_Sign_Repair().subscribe(subscriber));
    }

    /**
     * The caller's map passes through both layers unchanged. Any update_fields entry therefore has
     * to come from the caller.
     */
    public void get_V1_Config_UpdateProfile(HashMap<String, Object> params, Subscriber subscriber) {
        addSubscription(mRemoteDataSource.get_V1_Config_UpdateProfile(params).subscribe(subscriber));
    }
}
