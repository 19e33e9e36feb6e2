/*
 * Passes each home request straight through to HomeApi and returns its Observable unchanged,
 * adding no caching, retry or threading of its own. HomeRepository calls these methods and does
 * the subscribing.
 */
package com.ixvirio.app.presentation.home.repository.datasource;

import com.dorrotro.common.entity.VipEntity;
import com.dorrotro.common.framwork.BaseRemoteDatasource;
import com.ixvirio.app.presentation.home.repository.api.HomeApi;
import com.ixvirio.app.presentation.home.repository.entity.DuobaoEntity;
import com.ixvirio.app.presentation.home.repository.entity.FlirtAssistantEntity;
import com.ixvirio.app.presentation.home.repository.entity.GardenRedEntity;
import com.ixvirio.app.presentation.home.repository.entity.ServicesEntity;

import rx.Observable;

public class RemoteDatasource extends BaseRemoteDatasource {
    private final HomeApi homeApi;

    /**
     * The api goes to BaseRemoteDatasource and is also kept as a HomeApi field, since the
     * home-specific calls exist only on that type.
     */
    public RemoteDatasource(HomeApi api) {
        super(api);
        this.homeApi = api;
    }

    public Observable<VipEntity> checkVip() {
        return homeApi.checkVip();
    }

    public Observable<ServicesEntity> getServices() {
        return homeApi.getServices();
    }

    public Observable<ServicesEntity> getSettingServices() {
        return homeApi.getSettingServices();
    }

    public Observable<GardenRedEntity> getGardenRed() {
        return homeApi.getGardenRed();
    }

    public Observable<String> getGardenEnter() {
        return homeApi.getGardenEnter();
    }

    public Observable<String> getClaimScore() {
        return homeApi.getClaimScore();
    }

    public Observable<String> getTreeGardenRed() {
        return homeApi.getTreeGardenRed();
    }

    public Observable<DuobaoEntity> getDuoBaoConfig(String flag) {
        // flag is forwarded untouched, and HomeApi puts it into the request map under the key
        // flag.
        return homeApi.getDuoBaoConfig(flag);
    }

    /**
     * The name differs from HomeApi's getSettingApplitionlist, which this method calls;
     * HomeRepository reaches it through getSettingApplitionEnter.
     */
    public Observable<ServicesEntity> getSettingApplitionlistEnter() {
        return homeApi.getSettingApplitionlist();
    }

    public Observable<String> appStartUpInit(){
        return homeApi.appStartUpInit();
    }

    public Observable<String> appTaskDailyLogin(){
        return homeApi.appTaskDailyLogin();
    }

    public Observable<FlirtAssistantEntity> getFlirtAssistantData(String content){
        return homeApi.getFlirtAssistantData(content);
    }
}
