/*
 * Connects the launcher presenter to RemoteDatasource. Each request method subscribes the caller's
 * rx Subscriber to the matching remote Observable, so results arrive in the presenter's callbacks.
 * The resulting Subscription is passed to BaseRepository's addSubscription. onDestroy only
 * delegates to the base class.
 */
package com.dorrotro.feature.launcher.repository;

import com.dorrotro.common.entity.ad.SDKAdEntity;
import com.dorrotro.common.framwork.BaseRepository;
import com.dorrotro.feature.launcher.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.launcher.repository.datasoure.RemoteDatasource;
import com.dorrotro.lib.ads.entity.AdEntity;
import com.dorrotro.lib.log.LogUtil;

import rx.Subscriber;

public class LauncherRepository extends BaseRepository {

    private RemoteDatasource remoteDatasource;
    private LocalDatasource localDatasource;


    public LauncherRepository(RemoteDatasource remoteDatasource, LocalDatasource localDatasource) {
        super(remoteDatasource, localDatasource);
        this.remoteDatasource = remoteDatasource;
        this.localDatasource = localDatasource;
    }


    /**
     * 单身首页广告
     */
    public void getSingelAd(Subscriber<AdEntity> subscriber) {
        LogUtil.d( "getSingelAd");
        // The Subscription that subscribe returns is handed to addSubscription rather than being
        // returned to the caller.
        addSubscription(remoteDatasource.getHomeSingle().subscribe(subscriber));
    }

    public void getCoupleAd(Subscriber<AdEntity> subscriber) {
        LogUtil.d( "getCoupleAd");
        addSubscription(remoteDatasource.getLauncherAd().subscribe(subscriber));
    }

    /**
     * The caller's Subscriber receives the SDK ad strategy that the presenter caches in
     * preferences.
     */
    public void getSdkConfig(Subscriber<SDKAdEntity> subscriber) {
        addSubscription(remoteDatasource.getSdkConfig().subscribe(subscriber));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
