/*
 * Drives a feed of LoveTrackEntity items for a LoveTrackView and mixes ads into it. User actions
 * such as posting or deleting a reply, deleting an entry, marking one read and paging are handed
 * to use cases with RxJava subscribers, and the results are reported back to the view. Ads follow
 * one path: getFeedSdkConfig fetches a strategy list, loadAd picks an SDK loader by platform code,
 * and a missing strategy falls back to server ads from getLoveTrackAd. Every ad path stores
 * wrapped entries in mCacheAds, and GetLoveTrackSubscriber later splices them into freshly loaded
 * lists. Most callbacks call loveTrackView without a null check, so setView, and setLimit for
 * paging, must run before any request.
 */
package com.ixvirio.app.presentation.home.presenter.impl;

import android.app.Activity;
import android.content.Context;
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
import com.dorrotro.lib.ads.entity.AdEntity;
import com.dorrotro.lib.ads.entity.ResourceEntity;
import com.dorrotro.lib.ads.gdtsdk.GDTFeedAdListener;
import com.dorrotro.lib.ads.gdtsdk.GDTSdkManager;
import com.dorrotro.lib.ads.unionsdk.UnionFeedAdListener;
import com.dorrotro.lib.ads.unionsdk.UnionSdkManager;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.Utils;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.ixvirio.app.R;
import com.ixvirio.app.common.assist.DefaultErrorHandleSubscriber;
import com.ixvirio.app.data.exception.BaseApiException;
import com.ixvirio.app.data.net.forum.ForumApi;
import com.ixvirio.app.domain.interactor.loveTrack.AddLoveTrackReplyUseCase;
import com.ixvirio.app.domain.interactor.loveTrack.DeleteLoveTrackReplyUseCase;
import com.ixvirio.app.domain.interactor.loveTrack.DeleteLoveTrackUseCase;
import com.ixvirio.app.domain.interactor.loveTrack.GetLoveTrackLocalUseCase;
import com.ixvirio.app.domain.interactor.loveTrack.GetLoveTrackMoreUseCase;
import com.ixvirio.app.domain.interactor.loveTrack.GetLoveTrackNewReplyCountUseCase;
import com.ixvirio.app.domain.interactor.loveTrack.GetLoveTrackUseCase;
import com.ixvirio.app.domain.interactor.loveTrack.HasNewLoveTrackUseCase;
import com.ixvirio.app.domain.interactor.loveTrack.MarkOneLoveTrackReadUseCase;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackEntity;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackReplyEntity;
import com.ixvirio.app.feature.forum.repository.AdRepository;
import com.ixvirio.app.feature.forum.repository.datasoure.RemoteDatasource;
import com.ixvirio.app.presentation.home.presenter.LoveTrackPresenter;
import com.ixvirio.app.presentation.home.view.LoveTrackView;
import com.ixvirio.redpoint.RedDotManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

public class LoveTrackPresenterImpl implements LoveTrackPresenter {

    private GetLoveTrackUseCase getLoveTrackUseCase;
    private AddLoveTrackReplyUseCase addLoveTrackReplyUseCase;
    private final DeleteLoveTrackReplyUseCase deleteLoveTrackReplyUseCase;
    private MarkOneLoveTrackReadUseCase markOneLoveTrackReadUseCase;
    private GetLoveTrackMoreUseCase getLoveTrackMoreUseCase;
    private GetLoveTrackNewReplyCountUseCase newReplyUseCase;
    private HasNewLoveTrackUseCase hasNewLoveTrackUseCase;
    private final DeleteLoveTrackUseCase deleteLoveTrackUseCase;

    private LoveTrackView loveTrackView;

    private GetLoveTrackLocalUseCase getLoveTrackLocalUseCase;

    /**
     * Built in the constructor rather than injected, over its own RemoteDatasource and ForumApi,
     * and released in destroy through onDestroy.
     */
    private final AdRepository mAdRepository;
    /**
     * Holds the wrapped ads for the current feed; null or empty means no ads get spliced in. Each
     * successful ad load replaces the list instead of appending, refreshLoveTrack empties it, and
     * attemptInsertAd uses at most its first two entries.
     */
    private List<LoveTrackEntity> mCacheAds = null;
    /**
     * Set in loadAd to the size of the strategy list and passed to the GDT loader as the number of
     * ads to request; it starts at 1.
     */
    private int adAcount = 1;
    private List<Integer> mAdPosition = new ArrayList<>();
    /**
     * Index of the strategy entry that loadAd uses; getFeedSdkConfig passes this value, so at 0
     * the first entry picks the platform.
     */
    private int currentPosition = 0;

    /**
     * Page size for remote refresh and load-more, and the fallback count for local reloads; it
     * stays 0 until setLimit is called.
     */
    private int limit;
    /**
     * Ad unit id copied from the chosen strategy entry in loadAd; every SDK loader and every
     * analytics event reads it, so it has to be set before they run.
     */
    private String postId;

    @Inject
    public LoveTrackPresenterImpl(GetLoveTrackUseCase getLoveTrackUseCase,
                                  GetLoveTrackLocalUseCase getLoveTrackLocalUseCase,
                                  AddLoveTrackReplyUseCase addLoveTrackReplyUseCase,
                                  DeleteLoveTrackReplyUseCase deleteLoveTrackReplyUseCase,
                                  MarkOneLoveTrackReadUseCase markOneLoveTrackReadUseCase,
                                  GetLoveTrackMoreUseCase getLoveTrackMoreUseCase,
                                  GetLoveTrackNewReplyCountUseCase newReplyUseCase,
                                  HasNewLoveTrackUseCase hasNewLoveTrackUseCase,
                                  DeleteLoveTrackUseCase deleteLoveTrackUseCase) {

        this.getLoveTrackUseCase = getLoveTrackUseCase;
        this.addLoveTrackReplyUseCase = addLoveTrackReplyUseCase;
        this.deleteLoveTrackReplyUseCase = deleteLoveTrackReplyUseCase;
        this.markOneLoveTrackReadUseCase = markOneLoveTrackReadUseCase;
        this.getLoveTrackMoreUseCase = getLoveTrackMoreUseCase;
        this.newReplyUseCase = newReplyUseCase;
        this.hasNewLoveTrackUseCase = hasNewLoveTrackUseCase;
        this.deleteLoveTrackUseCase = deleteLoveTrackUseCase;
        this.getLoveTrackLocalUseCase = getLoveTrackLocalUseCase;
        mAdRepository = new AdRepository(new RemoteDatasource(new ForumApi()));
    }

    @Override
    public void setView(LoveTrackView loveTrackView) {
        this.loveTrackView = loveTrackView;
    }

    @Override
    public void sendComment(final LoveTrackReplyEntity entity) {
        LogUtil.d("sendComment :{}", entity);
        // onNext only stores the reply, and onCompleted hands it to the view with success true and
        // then drops the reference. If completion comes without onNext, the view gets null with
        // true.
        addLoveTrackReplyUseCase.execute(new DefaultErrorHandleSubscriber<LoveTrackReplyEntity>() {

            private LoveTrackReplyEntity replyData;

            @Override
            public void onCompleted() {
                LoveTrackPresenterImpl.this.loveTrackView.onCommentComplete(replyData, true);
                replyData = null;
            }

            @Override
            public void onError(Throwable throwable) {
                // super.onError runs the default error handling first, then the view is told the
                // send failed and gets no reply.
                super.onError(throwable);
                LoveTrackPresenterImpl.this.loveTrackView.onCommentComplete(null, false);
            }

            @Override
            public void onNext(LoveTrackReplyEntity replyData) {
                this.replyData = replyData;
            }
        }, AddLoveTrackReplyUseCase.Params.forReply(entity));
    }

    @Override
    public void deleteComment(final LoveTrackReplyEntity replyData) {
        // result starts false, so a completion without onNext reports failure. The track id, reply
        // id and data type are read from replyData before execute, so replyData must not be null.
        deleteLoveTrackReplyUseCase.execute(new DefaultErrorHandleSubscriber<Boolean>() {
            private boolean result = false;
            @Override
            public void onCompleted() {
                LoveTrackPresenterImpl.this.loveTrackView.onCommentDeleted(replyData,result);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                LoveTrackPresenterImpl.this.loveTrackView.onCommentDeleted(replyData,false);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                result = aBoolean;
            }
        },DeleteLoveTrackReplyUseCase.Params.forReply(replyData.getTrackId(),replyData.getReplyId(),replyData.getDataType()));
    }

    @Override
    public void markRead(final long trackId) {

        // onNext is ignored; only a normal completion refreshes the unread count. On error the
        // default handler runs alone and the count is not updated.
        markOneLoveTrackReadUseCase.execute(new DefaultErrorHandleSubscriber<Boolean>() {
            @Override
            public void onCompleted() {
               updateNewTrackCount();
            }

            @Override
            public void onNext(Boolean aBoolean) {

            }
        }, MarkOneLoveTrackReadUseCase.Params.forLoveTrack(trackId));

    }

    @Override
    public void deleteLoveTrack(final long trackId, int dataType, int sourceType) {

        // Works like deleteComment: onError reports false at once, and completion reports the last
        // onNext value, which is false if none arrived.
        deleteLoveTrackUseCase.execute(new DefaultErrorHandleSubscriber<Boolean>() {
            private boolean result = false;

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                LoveTrackPresenterImpl.this.loveTrackView.onTrackDelete(trackId, false);
            }

            @Override
            public void onCompleted() {
                LoveTrackPresenterImpl.this.loveTrackView.onTrackDelete(trackId, result);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                result = aBoolean;
            }
        }, DeleteLoveTrackUseCase.Params.forLoveTrack(trackId, dataType, sourceType));
    }

    @Override
    public void create() {

    }

    @Override
    public void refreshLoveTrack() {
        // Emptying the cache before the fetch means the refreshed list gets no ads, because
        // attemptInsertAd skips an empty cache, until a later ad load fills it again.
        if (mCacheAds != null) {
            mCacheAds.clear();
        }
        getLoveTrackUseCase.execute(new GetLoveTrackSubscriber(), limit);
    }

    @Override
    public void updateLoveTrack() {
        if (loveTrackView != null) {
            // Reloads from the local source as many entries as the view now shows, so paged
            // content survives the reload. For example, 25 shown reloads 25, and an empty view
            // reloads limit entries.
            getLoveTrackLocalUseCase.execute(new GetLoveTrackSubscriber(), (loveTrackView.getTrackContentLength()==0)?limit:loveTrackView.getTrackContentLength());
        }
    }

    @Override
    public void refreshNewComment() {
        // Runs with null params and shows only the size of the returned list as the new-reply
        // count; a null list leaves the view untouched.
        newReplyUseCase.execute(new DefaultErrorHandleSubscriber<List<LoveTrackReplyEntity>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(List<LoveTrackReplyEntity> loveTrackReplyEntities) {
                if (loveTrackReplyEntities != null) {
                    loveTrackView.renderNewReply(loveTrackReplyEntities.size());
                }
            }
        }, null);

    }

    @Override
    public void loadMoreLoveTrack(final long sourceType) {
        // Keeps the last emitted page and renders it with false. On error it renders whatever
        // arrived before the failure, which is null if nothing did. Unlike the refresh paths, no
        // cached ads are spliced into these pages.
        getLoveTrackMoreUseCase.execute(new DefaultErrorHandleSubscriber<List<LoveTrackEntity>>() {
            private List<LoveTrackEntity> dataList;

            @Override
            public void onCompleted() {
                loveTrackView.renderLoveTrackRecycleView(dataList, false);
                dataList = null;
            }

            @Override
            public void onNext(List<LoveTrackEntity> loveTrackEntities) {
                this.dataList = loveTrackEntities;
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                loveTrackView.renderLoveTrackRecycleView(dataList, false);
            }
        }, GetLoveTrackMoreUseCase.Params.forLoveTrack(sourceType, limit));
    }

    @Override
    public void deletedAd(final LoveTrackEntity ad) {
        // Only entries built by getLoveTrackAd hold an AdEntity; SDK entries hold other ad objects
        // and would fail this cast. The view hears only of a true result, while false results and
        // errors stay silent.
        mAdRepository.deleteAd((AdEntity) ad.getAdEntity(), new DefaultSubscriber<Boolean>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
                if (!aBoolean) {
                    return;
                }
                LoveTrackPresenterImpl.this.loveTrackView.onAdDelete(ad, aBoolean);
            }
        });
    }

    @Override
    public void deleteGdtAd(final LoveTrackEntity ad) {
        // The view is told the removal succeeded on both success and error, so the GDT ad leaves
        // the list whatever the server answers.
        mAdRepository.deleteSdkAd("", "", "", 0, AdApi.PLATFORM_GDT_CODE, new DefaultSubscriber<String>() {
            @Override
            public void onNext(String response) {
                super.onNext(response);
                LoveTrackPresenterImpl.this.loveTrackView.onAdDelete(ad, true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoveTrackPresenterImpl.this.loveTrackView.onAdDelete(ad, true);
            }
        });
    }

    @Override
    public void getFeedSdkConfig() {
        // Asks for the strategy of the "love_track" slot. Success hands it to loadAd with
        // currentPosition, and failure falls back to server ads.
        mAdRepository.getFeedSdkConfig("love_track", new DefaultSubscriber<FeedSdkAdEntity>() {
            @Override
            public void onNext(FeedSdkAdEntity feedSdkAdEntity) {
                super.onNext(feedSdkAdEntity);
                LogUtil.e("karma 请求广告策略成功={}", feedSdkAdEntity);
                loadAd(currentPosition, feedSdkAdEntity);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.e("karma 请求广告策略失败={}", e.getMessage());
                getLoveTrackAd();
            }
        });
    }

    /**
     * 加载广告
     * @param currentPosition
     */
    private void loadAd(int currentPosition, FeedSdkAdEntity feedSdkAdEntity) {
        // A null strategy falls back to server ads. Otherwise the list size becomes adAcount, and
        // a position past the end, or a platform code matching no case, loads nothing. For
        // example, a list of 3 at position 0 dispatches on entry 0 and asks GDT for 3 ads. getList
        // is used without a null check.
        if (feedSdkAdEntity != null) {
            adAcount = feedSdkAdEntity.getList().size();
            if (currentPosition < adAcount) {
                int platform = feedSdkAdEntity.getList().get(currentPosition).getPlatform();
                postId = feedSdkAdEntity.getList().get(currentPosition).getUnitid();
                switch (platform) {
                    case AdApi.PLATFORM_JH_CODE:
                        getKdFeedAd();
                        break;
                    case AdApi.PLATFORM_CSJ_CODE:
                        LogUtil.d("csj load");
                        getCsjFeedAd();
                        break;
                    case AdApi.PLATFORM_GDT_CODE:
                        getLoveTrackGDTAd();
                        break;
                    case AdApi.PLATFORM_MOB_CODE:
                        getMobFeedAd();
                        break;
                }
            }
        } else {
            getLoveTrackAd();
        }
    }

    @Override
    public void getLoveTrackAd() {
        LogUtil.d("请求二人广告数据");
        // An error sets the cache to null, so later list loads insert no ads until another load
        // succeeds.
        mAdRepository.requestTrack(new DefaultErrorHandleSubscriber<List<AdEntity>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.d("请求二人广告数据失败={}", e.getMessage());
                mCacheAds = null;
                LogUtil.e(e.getMessage());
            }

            @Override
            public void onNext(List<AdEntity> adEntities) {
                LogUtil.d("请求二人广告数据成功 size {}", adEntities.size());
                // Capped at two because attemptInsertAd has only two slots. Five ads from the
                // server keep only the first two.
                if (adEntities.size() > 2) {
                    adEntities = adEntities.subList(0, 2);
                }
                LogUtil.d("广告数据发生变化，刷新缓存，并通知UI插入新广告");
                LogUtil.d("刷新二人广告");
                // A new list replaces the previous cache, and each ad is mapped and keeps its
                // source AdEntity for deletedAd. The view gets the list with true.
                mCacheAds = new ArrayList<>();
                for(AdEntity entity : adEntities) {
                    LoveTrackEntity loveTrackEntity = mapperAdEntity(entity);
                    loveTrackEntity.setAdEntity(entity);
                    mCacheAds.add(loveTrackEntity);
                }
                loveTrackView.insertNewTrackAd(mCacheAds, true);
                LogUtil.d("loveTrack ad had chenged oldSize = {} newSize = {} ",adEntities.size());
            }
        });
    }

    @Override
    public void getLoveTrackGDTAd() {
        // Reports the ad request to Umeng analytics with the platform code and unit id. The
        // success, display and click events below use the same parameters.
        MobclickAgent.onEvent(Utils.getApp(),"com.ixvirio.ads.sdk.get",
                UmengConstant.reportParams(AdApi.PLATFORM_GDT_CODE,postId,"200"));
        // The app id comes from the ad config, with a fixed fallback when it is null, and adAcount
        // ads are requested for postId.
        GDTSdkManager.getInstance().showFeedAd(loveTrackView.context(),
                AdConfigManager.getInstance().getConfig().getSecret().getGdtAppid() == null ? "YOUR_GDT_APP_ID" :  AdConfigManager.getInstance().getConfig().getSecret().getGdtAppid(),
                postId,
                adAcount,
                new GDTFeedAdListener() {
                    @Override
                    public void onADLoaded(List<NativeExpressADView> adList) {
                        MobclickAgent.onEvent(Utils.getApp(),"com.ixvirio.ads.sdk.success",
                                UmengConstant.reportParams(AdApi.PLATFORM_GDT_CODE,postId,"200"));
                        LogUtil.e("gdt feed_ad success={}", adList);
                        // Each loaded view is wrapped in an entity with dataType 6, and the list
                        // replaces the cache before it goes to the view.
                        mCacheAds = new ArrayList<>();
                        for (NativeExpressADView entity : adList) {
                            LoveTrackEntity loveTrackEntity = mapperSdkAdEntity(6);
                            loveTrackEntity.setAdEntity(entity);
                            mCacheAds.add(loveTrackEntity);
                        }
                        loveTrackView.insertNewTrackAd(mCacheAds, true);
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView nativeExpressADView) {
                        // A render failure of any single view drops the whole cache, so later list
                        // loads insert none, although the view already received the ads.
                        mCacheAds = null;
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADExposure(NativeExpressADView nativeExpressADView) {
                        MobclickAgent.onEvent(Utils.getApp(),"com.ixvirio.ads.sdk.display",
                                UmengConstant.reportParams(AdApi.PLATFORM_GDT_CODE,postId,"200"));
                    }

                    @Override
                    public void onADClicked(NativeExpressADView nativeExpressADView) {
                        MobclickAgent.onEvent(Utils.getApp(),"com.ixvirio.ads.sdk.click",
                                UmengConstant.reportParams(AdApi.PLATFORM_GDT_CODE,postId,"200"));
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

                    }

                });
    }

    private void getCsjFeedAd() {
        LogUtil.d("csj ad load error postid appid={},postId={}", AdConfigManager.getInstance().getConfig().getSecret().getCsjAppid(), postId);
        //初始化csj sdk
        UnionSdkManager.init(
                loveTrackView.context(),
                AdConfigManager.getInstance().getConfig().getSecret().getCsjAppid() == null ? "YOUR_CSJ_APP_ID" : AdConfigManager.getInstance().getConfig().getSecret().getCsjAppid(),
                true);
        // The view context is cast to Activity and must be one. One ad is requested, 80 dp
        // narrower than the screen and with height 0; a 360 dp screen gives a width of 280.
        UnionSdkManager.getInstance().showFeedAd((Activity) loveTrackView.context(),
                postId,
                1,
                getScreenWidth() - 80,
                0,
                new UnionFeedAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        LogUtil.d("csj ad load error code={},message={}", code, message);
                    }

                    @Override
                    public void onFeedAdLoad(List<TTNativeExpressAd> nativeExpressAds) {
                        LogUtil.d("csj ad load success={}", nativeExpressAds);
                        // An empty or null result returns early and leaves the previous cache as
                        // it was.
                        if (null == nativeExpressAds || nativeExpressAds.isEmpty()) {
                            return;
                        }
                        mCacheAds = new ArrayList<>();
                        for (TTNativeExpressAd entity : nativeExpressAds) {
                            // CSJ ads are tagged with dataType 8, and each gets a listener before
                            // the list replaces the cache.
                            LoveTrackEntity loveTrackEntity = mapperSdkAdEntity(8);
                            loveTrackEntity.setAdEntity(entity);
                            mCacheAds.add(loveTrackEntity);
                            bindAdListener(entity);
                        }
                        loveTrackView.insertNewTrackAd(mCacheAds, true);
                    }
                }
        );
    }

    private void getMobFeedAd() {

    }

    /**
     * Only logs render success or failure; shows and clicks are ignored.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

            @Override
            public void onRenderFail(View view, String s, int i) {
                LogUtil.d("csj ad render fail code={},msg={} ", i, s);
            }

            @Override
            public void onAdClicked(View view, int i) {

            }

            @Override
            public void onAdShow(View view, int i) {

            }

            @Override
            public void onRenderSuccess(View view, final float width, final float height) {
                LogUtil.d("csj ad render success width={},height={}", width, height);
            }
        });
    }

    private void getKdFeedAd() {
        // The request starts at loadAd below. A load yields one NativeDataRef, which is wrapped
        // with dataType 9 as a one-entry cache; the failure callbacks are empty, so a failure
        // leaves the cache unchanged.
        IFLYNativeAd iflyNativeAd = new IFLYNativeAd(loveTrackView.context(), postId,
                new IFLYNativeListener() {
                    @Override
                    public void onAdFailed(com.iflytek.voiceads.config.AdError adError) {
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onAdLoaded(NativeDataRef nativeDataRef) {
                        LogUtil.d("kd ad load success={}", getScreenWidth());
                        mCacheAds = new ArrayList<>();
                        LoveTrackEntity loveTrackEntity = mapperSdkAdEntity(9);
                        loveTrackEntity.setAdEntity(nativeDataRef);
                        mCacheAds.add(loveTrackEntity);
                        loveTrackView.insertNewTrackAd(mCacheAds, true);
                    }
                });
        iflyNativeAd.loadAd();
    }

    /**
     * Returns the screen width in dp: pixels divided by density, truncated. For example, 1080 px
     * at density 3.0 gives 360. It needs a view whose context is set.
     */
    public int getScreenWidth() {
        WindowManager wm = (WindowManager) loveTrackView.context().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return (int) ((float)dm.widthPixels/dm.density);
    }

    @Override
    public void start() {

    }

    @Override
    public void updateNewTrackCount() {
        // Uses a plain Subscriber, so errors are dropped without the default handling. Each
        // emitted count is written to red-dot instance 1.
        hasNewLoveTrackUseCase.execute(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Integer integer) {
                RedDotManager.getRedDotInstance(1).setNewCount(integer);
            }
        }, null);
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        // Disposes every use case and then releases the ad repository; after this no pending
        // subscriber should call back into the view.
        getLoveTrackUseCase.dispose();
        addLoveTrackReplyUseCase.dispose();
        deleteLoveTrackReplyUseCase.dispose();
        markOneLoveTrackReadUseCase.dispose();
        getLoveTrackMoreUseCase.dispose();
        newReplyUseCase.dispose();
        deleteLoveTrackUseCase.dispose();
        getLoveTrackLocalUseCase.dispose();
        hasNewLoveTrackUseCase.dispose();
        mAdRepository.onDestroy();
    }

    @Override
    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public void stop() {

    }

    /**
     * Maps a server ad into a feed entry. The timestamp is now, but attemptInsertAd overwrites it,
     * the dataType is -1, and the images are copied with their sizes. Provider, material, effect
     * and the image list are read without null checks.
     */
    private LoveTrackEntity mapperAdEntity(AdEntity data) {
        LoveTrackEntity loveTrackEntity = new LoveTrackEntity();
        loveTrackEntity.setIconUrl(data.getProvider().getIcon().getUrl());
        loveTrackEntity.setProviderName(data.getProvider().getName());
        loveTrackEntity.setTitle(data.getMaterial().getTitle());
        loveTrackEntity.setJumpProtocol(data.getEffect().getLandingUrl());
        loveTrackEntity.setCreatedTs(System.currentTimeMillis());
        loveTrackEntity.setDataType(-1);
        loveTrackEntity.setSource("广告");

        LoveTrackEntity.DataBean dataBean = new LoveTrackEntity.DataBean();
        dataBean.setAction(data.getMaterial().getTitle());
        dataBean.setContent(data.getMaterial().getDesc());
        List<LoveTrackEntity.DataBean.ImageListBean> imageListBeanList = new ArrayList<>();
        for (ResourceEntity entity : data.getMaterial().getImageList()) {
            LoveTrackEntity.DataBean.ImageListBean bean = new LoveTrackEntity.DataBean.ImageListBean();
            bean.setHeight(entity.getHeight());
            bean.setWidth(entity.getWidth());
            bean.setUrl(entity.getUrl());
            imageListBeanList.add(bean);
        }
        dataBean.setImageList(imageListBeanList);
        loveTrackEntity.setData(dataBean);
        return loveTrackEntity;
    }

    /**
     * Builds an SDK ad entry with a fixed icon, labels from string resources and an empty
     * DataBean. The content is the SDK object the caller attaches with setAdEntity.
     */
    private LoveTrackEntity mapperSdkAdEntity(int type) {
        LoveTrackEntity loveTrackEntity = new LoveTrackEntity();
        loveTrackEntity.setIconUrl("https://statics.example/icon/recommend_icon.jpg");
        loveTrackEntity.setProviderName(loveTrackView.context().getString(R.string.recommend));
        loveTrackEntity.setCreatedTs(System.currentTimeMillis());
        loveTrackEntity.setDataType(type);
        loveTrackEntity.setSource(loveTrackView.context().getString(R.string.ad));
        LoveTrackEntity.DataBean dataBean = new LoveTrackEntity.DataBean();
        loveTrackEntity.setData(dataBean);
        return loveTrackEntity;
    }


    /**
     * Shared by refreshLoveTrack, a remote fetch, and updateLoveTrack, a local reload. onNext
     * keeps the list with ads spliced in, and onCompleted renders it, with a null list rendered as
     * null and false. It then refreshes the unread count, but only while a view is set.
     */
    private class GetLoveTrackSubscriber extends DefaultSubscriber<List<LoveTrackEntity>> {

        private List<LoveTrackEntity> mContents;

        @Override
        public void onCompleted() {
            super.onCompleted();
            if (loveTrackView != null) {
                if (mContents == null) {
                    loveTrackView.renderLoveTrackRecycleView(null, false);
                } else {
                    loveTrackView.renderLoveTrackRecycleView(mContents, true);
                }
                updateNewTrackCount();
            }
        }

        @Override
        public void onNext(List<LoveTrackEntity> data) {
            super.onNext(data);
            mContents = attemptInsertAd(data);
        }

        // Puts the cached ads after the first and fourth track entries
        private List<LoveTrackEntity> attemptInsertAd(List<LoveTrackEntity> data) {
            // Works on a copy, so the emitted list is left as it was. Four entries guarantee that
            // index 3 exists after the first insert. Trace [a,b,c,d]: ad0 gets a's timestamp and
            // gives [a,ad0,b,c,d], then ad1 gets c's timestamp and gives [a,ad0,b,c,ad1,d].
            List temp = new ArrayList(data);
            if (data.size() >= 4 && mCacheAds != null && !mCacheAds.isEmpty()) {
                LoveTrackEntity firstTrackData = (LoveTrackEntity) temp.get(0);
                mCacheAds.get(0).setCreatedTs(firstTrackData.getCreatedTs());
                temp.add(1, mCacheAds.get(0));
                if (mCacheAds.size() > 1) {
                    LoveTrackEntity postionThreeData = (LoveTrackEntity) temp.get(3);
                    mCacheAds.get(1).setCreatedTs(postionThreeData.getCreatedTs());
                    temp.add(4, mCacheAds.get(1));
                }
                LogUtil.d("first ad data = {}",data.get(0).toString());
                LogUtil.d("Inset Ad successful ");
            }
            return temp;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Only a BaseApiException opens a dialog with its HTTP error. Other errors get only
            // the default handling, and the view is not re-rendered.
            if (e instanceof BaseApiException) {
                BaseApiException httpException = (BaseApiException) e;
                loveTrackView.showExceptionDialog(httpException.getHttpError());
            }

        }
    }
}
