/*
 * Gives presentation code the pay requests as Subscriber-based calls. Each method takes the
 * Observable from PayRemoteDatasource, subscribes the caller's Subscriber and passes the resulting
 * Subscription to the inherited addSubscription. The datasource goes to BaseRepository's
 * constructor and is also kept in a typed field for the pay-specific calls. The methods return
 * nothing; results, errors and completion reach the caller only through its Subscriber.
 */
package com.ixvirio.app.presentation.home.repository;

import com.dorrotro.common.framwork.BaseRepository;
import com.ixvirio.app.presentation.home.model.BillListModel;
import com.ixvirio.app.presentation.home.model.CoinModel;
import com.ixvirio.app.presentation.home.model.EnAiCoinModel;
import com.ixvirio.app.presentation.home.model.GameVersionModel;
import com.ixvirio.app.presentation.home.repository.datasource.PayRemoteDatasource;

import rx.Subscriber;

/**
 * Coins and bills: each method subscribes the caller's Subscriber to the datasource (answers
 * arrive on the main thread) and keeps the subscription until {@link #onDestroy()}.
 */
public class PayRepository extends BaseRepository {
    /**
     * The same object passed to super, kept with its own type so its methods can be called without
     * a cast.
     */
    private final PayRemoteDatasource payRemoteDatasource;

    public PayRepository(PayRemoteDatasource remoteDatasource) {
        super(remoteDatasource);
        this.payRemoteDatasource = remoteDatasource;
    }

    public void getMyCoin(Subscriber<CoinModel> subscriber) {
        addSubscription(payRemoteDatasource.getMyCoin().subscribe(subscriber));
    }

    public void getLoverCoin(Subscriber<CoinModel> subscriber) {
        addSubscription(payRemoteDatasource.getLoverCoin().subscribe(subscriber));
    }

    public void obtainCoinList(int target, Subscriber<EnAiCoinModel> subscriber) {
        addSubscription(payRemoteDatasource.obtainCoinList(target).subscribe(subscriber));
    }

    /**
     * limit and offset are passed on unchecked.
     */
    public void obtainBillList(int limit, int offset, Subscriber<BillListModel> subscriber) {
        addSubscription(payRemoteDatasource.obtainBillList(limit, offset).subscribe(subscriber));
    }

    public void obtainGameVersion(Subscriber<GameVersionModel> subscriber) {
        addSubscription(payRemoteDatasource.obtainGameVersion().subscribe(subscriber));
    }
}
