package com.ixvirio.app.feature.forum.repository;

import com.dorrotro.common.framwork.BaseRepository;
import com.ixvirio.app.feature.forum.repository.datasoure.RemoteDatasource;

import rx.Subscriber;

/**
 * The couple college's server data.
 */
public class UniversityRepository extends BaseRepository {

    private final RemoteDatasource remoteDatasource;

    public UniversityRepository(RemoteDatasource remoteDatasource) {
        super(remoteDatasource);
        this.remoteDatasource = remoteDatasource;
    }

    /**
     * Tells the server the user watched the video ad that unlocks the college.
     */
    public void postHomeAd(Subscriber<String> subscriber) {
        addSubscription(remoteDatasource.postHomeAd().subscribe(subscriber));
    }
}
