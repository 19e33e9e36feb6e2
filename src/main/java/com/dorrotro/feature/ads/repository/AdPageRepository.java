/*
 * Fetches one launcher ad by id for the presenter by subscribing the caller's subscriber to the
 * remote data source's ad stream.
 */
package com.dorrotro.feature.ads.repository;

import com.dorrotro.common.framwork.BaseRepository;
import com.dorrotro.feature.ads.repository.datasoure.RemoteDatasource;
import com.dorrotro.lib.ads.entity.AdEntity;
import com.dorrotro.lib.log.LogUtil;

import rx.Subscriber;

public class AdPageRepository extends BaseRepository {

    private RemoteDatasource remoteDatasource;

    public AdPageRepository(RemoteDatasource remoteDatasource){
        super(remoteDatasource);
        this.remoteDatasource = remoteDatasource;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void getCoupleAd(int aId, Subscriber<AdEntity> subscriber) {
        LogUtil.d("getCoupleAd");
        // Results and errors reach the given subscriber unchanged, and the returned subscription
        // is handed to the base class's addSubscription.
        addSubscription(remoteDatasource.getLauncherAd(aId)
                .subscribe(subscriber));
    }
}
