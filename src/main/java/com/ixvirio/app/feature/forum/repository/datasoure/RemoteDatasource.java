/*
 * Turns each request of the forum's repositories into an Observable from one of two HTTP clients:
 * the ForumApi passed in, which also goes to the base class, and an AdApi this object builds
 * itself. Every method but one hands its arguments to that client unchanged. requestForumTopicAds
 * is the exception: it picks the ad endpoint from the forum category.
 */
package com.ixvirio.app.feature.forum.repository.datasoure;

import com.dorrotro.common.api.http.AdApi;
import com.dorrotro.common.entity.ad.FeedSdkAdEntity;
import com.dorrotro.common.framwork.BaseRemoteDatasource;
import com.dorrotro.lib.ads.entity.AdEntity;
import com.ixvirio.app.data.net.forum.ForumApi;

import java.util.List;

import rx.Observable;

/**
 * The forum's server data through ForumApi (the college's unlock video), and the ads of the forum, the love track and the
 * college through AdApi.
 */
public class RemoteDatasource extends BaseRemoteDatasource {

    private final ForumApi forumApi;
    private final AdApi adApi;

    public RemoteDatasource(ForumApi forumApi) {
        super(forumApi);
        this.forumApi = forumApi;
        // The AdApi is not passed in but created here, so each RemoteDatasource has its own.
        this.adApi = new AdApi();
    }

    public Observable<String> postHomeAd() {
        return forumApi.postHomeAd();
    }

    public Observable<FeedSdkAdEntity> getFeedSdkConfig(String type) {
        return adApi.getFeedSdkCofing(type);
    }

    public Observable<String> getHomeMineAdShow() {
        return adApi.getHomeMineAdShow();
    }

    public Observable<Boolean> deleteAd(AdEntity adEntity) {
        return adApi.deleteAd(adEntity);
    }

    public Observable<String> deleteSdkAd(String id, String adid, String mid, int site, int platform) {
        return adApi.deleteSdkAd(id, adid, mid, site, platform);
    }

    public Observable<List<AdEntity>> requestTrack() {
        return adApi.requestTrack();
    }

    public Observable<List<AdEntity>> requestMusicPlayAd() {
        return adApi.requestMusicPlayAd();
    }

    public Observable<List<AdEntity>> requestMusicPauseAd() {
        return adApi.requestMusicPauseAd();
    }

    /**
     * The ads of a forum category's list at a site: 1 recommended, 2 new, 5 followed.
     */
    public Observable<List<AdEntity>> requestForumTopicAds(int categoryId, int site) {
        // Example: category 2 at site 3 calls requestForumNew(3), while category 3 falls to the
        // default branch.
        switch (categoryId) {
            case 1:
                return adApi.requestForumRecommend(site);
            case 2:
                return adApi.requestForumNew(site);
            case 5:
                return adApi.requestForumFollow(site);
            default:
                // An unknown category fails through the Observable instead of throwing here. The
                // caller still gets an Observable, and the error reaches the subscriber's onError
                // once it subscribes.
                return Observable.error(new IllegalArgumentException("no ads for forum category " + categoryId));
        }
    }

    public Observable<List<AdEntity>> requestForumBanner() {
        return adApi.requestForumBanner();
    }

    public Observable<List<AdEntity>> requestForumReplay(int site) {
        return adApi.requestForumReplay(site);
    }
}
