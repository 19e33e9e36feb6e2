/*
 * Runs the forum topic screen. It loads a topic and then loads its replies page by page, and
 * places ad items among the replies at positions set in the ad config. The first page's ad comes
 * either from the server ad repository or from third-party feed SDK loaders, which race until one
 * ad loads or every one fails. Topic actions (delete, collect, report, share, reply, follow) go
 * through injected use cases, and their results reach the view through small subscriber classes.
 * Shared mutable state (the refresh guard, the paging cursor, the reply order, the shown reply
 * list, the SDK ad counters and the cached ad) links these paths. setView and setAdRepository must
 * be called before any load, because callbacks and the first reply page use both.
 */
package com.ixvirio.app.feature.forum.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.iflytek.voiceads.IFLYNativeAd;
import com.iflytek.voiceads.conn.NativeDataRef;
import com.iflytek.voiceads.listener.IFLYNativeListener;
import com.dorrotro.common.api.http.AdApi;
import com.dorrotro.common.constant.UmengConstant;
import com.dorrotro.common.entity.ad.FeedSdkAdEntity;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.manager.AdConfigManager;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.lib.ads.entity.AdEntity;
import com.dorrotro.lib.ads.gdtsdk.GDTFeedAdListener;
import com.dorrotro.lib.ads.gdtsdk.GDTSdkManager;
import com.dorrotro.lib.ads.unionsdk.UnionFeedAdListener;
import com.dorrotro.lib.ads.unionsdk.UnionSdkManager;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.ixvirio.app.data.exception.BaseApiException;
import com.ixvirio.app.domain.exception.DefaultErrorBundle;
import com.ixvirio.app.domain.exception.ErrorBundle;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.interactor.UseCaseParams;
import com.ixvirio.app.domain.interactor.forum.ForumFollowUserUseCase;
import com.ixvirio.app.domain.interactor.forum.ForumIsFollowUserUseCase;
import com.ixvirio.app.domain.interactor.forum.ForumShareStaticsUseCase;
import com.ixvirio.app.domain.interactor.forum.ShareTopicCheckUseCase;
import com.ixvirio.app.domain.internal.di.PerActivity;
import com.ixvirio.app.domain.model.forum.ForumReply;
import com.ixvirio.app.domain.model.forum.ForumTopic;
import com.ixvirio.app.domain.net.http.HttpError;
import com.ixvirio.app.domain.repository.ForumRepository;
import com.ixvirio.app.domain.repository.ForumSettingRepository;
import com.ixvirio.app.feature.forum.R;
import com.ixvirio.app.feature.forum.constant.ForumConstant;
import com.ixvirio.app.feature.forum.model.DividerItemModel;
import com.ixvirio.app.feature.forum.model.ForumReplyModel;
import com.ixvirio.app.feature.forum.model.ForumTopicModel;
import com.ixvirio.app.feature.forum.model.ItemModel;
import com.ixvirio.app.feature.forum.model.TopicReplyAdModel;
import com.ixvirio.app.feature.forum.model.TopicReplyGDTAdModel;
import com.ixvirio.app.feature.forum.model.mapper.ForumReplyModelMapper;
import com.ixvirio.app.feature.forum.model.mapper.TopicModelMapper;
import com.ixvirio.app.feature.forum.presenter.ForumTopicPresenter;
import com.ixvirio.app.feature.forum.repository.AdRepository;
import com.ixvirio.app.feature.forum.utils.ForumHelper;
import com.ixvirio.app.feature.forum.view.ForumTopicView;
import com.ixvirio.app.feature.photopreview.view.impl.SavePreviewPager;
import com.ixvirio.app.utils.extras.NetworkStateUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.internal.util.SubscriptionList;

/**
 * Bound to the activity scope, so the paging cursor, ad counters and cached ad held below last as
 * long as one scoped activity graph.
 */
@PerActivity
public class ForumTopicPresenterImpl implements ForumTopicPresenter {

    /**
     * Type codes that BooleanSubscriber uses to pick a view callback; TYPE_SUBSCRIBER_SHARE has no
     * branch there, so a successful share result is only logged.
     */
    private static int TYPE_SUBSCRIBER_REPORT = 1;
    private static int TYPE_SUBSCRIBER_TOPIC = 2;
    private static int TYPE_SUBSCRIBER_COLLECT = 3;
    private static int TYPE_SUBSCRIBER_REPLY = 4;
    private static int TYPE_SUBSCRIBER_SHARE = 5;
    /**
     * Field-injected, unlike the constructor dependencies; only getUserId reads it.
     */
    @Inject
    protected ForumHelper mForumHelper;
    private final ForumRepository forumRepository;
    private final UseCase mReplyDeleteUseCase;
    private final UseCase mTopicCollectUseCase;
    private final UseCase mTopicReportUseCase;
    private final UseCase mTopicReplyUseCase;
    private final UseCase mTopicDeleteUseCase;
    private final UseCase mForumShareStaticsUseCase;
    private final ShareTopicCheckUseCase shareTopicCheckUseCase;
    protected final ForumSettingRepository mForumSettingRepository;
    private final UseCase mTopicUserReplyUseCase;
    private final UseCase mForumTopicNotificationReplyUseCase;

    /**
     * Stores the injected use cases and mappers. It also loads the saved reply order from the
     * forum profile, so the presenter starts with the user's last chosen order.
     */
    @Inject
    public ForumTopicPresenterImpl(ForumRepository forumRepository,
                                   @Named("forum_topic_replyDelete") UseCase replyDeleteUseCase,
                                   @Named("forum_topicCollect") UseCase topicCollectUseCase,
                                   @Named("forum_topicReport") UseCase topicReportUseCase,
                                   @Named("forum_topic_delete") UseCase topicDeleteUseCase,
                                   @Named("topic_notification_reply") UseCase forumTopicNotificationReplyUseCase,
                                   @Named("forum_share_statics") UseCase forumShareStaticsUseCase,
                                   @Named("forum_topic_user_replies") UseCase topicUserReplyUseCase,
                                   @Named("replyUseCase") UseCase topicReplyUseCase,
                                   ForumIsFollowUserUseCase forumIsFollowUserUseCase,
                                   ForumFollowUserUseCase followUserUseCase,
                                   ShareTopicCheckUseCase shareTopicCheckUseCase,
                                   TopicModelMapper topicModelMapper,
                                   ForumReplyModelMapper topicReplyModelMapper,
                                   ForumSettingRepository forumSettingRepository
    ) {
        this.forumRepository = forumRepository;
        mReplyDeleteUseCase = replyDeleteUseCase;
        mTopicCollectUseCase = topicCollectUseCase;
        mTopicReportUseCase = topicReportUseCase;
        mTopicReplyUseCase = topicReplyUseCase;
        this.followUserUseCase = followUserUseCase;
        mTopicDeleteUseCase = topicDeleteUseCase;
        mTopicUserReplyUseCase = topicUserReplyUseCase;
        this.shareTopicCheckUseCase = shareTopicCheckUseCase;
        mTopicModelMapper = topicModelMapper;
        mTopicReplyModelMapper = topicReplyModelMapper;
        mForumTopicNotificationReplyUseCase = forumTopicNotificationReplyUseCase;
        this.forumIsFollowUserUseCase = forumIsFollowUserUseCase;
        mForumSettingRepository = forumSettingRepository;
        // Instance field initializers run before this constructor body, so this overwrites the
        // default of 1 declared on replyOrder below.
        replyOrder = mForumSettingRepository.getForumProfile().getReplyOrder();
        mForumShareStaticsUseCase = forumShareStaticsUseCase;
    }

    private ForumTopicView mForumTopicView;
    /**
     * Topic id that collectTopic, report and shareStatics send; getTopic and
     * getTopicWithUserComment replace it before any of those can refer to a loaded topic.
     */
    private int mTopicId = 88;
    private ForumTopic mForumTopic;
    /**
     * Paging cursor: the reply id of the last ForumReplyModel delivered, passed as replyFrom for
     * the next non-refresh page; 0 means start from the first page.
     */
    private int lastReplyId = 0;
    /**
     * Toggles between 0 and 1 through (replyOrder + 1) % 2, both in the request and when a
     * reordered page is accepted.
     */
    private int replyOrder = 1;
    /**
     * Mirrors the loaded topic's favor flag; collectTopic sends it as the current state and
     * BooleanSubscriber flips it only after the use case reports true.
     */
    private boolean isFavor = false;  //是否是收藏
    /**
     * Guard against overlapping topic loads. It is set in getTopic and cleared by whichever
     * subscriber finishes the load chain: topic error, topic with no replies, a reply page, or the
     * notification or user reply results.
     */
    private boolean isRefresh = false;  //列表是否正在刷新
    /**
     * Holds the repository subscriptions made here so destroy can cancel them in one call.
     */
    private final SubscriptionList mSubscriptionList = new SubscriptionList();
    private ForumTopicModel mForumTopicModel;
    private final TopicModelMapper mTopicModelMapper;
    private final ForumReplyModelMapper mTopicReplyModelMapper;

    /**
     * Set through setAdRepository rather than injected; the first reply page, getFeedSdkConfig and
     * getAdFromRemote all dereference it.
     */
    private AdRepository adRepository;
    /**
     * Single server ad kept for the view to attach. getAdFromRemote drops it once it is reported
     * shown or expired, and onCacheAdAttached drops it after the view uses it.
     */
    private TopicReplyAdModel catchAd = null;
    /**
     * Keeps getAdFromRemote to one outstanding server ad request; cleared in both onNext and
     * onError of that request.
     */
    private boolean isAdRequesting = false;

    @Override
    public void setView(ForumTopicView forumTopicView) {
        mForumTopicView = forumTopicView;
    }

    /**
     * Starts the full load chain: topic first, then TopicSubscriber picks how replies load. A call
     * while isRefresh is true is ignored, so repeated pull-to-refresh gestures cannot stack
     * requests.
     */
    @Override
    public void getTopic(final int topicId, int notificationId) {
        LogUtil.d("notificationId:{} isRefresh:{}", notificationId, isRefresh);
        if (isRefresh) return;
        isRefresh = true;
        mTopicId = topicId;
        final TopicSubscriber subscriber = new TopicSubscriber();
        // The notification id travels with the subscriber so the reply path can be chosen only
        // after the topic arrives and its reply count is known.
        subscriber.setNotificationId(notificationId);
        mSubscriptionList.add(forumRepository.getTopic(topicId)
                .subscribe(subscriber));
    }

    /**
     * Same topic load as getTopic, but the subscriber carries a user id so only that user's
     * replies load afterwards. This path neither checks nor sets isRefresh.
     */
    @Override
    public void getTopicWithUserComment(final int topicId, int userId) {
        mTopicId = topicId;
        final TopicSubscriber subscriber = new TopicSubscriber();
        subscriber.setUserId(userId);
        mSubscriptionList.add(forumRepository.getTopic(topicId)
                .subscribe(subscriber));
    }

    /**
     * Loads one page of replies and places ad items among them. A first page (refresh or order
     * change) is zipped with one server ad; later pages get empty TopicReplyAdModel placeholders
     * at the configured positions.
     */
    @Override
    public void getReply(int topicId, boolean changeOrder, final boolean isRefresh) {
        LogUtil.d("getReply changeOrder {}", changeOrder);
        TopicRepliesSubscriber subscriber = new TopicRepliesSubscriber(changeOrder, isRefresh);
        // Refresh and order change both restart from 0; otherwise paging continues after
        // lastReplyId. For example, if the last page ended with reply 512, the next call asks for
        // replies after 512.
        int replyFrom = (isRefresh || changeOrder) ? 0 : lastReplyId;
        // On an order change the flipped order is requested (1 becomes 0, 0 becomes 1), but
        // replyOrder itself changes only in TopicRepliesSubscriber.onNext, so a failed request
        // keeps the old order.
        Observable<List<ForumReply>> baseObservable = forumRepository.getReply(topicId,
                replyFrom,
                ForumConstant.LIST_LIMIT,
                changeOrder ? (replyOrder + 1) % 2 : replyOrder);
        // Works on a copy so the appended entry does not change the config list. One extra
        // position is added: the last configured position plus the preload offset. For example,
        // config [3, 10] with preload 5 gives [3, 10, 15], and the appended 15 later becomes the
        // site-0 slot.
        List<Integer> forumReply = new ArrayList<>(AdConfigManager.getInstance().getConfig().getSite().getForumReply());
        int prelistPosition = AdConfigManager.getInstance().getConfig().getPreLoadPosition();
        if (forumReply != null && !forumReply.isEmpty()) {
            forumReply.add(forumReply.get(forumReply.size() - 1) + prelistPosition);
        }
        Observable<List<ItemModel>> transObservable;
        // replyFrom 0 means the first page, so replyList is reset and rebuilt from this result.
        // onErrorReturn turns a failed ad request into null, so the replies are still delivered
        // without an ad; with no reply site configured no ad is asked for (null as well).
        if (replyFrom == 0) {   //刷新广告
            replyList = null;
            Observable<List<ItemModel>> zip = Observable.zip(baseObservable, forumReply != null && !forumReply.isEmpty() ?
                            adRepository.requestForumReplay(forumReply.get(0)).onErrorReturn(throwable -> null) : Observable.<List<AdEntity>>just(null),
                    (forumReplies, entities) -> {
                        // Merges the fetched ad into the page: for each reply (0-based i), the
                        // reply's 1-based number i + 1 is checked against the positions, and a
                        // match places the ad before that reply. With [3, 10, 15] and a page of 20
                        // replies, the ad goes before the 3rd reply with site 3.
                        if (entities != null && !entities.isEmpty()) {
                            TopicReplyAdModel adModel = mTopicReplyModelMapper.transformReplyAd(entities.get(0));
                            List<ItemModel> itemModelList = mTopicReplyModelMapper.transformReply(forumReplies);
                            List<ItemModel> list = new ArrayList<>();
                            for (int i = 0, size = itemModelList.size(); i < size; i++) {
                                for (int j = 0; j < forumReply.size(); j++) {
                                    if (i + 1 == forumReply.get(j)) {
                                        if (adModel != null) {
                                            // Compares int values rather than Integer objects. A
                                            // match on the appended preload position gets site 0
                                            // instead of its number, which marks that slot apart
                                            // from the configured ones.
                                            if (forumReply.get(forumReply.size() - 1).intValue() != forumReply.get(j).intValue()) {
                                                adModel.setSite(forumReply.get(j));
                                                list.add(adModel);
                                            } else {
                                                adModel.setSite(0);
                                                list.add(adModel);
                                            }
                                            // Clearing adModel means only the one fetched ad is
                                            // placed on the first page, even when several
                                            // positions fall inside it; later matches only break
                                            // out of the inner loop.
                                            adModel = null;
                                        }
                                        // Stops at the first matching position, so a position
                                        // listed twice still inserts at most one item before a
                                        // reply.
                                        break;
                                    }
                                }
                                // Each reply is added after any ad chosen for its position, so the
                                // order and count of replies are kept.
                                list.add(itemModelList.get(i));
                            }
                            return list;
                        } else {
                            // With no ad (failed request, empty result or no positions
                            // configured), the page is just the mapped replies.
                            return mTopicReplyModelMapper.transformReply(forumReplies);
                        }
                    });
            transObservable = zip;
            // Stores the merged first page as replyList, the base that getReplyCount counts from
            // when later pages place their placeholders.
            mSubscriptionList.add(transObservable.doOnNext(replyList1 -> this.replyList = replyList1).subscribe(subscriber));
        } else {
            // Later pages map replies first, then rewrite the mapped list in place, so the
            // subscriber receives the version with ad placeholders.
            Observable<List<ItemModel>> adsObservable = baseObservable
                    .map(mTopicReplyModelMapper::transformReply)
                    .doOnNext(additionList -> {
                        List<ItemModel> list = new ArrayList<>();
                        // Numbering continues from the replies already shown. For example, with 20
                        // replies shown and positions [25, 30], the 25th reply gets a placeholder
                        // with site 25 before it, and the 30th (the appended slot) gets one with
                        // site 0.
                        int replyCount = getReplyCount();
                        for (ItemModel itemModel : additionList) {
                            replyCount++;
                            for (int j = 0; j < forumReply.size(); j++) {
                                if (replyCount == forumReply.get(j)) {
                                    TopicReplyAdModel adModel = new TopicReplyAdModel();
                                    if (forumReply.get(forumReply.size() - 1).intValue() != forumReply.get(j).intValue()) {
                                        adModel.setSite(forumReply.get(j));
                                        list.add(adModel);
                                    } else {
                                        adModel.setSite(0);
                                        list.add(adModel);
                                    }
                                    break;
                                }
                            }
                            list.add(itemModel);
                        }
                        // Replaces the contents of the same list object that continues down the
                        // stream, then appends the page to replyList so the next page counts these
                        // replies too.
                        additionList.clear();
                        additionList.addAll(list);
                        replyList.addAll(additionList);
                    });
            transObservable = adsObservable;
            mSubscriptionList.add(transObservable.subscribe(subscriber));
        }

    }

    /**
     * Twin of getReply for the feed SDK flow. The first page takes its ad from mAdDatas through
     * getListSdkAds instead of the server, and later pages place the same empty TopicReplyAdModel
     * placeholders. It runs when an SDK loader reaches adCount and when getFeedSdkConfig is called
     * for a non-refresh page.
     */
    public void getReplySdk(int topicId, boolean changeOrder, final boolean isRefresh) {
        LogUtil.d("getReply changeOrder {}", changeOrder);
        TopicRepliesSubscriber subscriber = new TopicRepliesSubscriber(changeOrder, isRefresh);
        int replyFrom = (isRefresh || changeOrder) ? 0 : lastReplyId;
        Observable<List<ForumReply>> baseObservable = forumRepository.getReply(topicId,
                replyFrom,
                ForumConstant.LIST_LIMIT,
                changeOrder ? (replyOrder + 1) % 2 : replyOrder);
        List<Integer> forumReply = new ArrayList<>(AdConfigManager.getInstance().getConfig().getSite().getForumReply());
        int prelistPosition = AdConfigManager.getInstance().getConfig().getPreLoadPosition();
        if (forumReply != null && !forumReply.isEmpty()) {
            forumReply.add(forumReply.get(forumReply.size() - 1) + prelistPosition);
        }
        Observable<List<ItemModel>> transObservable;
        if (replyFrom == 0) {   //刷新广告
            replyList = null;
            // getListSdkAds emits either the loaded SDK ads or null, so unlike getReply no
            // onErrorReturn is needed for the ad side of the zip.
            Observable<List<ItemModel>> zip = Observable.zip(baseObservable, getListSdkAds(),
                    (forumReplies, entities) -> {
                        if (entities != null && !entities.isEmpty()) {
                            // The model placed is the element held in mAdDatas itself, so setSite
                            // below also changes the stored entry.
                            TopicReplyGDTAdModel adModel = entities.get(0);
                            List<ItemModel> itemModelList = mTopicReplyModelMapper.transformReply(forumReplies);
                            List<ItemModel> list = new ArrayList<>();
                            for (int i = 0, size = itemModelList.size(); i < size; i++) {
                                for (int j = 0; j < forumReply.size(); j++) {
                                    if (i + 1 == forumReply.get(j)) {
                                        if (adModel != null) {
                                            if (forumReply.get(forumReply.size() - 1).intValue() != forumReply.get(j).intValue()) {
                                                adModel.setSite(forumReply.get(j));
                                                list.add(adModel);
                                            } else {
                                                adModel.setSite(0);
                                                list.add(adModel);
                                            }
                                            adModel = null;
                                        }
                                        break;
                                    }
                                }
                                list.add(itemModelList.get(i));
                            }
                            return list;
                        } else {
                            return mTopicReplyModelMapper.transformReply(forumReplies);
                        }
                    });
            transObservable = zip;
            mSubscriptionList.add(transObservable.doOnNext(replyList1 -> this.replyList = replyList1).subscribe(subscriber));
        } else {
            Observable<List<ItemModel>> adsObservable = baseObservable
                    .map(mTopicReplyModelMapper::transformReply)
                    .doOnNext(additionList -> {
                        List<ItemModel> list = new ArrayList<>();
                        int replyCount = getReplyCount();
                        for (ItemModel itemModel : additionList) {
                            replyCount++;
                            for (int j = 0; j < forumReply.size(); j++) {
                                if (replyCount == forumReply.get(j)) {
                                    TopicReplyAdModel adModel = new TopicReplyAdModel();
                                    if (forumReply.get(forumReply.size() - 1).intValue() != forumReply.get(j).intValue()) {
                                        adModel.setSite(forumReply.get(j));
                                        list.add(adModel);
                                    } else {
                                        adModel.setSite(0);
                                        list.add(adModel);
                                    }
                                    break;
                                }
                            }
                            list.add(itemModel);
                        }
                        additionList.clear();
                        additionList.addAll(list);
                        replyList.addAll(additionList);
                    });
            transObservable = adsObservable;
            mSubscriptionList.add(transObservable.subscribe(subscriber));
        }

    }

    /**
     * On refresh it resets the SDK ad state and asks for the "topic_reply" feed strategy, then
     * starts one platform loader per strategy entry. Replies load through getReplySdk once an ad
     * arrives, or through getReply (server ads) when the strategy is empty, fails, or all loaders
     * fail. Non-refresh calls skip the strategy and page through getReplySdk.
     */
    @Override
    public void getFeedSdkConfig(int topicId, boolean changeOrder, final boolean isRefresh) {
        if (isRefresh) {
            // Clearing before any loader starts makes the size == adCount checks in the loader
            // callbacks count only this refresh's ads.
            mAdDatas.clear();
            faildAdCount = 0;
            adRepository.getFeedSdkConfig("topic_reply", new DefaultSubscriber<FeedSdkAdEntity>() {
                @Override
                public void onNext(FeedSdkAdEntity sdkAdEntity) {
                    super.onNext(sdkAdEntity);
                    LogUtil.e("评论页 请求广告策略成功={}", sdkAdEntity);
                    if (sdkAdEntity != null && sdkAdEntity.getList() != null && sdkAdEntity.getList().size() > 0) {
                        // The condition is true for any non-empty list, so adCount is 1, while
                        // feedCount is the number of entries. With 3 entries, the first ad to load
                        // triggers getReplySdk, and getReply runs only after 3 failures.
                        adCount = sdkAdEntity.getList().size() >= 1 ? 1 : sdkAdEntity.getList().size();
                        feedCount = sdkAdEntity.getList().size();
                        for (int i = 0; i < sdkAdEntity.getList().size(); i++) {
                            int platform = sdkAdEntity.getList().get(i).getPlatform();
                            String unitId = sdkAdEntity.getList().get(i).getUnitid();
                            LogUtil.d("platform code={}", platform);
                            switch (platform) {
                                case AdApi.PLATFORM_JH_CODE:
                                    getKdAds(unitId, platform, topicId, changeOrder, isRefresh);
                                    break;
                                case AdApi.PLATFORM_CSJ_CODE:
                                    getListCsjAds(unitId, platform, topicId, changeOrder, isRefresh);
                                    break;
                                case AdApi.PLATFORM_GDT_CODE:
                                    getListGdtAds(unitId, platform, topicId, changeOrder, isRefresh);
                                    break;
                                case AdApi.PLATFORM_MOB_CODE:
                                    getListMobAds(unitId, platform, topicId, changeOrder, isRefresh);
                                    break;
                                // An unknown platform code starts no loader and adds no failure.
                                default:
                                    break;
                            }
                        }
                    } else {
                        // A missing or empty strategy goes straight to server-ad replies, so the
                        // page still loads.
                        getReply(topicId, changeOrder, isRefresh);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // A failed strategy request falls back the same way.
                    getReply(topicId, changeOrder, isRefresh);
                }
            });
        } else {
            // Load-more pages reuse whatever mAdDatas holds; getReplySdk only zips ads when
            // replyFrom is 0.
            getReplySdk(topicId, changeOrder, isRefresh);
        }

    }

    /**
     * Emits the live mAdDatas list through Observable.create when it has entries; otherwise it
     * emits a single null, which sends the zip function down its no-ad branch.
     */
    private Observable<List<TopicReplyGDTAdModel>> getListSdkAds() {
        if (mAdDatas != null && mAdDatas.size() > 0) {
            return Observable.create(new Observable.OnSubscribe<List<TopicReplyGDTAdModel>>() {
                @Override
                public void call(Subscriber<? super List<TopicReplyGDTAdModel>> subscriber) {
                    subscriber.onStart();
                    subscriber.onNext(mAdDatas);
                    subscriber.onCompleted();
                }
            });
        } else {
            return Observable.<List<TopicReplyGDTAdModel>>just(null);
        }
    }

    /**
     * SDK ads loaded for the current refresh; the first page places its first element.
     */
    private List<TopicReplyGDTAdModel> mAdDatas = new ArrayList<>();
    /**
     * Loader failures since the last refresh, compared against feedCount. ReplySubscriber also
     * resets it when a reply is posted.
     */
    private int faildAdCount;
    /**
     * Number of SDK ads that triggers getReplySdk; set to 1 whenever the strategy has entries.
     */
    private int adCount;
    /**
     * Number of strategy entries, the failure count at which the loaders fall back to server-ad
     * replies.
     */
    private int feedCount;

    /**
     * Reports a request event, then asks GDTSdkManager for adCount ads with the configured app id.
     * The first returned view is mapped into mAdDatas; impression and click callbacks report
     * analytics events under the same unit id.
     */
    private void getListGdtAds(final String postId, final int platform, final int topicId, final boolean changeOrder, final boolean isRefresh) {
        MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.ads.sdk.get", UmengConstant
                .reportParams(AdApi.PLATFORM_GDT_CODE, postId,
                        "400"));
        GDTSdkManager.getInstance().showFeedAd(mForumTopicView.getContext(),
                AdConfigManager.getInstance().getConfig().getSecret().getGdtAppid() == null ?
                        "YOUR_GDT_APP_ID" : AdConfigManager.getInstance().getConfig().getSecret().getGdtAppid(), postId,
                adCount, new GDTFeedAdListener() {
                    @Override
                    public void onADLoaded(List<NativeExpressADView> list) {
                        LogUtil.e("评论页 gdt 请求成功上报={}", postId);
                        MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.ads.sdk.success",
                                UmengConstant.reportParams(AdApi.PLATFORM_GDT_CODE, postId,
                                        "400"));
                        mAdDatas.add(mTopicReplyModelMapper.transformReplySdkAd(list.get(0), platform));
                        // Only the load that brings the list to exactly adCount starts the reply
                        // page; any later load pushes the size past it and starts nothing.
                        if (mAdDatas != null && mAdDatas.size() == adCount) {
                            getReplySdk(topicId, changeOrder, isRefresh);
                        }
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADExposure(NativeExpressADView nativeExpressADView) {
                        LogUtil.e("评论页 gdt 曝光上报s={}", postId);
                        MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.ads.sdk.display",
                                UmengConstant.reportParams(AdApi.PLATFORM_GDT_CODE, postId,
                                        "400"));
                    }

                    @Override
                    public void onADClicked(NativeExpressADView nativeExpressADView) {
                        LogUtil.e("评论页 gdt 点击上报s={}", postId);
                        MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.ads.sdk.click",
                                UmengConstant.reportParams(AdApi.PLATFORM_GDT_CODE, postId,
                                        "400"));
                    }

                    @Override
                    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADClosed(NativeExpressADView nativeExpressADView) {
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        LogUtil.e("karma gdt feed_ad fail={}, code={}", adError
                                .getErrorMsg(), adError.getErrorCode());
                        faildAdCount++;
                        if (faildAdCount >= feedCount) {
                            getReply(topicId, changeOrder, isRefresh);
                        }
                    }
                });
    }

    /**
     * Initializes UnionSdkManager on every call and requests one express ad whose width is the
     * screen width in dp minus 60, with height passed as 0. The view context is cast to Activity,
     * so the view must be hosted by one.
     */
    private void getListCsjAds(final String postId, final int platform, final int topicId, final boolean changeOrder, final boolean isRefresh) {
        MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.ads.sdk.get", UmengConstant
                .reportParams(AdApi.PLATFORM_CSJ_CODE, postId,
                        "400"));
        String csjAppId = AdConfigManager.getInstance().getConfig().getSecret().getCsjAppid() == null ? "YOUR_CSJ_APP_ID" :
                AdConfigManager.getInstance().getConfig().getSecret().getCsjAppid();
        UnionSdkManager.init(Utils.getApp(), csjAppId, true);
        UnionSdkManager.getInstance()
                .showFeedAd((Activity) mForumTopicView.getContext(), postId, 1,
                        getScreenWidth() - 60, 0,
                        new UnionFeedAdListener() {
                            @Override
                            public void onError(int code, String message) {
                                LogUtil.d("评论页csj ad load error code={},message={}", code, message);
                                faildAdCount++;
                                if (faildAdCount == feedCount) {
                                    getReply(topicId, changeOrder, isRefresh);
                                }
                            }

                            @Override
                            public void onFeedAdLoad(List<TTNativeExpressAd> list) {
                                LogUtil.d("评论页csj ad load success={}", list);
                                // Listeners are bound before the ad is stored, so show, render and
                                // click events report even if the view renders it at once.
                                bindCsjAdListener(list.get(0), postId);
                                mAdDatas.add(mTopicReplyModelMapper.transformReplySdkAd(list.get(0), platform));
                                if (mAdDatas != null && mAdDatas.size() == adCount) {
                                    getReplySdk(topicId, changeOrder, isRefresh);
                                }
                            }
                        });
    }

    /**
     * Maps this SDK's interaction callbacks to analytics events: a show reports "success", a
     * render success reports "display" and a click reports "click". In the GDT path, "success" is
     * reported on load instead.
     */
    private void bindCsjAdListener(TTNativeExpressAd ad, final String postId) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                LogUtil.d("csj ad dismiss");
            }

            @Override
            public void onAdClicked(View view, int i) {
                MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.ads.sdk.click",
                        UmengConstant.reportParams(AdApi.PLATFORM_CSJ_CODE, postId,
                                "400"));
            }

            @Override
            public void onAdShow(View view, int i) {
                LogUtil.d("csj ad show");
                MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.ads.sdk.success",
                        UmengConstant.reportParams(AdApi.PLATFORM_CSJ_CODE, postId,
                                "400"));
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                LogUtil.d("csj ad render fail message={},code={}", s, i);
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.ads.sdk.display",
                        UmengConstant.reportParams(AdApi.PLATFORM_CSJ_CODE, postId,
                                "400"));
            }
        });
    }

    private void getListMobAds(final String postId, final int platform, final int topicId, final boolean changeOrder, final boolean isRefresh) {
    }

    /**
     * Loads one native ad through IFLYNativeAd under the given unit id, with debug mode off.
     * Success and failure feed the same mAdDatas and faildAdCount rules as the other loaders.
     */
    private void getKdAds(String postId, final int platform, final int topicId, final boolean changeOrder, final boolean isRefresh) {
        IFLYNativeAd nativeAd = new IFLYNativeAd(mForumTopicView.getContext(), postId, new IFLYNativeListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onAdFailed(com.iflytek.voiceads.config.AdError adError) {
                LogUtil.d("kd ad load fail code={},message={}", adError.getErrorCode(),
                        adError.getErrorDescription());
                faildAdCount++;
                if (faildAdCount >= feedCount) {
                    getReply(topicId, changeOrder, isRefresh);
                }
            }

            @Override
            public void onAdLoaded(NativeDataRef nativeDataRef) {
                LogUtil.d("kd ad success={}", nativeDataRef);
                mAdDatas.add(mTopicReplyModelMapper.transformReplySdkAd(nativeDataRef, platform));
                if (mAdDatas != null && mAdDatas.size() == adCount) {
                    getReplySdk(topicId, changeOrder, isRefresh);
                }
            }
        });
        nativeAd.setParameter("debug_mode", false);
        nativeAd.loadAd();
    }

    /**
     * Returns the screen width in density-independent pixels: widthPixels divided by density,
     * truncated. For example, 1080 px at density 3.0 gives 360, so the CSJ ad is requested 300
     * wide.
     */
    public int getScreenWidth() {
        WindowManager windowManager = (WindowManager) mForumTopicView.getContext().getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);

        return (int) (outMetrics.widthPixels / outMetrics.density);
    }


    /**
     * All items shown so far, replies and ad items together. It is null before the first page
     * arrives, so getReplyCount returns 0 then.
     */
    private List<ItemModel> replyList = null;

    /**
     * Counts only TYPE_REPLY items, so placeholders and dividers do not shift ad positions. For
     * example, 20 replies plus 1 ad give 20.
     */
    private int getReplyCount() {
        int count = 0;
        if (replyList != null) {
            for (int i = 0; i < replyList.size(); i++) {
                if (replyList.get(i).getType() == ItemModel.TYPE_REPLY) {
                    ++count;
                }
            }
        }
        return count;
    }

    /**
     * Loads the replies tied to a notification instead of the normal first page;
     * NotificationSubscriber shows them followed by a divider.
     */
    private void getNotificationReply(int notificationId) {
        final UseCaseParams useCaseParams = new UseCaseParams();
        useCaseParams.setInt("notification_id", notificationId);
        mForumTopicNotificationReplyUseCase.execute(new NotificationSubscriber(), useCaseParams);
    }

    /**
     * Loads only the given user's replies in the topic and shows them the same way as the
     * notification path, list then divider. Both outcomes clear isRefresh.
     */
    private void getSpecializedUserReply(int topicId, int userId) {
        UseCaseParams params = new UseCaseParams();
        params.setInt("topic_id", topicId);
        params.setInt("user_id", userId);
        mTopicUserReplyUseCase.execute(new DefaultSubscriber<List<ForumReply>>() {
            @Override
            public void onError(Throwable e) {
                LogUtil.e(true, "onError {} ", e.getMessage());
                isRefresh = false;
            }

            @Override
            public void onNext(List<ForumReply> replies) {
                LogUtil.d("list.size(): {} ", replies.size());
                isRefresh = false;
                mForumTopicView.refreshNotificationReplyList(mTopicReplyModelMapper
                        .transform(replies));
                // The divider cannot be clicked and carries the text resource
                // forum_item_topic_reply_all.
                DividerItemModel dividerItemModel = new DividerItemModel(ItemModel.TYPE_DIVIDER);
                dividerItemModel.setClickable(false);
                dividerItemModel.setmText(mForumTopicView.getContext().getResources().getString(R
                        .string.forum_item_topic_reply_all));
                mForumTopicView.addDivider(dividerItemModel);
            }
        }, params);
    }

    /**
     * Must be called before any reply load, because getReply's first page calls requestForumReplay
     * on this repository.
     */
    @Override
    public void setAdRepository(AdRepository adRepository) {
        this.adRepository = adRepository;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    /**
     * Opens the image pager on the loaded topic's images starting at position. The dot indicator
     * is shown only when there is more than one image. Nothing happens before the topic has
     * loaded, because mForumTopic is still null.
     */
    @Override
    public void previewImage(int position) {
        Intent intent = new Intent(mForumTopicView.getContext(), SavePreviewPager.class);
        List<String> list = new ArrayList<>();
        if (mForumTopic != null) {
            for (int i = 0; i < mForumTopic.getImage().size(); i++) {
                list.add(mForumTopic.getImage().get(i).getUrl());
            }
            intent.putExtra("mImageUrls", list.toArray(new String[list.size()]));
            intent.putExtra("position", position);
            intent.putExtra("show_index_dot", mForumTopic.getImage().size() > 1);
            intent.putExtra("key_int_item_layout_type", 1);
            mForumTopicView.getContext().startActivity(intent);
            // The custom transition is applied only when the context is an Activity, since
            // overridePendingTransition exists only there.
            if (mForumTopicView.getContext() instanceof Activity) {
                ((Activity) mForumTopicView.getContext()).overridePendingTransition(R.anim
                        .activity_open_enter, R.anim
                        .activity_open_exit);
            }

        }
    }

    @Override
    public int getUserId() {
        return mForumHelper.getForumUserId();
    }


    /**
     * The reply model travels inside the subscriber so that, on success, the view is told which
     * item to remove.
     */
    @Override
    public void deleteReply(ForumReplyModel forumReplyModel) {
        final UseCaseParams useCaseParams = new UseCaseParams();
        useCaseParams.setInt("reply_id", forumReplyModel.getReplyId());
        mReplyDeleteUseCase.execute(new BooleanSubscriber(TYPE_SUBSCRIBER_REPLY,
                forumReplyModel), useCaseParams);
    }

    @Override
    public void deleteTopic(int topicId) {
        final UseCaseParams useCaseParams = new UseCaseParams();
        useCaseParams.setInt("topic_id", topicId);
        // No object is needed here; success only calls deleteTopicSuccess.
        mTopicDeleteUseCase.execute(new BooleanSubscriber(TYPE_SUBSCRIBER_TOPIC, null),
                useCaseParams);
    }

    /**
     * Sends the current favor state under "isCollect"; the view gets the flipped state only after
     * the use case returns true.
     */
    @Override
    public void collectTopic() {
        final UseCaseParams useCaseParams = new UseCaseParams();
        useCaseParams.setInt("detailId", mTopicId);
        useCaseParams.setBoolean("isCollect", isFavor);
        mTopicCollectUseCase.execute(new BooleanSubscriber(TYPE_SUBSCRIBER_COLLECT, isFavor),
                useCaseParams);
    }

    @Override
    public int getReplyOrder() {
        return replyOrder;
    }

    @Override
    public boolean getAutoLoadingImage() {
        //未开启仅wifi加载图片时一直加载，否则仅在wifi下加载
        return !mForumSettingRepository.getForumProfile().isOnlyWifiLoadImage()
                || NetworkStateUtil.getWifiState(mForumTopicView.getContext());
    }

    /**
     * Cancels work and drops the view. clear unsubscribes the stored repository subscriptions; the
     * later unsubscribe marks the list so any subscription added afterwards is cancelled at once.
     * Callbacks that check mForumTopicView for null do nothing once it is cleared.
     */
    @Override
    public void destroy() {
        mSubscriptionList.clear();
        if (adRepository != null) {
            adRepository.onDestroy();
        }
        mReplyDeleteUseCase.unsubscribe();
        mTopicCollectUseCase.unsubscribe();
        mTopicReportUseCase.unsubscribe();
        mTopicDeleteUseCase.unsubscribe();
        mForumShareStaticsUseCase.unsubscribe();
        mForumTopicNotificationReplyUseCase.unsubscribe();
        forumIsFollowUserUseCase.dispose();
        mSubscriptionList.unsubscribe();
        followUserUseCase.dispose();
        mTopicReplyUseCase.unsubscribe();
        shareTopicCheckUseCase.unsubscribe();
        mForumTopicView = null;
    }

    /**
     * Sends the current topic id with the reply id and the report text; on success the view gets
     * reportSuccess.
     */
    @Override
    public void report(final int replyId, String content) {
        final UseCaseParams useCaseParams = new UseCaseParams();
        useCaseParams.setInt("topicid", mTopicId);
        useCaseParams.setInt("replyid", replyId);
        useCaseParams.setString("content", content);
        mTopicReportUseCase.execute(new BooleanSubscriber(TYPE_SUBSCRIBER_REPORT, null),
                useCaseParams);
    }

    /**
     * Records a share of this topic on the given channel; BooleanSubscriber has no share branch,
     * so the result is only logged.
     */
    @Override
    public void shareStatics(int channel) {
        final UseCaseParams useCaseParams = new UseCaseParams();
        useCaseParams.setInt("share_id", mTopicId);
        useCaseParams.setInt("share_type", ForumShareStaticsUseCase.SHARE_TYPE_TOPIC);
        useCaseParams.setInt("share_channel", channel);
        mForumShareStaticsUseCase.execute(new BooleanSubscriber(TYPE_SUBSCRIBER_SHARE, null),
                useCaseParams);
    }

    // 回复主题帖
    @Override
    public void postReplyTopicOrUser(int topicId, String content, int userId, int noticeUid) {
        // reply_to_id and lover_id carry the user being answered and the user to notify;
        // ReplySubscriber reports the outcome to the view.
        final UseCaseParams params = new UseCaseParams();
        params.setInt("topic_id", topicId);
        params.setString("reply_content", content);
        params.setInt("reply_to_id", userId);
        params.setInt("lover_id", noticeUid);
        mTopicReplyUseCase.execute(new ReplySubscriber(), params);
    }


    /**
     * Shows the notification's replies, then a divider below them, and clears isRefresh so the
     * next getTopic can run.
     */
    private final class NotificationSubscriber extends DefaultSubscriber<List<ForumReply>> {

        @Override
        public void onError(Throwable e) {
            LogUtil.e(true, "onError {} ", e.getMessage());
            isRefresh = false;
        }

        @Override
        public void onNext(List<ForumReply> replies) {
            LogUtil.d("list.size(): {} ", replies.size());
            isRefresh = false;
            mForumTopicView.refreshNotificationReplyList(mTopicReplyModelMapper
                    .transform(replies));
            DividerItemModel dividerItemModel = new DividerItemModel(ItemModel.TYPE_DIVIDER);
            dividerItemModel.setClickable(false);
            dividerItemModel.setmText(mForumTopicView.getContext().getResources().getString(R
                    .string.forum_item_topic_reply_all));
            mForumTopicView.addDivider(dividerItemModel);
        }
    }

    /**
     * Receives the topic and chooses how replies load, based on which of the notification id or
     * user id was set.
     */
    private final class TopicSubscriber extends Subscriber<ForumTopic> {

        /**
         * INVALID_ID in both fields selects the normal ad-aware first page.
         */
        private int mNotificationId = ForumConstant.INVALID_ID;
        private int mUserId = ForumConstant.INVALID_ID;

        public void setNotificationId(int notificationId) {
            this.mNotificationId = notificationId;
        }

        public void setUserId(int userId) {
            mUserId = userId;
        }

        @Override
        public void onCompleted() {
            LogUtil.d("");
        }

        @Override
        public void onError(Throwable e) {
            LogUtil.d("onError {} ", e.getMessage());
            if (mForumTopicView != null) {
                mForumTopicView.refreshFail();
                isRefresh = false;
            }
        }

        @Override
        public void onNext(ForumTopic forumTopic) {
            // The raw topic is kept for previewImage; the mapper is given the existing model so a
            // refresh can update it.
            mForumTopic = forumTopic;
            mForumTopicModel = mTopicModelMapper.updateForumTopicModel(mForumTopicModel,
                    forumTopic);
            mForumTopicView.refreshList(mForumTopicModel);
            isFavor = forumTopic.isFavor();
            LogUtil.d("onNext {} ", forumTopic.getReplyCount());
            // A notification id takes priority over a user id, and the normal path starts a
            // refreshed first page through getFeedSdkConfig. With no replies, no reply load will
            // clear isRefresh, so it is cleared here.
            if (forumTopic.getReplyCount() > 0) {
                if (ForumConstant.INVALID_ID != mNotificationId) {
                    getNotificationReply(mNotificationId);
                } else if (ForumConstant.INVALID_ID != mUserId) {
                    getSpecializedUserReply(mTopicId, mUserId);
                } else {
                    getFeedSdkConfig(mTopicId, false, true);
                }
            } else {
                isRefresh = false;
            }
            // An owner id of 0 skips the follow status check.
            if (forumTopic.getOwnerId() != 0) {
                checkIsFollow(forumTopic.getOwnerId());
            }
        }
    }

    /**
     * Delivers a reply page to the view. On success it commits an order change, then advances the
     * paging cursor.
     */
    private final class TopicRepliesSubscriber extends Subscriber<List<ItemModel>> {

        private boolean mChangeOrder;
        private boolean mIsRefresh;

        public TopicRepliesSubscriber(boolean changeOrder, boolean isRefresh) {
            mChangeOrder = changeOrder;
            mIsRefresh = isRefresh;
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            LogUtil.e(true, "onError {} ", e.getMessage());
            if (mForumTopicView != null) {
                // Passing null to addReplyList is how the view learns the page failed; isRefresh
                // is cleared even without a view.
                mForumTopicView.addReplyList(null);
            }
            isRefresh = false;
        }

        @Override
        public void onNext(List<ItemModel> replies) {
            LogUtil.d("list.size(): {} ", replies.size());
            if (mForumTopicView != null) {
                // isRefresh is cleared here only while a view is attached.
                isRefresh = false;
                if (mChangeOrder) {
                    // The flip happens only after a successful reordered page; it is saved in the
                    // in-memory profile, persisted, and written to the topic model so the view's
                    // order control stays in step.
                    replyOrder = (replyOrder + 1) % 2;
                    // 保存到内存和本地
                    mForumSettingRepository.getForumProfile().setReplyOrder(replyOrder);
                    mForumSettingRepository.updateReplyOrder(replyOrder);

                    mForumTopicModel.setOrder(replyOrder);
                    mForumTopicView.refreshReplyList(replies, mChangeOrder);
                } else {
                    // A refresh replaces the list, while a load-more page is appended.
                    if (mIsRefresh) {
                        mForumTopicView.refreshReplyList(replies, mChangeOrder);
                    } else {
                        mForumTopicView.addReplyList(replies);
                    }
                }
                // Scans from the end for the last real reply, so a trailing ad item never becomes
                // the cursor. If a page has no reply, lastReplyId keeps its old value.
                if (!replies.isEmpty()) {
                    int index = replies.size() - 1;
                    while (index >= 0) {
                        ItemModel itemModel = replies.get(index);
                        if (itemModel instanceof ForumReplyModel) {
                            lastReplyId = ((ForumReplyModel) itemModel).getReplyId();
                            return;
                        }
                        index--;
                    }
                }
            }
        }
    }

    /**
     * Turns a Boolean use-case result into a view callback chosen by mType. A false result or an
     * error is only logged, so the view changes nothing.
     */
    private final class BooleanSubscriber extends Subscriber<Boolean> {
        private int mType;
        private Object mObject;

        public BooleanSubscriber(int type, Object object) {
            mType = type;
            mObject = object;
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            LogUtil.e("onError {}", e.getMessage());
        }

        @Override
        public void onNext(Boolean aBoolean) {
            LogUtil.d("onNext {}", aBoolean);
            if (aBoolean) {
                if (TYPE_SUBSCRIBER_REPORT == mType) {
                    mForumTopicView.reportSuccess();
                } else if (TYPE_SUBSCRIBER_TOPIC == mType) {
                    mForumTopicView.deleteTopicSuccess();
                } else if (TYPE_SUBSCRIBER_COLLECT == mType) {
                    // The local flag flips first, so the view is handed the new collection state.
                    isFavor = !isFavor;
                    mForumTopicView.collectTopic(isFavor);
                } else if (TYPE_SUBSCRIBER_REPLY == mType) {
                    // For the reply type, the object passed in is the ForumReplyModel to remove.
                    ForumReplyModel forumReplyModel = (ForumReplyModel) mObject;
                    mForumTopicView.deleteReply(forumReplyModel);
                }
            }
        }
    }

    // 回复主题帖
    private class ReplySubscriber extends DefaultSubscriber<ForumReply> {
        @Override
        public void onCompleted() {
            // Loading is hidden when the post completes as well as when it fails.
            mForumTopicView.hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            mForumTopicView.hideLoading();
            // Exceptions that are not BaseApiException are wrapped as null, so showError reports
            // them to the view with a null message.
            showError(new DefaultErrorBundle(e instanceof BaseApiException ? (BaseApiException) e : null));
        }

        @Override
        public void onNext(ForumReply reply) {
            // A successful post resets the SDK failure count.
            faildAdCount = 0;
            LogUtil.d("ForumReply.noti_lover: {}", reply.isNotiLover());
            mForumTopicView.onReplySuccess(mTopicReplyModelMapper.transform(reply));
        }
    }

    /**
     * Follows or unfollows a user. onNext records the resulting state (the requested state on
     * true, the opposite on false), and the view gets it at completion. An error reports the state
     * before the request, !follow.
     */
    @Override
    public void followUser(int userId, boolean follow) {
        followUserUseCase.execute(new Observer<Boolean>() {

            private boolean result;

            @Override
            public void onCompleted() {
                mForumTopicView.onFollowSucceed(result);
            }

            @Override
            public void onError(Throwable e) {
                mForumTopicView.onFollowSucceed(!follow);
            }

            @Override
            public void onNext(Boolean succeed) {
                if (succeed) {
                    result = follow;
                } else {
                    result = !follow;
                }
            }
        }, ForumFollowUserUseCase.Params.forFollow(userId, follow));
    }

    private final ForumIsFollowUserUseCase forumIsFollowUserUseCase;
    private ForumFollowUserUseCase followUserUseCase;

    /**
     * Reports the follow state when the query completes; result stays false if completion arrives
     * without a value, and an error also reports false.
     */
    @Override
    public void checkIsFollow(int userId) {
        forumIsFollowUserUseCase.execute(new rx.Subscriber<Boolean>() {

            private boolean result;

            @Override
            public void onCompleted() {
                mForumTopicView.setFollowStatus(result);
            }

            @Override
            public void onError(Throwable e) {
                mForumTopicView.setFollowStatus(false);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                result = aBoolean.booleanValue();
            }
        }, ForumIsFollowUserUseCase.Params.forIsFollow(userId));
    }

    /**
     * Shows loading at start and hides it on error or on the result; the view's canShare runs only
     * for a true result. Each view call checks for null because the check can finish after
     * destroy.
     */
    @Override
    public void checkShare() {
        shareTopicCheckUseCase.execute(new DefaultSubscriber<Boolean>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mForumTopicView != null) mForumTopicView.showLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mForumTopicView != null) mForumTopicView.hideLoading();
            }

            @Override
            public void onNext(Boolean canShare) {
                if (mForumTopicView != null) {
                    mForumTopicView.hideLoading();
                    if (canShare) mForumTopicView.canShare();
                }
            }
        });
    }


    /**
     * First checks the cached ad: it is dropped when it has no entity, was already reported shown,
     * or has expired. With nothing cached and no request in flight, one server request starts.
     * Whatever catchAd holds after that is returned, so an asynchronous result fills the cache for
     * a later call.
     */
    @Override
    public TopicReplyAdModel getAdFromRemote(int site) {
        LogUtil.d("site:{} catchAd:{}", site, catchAd);
        if (catchAd != null) {
            if (catchAd.getAdEntity() != null) {
                if (catchAd.getAdEntity().isReportShow()) {
                    catchAd = null;
                } else {
                    // Seconds until expiry. For example, expiry 1000 with a current time of 990
                    // leaves 10 and the ad is kept; at 1000 it reaches 0 and is dropped.
                    long outTime = catchAd.getExpiryTs() - TimeTools.getAdjustCurrentSeconds();
                    if (outTime <= 0) {
                        catchAd = null;
                    }
                }
            } else {
                catchAd = null;
            }
        }

        if (catchAd == null && !isAdRequesting) {
            isAdRequesting = true;
            LogUtil.d("site:{}", site);
            // Only the first entity is kept; an empty result leaves catchAd null, and the next
            // call can request again.
            adRepository.requestForumReplay(site).subscribe(new DefaultSubscriber<List<AdEntity>>() {
                @Override
                public void onNext(List<AdEntity> adEntities) {
                    LogUtil.d("ads:{}", adEntities);
                    if (adEntities != null && !adEntities.isEmpty()) {
                        LogUtil.d("catchAd:{}", catchAd);
                        TopicReplyAdModel adModel = mTopicReplyModelMapper.transformReplyAd(adEntities.get(0));
                        catchAd = adModel;
                    }
                    isAdRequesting = false;
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    isAdRequesting = false;
                }
            });
        }
        return catchAd;
    }

    /**
     * Returns the cached ad without checking expiry and without starting a request.
     */
    @Override
    public TopicReplyAdModel getAdFromCache() {
        return catchAd;
    }

    /**
     * Called once the view has used the cached ad, so the same ad is not handed out twice.
     */
    @Override
    public void onCacheAdAttached() {
        catchAd = null;
    }

    /**
     * Every failure reaches the view: with the server's message when the server answered with
     * one, else with null (code 0 is a failure without a server answer).
     */
    private void showError(ErrorBundle errorBundle) {
        // Starting from an empty string means a failure that is not an API failure ends as a null
        // message through the isEmpty check below.
        String errorMessage = "";
        if (errorBundle.getException() instanceof BaseApiException) {
            int code;
            HttpError httpError = ((BaseApiException) errorBundle.getException()).getHttpError();
            code = httpError.getCode();
            errorMessage = httpError.getMessage();
            LogUtil.d("code = {} \n message = ", code, errorMessage);
            if (code == 0) {
                errorMessage = null;
            }
        }
        // An empty server message is also turned into null, so the view only ever receives
        // non-empty text or null.
        mForumTopicView.onReplyFail(StringUtils.isEmpty(errorMessage) ? null : errorMessage);
    }

    /**
     * True while the topic is less than 172800 seconds (48 hours) old; for example, a topic posted
     * 100000 seconds ago can be deleted. mForumTopicModel is set only after
     * TopicSubscriber.onNext, so the topic must have loaded before this is called.
     */
    @Override
    public boolean canDeleteMyTopic() {
        long currentSec = TimeTools.getAdjustCurrentSeconds();
        return currentSec - mForumTopicModel.getTime() < 172800; //2天=172800秒
    }
}
