/*
 * Thin remote source that maps each launcher request straight to a LauncherApi call and returns
 * that Observable unchanged. getLauncherAd uses requestLauncher, getHomeSingle uses
 * requestHomeSingle, and getSdkConfig uses getSdkAdTactics. Nothing is subscribed here;
 * LauncherRepository subscribes to each result.
 */
package com.dorrotro.feature.launcher.repository.datasoure;

import com.dorrotro.common.entity.ad.SDKAdEntity;
import com.dorrotro.common.framwork.BaseRemoteDatasource;
import com.dorrotro.feature.launcher.repository.api.LauncherApi;
import com.dorrotro.lib.ads.entity.AdEntity;

import rx.Observable;

public class RemoteDatasource extends BaseRemoteDatasource {

    private final LauncherApi launcherApi;

    public RemoteDatasource(LauncherApi launcherApi) {
        super(launcherApi);
        this.launcherApi = launcherApi;
    }

    public Observable<AdEntity> getLauncherAd(){
        return launcherApi.requestLauncher();
    }

    public Observable<AdEntity> getHomeSingle(){
        return launcherApi.requestHomeSingle();
    }

    public Observable<SDKAdEntity> getSdkConfig(){
        return launcherApi.getSdkAdTactics();
    }



}
