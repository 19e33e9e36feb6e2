package com.ixvirio.app.feature.forum.repository;

import com.dorrotro.common.entity.ad.FeedSdkAdEntity;
import com.dorrotro.common.framwork.BaseRepository;
import com.dorrotro.lib.ads.entity.AdEntity;
import com.ixvirio.app.feature.forum.repository.datasoure.RemoteDatasource;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * The ads of the forum, the love track and the college: the app's own ads of each slot, the SDK
 * ad tactics and deleting an ad for the user. Requests given a subscriber end with onDestroy.
 */
public class AdRepository extends BaseRepository {

    private final RemoteDatasource remoteDatasource;

    public AdRepository(RemoteDatasource remoteDatasource) {
        super(remoteDatasource);
        this.remoteDatasource = remoteDatasource;
    }

    /**
     * The SDK ad tactics of a slot (love_track, forum_rec, topic_reply ...).
     */
    public void getFeedSdkConfig(String type, Subscriber<FeedSdkAdEntity> subscriber) {
        addSubscription(remoteDatasource.getFeedSdkConfig(type).subscribe(subscriber));
    }

    /**
     * Whether the "me" page shows its ad (raw JSON).
     */
    public void getHomeMineAdShow(Subscriber<String> subscriber) {
        addSubscription(remoteDatasource.getHomeMineAdShow().subscribe(subscriber));
    }

    public void deleteAd(AdEntity adEntity, Subscriber<Boolean> subscriber) {
        addSubscription(remoteDatasource.deleteAd(adEntity).subscribe(subscriber));
    }

    /**
     * Tells the server the user closed an SDK ad.
     */
    public void deleteSdkAd(String id, String adid, String mid, int site, int platform, Subscriber<String> subscriber) {
        addSubscription(remoteDatasource.deleteSdkAd(id, adid, mid, site, platform).subscribe(subscriber));
    }

    public void requestTrack(Subscriber<List<AdEntity>> subscriber) {
        addSubscription(remoteDatasource.requestTrack().subscribe(subscriber));
    }

    public void requestMusicPlayAd(Subscriber<List<AdEntity>> subscriber) {
        addSubscription(remoteDatasource.requestMusicPlayAd().subscribe(subscriber));
    }

    public void requestMusicPauseAd(Subscriber<List<AdEntity>> subscriber) {
        addSubscription(remoteDatasource.requestMusicPauseAd().subscribe(subscriber));
    }

    /**
     * The ads of a forum category's list at a site (1 recommended, 2 new, 5 followed).
     */
    public Observable<List<AdEntity>> requestForumTopicAds(int categoryId, int site) {
        return remoteDatasource.requestForumTopicAds(categoryId, site);
    }

    public Observable<List<AdEntity>> requestForumBanner() {
        return remoteDatasource.requestForumBanner();
    }

    /**
     * The ads among a topic's replies at a site.
     */
    public Observable<List<AdEntity>> requestForumReplay(int site) {
        return remoteDatasource.requestForumReplay(site);
    }
}
