package com.dorrotro.common.framwork;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Gives a presenter the data of its remote and local sources, and keeps the subscriptions of the
 * running requests so that they end with the screen.
 */
public class BaseRepository {

    protected final BaseRemoteDatasource remoteDatasource;
    protected final BaseLocalDatasource localDatasource;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public BaseRepository(BaseRemoteDatasource remoteDatasource) {
        this(remoteDatasource, null);
    }

    public BaseRepository(BaseRemoteDatasource remoteDatasource, BaseLocalDatasource localDatasource) {
        this.remoteDatasource = remoteDatasource;
        this.localDatasource = localDatasource;
    }

    protected void addSubscription(Subscription subscription) {
        if (subscription != null) {
            subscriptions.add(subscription);
        }
    }

    /**
     * Ends every running request; their subscribers receive nothing more.
     */
    public void onDestroy() {
        subscriptions.clear();
    }
}
