/*
 * Loads the paged topic list of the forum tab and mixes ads into it before each page goes to the
 * list view. A first page zips the topic request with a banner request and with ads, and puts
 * those ads in front of the topics at the configured 1-based site positions. In getIndexList the
 * ads come from the server; in getIndexListSdk they come from mAdDatas, which the getFeedSdkConfig
 * waterfall fills one SDK request at a time beforehand. Later pages get only placeholder ad items.
 * State is shared across calls: IndexListSubscript appends each delivered page to mModelList and
 * clears mIsRequesting, and setView and setAdRepository must come before the first load.
 */
package com.ixvirio.app.feature.forum.presenter.impl;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.iflytek.voiceads.IFLYNativeAd;
import com.iflytek.voiceads.conn.NativeDataRef;
import com.iflytek.voiceads.listener.IFLYNativeListener;
import com.dorrotro.common.api.http.AdApi;
import com.dorrotro.common.constant.UmengConstant;
import com.dorrotro.common.entity.ad.FeedSdkAdEntity;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.manager.AdConfigManager;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.lib.ads.entity.AdEntity;
import com.dorrotro.lib.ads.gdtsdk.GDTFeedAdListener;
import com.dorrotro.lib.ads.gdtsdk.GDTSdkManager;
import com.dorrotro.lib.ads.unionsdk.UnionFeedAdListener;
import com.dorrotro.lib.ads.unionsdk.UnionSdkManager;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.ScreenUtils;
import com.dorrotro.lib.utils.Utils;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.internal.di.PerActivity;
import com.ixvirio.app.domain.repository.ForumRepository;
import com.ixvirio.app.feature.forum.model.ForumDataAdModel;
import com.ixvirio.app.feature.forum.model.ForumDataBannerModel;
import com.ixvirio.app.feature.forum.model.ForumDataBannersModel;
import com.ixvirio.app.feature.forum.model.ForumDataBaseAdModel;
import com.ixvirio.app.feature.forum.model.ForumDataBaseModel;
import com.ixvirio.app.feature.forum.model.ForumDataTopicModel;
import com.ixvirio.app.feature.forum.model.mapper.ForumDataMapper;
import com.ixvirio.app.feature.forum.presenter.ForumHotPresenter;
import com.ixvirio.app.feature.forum.repository.AdRepository;
import com.ixvirio.app.feature.forum.view.ForumListPageView;
import com.ixvirio.redpoint.RedDotManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func2;

/**
 * @文件描述: 针对 圈子 tab列表界面Presenter实现
 */
@PerActivity
public class ForumHotPresenterImpl implements ForumHotPresenter {

    /**
     * Key in the user preference store under which updateEventLastUpdateTs saves the adjusted
     * current time, in seconds.
     */
    private static final String SP_KEY_EVENT_LAST_SCAN_TS = "forum_long_has_event_last_scan_ts";

    /**
     * 每次拉取数据条数
     */
    private final int LIMIT = 20;

    /**
     * Run by addCheck; its Boolean result decides whether the view is told it can post.
     */
    private final UseCase addTopicCheckUseCase;

    /**
     * Source of topic pages; getTopicList maps what it returns into list models.
     */
    private final ForumRepository forumRepository;

    /**
     * Not injected but set through setAdRepository. getBannerAds, getFeedSdkConfig, deleteAd and
     * getAdFromRemote use it without a null check, so it must be set before a first page is
     * loaded. Only getListAds and destroy check it for null.
     */
    private AdRepository mAdRepository;

    /**
     * Set by setView. getIndexList calls showLoading on it directly when lastImportTs is 0, and
     * the SDK fetchers take their context from it.
     */
    private ForumListPageView mView;
    private final ForumDataMapper mForumDataMapper;

    /**
     * Guards against overlapping list loads. getIndexList and getIndexListSdk set it and return
     * early while it is true. Only IndexListSubscript.hideLoading clears it, which runs on next,
     * completed and error.
     */
    private boolean mIsRequesting = false;
    /**
     * 数据缓存
     */
    private List<ForumDataBaseModel> mModelList = null;
    /**
     * 上次插入广告的话题位置
     */
    private int lastTopicPosition = 0;

    /**
     * 是否第一次加载数据
     */
    private boolean firstLoad = true;

    /**
     * The one ad held for getAdFromRemote and getAdFromCache. It is cleared when a refresh from
     * the top starts, when onCacheAdAttached reports it placed, and when getAdFromRemote finds it
     * shown, empty or expired.
     */
    private ForumDataBaseModel catchAd = null;

    /**
     * Stops getAdFromRemote from starting a second request while one is in flight; both onNext and
     * onError of that request reset it.
     */
    private boolean isAdRequesting = false;
    /**
     * Ads loaded by the SDK waterfall, in the order they arrived. getListSdkAds emits this list
     * for the first page of getIndexListSdk, and only getFeedSdkConfig with sdkAvailable false
     * empties it.
     */
    private List<ForumDataBaseModel> mAdDatas = new ArrayList<>();

    /**
     * Strategy entries sorted by loadAdPosition: this list holds position 2, and the next two hold
     * positions 10 and 18. A group's entries are tried in server order until one loads.
     */
    private List<FeedSdkAdEntity.ListBean> mOneList = new ArrayList<>();
    private List<FeedSdkAdEntity.ListBean> mTwoList = new ArrayList<>();
    private List<FeedSdkAdEntity.ListBean> mThreeList = new ArrayList<>();

    /**
     * Index of the next entry to try in mOneList, mTwoList and mThreeList. Each one moves up on a
     * failed or unknown-platform entry and is reset to 0 by getFeedSdkConfig.
     */
    private int one, two, three;
    /**
     * Scene code sent with every SDK analytics event. getFeedSdkConfig sets it from the category
     * and leaves it unchanged for categories other than 1, 2 and 5.
     */
    private String scene;

    /**
     * getFeedSdkConfig takes adCount and feedCount from the size of the strategy list, with
     * adCount capped at 3. faildAdCount is reset whenever a page arrives and is otherwise only
     * logged.
     */
    private int adCount, feedCount, faildAdCount;

    /**
     * Receives the topic repository, the mapper and the use case bound under the name
     * addTopicCheck through injection; the ad repository comes later, through setAdRepository.
     */
    @Inject
    public ForumHotPresenterImpl(ForumRepository repository,
                                 ForumDataMapper mapper,
                                 @Named("addTopicCheck") UseCase addTopicCheckUseCase) {
        this.mForumDataMapper = mapper;
        this.forumRepository = repository;
        this.addTopicCheckUseCase = addTopicCheckUseCase;
    }


    /**
     * 以秒为单位
     */
    @Override
    public void updateEventLastUpdateTs() {
        // The adjusted current time in seconds is stored first, and then the has-new flag of
        // red-dot instance 3 is turned off.
        long ts = TimeTools.getAdjustCurrentSeconds();
        SPTools.getUserSP().put(SP_KEY_EVENT_LAST_SCAN_TS, ts);
        setEventHasUnread(false);
    }

    /**
     * Must run before any page or ad request, since most ad paths use mAdRepository without
     * checking it.
     */
    public void setAdRepository(AdRepository adRepository) {
        this.mAdRepository = adRepository;
    }

    /**
     * The code here only ever calls it with false.
     */
    private void setEventHasUnread(boolean flag) {
        RedDotManager.getRedDotInstance(3).setHasNew(flag);
    }

    @Override
    public void deleteAd(AdEntity ad) {
        // The plain DefaultSubscriber is passed, so nothing in this presenter reacts to the
        // outcome of the deletion.
        mAdRepository.deleteAd(ad, new DefaultSubscriber<>());
    }

    @Override
    public void deleteGdtAd(Object sdkAd) {
        // The sdkAd argument is not passed on. The request carries only the GDT platform code,
        // with empty strings and zero in the other fields.
        mAdRepository.deleteSdkAd("", "", "", 0, AdApi.PLATFORM_GDT_CODE, new DefaultSubscriber<>());
    }

    @Override
    public void getIndexList(final long lastImportTs, final int categoryId) {
        LogUtil.d("lastImportTs = {} {}", lastImportTs, mIsRequesting);
        // A lastImportTs of 0 marks a refresh from the top: the cache, the last ad position and
        // the cached ad are dropped, so the request below is built as a first page.
        if (0 == lastImportTs) {
            mView.showLoading();
            mModelList = null;
            lastTopicPosition = 0;
            catchAd = null;
        }
        // A call made while a load is in flight is dropped, though it still ends the first-load
        // state. If it was a refresh, the cache was already cleared above, so the pending result
        // becomes the start of the new mModelList.
        if (mIsRequesting) {
            firstLoad = false;
            return;
        }
        mIsRequesting = true;
        // The size of the cached list goes to the repository as its firstTopicId argument.
        // firstLoad is true only for the first load this presenter starts.
        final Observable<List<ForumDataBaseModel>> topicListObservable = getTopicList(firstLoad, categoryId, LIMIT, lastImportTs, null == mModelList ? 0 : mModelList.size());
        // No cache means a first page: topics, banners and ads are fetched in parallel and zipped
        // together. Otherwise only topics are fetched, and placeholders are put in.
        if (null == mModelList) {
            LogUtil.d("lastTopicPosition:{}", lastTopicPosition);
            //获取bannerlink
            Observable<List<ForumDataBannerModel>> bannerObservable = getBannerAds().onErrorReturn(throwable -> null);
            // 需要广告的位置数
            final List<Integer> needSiteList = this.getNeedSites(getTopicCount(), categoryId, LIMIT);
            // needSiteList covers every site in the first LIMIT topics plus a trailing 0, while
            // hasAdSiteList holds only sites below the preload position, which get loaded ads.
            // Example: sites [2, 10, 18] with preload 12 give [2, 10, 18, 0] and [2, 10], so
            // topics 2 and 10 get ads and topic 18 gets a placeholder.
            final List<Integer> hasAdSiteList = this.getNeedHasAdSites(lastTopicPosition, categoryId, AdConfigManager.getInstance().getConfig().getPreLoadPosition());
            // Errors from the ad and banner requests are turned into null values, so a failed ad
            // call still lets the topics through. An error from the topic request reaches
            // IndexListSubscript.onError.
            Observable<List<ForumDataBaseModel>> observableResult =
                    Observable.zip(
                            Observable.zip(
                                    topicListObservable,
                                    getListAds(lastImportTs, categoryId, hasAdSiteList)
                                            .onErrorReturn(throwable -> null),
                                    (topicModelList, adModelList) -> {
                                        LogUtil.d("adSiteList:{} ads:{}", hasAdSiteList, adModelList);
                                        List<ForumDataBaseModel> tmpList = new ArrayList<>();
                                        if (null != hasAdSiteList && !hasAdSiteList.isEmpty()) {
                                            // If fewer ads came back than hasAdSiteList has sites,
                                            // nothing is put in, not even placeholders, and the
                                            // topics are returned as they are.
                                            if (null != adModelList && hasAdSiteList.size() <= adModelList.size()) {
                                                LogUtil.d("adSiteList:{} ads:{}", hasAdSiteList.size(), adModelList.size());
                                                // adIndex walks needSiteList and hasAdSiteList in
                                                // step and takes the ad at the same index in
                                                // adModelList, which getListAds fills in site order.
                                                int adIndex = 0;
                                                int topicIndex = 0;
                                                for (ForumDataBaseModel forumDataBaseModel : topicModelList) {
                                                    if (ForumDataBaseModel.DATA_TYPE_TOPIC == forumDataBaseModel.getDataType()) {
                                                        // The ad's import timestamp is one second below the
                                                        // topic's time: creation time in category 5,
                                                        // otherwise last update time divided by 1000.
                                                        // Example: lastUpdatedTs 5000 gives 5 - 1 = 4.
                                                        // Models that are not ForumDataTopicModel keep the
                                                        // current adjusted time.
                                                        long importTs = TimeTools.getAdjustCurrentSeconds();
                                                        if (forumDataBaseModel instanceof ForumDataTopicModel) {
                                                            importTs = (5 == categoryId ? ((ForumDataTopicModel) forumDataBaseModel).getCreatedTs() : ((ForumDataTopicModel) forumDataBaseModel).getLastUpdatedTs() / 1000) - 1;
                                                        }

                                                        // topicIndex counts topic items only, starting at 1,
                                                        // so banners or other models in the page do not
                                                        // shift the ad sites.
                                                        topicIndex++;
                                                        LogUtil.e("shero adIndex={},needSiteListSize={},topicIndex={},needSiteListSize={}", adIndex, needSiteList.size(), topicIndex, needSiteList.get(adIndex));

                                                        // A site reached here always gets an item: the
                                                        // loaded ad when the same index in hasAdSiteList
                                                        // names this topic, otherwise an empty
                                                        // ForumDataAdModel that carries the site number. The
                                                        // trailing 0 never matches, because topicIndex
                                                        // starts at 1.
                                                        if (adIndex < needSiteList.size() && topicIndex == needSiteList.get(adIndex)) { //加广告
                                                            if (adIndex < hasAdSiteList.size() && topicIndex == hasAdSiteList.get(adIndex)) { //广告位有广告
                                                                ForumDataAdModel forumDataAdModel = (ForumDataAdModel) adModelList.get(adIndex);
                                                                forumDataAdModel.setImportTs(importTs);
                                                                tmpList.add(forumDataAdModel);

                                                                // Records the last topic that got a loaded ad. It is
                                                                // exposed through getlastAdosition and is the lower
                                                                // bound that getNeedHasAdSites uses.
                                                                lastTopicPosition = topicIndex;
                                                            } else { //广告为空，加占位item
                                                                ForumDataAdModel forumDataAdModel = new ForumDataAdModel();
                                                                forumDataAdModel.setSite(needSiteList.get(adIndex));
                                                                forumDataAdModel.setImportTs(importTs);
                                                                tmpList.add(forumDataAdModel);
                                                            }
                                                            LogUtil.d("lastTopicPosition:{}", lastTopicPosition);
                                                            adIndex++;

                                                        }
                                                    }

                                                    // The topic is added after its ad, so each ad sits
                                                    // directly in front of the topic at its site.
                                                    tmpList.add(forumDataBaseModel);
                                                }
                                            }
                                        }
                                        if (tmpList.isEmpty()) {
                                            tmpList = topicModelList;
                                        }
                                        return tmpList;
                                    }
                            ),
                            bannerObservable,
                            (dataBaseModelList, bannerModelList) -> {
                                // Banners are used only when both lists are non-empty. A banner
                                // group already at the head is refreshed in place; otherwise a new
                                // group is put in front of the page.
                                if (null != bannerModelList && !bannerModelList.isEmpty() && null != dataBaseModelList && !dataBaseModelList.isEmpty()) {
                                    if (ForumDataBaseModel.DATA_TYPE_BANNER == dataBaseModelList.get(0).getDataType() && dataBaseModelList.get(0) instanceof ForumDataBannersModel) {
                                        //用banner广告数据更新ForumDataBannersModel
                                        ((ForumDataBannersModel) dataBaseModelList.get(0)).refreshAds(bannerModelList);
                                    } else {
                                        ForumDataBannersModel forumDataBannersModel = new ForumDataBannersModel();
                                        //用banner广告数据更新ForumDataBannersModel
                                        forumDataBannersModel.refreshAds(bannerModelList);
                                        dataBaseModelList.add(0, forumDataBannersModel);
                                    }
                                }
                                return dataBaseModelList;
                            }

                    );
            // The subscriber appends the combined page to mModelList and renders it.
            observableResult.subscribe(new IndexListSubscript(mView));
        } else { //添加广告
            LogUtil.d("lastTopicPosition:{}", lastTopicPosition);
            // Later pages count only the topics already cached, so the site window moves past
            // them. With 20 cached topics and LIMIT 20, only sites 21 to 40 plus the trailing 0
            // are needed.
            final int topicCount = getTopicCount();
            // 需要广告的位置数
            final List<Integer> needSiteList = this.getNeedSites(topicCount, categoryId, LIMIT);
            // No loaded ads are merged on later pages. Placeholders are put into the emitted list
            // itself before it reaches IndexListSubscript.
            topicListObservable.doOnNext(forumDataBaseModelList -> {
                // Numbering carries on from the cached count, so the first topic of this page is
                // number topicCount + 1.
                int topicIndex = topicCount;
                if (null == needSiteList || needSiteList.isEmpty()) {
                    return;
                }
                List<ForumDataBaseModel> tmpList = new ArrayList<>();
                Iterator<ForumDataBaseModel> dataBaseModelIteratory = forumDataBaseModelList.iterator();
                int adIndex = 0;
                while (dataBaseModelIteratory.hasNext()) {
                    ForumDataBaseModel forumDataBaseModel = dataBaseModelIteratory.next();
                    if (ForumDataBaseModel.DATA_TYPE_TOPIC == forumDataBaseModel.getDataType()) {
                        topicIndex++;
                        if (adIndex < needSiteList.size()) {
                            int site = needSiteList.get(adIndex);
                            // The trailing 0 means one ad after the configured sites. It is
                            // replaced by the last entry of getSites plus the preload position:
                            // with a last entry of 18 and preload 12, the ad goes before topic 30,
                            // while the placeholder still records site 0.
                            if (site == 0) {
                                List<Integer> siteList = getSites(categoryId);
                                if (null != siteList && !siteList.isEmpty()) {
                                    site = siteList.get(siteList.size() - 1) + AdConfigManager.getInstance().getConfig().getPreLoadPosition();
                                }
                            }
                            if (topicIndex == site) {
                                // Same import timestamp rule as on the first page: one second
                                // below the topic's creation or update time.
                                long importTs = TimeTools.getAdjustCurrentSeconds();
                                if (forumDataBaseModel instanceof ForumDataTopicModel) {
                                    importTs = (5 == categoryId ? ((ForumDataTopicModel) forumDataBaseModel).getCreatedTs() : ((ForumDataTopicModel) forumDataBaseModel).getLastUpdatedTs() / 1000) - 1;
                                }

                                ForumDataAdModel forumDataAdModel = new ForumDataAdModel();
                                forumDataAdModel.setSite(needSiteList.get(adIndex));
                                forumDataAdModel.setImportTs(importTs);
                                tmpList.add(forumDataAdModel);
                                LogUtil.d("lastTopicPosition:{}", lastTopicPosition);
                                adIndex++;
                            } else if (site == 0) { //未配置底部广告位，结束处理
                                break;
                            }
                        }
                    }
                    tmpList.add(forumDataBaseModel);
                }
                // The rebuilt list replaces the contents of the emitted list, so the subscriber
                // sees the placeholders in the same list object.
                forumDataBaseModelList.clear();
                forumDataBaseModelList.addAll(tmpList);
            })
                    .subscribe(new IndexListSubscript(mView));
        }
        // After this point the repository is never asked with firstLoad true again, even after a
        // refresh.
        firstLoad = false;
    }

    /**
     * Same flow as getIndexList, except that first-page ads are the SDK ads collected in mAdDatas
     * rather than server requests. Later pages get the same placeholders as in getIndexList.
     */
    public void getIndexListSdk(final long lastImportTs, final int categoryId) {
        LogUtil.d("lastImportTs请求SDK广告 = {} {}", lastImportTs, mIsRequesting);
        if (0 == lastImportTs) {
            mView.showLoading();
            mModelList = null;
            lastTopicPosition = 0;
            catchAd = null;
        }
        if (mIsRequesting) {
            firstLoad = false;
            return;
        }
        mIsRequesting = true;
        final Observable<List<ForumDataBaseModel>> topicListObservable = getTopicList(firstLoad, categoryId, LIMIT, lastImportTs, null == mModelList ? 0 : mModelList.size());
        // Unlike getIndexList, the SDK site lists have no upper bound. Every configured site is
        // needed, and every site above lastTopicPosition (0 after a refresh) is expected to have
        // an SDK ad.
        if (null == mModelList) {
            LogUtil.d("lastTopicPosition:{}", lastTopicPosition);
            //获取bannerlink
            Observable<List<ForumDataBannerModel>> bannerObservable = getBannerAds().onErrorReturn(throwable -> null);
            // 需要sdk广告的位置数
            final List<Integer> needSdkSiteList = this.getNeedSitesSdk(getTopicCount(), categoryId, LIMIT);
            // 需要广告的位置数
            final List<Integer> hasAdSiteListSdk = this.getNeedHasAdSitesSdk(lastTopicPosition, categoryId, AdConfigManager.getInstance().getConfig().getPreLoadPosition());

            // getListSdkAds checks mAdDatas when it is called here, so an empty mAdDatas yields an
            // empty ad list even if ads arrive later.
            Observable<List<ForumDataBaseModel>> listAdsObservable = getListSdkAds().onErrorReturn(throwable -> null);
            LogUtil.d("情侣说 ads_size={}", listAdsObservable);
            Observable<List<ForumDataBaseModel>> observableResult =
                    Observable.zip(
                            Observable.zip(
                                    topicListObservable,
                                    listAdsObservable,
                                    (dataBaseModelList, adModelList) -> {
                                        LogUtil.d("情侣说 adSiteList:{} ads:{}", hasAdSiteListSdk, adModelList);
                                        List<ForumDataBaseModel> tmpList = new ArrayList<>();
                                        if (null != hasAdSiteListSdk && !hasAdSiteListSdk.isEmpty()) {
                                            // If fewer SDK ads loaded than there are expected
                                            // sites, nothing is merged and the topics pass through
                                            // unchanged. Since the waterfall loads at most one ad
                                            // per position group, any group that came back empty
                                            // leads here.
                                            if (null != adModelList && hasAdSiteListSdk.size() <= adModelList.size()) {
                                                LogUtil.d("情侣说 adSiteList:{} ads:{}", hasAdSiteListSdk.size(), adModelList.size());
                                                int adIndex = 0;
                                                int topicIndex = 0;
                                                Iterator<ForumDataBaseModel> dataBaseModelIterator = dataBaseModelList.iterator();
                                                while (dataBaseModelIterator.hasNext()) {
                                                    LogUtil.e("情侣说 进入----》");
                                                    ForumDataBaseModel forumDataBaseModel = dataBaseModelIterator.next();
                                                    if (ForumDataBaseModel.DATA_TYPE_TOPIC == forumDataBaseModel.getDataType()) {
                                                        LogUtil.e("情侣说 进入广告----》");
                                                        long importTs = TimeTools.getAdjustCurrentSeconds();
                                                        if (forumDataBaseModel instanceof ForumDataTopicModel) {
                                                            importTs = (5 == categoryId ? ((ForumDataTopicModel) forumDataBaseModel).getCreatedTs() : ((ForumDataTopicModel) forumDataBaseModel).getLastUpdatedTs() / 1000) - 1;
                                                        }

                                                        topicIndex++;
                                                        LogUtil.e("情侣说 up----》adIndex={},needSiteList={},topicIndex={},needSiteListSize={}", adIndex, needSdkSiteList.size(), topicIndex, needSdkSiteList.get(adIndex));
                                                        if (adIndex < needSdkSiteList.size() && topicIndex == needSdkSiteList.get(adIndex)) { //加广告
                                                            LogUtil.e("情侣说 down----》adIndex={},hasAdSiteList={},topicIndex={},hasAdSiteListSize={}", adIndex, hasAdSiteListSdk.size(), topicIndex, hasAdSiteListSdk.get(adIndex));

                                                            // Ads are matched by their index, not by their
                                                            // order: every ad whose getIndex equals this topic's
                                                            // position goes in front of it, and each one moves
                                                            // adIndex on. A site with no matching ad gets no
                                                            // placeholder here, and adIndex stays where it is.
                                                            if (adIndex < hasAdSiteListSdk.size() && topicIndex == hasAdSiteListSdk.get(adIndex)) { //广告位有广告
                                                                for (int i = 0; i < adModelList.size(); i++) {
                                                                    ForumDataBaseAdModel baseAdModel = (ForumDataBaseAdModel) adModelList.get(i);
                                                                    if (baseAdModel.getIndex() == topicIndex) {
                                                                        LogUtil.d("情侣说 广告下标：{} {}", baseAdModel.getIndex(), topicIndex);
                                                                        baseAdModel.setImportTs(importTs);
                                                                        tmpList.add(baseAdModel);
                                                                        lastTopicPosition = topicIndex;
                                                                        adIndex++;
                                                                    }
                                                                }
                                                            }
                                                            LogUtil.d("lastTopicPosition:{}", lastTopicPosition);
                                                        }
                                                    }
                                                    // The topic follows any ads inserted for its
                                                    // position.
                                                    tmpList.add(forumDataBaseModel);
                                                }
                                            }
                                        }
                                        if (tmpList.isEmpty()) {
                                            tmpList = dataBaseModelList;
                                        }
                                        return tmpList;
                                    }
                            ),
                            bannerObservable,
                            (dataBaseModelList, bannerModelList) -> {
                                // Same banner handling as on the server-ad path: the head banner
                                // group is refreshed, or a new one is added in front.
                                if (null != bannerModelList && !bannerModelList.isEmpty() && null != dataBaseModelList && !dataBaseModelList.isEmpty()) {
                                    if (ForumDataBaseModel.DATA_TYPE_BANNER == dataBaseModelList.get(0).getDataType() && dataBaseModelList.get(0) instanceof ForumDataBannersModel) {
                                        //用banner广告数据更新ForumDataBannersModel
                                        ((ForumDataBannersModel) dataBaseModelList.get(0)).refreshAds(bannerModelList);
                                    } else {
                                        ForumDataBannersModel forumDataBannersModel = new ForumDataBannersModel();
                                        //用banner广告数据更新ForumDataBannersModel
                                        forumDataBannersModel.refreshAds(bannerModelList);
                                        dataBaseModelList.add(0, forumDataBannersModel);
                                    }
                                }
                                return dataBaseModelList;
                            }

                    );
            observableResult.subscribe(new IndexListSubscript(mView));
        } else { //添加广告
            LogUtil.d("lastTopicPosition:{}", lastTopicPosition);
            // Later pages ignore mAdDatas and get the same placeholder items as in getIndexList.
            final int topicCount = getTopicCount();
            // 需要广告的位置数
            final List<Integer> needSiteList = this.getNeedSites(topicCount, categoryId, LIMIT);
            topicListObservable.doOnNext(forumDataBaseModelList -> {
                int topicIndex = topicCount;
                if (null == needSiteList || needSiteList.isEmpty()) {
                    return;
                }
                List<ForumDataBaseModel> tmpList = new ArrayList<>();
                Iterator<ForumDataBaseModel> dataBaseModelIteratory = forumDataBaseModelList.iterator();
                int adIndex = 0;
                while (dataBaseModelIteratory.hasNext()) {
                    ForumDataBaseModel forumDataBaseModel = dataBaseModelIteratory.next();
                    if (ForumDataBaseModel.DATA_TYPE_TOPIC == forumDataBaseModel.getDataType()) {
                        topicIndex++;
                        if (adIndex < needSiteList.size()) {
                            int site = needSiteList.get(adIndex);
                            if (site == 0) {
                                List<Integer> siteList = getSites(categoryId);
                                if (null != siteList && !siteList.isEmpty()) {
                                    site = siteList.get(siteList.size() - 1) + AdConfigManager.getInstance().getConfig().getPreLoadPosition();
                                }
                            }
                            if (topicIndex == site) {
                                long importTs = TimeTools.getAdjustCurrentSeconds();
                                if (forumDataBaseModel instanceof ForumDataTopicModel) {
                                    importTs = (5 == categoryId ? ((ForumDataTopicModel) forumDataBaseModel).getCreatedTs() : ((ForumDataTopicModel) forumDataBaseModel).getLastUpdatedTs() / 1000) - 1;
                                }

                                ForumDataAdModel forumDataAdModel = new ForumDataAdModel();
                                forumDataAdModel.setSite(needSiteList.get(adIndex));
                                forumDataAdModel.setImportTs(importTs);
                                tmpList.add(forumDataAdModel);
                                LogUtil.d("lastTopicPosition:{}", lastTopicPosition);
                                adIndex++;
                            } else if (site == 0) { //未配置底部广告位，结束处理
                                break;
                            }
                        }
                    }
                    tmpList.add(forumDataBaseModel);
                }
                forumDataBaseModelList.clear();
                forumDataBaseModelList.addAll(tmpList);
            })
                    .subscribe(new IndexListSubscript(mView));
        }
        // Ends the first-load state here as well, so the repository sees firstLoad true at most
        // once.
        firstLoad = false;
    }

    @Override
    public ForumDataBaseModel getAdFromCache() {
        // Returns the cached ad as it is, without the validity checks that getAdFromRemote
        // applies.
        return catchAd;
    }

    /**
     * 首先请求广告策略,其次按位置依次请求sdk广告
     */
    @Override
    public void getFeedSdkConfig(final long lastImportTs, final int categoryId, final boolean sdkAvailable) {
        // sdkAvailable false starts a new waterfall: state from any earlier run is cleared and the
        // strategy is fetched. true goes straight to getIndexListSdk with whatever mAdDatas
        // already holds.
        if (!sdkAvailable) {
            mAdDatas.clear();
            mOneList.clear();
            mTwoList.clear();
            mThreeList.clear();
            one = 0;
            two = 0;
            three = 0;
            String forumType = null;
            // The category picks the analytics scene and the strategy type. Other categories send
            // a null type and keep the previous scene.
            if (1 == categoryId) {
                scene = "500";
                forumType = "forum_rec";
            } else if (2 == categoryId) {
                scene = "600";
                forumType = "forum_new";
            } else if (5 == categoryId) {
                scene = "700";
                forumType = "forum_follow";
            }
            mAdRepository.getFeedSdkConfig(forumType, new DefaultSubscriber<FeedSdkAdEntity>() {
                @Override
                public void onNext(FeedSdkAdEntity o) {
                    super.onNext(o);
                    LogUtil.e("情侣说 请求广告策略成功={}", o);
                    // A missing or empty strategy, like a failed request below, falls back to
                    // server ads through getIndexList.
                    if (null == o || null == o.getList() || o.getList().size() == 0) {
                        getIndexList(lastImportTs, categoryId);
                    } else {
                        // Example: five strategy entries give feedCount 5 and adCount 3. Each
                        // entry is filed by its position, and the waterfall then starts with the
                        // position-2 group.
                        adCount = o.getList().size() < 3 ? o.getList().size() : 3;
                        feedCount = o.getList().size();
                        for (int i = 0; i < o.getList().size(); i++) {
                            int adPosition = o.getList().get(i).getPosition();
                            loadAdPosition(adPosition, o.getList().get(i));
                        }
                        loadOneSdkAd(lastImportTs, categoryId);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    LogUtil.e("karma 请求广告策略失败={}", e.getMessage());
                    getIndexList(lastImportTs, categoryId);
                }
            });
        } else {
            //走sdk广告
            getIndexListSdk(lastImportTs, categoryId);
        }
    }

    /*
     * 按广告位置分组
     * */
    private void loadAdPosition(int positon, FeedSdkAdEntity.ListBean adEntity) {
        // Entries at any other position are dropped, so only these three slots can get SDK ads.
        switch (positon) {
            case 2:
                mOneList.add(adEntity);
                break;
            case 10:
                mTwoList.add(adEntity);
                break;
            case 18:
                mThreeList.add(adEntity);
                break;
        }
    }

    /**
     * Waterfall for the position-2 group. Entries are tried one at a time in list order. The first
     * that loads hands over to loadTwoSdkAd, a failure or unknown platform moves one up and tries
     * again, and a used-up group also hands over. Requests run one after another, never in
     * parallel.
     */
    private void loadOneSdkAd(final long lastImportTs, final int categoryId) {
        if (mOneList == null || mOneList.size() <= one) {
            loadTwoSdkAd(lastImportTs, categoryId);
            return;
        }
        // Position, platform code and unit id of the entry being tried; the position goes with the
        // loaded ad into the mapper.
        final int position = mOneList.get(one).getPosition();
        final int platform = mOneList.get(one).getPlatform();
        final String postId = mOneList.get(one).getUnitid();
        switch (platform) {
            //科大讯飞
            case AdApi.PLATFORM_JH_CODE:
                getKdFeedAd(postId, position, lastImportTs, categoryId, new AdRequestInterface() {
                    @Override
                    public void onAdSuccess() {
                        loadTwoSdkAd(lastImportTs, categoryId);
                    }

                    @Override
                    public void onAdFaild() {
                        one++;
                        loadOneSdkAd(lastImportTs, categoryId);
                    }
                });
                break;
            //GDT
            case AdApi.PLATFORM_GDT_CODE:
                getListGdtAds(postId, position, lastImportTs, categoryId, new AdRequestInterface() {
                    @Override
                    public void onAdSuccess() {
                        loadTwoSdkAd(lastImportTs, categoryId);
                    }

                    @Override
                    public void onAdFaild() {
                        one++;
                        loadOneSdkAd(lastImportTs, categoryId);
                    }
                });
                break;
            //CSJ
            case AdApi.PLATFORM_CSJ_CODE:
                getListCsjAds(postId, position, lastImportTs, categoryId, new AdRequestInterface() {
                    @Override
                    public void onAdSuccess() {
                        loadTwoSdkAd(lastImportTs, categoryId);
                    }

                    @Override
                    public void onAdFaild() {
                        one++;
                        loadOneSdkAd(lastImportTs, categoryId);
                    }
                });
                break;
            // Unknown platform codes are skipped at once, without a request.
            default:
                one++;
                loadOneSdkAd(lastImportTs, categoryId);
                break;
        }
    }

    /**
     * Same waterfall for the position-10 group, handing over to loadThreeSdkAd.
     */
    private void loadTwoSdkAd(final long lastImportTs, final int categoryId) {
        if (mTwoList == null || mTwoList.size() <= two) {
            loadThreeSdkAd(lastImportTs, categoryId);
            return;
        }
        final int position = mTwoList.get(two).getPosition();
        final int platform = mTwoList.get(two).getPlatform();
        final String postId = mTwoList.get(two).getUnitid();
        switch (platform) {
            //科大讯飞
            case AdApi.PLATFORM_JH_CODE:
                getKdFeedAd(postId, position, lastImportTs, categoryId, new AdRequestInterface() {
                    @Override
                    public void onAdSuccess() {
                        loadThreeSdkAd(lastImportTs, categoryId);
                    }

                    @Override
                    public void onAdFaild() {
                        two++;
                        loadTwoSdkAd(lastImportTs, categoryId);
                    }
                });
                break;
            //GDT
            case AdApi.PLATFORM_GDT_CODE:
                getListGdtAds(postId, position, lastImportTs, categoryId, new AdRequestInterface() {
                    @Override
                    public void onAdSuccess() {
                        loadThreeSdkAd(lastImportTs, categoryId);
                    }

                    @Override
                    public void onAdFaild() {
                        two++;
                        loadTwoSdkAd(lastImportTs, categoryId);
                    }
                });
                break;
            //CSJ
            case AdApi.PLATFORM_CSJ_CODE:
                getListCsjAds(postId, position, lastImportTs, categoryId, new AdRequestInterface() {
                    @Override
                    public void onAdSuccess() {
                        loadThreeSdkAd(lastImportTs, categoryId);
                    }

                    @Override
                    public void onAdFaild() {
                        two++;
                        loadTwoSdkAd(lastImportTs, categoryId);
                    }
                });
                break;
            default:
                two++;
                loadTwoSdkAd(lastImportTs, categoryId);
                break;
        }
    }

    /**
     * Last group (position 18). Once it succeeds or runs out, the list load starts through
     * getIndexListSdk, so topics are requested only after every group has finished.
     */
    private void loadThreeSdkAd(final long lastImportTs, final int categoryId) {
        if (mThreeList == null || mThreeList.size() <= three) {
            getIndexListSdk(lastImportTs, categoryId);
            return;
        }

        final int position = mThreeList.get(three).getPosition();
        final int platform = mThreeList.get(three).getPlatform();
        final String postId = mThreeList.get(three).getUnitid();
        switch (platform) {
            //科大讯飞
            case AdApi.PLATFORM_JH_CODE:
                getKdFeedAd(postId, position, lastImportTs, categoryId, new AdRequestInterface() {
                    @Override
                    public void onAdSuccess() {
                        getIndexListSdk(lastImportTs, categoryId);
                    }

                    @Override
                    public void onAdFaild() {
                        three++;
                        loadThreeSdkAd(lastImportTs, categoryId);
                    }
                });
                break;
            //GDT
            case AdApi.PLATFORM_GDT_CODE:
                getListGdtAds(postId, position, lastImportTs, categoryId, new AdRequestInterface() {
                    @Override
                    public void onAdSuccess() {
                        getIndexListSdk(lastImportTs, categoryId);
                    }

                    @Override
                    public void onAdFaild() {
                        three++;
                        loadThreeSdkAd(lastImportTs, categoryId);
                    }
                });
                break;
            //CSJ
            case AdApi.PLATFORM_CSJ_CODE:
                getListCsjAds(postId, position, lastImportTs, categoryId, new AdRequestInterface() {
                    @Override
                    public void onAdSuccess() {
                        getIndexListSdk(lastImportTs, categoryId);
                    }

                    @Override
                    public void onAdFaild() {
                        three++;
                        loadThreeSdkAd(lastImportTs, categoryId);
                    }
                });
                break;
            default:
                three++;
                loadThreeSdkAd(lastImportTs, categoryId);
                break;
        }
    }

    @Override
    public ForumDataBaseModel getAdFromRemote(int categoryId, int site) {
        LogUtil.d("categoryId:{} site:{} catchAd:{}", categoryId, site, catchAd);
        // A cached ad is dropped when it has no entity, was already reported as shown, has expiry
        // 0, or its expiry in adjusted seconds has passed. Example: expiry 1000 at current time
        // 1000 gives 0, which counts as expired. Cached values of other types are kept as they
        // are.
        if (catchAd instanceof ForumDataAdModel) {
            if (null == ((ForumDataAdModel) catchAd).getAdEntity()) {
                catchAd = null;
            } else if (((ForumDataAdModel) catchAd).getAdEntity().isReportShow()) {
                catchAd = null;
            } else if (0 == ((ForumDataAdModel) catchAd).getExpiryTs() || ((ForumDataAdModel) catchAd).getExpiryTs() - TimeTools.getAdjustCurrentSeconds() <= 0) {
                catchAd = null;
            }
        }
        if (null == catchAd && !isAdRequesting) {
            isAdRequesting = true;
            LogUtil.d("categoryId:{} site:{}", categoryId, site);
            mAdRepository.requestForumTopicAds(categoryId, site)
                    .map(mForumDataMapper::transformForumAdList)
                    .subscribe(new DefaultSubscriber<List<ForumDataBaseModel>>() {
                        @Override
                        public void onNext(List<ForumDataBaseModel> ads) {
                            LogUtil.d("ads:{}", ads);
                            if (null != ads && !ads.isEmpty()) {
                                LogUtil.d("catchAd:{}", catchAd);
                                // Only the first ad of the response is kept; any others are
                                // dropped.
                                catchAd = ads.get(0);
                            }
                            isAdRequesting = false;
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            isAdRequesting = false;
                        }
                    });
        }
        return catchAd;
    }

    @Override
    public void onCacheAdAttached() {
        // Called once the cached ad has been placed, so the next getAdFromRemote call fetches a
        // new one.
        catchAd = null;
    }


    @Override
    public int getlastAdosition() {
        // Reads the position that getNeedHasAdSites uses as its lower bound on a first page.
        return lastTopicPosition;
    }

    @Override
    public void setlastAdosition(int lastAdosition) {
        // Changing this moves the lower bound for which sites count as still needing a loaded ad.
        this.lastTopicPosition = lastAdosition;
    }

    /**
     * The callers pass the cached list size as firstTopicId.
     */
    private Observable<List<ForumDataBaseModel>> getTopicList(boolean firstLoad, int topicCategoryId, int limit, long importTs, int firstTopicId) {
        return forumRepository.getGroupTopicList(firstLoad, topicCategoryId, limit, importTs, firstTopicId)
                .map(mForumDataMapper::transformList);
    }

    private Observable<List<ForumDataBannerModel>> getBannerAds() {
        return mAdRepository.requestForumBanner()
                .map(mForumDataMapper::transformForumBannerAds);
    }


    /**
     * Categories 1, 2 and 5 map to the recommend, new and follow site lists of the ad config. Any
     * other category gives null, which every caller treats as having no sites.
     */
    private List<Integer> getSites(int categoryId) {
        List<Integer> siteList = null;
        if (1 == categoryId) {
            siteList = AdConfigManager.getInstance().getConfig().getSite().getForumRecommend();
        } else if (2 == categoryId) {
            siteList = AdConfigManager.getInstance().getConfig().getSite().getForumNew();
        } else if (5 == categoryId) {
            siteList = AdConfigManager.getInstance().getConfig().getSite().getForumFollow();
        }
        return siteList;
    }

    /**
     * Returns the configured sites in this page's window, topicCount < site <= topicCount + limit,
     * followed by 0. Example: sites [2, 10, 18] with topicCount 0 and limit 20 give [2, 10, 18,
     * 0]; with topicCount 20 they give just [0].
     */
    private List<Integer> getNeedSites(int topicCount, int categoryId, int limit) {
        List<Integer> siteList = getSites(categoryId);
        //数据最后添加一条广告
        if (null != siteList && !siteList.isEmpty()) {
            // The 0 is appended to the very list that getSites returned, so that list object
            // itself grows. A null or empty config gives an empty result with no 0.
            siteList.add(0);
        }
        List<Integer> needSiteList = new ArrayList<>();
        if (null != siteList && !siteList.isEmpty()) {
            for (int i : siteList) {
                if (i > topicCount && i <= topicCount + limit) {
                    needSiteList.add(i);
                    continue;
                }
                //始终能返回一条数据
                if (0 == i) {
                    needSiteList.add(i);
                }
            }
        }
        return needSiteList;
    }

    /***
     * 情侣说 sdk广告使用，不做 topicCount + limit 上限限制，末尾同样追加 0
     */
    private List<Integer> getNeedSitesSdk(int topicCount, int categoryId, int limit) {
        List<Integer> siteList = getSites(categoryId);
        //数据最后添加一条广告
        if (null != siteList && !siteList.isEmpty()) {
            siteList.add(0);
        }
        List<Integer> needSiteList = new ArrayList<>();
        if (null != siteList && !siteList.isEmpty()) {
            for (int i : siteList) {
                if (i > topicCount) {
                    needSiteList.add(i);
                    continue;
                }
                //始终能返回一条数据
                if (0 == i) {
                    needSiteList.add(i);
                }
            }
        }
        return needSiteList;
    }

    /**
     * Keeps the sites strictly between topicPosition and topicPosition + limit; the caller passes
     * the preload position as limit. Example: topicPosition 0, limit 12 and sites [2, 10, 18] give
     * [2, 10]. It reads the config lists directly rather than through getSites and adds no
     * trailing 0.
     */
    private List<Integer> getNeedHasAdSites(int topicPosition, int categoryId, int limit) {
        List<Integer> siteList = null;
        if (1 == categoryId) {
            siteList = AdConfigManager.getInstance().getConfig().getSite().getForumRecommend();
        } else if (2 == categoryId) {
            siteList = AdConfigManager.getInstance().getConfig().getSite().getForumNew();
        } else if (5 == categoryId) {
            siteList = AdConfigManager.getInstance().getConfig().getSite().getForumFollow();
        }
        List<Integer> needSiteList = new ArrayList<>();
        if (null != siteList && !siteList.isEmpty()) {
            for (int i : siteList) {
                if (i > topicPosition && i < topicPosition + limit) {
                    needSiteList.add(i);
                }
            }
        }
        return needSiteList;
    }

    /***
     * 情侣说 sdk广告使用，不做 < topicPosition + limit 限制
     */
    private List<Integer> getNeedHasAdSitesSdk(int topicPosition, int categoryId, int limit) {
        List<Integer> siteList = getSites(categoryId);

        List<Integer> needSiteList = new ArrayList<>();
        if (null != siteList && !siteList.isEmpty()) {
            for (int i : siteList) {
                LogUtil.e("karma i={},topicPosition={},limit={},topicPosition + limit={}", i, topicPosition, topicPosition + limit);
                if (i > topicPosition) {
                    needSiteList.add(i);
                }
            }
        }
        return needSiteList;
    }


    /**
     * Makes one request per site and zips them pairwise, so the ad lists are joined in site order:
     * sites [2, 10] give the ads of site 2, then those of site 10. A single failing request fails
     * the whole result, which the caller turns into null.
     */
    private Observable<List<ForumDataBaseModel>> getListAds(long importTs, int categoryId, List<Integer> siteList) {
        Observable<List<ForumDataBaseModel>> observable = null;
        if (null != siteList && null != mAdRepository) {
            for (int site : siteList) {
                if (null == observable) {
                    observable = mAdRepository.requestForumTopicAds(categoryId, site).map(mForumDataMapper::transformForumAdList);
                } else {
                    observable = Observable.zip(observable, mAdRepository.requestForumTopicAds(categoryId, site).map(mForumDataMapper::transformForumAdList),
                            new Func2<List<ForumDataBaseModel>, List<ForumDataBaseModel>, List<ForumDataBaseModel>>() {
                                @Override
                                public List<ForumDataBaseModel> call(List<ForumDataBaseModel> adResult1, List<ForumDataBaseModel> adResult2) {
                                    adResult1.addAll(adResult2);
                                    return adResult1;
                                }
                            });
                }
            }
        } else {
            // With no site list or no ad repository, it calls getIndexListSdk and returns an empty
            // observable. Zipped with that, the first page completes without emitting, and
            // IndexListSubscript.onCompleted still hides the loading state.
            getIndexListSdk(importTs, categoryId);
            observable = Observable.empty();
        }
        // No site wants an ad (none configured in range): an empty ad list, so the zip with the
        // topics still emits.
        if (null == observable) {
            observable = Observable.just(new ArrayList<>());
        }
        return observable;
    }

    /**
     * 情侣说 sdk广告的 model
     */
    private Observable<List<ForumDataBaseModel>> getListSdkAds() {
        LogUtil.d("karma load sdk ad={}", mAdDatas);
        Observable<List<ForumDataBaseModel>> observable = null;
        if (mAdDatas != null && mAdDatas.size() > 0) {
            observable = Observable.create(new Observable.OnSubscribe<List<ForumDataBaseModel>>() {
                @Override
                public void call(Subscriber<? super List<ForumDataBaseModel>> subscriber) {
                    subscriber.onStart();
                    subscriber.onNext(mAdDatas);
                    subscriber.onCompleted();
                }
            });
        }
        if (null == observable) {
            observable = Observable.just(new ArrayList<>());
        }
        return observable;
    }

    /**
     * [Mob]获取优量汇广告
     */
    private void getListGdtAds(String postId, int position, long lastImportTs, int categoryId, final AdRequestInterface adRequestInterface) {
        LogUtil.d("情侣说 gdt广告请求");
        MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.ads.sdk.get", UmengConstant.reportParams(AdApi.PLATFORM_GDT_CODE, postId, scene));
        GDTSdkManager.getInstance().showFeedAd(Utils.getApp(), AdConfigManager.getInstance().getConfig().getSecret().getGdtAppid() == null ? "YOUR_GDT_APP_ID" : AdConfigManager.getInstance().getConfig().getSecret().getGdtAppid(), postId, 1, new GDTFeedAdListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.ads.sdk.success", UmengConstant.reportParams(AdApi.PLATFORM_GDT_CODE, postId, scene));
                LogUtil.e("情侣说 gdt feed_ad success={}", list.size());
                ForumDataBaseModel forumDataBaseModel = mForumDataMapper.transformSdkADModel(list.get(0), position);
                mAdDatas.add(forumDataBaseModel);
                adRequestInterface.onAdSuccess();
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onRenderFail(NativeExpressADView view) {

            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }


            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                LogUtil.d("情侣说gdt广告曝光上报：{} ", postId);
                MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.ads.sdk.display", UmengConstant.reportParams(AdApi.PLATFORM_GDT_CODE, postId, scene));

            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                LogUtil.d("情侣说gdt广告点击上报：{} ", postId);
                MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.ads.sdk.click", UmengConstant.reportParams(AdApi.PLATFORM_GDT_CODE, postId, scene));
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtil.e("情侣说 gdt feed_ad fail={}, code={}", adError.getErrorMsg(), adError.getErrorCode());
                adRequestInterface.onAdFaild();
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
            }
        });
    }


    /**
     * Initialises the union SDK with the configured app id on every call, then asks for one
     * express ad at screen width and height 0. The view context is cast to Activity, so the view
     * must live in an activity. An empty result counts as a failure.
     */
    private void getListCsjAds(String postId, int position, long lastImportTs, int categoryId, final AdRequestInterface adRequestInterface) {
        LogUtil.d("情侣说 csj广告请求");
        MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.ads.sdk.get", UmengConstant.reportParams(AdApi.PLATFORM_CSJ_CODE, postId, scene));
        UnionSdkManager.init(Utils.getApp(), AdConfigManager.getInstance().getConfig().getSecret().getCsjAppid() == null ? "YOUR_CSJ_APP_ID" : AdConfigManager.getInstance().getConfig().getSecret().getCsjAppid(), true);
        UnionSdkManager.getInstance().showFeedAd((Activity) mView.getViewContext(), postId, 1, ScreenUtils.getScreenWidth(), 0f, new UnionFeedAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtil.d("情侣说csj ad load error code={},message={}", i, s);
                adRequestInterface.onAdFaild();
            }

            @Override
            public void onFeedAdLoad(List<TTNativeExpressAd> list) {
                LogUtil.d("情侣说csj ad load success={}", list);
                if (list != null && !list.isEmpty()) {
                    ForumDataBaseModel forumDataBaseModel = mForumDataMapper.transformSdkADModel(list.get(0), position);
                    mAdDatas.add(forumDataBaseModel);
                    // The interaction listener is attached and rendering started before success is
                    // signalled, so the display and click events carry this unit id.
                    bindCsjAdListener(list.get(0), postId);
                    adRequestInterface.onAdSuccess();
                } else {
                    adRequestInterface.onAdFaild();
                }
            }
        });
    }

    /**
     * On this platform the success event is sent when the ad is shown and the display event when
     * rendering succeeds, while the GDT path sends success as soon as the ad loads.
     */
    private void bindCsjAdListener(TTNativeExpressAd ad, String postId) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                LogUtil.d("csj ad dismiss");
            }

            @Override
            public void onAdClicked(View view, int i) {
                MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.ads.sdk.click", UmengConstant.reportParams(AdApi.PLATFORM_CSJ_CODE, postId, scene));
            }

            @Override
            public void onAdShow(View view, int i) {
                LogUtil.d("csj ad show");
                MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.ads.sdk.success", UmengConstant.reportParams(AdApi.PLATFORM_CSJ_CODE, postId, scene));
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                LogUtil.d("csj ad render fail message={},code={}", s, i);
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.ads.sdk.display", UmengConstant.reportParams(AdApi.PLATFORM_CSJ_CODE, postId, scene));
            }
        });
        // Rendering starts only after the listener is in place, so its render callbacks reach the
        // listener.
        ad.render();
    }

    /**
     * [讯飞]获取信息流广告
     */
    private void getKdFeedAd(final String postId, final int position, long lastImportTs, int categoryId, final AdRequestInterface adRequestInterface) {
        MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.ads.sdk.get", UmengConstant.reportParams(AdApi.PLATFORM_JH_CODE, postId, scene));

        IFLYNativeAd nativeAd = new IFLYNativeAd(mView.getViewContext(), postId, new IFLYNativeListener() {
            @Override
            public void onAdLoaded(NativeDataRef nativeDataRef) {
                LogUtil.d("kd ad load success={}");
                MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.ads.sdk.success", UmengConstant.reportParams(AdApi.PLATFORM_JH_CODE, postId, scene));
                ForumDataBaseModel forumDataBaseModel = mForumDataMapper.transformSdkADModel(nativeDataRef, position);
                mAdDatas.add(forumDataBaseModel);
                adRequestInterface.onAdSuccess();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {

            }

            @Override
            public void onAdFailed(com.iflytek.voiceads.config.AdError adError) {
                LogUtil.d("kd ad load fail code={},message={}", adError.getErrorCode(), adError.getErrorDescription());
                LogUtil.d("karma 广告失败次数={},广告数={}", faildAdCount, feedCount);
                adRequestInterface.onAdFaild();
            }
        });
        // Debug mode is switched off before loadAd starts the request.
        nativeAd.setParameter("debug_mode", false);
        nativeAd.loadAd();
    }

    /**
     * 统计缓存中的话题数，不计 banner 等非话题类型
     */
    private int getTopicCount() {
        int topicCount = 0;
        if (null != mModelList) {
            Iterator<ForumDataBaseModel> forumDataBaseModelIterator = mModelList.iterator();
            while (forumDataBaseModelIterator.hasNext()) {
                ForumDataBaseModel forumDataBaseModel = forumDataBaseModelIterator.next();
                if (ForumDataBaseModel.DATA_TYPE_BANNER == forumDataBaseModel.getDataType() || ForumDataBaseModel.DATA_TYPE_AD == forumDataBaseModel.getDataType() || ForumDataBaseModel.DATA_TYPE_GDT_AD == forumDataBaseModel.getDataType() || ForumDataBaseModel.DATA_TYPE_CSJ_AD == forumDataBaseModel.getDataType() || ForumDataBaseModel.DATA_TYPE_KD_AD == forumDataBaseModel.getDataType() || 36 == forumDataBaseModel.getDataType()) {
                    continue;
                }
                topicCount++;
            }
        }
        return topicCount;
    }

    @Override
    public void addCheck() {
        addTopicCheckUseCase.execute(new DefaultSubscriber<Boolean>() {
            @Override
            public void onStart() {
                super.onStart();
                if (null != mView) {
                    mView.showLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (null != mView) {
                    mView.hideLoading();
                }
            }

            @Override
            public void onNext(Boolean hasPermission) {
                if (null != mView) {
                    mView.hideLoading();
                    if (hasPermission) {
                        mView.canPost();
                    }
                }
            }
        });
    }


    /**
     * 设置view
     *
     * @param view view
     */
    @Override
    public void setView(ForumListPageView view) {
        mView = view;
    }

    @Override
    public void create() {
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
     * Only the ad repository is released here; the other lifecycle hooks do nothing.
     */
    @Override
    public void destroy() {
        if (null != mAdRepository) {
            mAdRepository.onDestroy();
        }
    }

    @Override
    public void start() {
    }

    /**
     * Renders only the page just delivered, not the whole cache.
     */
    private void showTopicList(List<ForumDataBaseModel> list) {
        if (list == null) {
            return;
        }
        mView.renderList(list);
    }

    /**
     * Gets each page from getIndexList and getIndexListSdk. It holds the view weakly, so a view
     * that is gone is skipped when loading is hidden, though showTopicList still goes through
     * mView.
     */
    private class IndexListSubscript extends DefaultSubscriber<List<ForumDataBaseModel>> {

        private final WeakReference<ForumListPageView> mForumView;


        IndexListSubscript(ForumListPageView forumView) {
            mForumView = new WeakReference<>(forumView);
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            LogUtil.d("karma data error={}", e.getMessage());
            hideLoading();
        }

        @Override
        public void onNext(List<ForumDataBaseModel> forumDataBaseModelList) {
            // Appending the page to mModelList turns the next call into a later-page load and
            // feeds getTopicCount; only the new page is rendered.
            super.onNext(forumDataBaseModelList);
            hideLoading();
            faildAdCount = 0;
            if (null == mModelList) {
                mModelList = new ArrayList<>();
            }
            LogUtil.d("karma data count={}", forumDataBaseModelList.size());
            mModelList.addAll(forumDataBaseModelList);
            showTopicList(forumDataBaseModelList);
        }

        /**
         * Runs on next, completed and error alike, and clearing mIsRequesting here is what lets
         * the next load through.
         */
        private void hideLoading() {
            LogUtil.d("hideLoading");
            ForumListPageView view = mForumView.get();
            if (null != view) {
                view.hideLoading();
            }
            mIsRequesting = false;
        }
    }

    /**
     * Callback for one waterfall step. onAdSuccess comes after the fetcher has appended its ad to
     * mAdDatas. onAdFaild comes when the SDK reports no ad, an empty load or an error, and makes
     * the caller try the group's next entry.
     */
    public interface AdRequestInterface {
        public void onAdSuccess();

        public void onAdFaild();
    }
}
