/*
 * Exposes the million-couple requests as void methods. Each method subscribes the caller's
 * subscriber to the Observable that the remote data source method of the same name returns, then
 * passes the resulting Subscription to addSubscription from BaseRepository. Results and errors
 * reach callers only through the subscriber they pass in, never through a return value. The same
 * data source object is handed to the superclass constructor and also kept in a field, and every
 * request method here uses that field.
 */
package com.ixvirio.app.presentation.million.repository;

import com.dorrotro.common.framwork.BaseRepository;
import com.ixvirio.app.presentation.million.repository.datasource.MillionCoupleRemoteDataSource;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleActivitySyncEntity;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleActivityWindEntity;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleAnswerEnterEntity;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleAnswerStatusCheckEntity;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleAnswerUserTotalEntity;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleDrawRebirthCardEntity;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleGetHomeIndexEntity;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleGetV1ActivityEntity;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleHomeBannerEntity;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleHomeCheckLoverVerEntity;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleQueryRebirthCardEntity;

import rx.Subscriber;
import rx.Subscription;

public class MillionCoupleRepository extends BaseRepository {

    /**
     * Same instance that was passed to super, kept under its concrete type so the million-couple
     * request methods can be called on it directly.
     */
    private MillionCoupleRemoteDataSource mRemoteDataSource;

    public MillionCoupleRepository(MillionCoupleRemoteDataSource remoteDataSource) {
        super(remoteDataSource);
        this.mRemoteDataSource = remoteDataSource;
    }

    public void getMillcpV2HomeBanners(Subscriber<MillionCoupleHomeBannerEntity> subscriber) {
        // Subscribing here starts the request at once, before this method returns.
        Subscription subscription = mRemoteDataSource.getMillcpV2HomeBanners()
                .subscribe(subscriber);
        // Without this step the Subscription is never registered with the base class, and the
        // caller has no other handle to it because the method returns nothing.
        addSubscription(subscription);
    }

    public void getMillcpV1HomeIndex(Subscriber<MillionCoupleGetHomeIndexEntity> subscriber) {
        Subscription subscription = mRemoteDataSource.getMillcpV1HomeIndex()
                .subscribe(subscriber);
        addSubscription(subscription);
    }

    public void getMillcpV1CheckLoverVer(Subscriber<MillionCoupleHomeCheckLoverVerEntity> subscriber) {
        Subscription subscription = mRemoteDataSource.getMillcpV1CheckLoverVer()
                .subscribe(subscriber);
        addSubscription(subscription);
    }

    /**
     * The subscriber is a raw type because the Api method of this name uses String as its result
     * class rather than an entity. The code is forwarded unchanged.
     */
    public void submitMillcpV1PassCode(String param, Subscriber subscriber) {
        Subscription subscription = mRemoteDataSource.submitMillcpV1PassCode(param)
                .subscribe(subscriber);
        addSubscription(subscription);
    }

    /**
     * Takes no input. Like submit, this uses a raw Subscriber because the Api method of this name
     * also uses a String result class.
     */
    public void activateMillcpV1PassCode(Subscriber subscriber) {
        Subscription subscription = mRemoteDataSource.activateMillcpV1PassCode()
                .subscribe(subscriber);
        addSubscription(subscription);
    }

    public void queryMillcpV1RestartCardCheck(Subscriber<MillionCoupleQueryRebirthCardEntity> subscriber) {
        Subscription subscription = mRemoteDataSource.queryMillcpV1RestartCardCheck()
                .subscribe(subscriber);
        addSubscription(subscription);
    }

    /**
     * activityId comes before the subscriber here. In the Api method of this name it is sent under
     * the key "id", not "aid".
     */
    public void drawMillcpV1RestartCardDraw(int activityId, Subscriber<MillionCoupleDrawRebirthCardEntity> subscriber) {
        Subscription subscription = mRemoteDataSource.drawMillcpV1RestartCardDraw(activityId)
                .subscribe(subscriber);
        addSubscription(subscription);
    }

    public void getMillcpV1Activity(Subscriber<MillionCoupleGetV1ActivityEntity> subscriber) {
        Subscription subscription = mRemoteDataSource.getMillcpV1Activity()
                .subscribe(subscriber);
        addSubscription(subscription);
    }

    /**
     * Argument order is subscriber first and then activityId, the reverse of
     * drawMillcpV1RestartCardDraw. syncMillcpV1Activity and windMillcpV1Activity follow this same
     * order.
     */
    public void checkMillcpV1Activity(Subscriber<MillionCoupleAnswerStatusCheckEntity> subscriber, int activityId) {
        Subscription subscription = mRemoteDataSource.checkMillcpV1Activity(activityId)
                .subscribe(subscriber);
        addSubscription(subscription);
    }

    public void getMillcpV1ActivityOnlineUser(Subscriber<MillionCoupleAnswerUserTotalEntity> subscriber) {
        Subscription subscription = mRemoteDataSource.getMillcpV1ActivityOnlineUser()
                .subscribe(subscriber);
        addSubscription(subscription);
    }

    public void enterMillcpV1Activity(Subscriber<MillionCoupleAnswerEnterEntity> subscriber) {
        Subscription subscription = mRemoteDataSource.enterMillcpV1Activity()
                .subscribe(subscriber);
        addSubscription(subscription);
    }

    /**
     * planDo, leave and start take no arguments besides a raw Subscriber. Their Api counterparts
     * use String as the result class and send an empty parameter map.
     */
    public void planDoMillcpV1Activity(Subscriber subscriber) {
        Subscription subscription = mRemoteDataSource.planDoMillcpV1Activity()
                .subscribe(subscriber);
        addSubscription(subscription);
    }

    public void leaveMillcpV1Activity(Subscriber subscriber) {
        Subscription subscription = mRemoteDataSource.leaveMillcpV1Activity()
                .subscribe(subscriber);
        addSubscription(subscription);
    }

    public void startMillcpV1Activity(Subscriber subscriber) {
        Subscription subscription = mRemoteDataSource.startMillcpV1Activity()
                .subscribe(subscriber);
        addSubscription(subscription);
    }

    /**
     * Both ids are long, while activity ids elsewhere in this class are int. The Api method of
     * this name sends them as "qid" and "oid".
     */
    public void answerMillcpV1Activity(long questionId, long answerId, Subscriber subscriber) {
        Subscription subscription = mRemoteDataSource.answerMillcpV1Activity(questionId, answerId)
                .subscribe(subscriber);
        addSubscription(subscription);
    }

    /**
     * Uses the same int activityId as checkMillcpV1Activity. The typed subscriber receives a
     * MillionCoupleActivitySyncEntity.
     */
    public void syncMillcpV1Activity(Subscriber<MillionCoupleActivitySyncEntity> subscriber, int activityId) {
        Subscription subscription = mRemoteDataSource.syncMillcpV1Activity(activityId)
                .subscribe(subscriber);
        addSubscription(subscription);
    }

    /**
     * Same shape as the sync call: the activity id is forwarded, and the subscriber is typed to
     * the wind entity.
     */
    public void windMillcpV1Activity(Subscriber<MillionCoupleActivityWindEntity> subscriber, int activityId) {
        Subscription subscription = mRemoteDataSource.windMillcpV1Activity(activityId)
                .subscribe(subscriber);
        addSubscription(subscription);
    }

}
