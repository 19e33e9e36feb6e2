/*
 * Forwards each pay request to PayApi and returns its Observable unchanged, adding no threading,
 * caching or mapping; PayRepository subscribes to these. The api also goes to
 * BaseRemoteDatasource's constructor and is kept in a typed field for these calls.
 */
package com.ixvirio.app.presentation.home.repository.datasource;

import com.dorrotro.common.framwork.BaseRemoteDatasource;
import com.ixvirio.app.presentation.home.model.BillListModel;
import com.ixvirio.app.presentation.home.model.CoinModel;
import com.ixvirio.app.presentation.home.model.EnAiCoinModel;
import com.ixvirio.app.presentation.home.model.GameVersionModel;
import com.ixvirio.app.presentation.home.repository.api.PayApi;

import rx.Observable;

/**
 * Coins, bills and the game center from the server: each method hands on PayApi's Observable.
 */
public class PayRemoteDatasource extends BaseRemoteDatasource {
    private final PayApi payApi;

    public PayRemoteDatasource(PayApi api) {
        super(api);
        this.payApi = api;
    }

    public Observable<CoinModel> getMyCoin() {
        return payApi.getMyCoin();
    }

    public Observable<CoinModel> getLoverCoin() {
        return payApi.getLoverCoin();
    }

    /**
     * target 1: packages for the user, 2: packages to give the lover.
     */
    public Observable<EnAiCoinModel> obtainCoinList(int target) {
        // target is passed on unchecked, so values other than 1 or 2 reach the api as given.
        return payApi.obtainCoinList(target);
    }

    public Observable<BillListModel> obtainBillList(int limit, int offset) {
        return payApi.obtainBillList(limit, offset);
    }

    public Observable<GameVersionModel> obtainGameVersion() {
        return payApi.obtainGameVersion();
    }
}
