/*
 * Gives the home screen one place to start remote requests. Each method takes an Observable from
 * RemoteDatasource, subscribes the caller's Subscriber to it at once, and passes the resulting
 * Subscription to addSubscription from BaseRepository. Callers never see the Observable, so
 * results, errors and completion reach them only through the Subscriber they pass in.
 */
package com.ixvirio.app.presentation.home.repository;

import com.dorrotro.common.framwork.BaseRepository;
import com.ixvirio.app.presentation.home.repository.datasource.RemoteDatasource;
import com.ixvirio.app.presentation.home.repository.entity.FlirtAssistantEntity;

import rx.Subscriber;

public class HomeRepository extends BaseRepository {
    private final RemoteDatasource remoteDatasource;

    /**
     * The datasource goes both to the base class and to a field typed as RemoteDatasource, because
     * the home-specific request methods are only reachable through that type.
     */
    public HomeRepository(RemoteDatasource remoteDatasource) {
        super(remoteDatasource);
        this.remoteDatasource = remoteDatasource;
    }

    /**
     * Subscriber is a raw type here and in every method but getFlirtAssistantData, so the compiler
     * does not check that it matches the Observable's element type.
     */
    public void checkVip(Subscriber subscriber) {
        addSubscription(remoteDatasource.checkVip().subscribe(subscriber));
    }

    public void getServices(Subscriber subscriber) {
        addSubscription(remoteDatasource.getServices().subscribe(subscriber));
    }

    public void getSettingServices(Subscriber subscriber) {
        addSubscription(remoteDatasource.getSettingServices().subscribe(subscriber));
    }

    public void getGardenRed(Subscriber subscriber) {
        addSubscription(remoteDatasource.getGardenRed().subscribe(subscriber));
    }

    public void getGardenEnter(Subscriber subscriber) {
        addSubscription(remoteDatasource.getGardenEnter().subscribe(subscriber));
    }

    public void getClaimScore(Subscriber subscriber) {
        addSubscription(remoteDatasource.getClaimScore().subscribe(subscriber));
    }

    public void getTreeGardenRed(Subscriber subscriber) {
        addSubscription(remoteDatasource.getTreeGardenRed().subscribe(subscriber));
    }

    public void getDuoBaoConfig(String flag, Subscriber subscriber) {
        addSubscription(remoteDatasource.getDuoBaoConfig(flag).subscribe(subscriber));
    }

    /**
     * Reaches HomeApi.getSettingApplitionlist through the datasource's
     * getSettingApplitionlistEnter, so the three names differ for the same request.
     */
    public void getSettingApplitionEnter(Subscriber subscriber){
        addSubscription(remoteDatasource.getSettingApplitionlistEnter().subscribe(subscriber));

    }

    public void appStartUpInit(Subscriber subscriber){
        addSubscription(remoteDatasource.appStartUpInit().subscribe(subscriber));
    }

    public void appTaskDailyLogin(Subscriber subscriber){
        addSubscription(remoteDatasource.appTaskDailyLogin().subscribe(subscriber));
    }

    public void getFlirtAssistantData(String content, Subscriber<FlirtAssistantEntity> subscriber){
        addSubscription(remoteDatasource.getFlirtAssistantData(content).subscribe(subscriber));
    }
}
