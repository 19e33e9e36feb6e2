/*
 * Thin remote source that returns the ad API's Observable for one ad id as is, adding no caching,
 * retry or mapping.
 */
package com.dorrotro.feature.ads.repository.datasoure;

import com.dorrotro.common.api.http.AdApi;
import com.dorrotro.common.framwork.BaseRemoteDatasource;
import com.dorrotro.lib.ads.entity.AdEntity;

import rx.Observable;

public class RemoteDatasource extends BaseRemoteDatasource {

    private final AdApi adApi;

    public RemoteDatasource(AdApi adApi) {
        super(adApi);
        this.adApi = adApi;
    }

    public Observable<AdEntity> getLauncherAd(int aId) {
        return adApi.requestAd(aId);
    }
}
