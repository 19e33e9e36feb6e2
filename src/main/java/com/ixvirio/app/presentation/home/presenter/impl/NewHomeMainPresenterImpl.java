/*
 * Presenter behind the home screen view. Each request the view makes goes to an injected use case,
 * an AccountRepository, the ad repository or an ad SDK loader, and each result is parsed (mostly
 * from JSON strings with Gson) and handed back through NewHomeMainView callbacks. setView must run
 * before create or any request, because every callback calls mHomeMainView directly. create chains
 * the startup work: forum user info, the feed ad config with one SDK load per slot, a version
 * check held to once per calendar day by a stored date, and a launch ad config refresh gated by a
 * stored timestamp. The dynamic feed pages through getHomeNewDataLoop into the shared temp list
 * until it holds ten filtered entries, while the newest_* fields keep only the first entry of
 * types 8, 12 and 13 across the constructor's cache filter, feed pages and getMyNews.
 */
package com.ixvirio.app.presentation.home.presenter.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.iflytek.voiceads.IFLYNativeAd;
import com.iflytek.voiceads.config.AdError;
import com.iflytek.voiceads.conn.NativeDataRef;
import com.iflytek.voiceads.listener.IFLYNativeListener;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdListener;
import com.meishu.sdk.core.ad.recycler.RecyclerAdLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.api.http.AdApi;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.constant.UmengConstant;
import com.dorrotro.common.entity.VipEntity;
import com.dorrotro.common.entity.ad.FeedSdkAdEntity;
import com.dorrotro.common.entity.ad.SDKAdEntity;
import com.dorrotro.common.event.ADExposedEvent;
import com.dorrotro.common.event.ExceptionEvent;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.glide.GlideAppTools;
import com.dorrotro.common.manager.AdConfigManager;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.account.repository.datasoure.RemoteDatasource;
import com.dorrotro.feature.account.repository.entity.MainCoupleLevelEntity;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.location.LocationRequest;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.uploader.ImageResult;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.umeng.analytics.MobclickAgent;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.messagelist.message.basic.Message;
import com.ixvirio.app.classes.chat.messagelist.message.factory.LocationStatusMessageFactory;
import com.ixvirio.app.classes.chat.messagelist.message.model.StatusMessage;
import com.ixvirio.app.data.net.forum.ForumApi;
import com.ixvirio.app.domain.interactor.CustomSubscriber;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.interactor.UseCaseParams;
import com.ixvirio.app.domain.interactor.loveTrack.GetWeatherCacheUseCase;
import com.ixvirio.app.domain.interactor.loveTrack.GetWeatherRemoteUseCase;
import com.ixvirio.app.domain.internal.di.PerFragment;
import com.ixvirio.app.domain.model.forum.ForumUserInfo;
import com.ixvirio.app.domain.model.home.main.HomeMainCoupleInfo;
import com.ixvirio.app.domain.model.loveTrack.WeatherData;
import com.ixvirio.app.feature.forum.model.CollegeDataMusicModel;
import com.ixvirio.app.feature.forum.repository.AdRepository;
import com.ixvirio.app.model.CheckLoverVersionModel;
import com.ixvirio.app.presentation.home.model.HomeAdModel;
import com.ixvirio.app.presentation.home.model.HomeCouplesPointModel;
import com.ixvirio.app.presentation.home.model.HomeDynamicModel;
import com.ixvirio.app.presentation.home.model.HomeDynamicModel.TrackList;
import com.ixvirio.app.presentation.home.model.HomeNewsData;
import com.ixvirio.app.presentation.home.model.ReplyModel;
import com.ixvirio.app.presentation.home.model.mapper.HomeMainCoupleInfoModelMapper;
import com.ixvirio.app.presentation.home.presenter.NewHomeMainPresenter;
import com.ixvirio.app.presentation.home.repository.HomeRepository;
import com.ixvirio.app.presentation.home.repository.api.HomeApi;
import com.ixvirio.app.presentation.home.view.NewHomeMainView;
import com.ixvirio.app.utils.HomeNewsCacheUtils;
import com.ixvirio.app.utils.extras.DiskUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

@PerFragment
public class NewHomeMainPresenterImpl implements NewHomeMainPresenter {
    /**
     * Injected use cases, each run with its own subscriber class below; destroy unsubscribes all
     * four together with the two weather use cases.
     */
    private final UseCase mUserMainAlarmUseCase;
    private final UseCase mHomeMainCoupleInfoUseCase;
    private final HomeMainCoupleInfoModelMapper mCoupleInfoModelMapper;
    private final UseCase mHomeMainGoToSleepUseCase;
    private final UseCase mGetForumUserInfoUseCase;
    /**
     * Set by setView; it is null until then, so any request or callback that runs before setView
     * fails on the first view call.
     */
    private NewHomeMainView mHomeMainView;
    /**
     * Guard that lets only one couple-info request run at a time; getCoupleInfo sets it and
     * CoupleInfoSubscriber clears it in onNext, onError and onCompleted.
     */
    private boolean mIsLoadingCoupleInfo = false;
    /**
     * Created by the first upload call and then reused by later photo uploads.
     */
    private AccountApi accountApi = null;
    /**
     * Weather use cases used only by refreshCurrentWeather; destroy disposes both.
     */
    private GetWeatherRemoteUseCase mGetWeatherRemoteUseCase;
    private GetWeatherCacheUseCase mGetWeatherCacheUseCase;
    /**
     * Holds the running location request; refreshCurrentWeather's callback sets it back to null
     * once a location result arrives.
     */
    private LocationRequest locationRequest = null;
    /**
     * Built in the constructor; initLoadAD reads the home feed ad config through it.
     */
    private AdRepository mAdRepository;
    /**
     * Holds the most recent NativeUnifiedAD; each call to loadGDTFeedAd replaces it with a new
     * instance.
     */
    private NativeUnifiedAD nativeUnifiedAD;
    private HomeRepository homeRepository;
    /**
     * first_start_track_id stores the lastEndTrackId argument and first_end_track_id the
     * firstStartTrackId argument of the latest getHomeNewData call. Recursive pages leave them
     * unchanged, so the final onNext uses them to decide how the collected feed is cached and
     * delivered.
     */
    private long first_start_track_id = 0, first_end_track_id = 0;
    /**
     * Number of filtered feed entries that ends paging; the ten is also the starting capacity of
     * temp.
     */
    private int temp_max = 10;
    /**
     * Collects the filtered entries of every page in the current feed load; getHomeNewData clears
     * it before the first page, and all pages of that load append to it.
     */
    private ArrayList<TrackList> temp = new ArrayList<>(temp_max);
    /**
     * Paging cursor: the id of the last raw entry of the latest page, or the server's retry id
     * when a page came back empty. getHomeNewData resets it to 0.
     */
    private long track_id = 0;
    /**
     * Created on first use by whichever method needs it first, then shared by most of the network
     * calls below.
     */
    private AccountRepository accountRepository;

    /**
     * First type 12 and type 13 entries seen since the last reset; a non-null value makes the
     * filter drop later entries of the same type. getHomeNewData resets them only for a full
     * refresh.
     */
    private HomeDynamicModel.DynamicFeedback newest_newFeedback, newest_newFeedback_V1;
    /**
     * Same rule as the feedback markers, applied to type 8 entries.
     */
    private HomeDynamicModel.DynamicCoupleLovePointsd newest_dynamicCoupleLovePointsd;

    @Inject
    public NewHomeMainPresenterImpl(@Named("home_user_main_alarm") UseCase mUserMainAlarmUseCase,
                                    @Named("home_main_couple_info") UseCase mHomeMainCoupleInfoUseCase,
                                    HomeMainCoupleInfoModelMapper mCoupleInfoModelMapper,
                                    @Named("home_user_main_go_to_sleep") UseCase mHomeMainGoToSleepUseCase,
                                    @Named("get_forum_user_info") UseCase mGetForumUserInfoUseCase,
                                    GetWeatherRemoteUseCase mGetWeatherRemoteUseCase,
                                    GetWeatherCacheUseCase mGetWeatherCacheUseCase) {
        this.mUserMainAlarmUseCase = mUserMainAlarmUseCase;
        this.mHomeMainCoupleInfoUseCase = mHomeMainCoupleInfoUseCase;
        this.mCoupleInfoModelMapper = mCoupleInfoModelMapper;
        this.mHomeMainGoToSleepUseCase = mHomeMainGoToSleepUseCase;
        this.mGetForumUserInfoUseCase = mGetForumUserInfoUseCase;

        this.mGetWeatherRemoteUseCase = mGetWeatherRemoteUseCase;
        this.mGetWeatherCacheUseCase = mGetWeatherCacheUseCase;
        // The ad repository gets its own forum RemoteDatasource, separate from the account data
        // source that accountRepository uses.
        mAdRepository = new AdRepository(new com.ixvirio.app.feature.forum.repository.datasoure.RemoteDatasource(new ForumApi()));
        LogUtil.d("init() filter data, cacheList.size = {}", HomeNewsCacheUtils.getInstance().getHomeDynamicCacheList().size());
        ArrayList<TrackList> list = new ArrayList<>();
        // Filters the cached feed once at construction and writes the result back as the cache.
        // This also sets the newest_* markers from the cached entries. Example: a cache of [type
        // 12 A, type 5 B, type 12 C] becomes [A, B] with newest_newFeedback = A. Until
        // getHomeNewData resets the markers, later type 12 entries are dropped as well.
        filterDuplicateNewFeedBackAndEuniceBranchDynamic(HomeNewsCacheUtils.getInstance().getHomeDynamicCacheList(), list);
        HomeNewsCacheUtils.getInstance().setDataDynamicList(list);
        LogUtil.d("init(void) filter data, cacheList.size = {}", HomeNewsCacheUtils.getInstance().getHomeDynamicCacheList().size());

        homeRepository = new HomeRepository(new com.ixvirio.app.presentation.home.repository.datasource.RemoteDatasource(new HomeApi()));

    }


    /**
     * Startup sequence run by the view once it is attached. The order of the four steps does not
     * matter for correctness, because each request runs independently and reports through its own
     * callbacks.
     */
    @Override
    public void create() {
        getForumUserInfo();
        // The cast requires the view's context to be an Activity; any other Context type throws
        // ClassCastException here.
        initLoadAD((Activity) this.mHomeMainView.context());
        // Date gate for the version check: today's date is formatted as "yyyy-MM-dd" in the
        // default time zone and compared with the value checkLoverVersion stores after a non-empty
        // reply.
        String update = SPTools.getUserSP().getString("home_index_update");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String data = format.format(new Date());
        // A missing value or yesterday's date makes the strings differ, so the check runs. A
        // failed or empty reply stores nothing, so the next create tries again.
        if (update == null || !update.equals(data)) {
            checkLoverVersion();
        }

        // Runs the check for a launch ad config update; the request only goes out when the stored
        // next-update time has passed.
        loadLaunchAdConfig();
    }


    @Override
    public void setView(NewHomeMainView mHomeMainView) {
        this.mHomeMainView = mHomeMainView;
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
     * Releases only the injected use cases. Requests made through accountRepository,
     * mAdRepository, accountApi and the ad SDK loaders are not cancelled here.
     */
    @Override
    public void destroy() {
        mUserMainAlarmUseCase.unsubscribe();
        mHomeMainCoupleInfoUseCase.unsubscribe();
        mHomeMainGoToSleepUseCase.unsubscribe();
        mGetForumUserInfoUseCase.unsubscribe();
        mGetWeatherRemoteUseCase.dispose();
        mGetWeatherCacheUseCase.dispose();
    }

    @Override
    public void getUserMainInfo() {
        mHomeMainView.renderInfo();
    }

    /**
     * Loading is shown in onStart and hidden in each terminal callback. The share dialog opens
     * only when the upload returns a result with a non-null URL.
     */
    @Override
    public void uploadSharePhoto(String path) {
        if (accountApi == null) {
            accountApi = new AccountApi();
        }
        accountApi.uploadSharePhoto(path).subscribe(new Subscriber<ImageResult>() {

            @Override
            public void onCompleted() {
                mHomeMainView.hideLoading();

            }

            @Override
            public void onError(Throwable e) {
                mHomeMainView.hideLoading();

            }

            @Override
            public void onNext(ImageResult imageResult) {
                mHomeMainView.hideLoading();
                // A null result or a null URL ends the upload silently, with the loading indicator
                // already hidden.
                if (imageResult != null && imageResult.getUrl() != null) {
                    mHomeMainView.showShareDialog(imageResult.getUrl());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                mHomeMainView.showLoading();
            }
        });
    }

    /**
     * Uploads with an empty path. RefreshSubscriber then skips the disk cache step, but it still
     * stores whatever couple_photo URL the server returns and re-renders.
     */
    @Override
    public void getDefaultCouplePhoto() {
        if (accountApi == null) {
            accountApi = new AccountApi();
        }
        accountApi.uploadCouplePhoto("").subscribe(new RefreshSubscriber(""));
    }

    /**
     * Reads the per-user file "home_lover_mode.msg", decrypts its JSON through DiskUtil and loads
     * it into a new StatusMessage. The method returns null when the file is missing and also on
     * any exception, which includes a missing account or a decrypt or parse failure; the exception
     * is only printed.
     */
    @Override
    public StatusMessage getStatusMessage() {
        try {
            File file = DiskUtil.getUserFile(Utils.getApp(), AccountManager.getAccount().getUid(), "home_lover_mode.msg");
            if (file != null && file.exists()) {
                StatusMessage statusMessage = new StatusMessage();
                // The Message variable refers to the same object as statusMessage, so the cast on
                // return gives back the instance that was just loaded.
                Message message = statusMessage;
                statusMessage.loadFromJson(DiskUtil.decryptJsonFromFile(file));
                return (StatusMessage) message;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Subscriber for goToSleep: it shows loading on start and hides it on error.
     */
    private class SleepSubscriber extends DefaultSubscriber<Boolean> {

        @Override
        public void onStart() {
            super.onStart();
            mHomeMainView.showLoading();
        }

        @Override
        public void onError(Throwable e) {
            LogUtil.e("onError:{}", e.getMessage());
            mHomeMainView.hideLoading();
        }

        @Override
        public void onNext(Boolean response) {
            // true maps to sleepSuccess and false to sleepError; the boolean is unboxed, so a null
            // response would throw here.
            if (response) {
                mHomeMainView.sleepSuccess();
            } else {
                mHomeMainView.sleepError();
            }
        }
    }

    /**
     * Each call starts a new run of the sleep use case with a fresh SleepSubscriber.
     */
    @Override
    public void goToSleep() {
        mHomeMainGoToSleepUseCase.execute(new SleepSubscriber());
    }

    /**
     * 判断 launch启动页广告策略 的更新与请求
     */
    private void loadLaunchAdConfig() {
        // Compares the adjusted current time in seconds with "time", which holds next_update_ts
        // from the last successful config fetch. The config is requested only once the current
        // time has passed that mark.
        if (TimeTools.getAdjustCurrentSeconds() > SPTools.getAppSP().getLong("time")) {
            if (accountRepository == null) {
                accountRepository = new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource());
            }
            accountRepository.getSdkConfig(new DefaultSubscriber<SDKAdEntity>() {
                @Override
                public void onNext(SDKAdEntity entity) {
                    super.onNext(entity);
                    LogUtil.e("karma请求服务器广告={}", entity.toString());
                    // Both values are written only for a non-empty list, so an empty or failed
                    // reply keeps the old config and the old time, and the next create asks again.
                    if ((entity != null) && (entity.getList() != null) && (entity.getList().size() > 0)) {
                        SPTools.getAppSP().put("sdk_config", AppTools.getGson().toJson(entity));
                        SPTools.getAppSP().put("time", entity.getNext_update_ts());
                    }
                }
            });
        }
    }

    /**
     * Subscriber for sendAlarm: onStart and onError map to the view's start and error callbacks,
     * and onNext reports success only when the response is true.
     */
    private class SendAlarmSubscriber extends DefaultSubscriber<Boolean> {
        @Override
        public void onStart() {
            super.onStart();
            mHomeMainView.onSendAlarmStart();
        }

        @Override
        public void onError(Throwable e) {
            LogUtil.e(true, e.getMessage());
            mHomeMainView.onSendAlarmError();
        }

        @Override
        public void onNext(Boolean response) {
            LogUtil.e("onNext {} ", response);
            // A false response gets no view callback, so the view hears nothing beyond
            // onSendAlarmStart.
            if (response) {
                mHomeMainView.onSendAlarmSuccess();
            }
        }
    }

    @Override
    public void sendAlarm() {
        mUserMainAlarmUseCase.execute(new SendAlarmSubscriber());
    }

    /**
     * Requests couple info only while the account has a lover. forceReturn is passed to the use
     * case as the "force_return" boolean parameter.
     */
    @Override
    public void getCoupleInfo(boolean forceReturn) {


        if (AccountManager.getAccount().getCoupleInfo().hasLover()) {
            LogUtil.e("getCoupleInfo = {} forceReturn = {}", mIsLoadingCoupleInfo, forceReturn);
            // While a request is running, further calls are dropped, not queued, so a forceReturn
            // of true sent during that time is lost.
            if (!mIsLoadingCoupleInfo) {
                mIsLoadingCoupleInfo = true;
                UseCaseParams params = new UseCaseParams();
                params.setBoolean("force_return", forceReturn);
                mHomeMainCoupleInfoUseCase.execute(new CoupleInfoSubscriber(), params);
            }
        }
    }

    /**
     * Clears the in-flight flag on every outcome so the next getCoupleInfo can run, and passes
     * each result through mCoupleInfoModelMapper before handing it to the view.
     */
    private class CoupleInfoSubscriber extends Subscriber<HomeMainCoupleInfo> {
        @Override
        public void onCompleted() {
            mIsLoadingCoupleInfo = false;
        }

        @Override
        public void onError(Throwable e) {
            LogUtil.e(true, "onError {}", e.getMessage());
            mIsLoadingCoupleInfo = false;
        }

        @Override
        public void onNext(HomeMainCoupleInfo homeMainCoupleInfo) {
            LogUtil.e("onNext {}", homeMainCoupleInfo.toString());
            mIsLoadingCoupleInfo = false;
            mHomeMainView.onGetCoupleInfo(mCoupleInfoModelMapper.transform(homeMainCoupleInfo));
        }
    }


    /**
     * Inverse of the lover check used by getCoupleInfo, read from the current account each time it
     * is called.
     */
    @Override
    public boolean isSingle() {
        return !AccountManager.getAccount().getCoupleInfo().hasLover();
    }

    /**
     * The local path goes to RefreshSubscriber, which caches the image file under the URL the
     * server returns. After that the view renders the new photo without downloading it again.
     */
    @Override
    public void uploadCouplePhoto(String path) {
        if (accountApi == null) {
            accountApi = new AccountApi();
        }
        accountApi.uploadCouplePhoto(path).subscribe(new RefreshSubscriber(path));
    }


    /**
     * The result is only logged by GetUserInfoSubscriber; whatever else is done with it happens in
     * CustomSubscriber.
     */
    @Override
    public void getForumUserInfo() {
        mGetForumUserInfoUseCase.execute(new GetUserInfoSubscriber());
    }

    private class GetUserInfoSubscriber extends CustomSubscriber<ForumUserInfo> {
        @Override
        public void onCompleted() {
            super.onCompleted();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            LogUtil.e("onError = {}", e.getMessage());

        }

        @Override
        public void onNext(ForumUserInfo forumUserInfo) {
            super.onNext(forumUserInfo);
            LogUtil.e("onNext = {}", forumUserInfo.toString());


        }
    }


    /**
     * The view gets onHomeGameClick in every outcome except an empty stream. It receives an empty
     * string on error, on an empty response, or when the JSON or its "url" field cannot be read,
     * and otherwise the URL.
     */
    @Override
    public void getHomeGamePath() {

        if (accountRepository == null) {
            accountRepository = new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource());
        }
        accountRepository.getHomeGamePath(new DefaultSubscriber<String>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mHomeMainView.onHomeGameClick("");
            }

            @Override
            public void onStart() {
                super.onStart();
                mHomeMainView.showLoading();
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                LogUtil.e("home game path = {}", s);
                // An empty response string sends "" to the view.
                if (StringUtils.isEmpty(s)) {
                    LogUtil.e("open the native game");
                    mHomeMainView.onHomeGameClick("");
                } else {
                    LogUtil.e("close the native game", s);
                    try {
                        // Example: a reply of {"url":"x"} sends "x" to the view. A reply without a
                        // "url" key makes getString throw JSONException, which falls into the
                        // catch and sends "".
                        JSONObject object = new JSONObject(s);
                        String url = object.getString("url");
                        mHomeMainView.onHomeGameClick(url);
                    } catch (Exception e) {
                        e.getMessage();
                        LogUtil.e("home game view = {}", e.getMessage());
                        mHomeMainView.onHomeGameClick("");
                    }
                }
            }
        });
    }

    /**
     * Entry point for the dynamic feed. It resets per-load state and starts the paging loop.
     * Arguments (0, 0) mean a full refresh, (x, 0) loads older entries after id x, (0, y) reads
     * relative to id y, and both non-zero covers a range.
     */
    @Override
    public void getHomeNewData(long lastEndTrackId, long firstStartTrackId, boolean isShowDialog) {
        LogUtil.d("getHomeNewData({},{},{})", lastEndTrackId, firstStartTrackId, isShowDialog);
        // The duplicate markers are reset for a refresh or a range, but kept when loading more
        // (lastEndTrackId non-zero with firstStartTrackId 0). This stops a type 8, 12 or 13 entry
        // shown on an earlier page from appearing again.
        if (lastEndTrackId == 0 || (lastEndTrackId != 0 && firstStartTrackId != 0)) {
            newest_newFeedback_V1 = null;
            newest_newFeedback = null;
            newest_dynamicCoupleLovePointsd = null;
        }
        // temp must be empty before the first page, because the loop's stop condition counts
        // everything in it.
        temp.clear();

        // The argument order is kept as stored in the fields: the field named first_start takes
        // lastEndTrackId.
        this.first_start_track_id = lastEndTrackId;
        this.first_end_track_id = firstStartTrackId;

        // Resets the cursor left over from the previous load; each page's onNext sets it again.
        track_id = 0;
        getHomeNewDataLoop(lastEndTrackId, firstStartTrackId, isShowDialog);
    }

    /**
     * Parses a non-empty reply into HomeCouplesPointModel and sends it to the view; an empty reply
     * and errors are only logged.
     */
    @Override
    public void getHomePointNewData() {
        if (accountRepository == null) {
            accountRepository = new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource());
        }
        accountRepository.getHomePointNewData(new DefaultSubscriber<String>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.e("getHomePointNewData onError - {}", e.getMessage());
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                LogUtil.e("getHomePointNewData onNext - {}", s);
                if (!TextUtils.isEmpty(s)) {
                    HomeCouplesPointModel homeCouplesPointModel = AppTools.getGson().fromJson(s, HomeCouplesPointModel.class);
                    mHomeMainView.setPointInfo(homeCouplesPointModel);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                LogUtil.e("getHomePointNewData onStart - ");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                LogUtil.e("getHomePointNewData onCompleted - ");
            }
        });
    }

    // 类型 8、12、13 的动态各只保留第一条
    void filterDuplicateNewFeedBackAndEuniceBranchDynamic(List<TrackList> trackLists, ArrayList<TrackList> temp_list) {
        // The markers are instance fields, so "first" means first since the last reset, across
        // calls, not first within this list. Null or empty input does nothing. Entries of other
        // types are always appended. Example: with every marker null, [8a, 12b, 8c, 13d, 12e]
        // appends [8a, 12b, 13d].
        if (trackLists != null && trackLists.size() > 0) {
            for (TrackList trackList : trackLists) {
                // Each type 8, 12 or 13 entry is converted to its typed model by a Gson round
                // trip, toJson followed by fromJson, before the marker check, so skipped entries
                // are parsed too.
                if (trackList.getData_type() == 8) {
                    HomeDynamicModel.DynamicCoupleLovePointsd dynamicCoupleLovePointsd = AppTools.getGson().fromJson(
                            AppTools.getGson().toJson(trackList.getData()), HomeDynamicModel.DynamicCoupleLovePointsd.class);
                    // continue skips the append at the end of the loop, which is how a duplicate
                    // is dropped.
                    if (newest_dynamicCoupleLovePointsd != null) {
                        continue;
                    }
                    newest_dynamicCoupleLovePointsd = dynamicCoupleLovePointsd;

                } else if (trackList.getData_type() == 12) {

                    HomeDynamicModel.DynamicFeedback dynamicFeedback = AppTools.getGson().fromJson(
                            AppTools.getGson().toJson(trackList.getData()), HomeDynamicModel.DynamicFeedback.class);
                    if (newest_newFeedback != null) {
                        continue;
                    }
                    newest_newFeedback = dynamicFeedback;
                } else if (trackList.getData_type() == 13) {
                    HomeDynamicModel.DynamicFeedback dynamicFeedback = AppTools.getGson().fromJson(
                            AppTools.getGson().toJson(trackList.getData()), HomeDynamicModel.DynamicFeedback.class);
                    if (newest_newFeedback_V1 != null) {
                        continue;
                    }
                    newest_newFeedback_V1 = dynamicFeedback;
                }

                // With a null temp_list the markers are still updated, but nothing is collected.
                if (temp_list != null) {
                    temp_list.add(trackList);
                }
            }

        }
    }

    /**
     * Fetches one page per call. onNext either calls this method again with the next cursor
     * (track_id, 0) or, on the last page, delivers everything in temp. isShowDialog is passed
     * through every page unchanged.
     */
    void getHomeNewDataLoop(long lastEndTrackId, long firstStartTrackId, boolean isShowDialog) {
        LogUtil.d("getHomeNewDataLoop({},{},{})", lastEndTrackId, firstStartTrackId, isShowDialog);
        if (accountRepository == null) {
            accountRepository = new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource());
        }
        accountRepository.getHomeNewData(lastEndTrackId, firstStartTrackId, new DefaultSubscriber<String>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed page hides loading only when the caller asked for it, and it ends the
                // whole load, because no further page is requested.
                if (isShowDialog)
                    mHomeMainView.hideLoading();
                LogUtil.e("getHomeNewData onError - {}", e.getMessage());

                // Only for the (0, y) form of the original call does an error also hide the
                // dynamic layout.
                if (first_start_track_id == 0 && first_end_track_id != 0) {
                    mHomeMainView.setVisibilityDynamiclayout();
                }
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                boolean isLoadMore = false;
                // An empty reply string parses to null in Gson, so nothing is requested and
                // nothing is delivered.
                HomeDynamicModel homeDynamicModel = AppTools.getGson().fromJson(s, HomeDynamicModel.class);
                if (homeDynamicModel != null) {
                    if (homeDynamicModel.getTrack_list() != null && homeDynamicModel.getTrack_list().size() > 0) {
                        // The cursor takes the id of the last raw entry, even if the filter then
                        // drops that entry, so the next page starts after everything already
                        // received.
                        track_id = homeDynamicModel.getTrack_list().get(homeDynamicModel.getTrack_list().size() - 1).getId();
                        filterDuplicateNewFeedBackAndEuniceBranchDynamic(homeDynamicModel.getTrack_list(), temp);
                        // 不足 temp_max 条时继续向后加载
                        if (temp.size() < temp_max) {
                            // Example with temp_max 10: a page of 6 entries that holds 2 duplicate
                            // type 12 entries leaves temp at 4, which is under 10, so the loop
                            // asks for the next page after that page's last id.
                            isLoadMore = true;
                            getHomeNewDataLoop(track_id, 0, isShowDialog);
                        }
                    } else if (homeDynamicModel.getRetry_track_id() > 0) {
                        isLoadMore = true;
                        track_id = homeDynamicModel.getRetry_track_id();
                        getHomeNewDataLoop(track_id, 0, isShowDialog);
                    }
                }


                // Delivery happens only on the page that does not continue. temp can end up above
                // temp_max, because a whole page is appended before the check; 8 entries plus a
                // 5-entry page gives 13.
                if (!isLoadMore && homeDynamicModel != null) {
                    // The delivered model carries the accumulated entries of all pages, not just
                    // this page's entries.
                    homeDynamicModel.setTrack_list(temp);
                    // Full refresh (0, 0): a non-empty result replaces the dynamic cache, and the
                    // view receives the list read back from the cache.
                    if (first_start_track_id == 0 && first_end_track_id == 0) {
                        if (!TextUtils.isEmpty(s) && homeDynamicModel.getTrack_list().size() != 0) {
                            HomeNewsCacheUtils.getInstance().setDataDynamicList(homeDynamicModel.getTrack_list());
                            homeDynamicModel.setTrack_list(HomeNewsCacheUtils.getInstance().getHomeDynamicCacheList());
                            mHomeMainView.setDynamicMessageData(homeDynamicModel, first_start_track_id, first_end_track_id);

                        }
                    } else if (first_start_track_id == 0 && first_end_track_id != 0) {
                        // (0, y): the result goes to the view without touching the cache, and an
                        // empty result is not delivered.
                        if (!TextUtils.isEmpty(s) && homeDynamicModel.getTrack_list().size() != 0) {
                            mHomeMainView.setDynamicMessageData(homeDynamicModel, first_start_track_id, first_end_track_id);
                            LogUtil.e("getHomeNewData onNext - {}", "12345");


                        }
                    } else if (first_start_track_id != 0 && first_end_track_id != 0) {
                        // Both ids non-zero: this branch handles the cache the same way as a full
                        // refresh, but the view gets the original ids.
                        if (!TextUtils.isEmpty(s) && homeDynamicModel.getTrack_list().size() != 0) {
                            HomeNewsCacheUtils.getInstance().setDataDynamicList(homeDynamicModel.getTrack_list());
                            homeDynamicModel.setTrack_list(HomeNewsCacheUtils.getInstance().getHomeDynamicCacheList());
                            mHomeMainView.setDynamicMessageData(homeDynamicModel, first_start_track_id, first_end_track_id);
                        }
                    } else {
                        // Load more (x, 0): the view is called even with an empty list, so it can
                        // end its load-more state.
                        mHomeMainView.setDynamicMessageData(homeDynamicModel, first_start_track_id, first_end_track_id);
                    }
                }

            }

            @Override
            public void onStart() {
                super.onStart();

                LogUtil.e("getHomeNewData onStart - ");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                LogUtil.e("getHomeNewData onCompleted - ");

                // Hides the dialog only if temp has reached temp_max when this page completes.
                // temp is shared by all pages, so the check sees the count accumulated so far, not
                // this page's count.
                if (temp.size() >= temp_max) {
                    if (isShowDialog) {
                        mHomeMainView.hideLoading();
                    }

                }

            }
        });
    }

    /**
     * The four opt ids are passed as given; a non-empty reply is parsed into HomeNewsData and sent
     * to the view, while errors are only logged.
     */
    @Override
    public void getHomeNewsData(long list_opt_id, long banners_opt_id, long doings_opt_id, long group_buying_opt_id) {
        LogUtil.e("getHomeNewsData list_opt_id  {}", list_opt_id);
        LogUtil.e("getHomeNewsData list_opt_id  {}", banners_opt_id);
        LogUtil.e("getHomeNewsData list_opt_id  {}", doings_opt_id);
        if (accountRepository == null) {
            accountRepository = new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource());

        }
        accountRepository.getHomeNewsData(list_opt_id, banners_opt_id, doings_opt_id, group_buying_opt_id, new DefaultSubscriber<String>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.e("getHomeNewsData onError - {}", e.getMessage());
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                LogUtil.e("getHomeNewsData onNext - {}", s);
                if (!TextUtils.isEmpty(s)) {
                    HomeNewsData homeDynamicModel = AppTools.getGson().fromJson(s, HomeNewsData.class);
                    mHomeMainView.setHomeNewData(homeDynamicModel);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                LogUtil.e("getHomeNewsData onStart - ");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                LogUtil.e("getHomeNewsData onCompleted - ");
            }
        });
    }


    /**
     * Finishes a couple photo upload. The new URL is read from "couple_photo", defaulting to "".
     * The file at mPath is cached under that URL when a path was given, the URL is saved into the
     * account, and the view re-renders and hides loading.
     */
    private class RefreshSubscriber extends DefaultSubscriber<String> {

        private String mPath;

        public RefreshSubscriber(String path) {
            this.mPath = path;
        }

        @Override
        public void onStart() {
            super.onStart();
            mHomeMainView.showLoading();
        }

        @Override
        public void onError(Throwable e) {
            LogUtil.e("onError {} ", e.getMessage());
            mHomeMainView.hideLoading();

        }

        /**
         * A reply that is not valid JSON is printed and leaves the account unchanged. Only onError
         * hides loading on the failure paths.
         */
        @Override
        public void onNext(String s) {
            LogUtil.e("onNext url:{} {}", s, mPath);
            try {
                JSONObject jsonObject = new JSONObject(s);
                String url = jsonObject.optString("couple_photo", "");

                // The default-photo request passes an empty path, so nothing is cached for it.
                if (!StringUtils.isEmpty(mPath)) {
                    GlideAppTools.cacheToDisc(url, mPath);
                }
                AccountManager.getAccount().getCoupleInfo().setCouplePhoto(url);
                AccountManager.update(AccountManager.getAccount());
                mHomeMainView.renderInfo();
                mHomeMainView.hideLoading();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Keeps the last weather value from onNext and renders it on completion. An empty stream and
     * any error render an empty WeatherData, so the view always gets one render per run that
     * completes or fails.
     */
    private class GetWeatherSubscriber extends CustomSubscriber<WeatherData> {
        private WeatherData mWeatherDatas = null;

        private final boolean isAuto;

        public GetWeatherSubscriber(boolean isAuto) {
            this.isAuto = isAuto;
        }

        /**
         * A later onNext overwrites an earlier one, so only the last value is rendered.
         */
        @Override
        public void onNext(WeatherData weatherData) {
            super.onNext(weatherData);
            mWeatherDatas = weatherData;
            LogUtil.e("GetWeatherSubscriber  onNext = {}", weatherData.toString());

        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            if (mWeatherDatas != null) {
                mHomeMainView.renderWeatherAndLocation(mWeatherDatas);
            } else {
                mHomeMainView.renderWeatherAndLocation(new WeatherData());
            }
        }

        /**
         * The render happens before the event post, so the view is refreshed even though the error
         * is being reported.
         */
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mHomeMainView.renderWeatherAndLocation(new WeatherData());
            // The second argument is !isAuto, so a user-triggered refresh passes true and an
            // automatic one passes false.
            EventBus.postMain(ExceptionEvent.class).onHttpException(null, !isAuto, e);
        }

    }

    /**
     * Loading is shown on start and hidden on error or on the first reply. The parsed ReplyModel
     * goes to the view together with the trackid it belongs to.
     */
    @Override
    public void addReply(long trackid, int lastEndTrackId, int firstStartTrackId, String content) {
        LogUtil.e("addReply id {}", trackid);
        LogUtil.e("addReply id {}", lastEndTrackId);
        LogUtil.e("addReply id {}", firstStartTrackId);
        LogUtil.e("addReply id {}", content);
        if (accountRepository == null) {
            accountRepository = new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource());

        }
        accountRepository.addReply(trackid, lastEndTrackId, firstStartTrackId, content, new DefaultSubscriber<String>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mHomeMainView.hideLoading();
                        LogUtil.e("addReply onError - {}", e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mHomeMainView.hideLoading();
                        LogUtil.e("addReply onNext - {}", s);
                        if (!TextUtils.isEmpty(s)) {
                            ReplyModel replyModel = AppTools.getGson().fromJson(s, ReplyModel.class);
                            mHomeMainView.setAddReply(trackid, replyModel);
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        LogUtil.e("addReply onStart - ");
                        mHomeMainView.showLoading();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        LogUtil.e("addReply onCompleted - ");
                    }
                }

        );
    }

    /**
     * Returns the dynamic cache to the view synchronously, with no network request; the cache
     * reflects the constructor's filter and the last refresh or range load.
     */
    @Override
    public void getDynamicList() {
        List<TrackList> dynamicCache = HomeNewsCacheUtils.getInstance().getHomeDynamicCacheList();
        mHomeMainView.setHomeDynicList(dynamicCache);
    }

    /**
     * The track_id parameter shadows the paging field of the same name, so deleting leaves the
     * feed cursor untouched.
     */
    @Override
    public void deleteTrack(long track_id, int track_type, int source_type) {
        if (accountRepository == null) {
            accountRepository = new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource());
        }
        accountRepository.deleteTrackDetails(track_id, track_type, source_type,
                new DefaultSubscriber<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtil.e("delete onError - {}", e.getMessage());
                        mHomeMainView.closeLoad();
                        mHomeMainView.showError("删除动态失败");
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        LogUtil.e("delete onNext - {}", s);

                        // The inner check repeats the outer one. A non-empty reply may carry
                        // opt_info, whose opt_id is saved as "home_news_opt_id" in user
                        // preferences.
                        if (!TextUtils.isEmpty(s)) {
                            if (!TextUtils.isEmpty(s)) {
                                HomeDynamicModel homeDynamicModel = AppTools.getGson().fromJson(s, HomeDynamicModel.class);
                                if (homeDynamicModel != null) {
                                    HomeDynamicModel.OptInfo opt_info = homeDynamicModel.getOpt_info();
                                    if (opt_info != null) {
                                        SPTools.getUserSP().put("home_news_opt_id", opt_info.getOpt_id());
                                    }
                                }

                            }

                        }
                        // The view removes the track whenever onNext runs, even for an empty reply
                        // or one without opt_info; only onError reports failure.
                        mHomeMainView.deleteTrack(track_id);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        LogUtil.e("delete onStart - ");

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mHomeMainView.closeLoad();
                        LogUtil.e("delete onCompleted - ");
                    }
                });
    }

    /**
     * The view removes the reply only when the server returns a non-empty body; errors and empty
     * replies are just logged.
     */
    @Override
    public void deleteTrackReply(long track_id, long reply_id) {
        if (accountRepository == null) {
            accountRepository = new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource());

        }
        accountRepository.deleteTrackReply(track_id, reply_id,
                new DefaultSubscriber<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        LogUtil.e("deleteReply onError - {}", e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        LogUtil.e("deleteReply onNext - {}", s);
                        if (!TextUtils.isEmpty(s)) {
                            mHomeMainView.deleteTrackReply(track_id, reply_id);
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();

                        LogUtil.e("deleteReply onStart - ");
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        LogUtil.e("delete onCompleted - ");
                    }
                });
    }

    /**
     * Loading is shown on start and hidden on error or completion. Whether the lesson reaches the
     * view depends on the stored VIP data, which is parsed again on each reply.
     */
    @Override
    public void getCoupleCollegeInfo(long lastEndTrackId) {
        if (accountRepository == null) {
            accountRepository = new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource());

        }
        accountRepository.getCoupleCollegeInfo(lastEndTrackId, new DefaultSubscriber<String>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.e("getCoupleCollegeInfo onError - {}", e.getMessage());
                mHomeMainView.hideLoading();
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                LogUtil.e("getCoupleCollegeInfo onNext - {}", s);
                if (!TextUtils.isEmpty(s)) {
                    CollegeDataMusicModel collegeDataMusicModel = AppTools.getGson().fromJson(s, CollegeDataMusicModel.class);
                    // Reads the VIP record stored under "key_vip_data"; if nothing is stored
                    // there, Gson returns null and the status check throws.
                    String vipJson = SPTools.getUserSP().getString("key_vip_data");
                    VipEntity userVipEntity = AppTools.getGson().fromJson(vipJson, VipEntity.class);

                    // A VIP status of 1 always shows the lesson. For any other status, a lesson
                    // whose own status is 2 is held back; for example, a non-VIP user with lesson
                    // status 2 sees nothing.
                    if (userVipEntity.status == 1) {
                        mHomeMainView.setLessonInfo(collegeDataMusicModel);

                    } else {
                        if (collegeDataMusicModel.getStatus() != 2) {
                            mHomeMainView.setLessonInfo(collegeDataMusicModel);
                        }
                    }


                }
            }

            @Override
            public void onStart() {
                super.onStart();
                LogUtil.e("getCoupleCollegeInfo onStart - ");
                mHomeMainView.showLoading();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                LogUtil.e("getCoupleCollegeInfo onCompleted - ");
                mHomeMainView.hideLoading();
            }
        });
    }

    /**
     * Loads the user's own feed items after track_id and filters them before handing them to the
     * view.
     */
    @Override
    public void getMyNews(long track_id) {
        if (accountRepository == null) {
            accountRepository = new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource());

        }
        accountRepository.getMyNewData(track_id, new DefaultSubscriber<String>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.e("getMyNews onError - {}", e.getMessage());

            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                LogUtil.e("getMyNews onNext - {}", s);
                LogUtil.e("getMyNews track_id - {}", track_id);
                if (!TextUtils.isEmpty(s)) {
                    HomeDynamicModel homeDynamicModel = AppTools.getGson().fromJson(s, HomeDynamicModel.class);

                    ArrayList<TrackList> temp_list = new ArrayList<>();
                    // A fresh list collects the result, but the newest_* markers are the ones
                    // shared with the home feed. A type 8, 12 or 13 entry is dropped here if the
                    // home feed already kept one of that type; a null track list gives an empty
                    // list.
                    filterDuplicateNewFeedBackAndEuniceBranchDynamic(homeDynamicModel.getTrack_list(), temp_list);

                    homeDynamicModel.setTrack_list(temp_list);
                    mHomeMainView.setMyNews(homeDynamicModel);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                LogUtil.e("getMyNews onStart - ");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                LogUtil.e("getMyNews onCompleted - ");
            }
        });
    }

    /**
     * 广告相关
     **/

    @Override
    public void initLoadAD(Activity mActivity) {
        // The Activity argument is not read here; the loaders take their context from the view.
        // The config for "home_index_action" arrives first and goes to the view whole, then each
        // entry starts one SDK load.
        mAdRepository.getFeedSdkConfig("home_index_action", new DefaultSubscriber<FeedSdkAdEntity>() {
            @Override
            public void onNext(FeedSdkAdEntity entity) {
                super.onNext(entity);
                LogUtil.e("karma 请求广告策略成功={}", entity);
                // A null entity, a null list or an empty list starts no ad loads, and the view is
                // not told.
                if ((entity != null) && (entity.getList() != null) && (entity.getList().size() > 0)) {
                    mHomeMainView.setADLoadData(entity);
                    // The list index i travels into each loader and back in HomeAdModel.setIndex,
                    // so the view can match each result, success or failure, to its slot.
                    // Platforms without a case are skipped.
                    for (int i = 0; i < entity.getList().size(); i++) {
                        FeedSdkAdEntity.ListBean data = entity.getList().get(i);// 平台: 201-科大讯飞 202-穿山甲 203-广点通 204-美数
                        switch (data.getPlatform()) {
                            case AdApi.PLATFORM_JH_CODE: {
                                loadKdFeedAd(i, data.getShow(), data.getPosition(), data.getUnitid(), data.getCache_ts());//科大
                            }
                            break;
                            case AdApi.PLATFORM_CSJ_CODE: {
                                loadCsjFeedAd(i, data.getShow(), data.getPosition(), data.getUnitid(), data.getCache_ts());//穿山甲
                            }
                            break;
                            case AdApi.PLATFORM_GDT_CODE: {
                                loadGDTFeedAd(i, data.getShow(), data.getPosition(), data.getUnitid(), data.getCache_ts());//广点通
                            }
                            break;
                            case AdApi.PLATFORM_MEISHU_CODE: {
                                // The show value picks the loader's ad type: show 2 loads type 1
                                // and show 3 loads type 3; any other show value starts no load for
                                // this slot.
                                if (data.getShow() == 2) {
                                    loadMsFeedAd(i, data.getShow(), 1, data.getPosition(), data.getUnitid(), data.getCache_ts());
                                } else if (data.getShow() == 3) {
                                    loadMsFeedAd(i, data.getShow(), 3, data.getPosition(), data.getUnitid(), data.getCache_ts());
                                }

                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.e("karma 请求广告策略失败={}", e.getMessage());
            }
        });
    }

    /**
     * 首页 检查版本
     **/
    @Override
    public void checkLoverVersion() {
        // Called by create when the date gate allows it, and callable directly. A non-reply or an
        // error only logs.
        if (accountRepository == null) {
            accountRepository = new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource());

        }
        accountRepository.checkLoverVersion(new DefaultSubscriber<String>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.e("checkLoverVersion onError - {}", e.getMessage());
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                LogUtil.e("checkLoverVersion onNext - {}", s);
                if (!TextUtils.isEmpty(s)) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    String nowDate = format.format(new Date());
                    // The date is saved before parsing, so a reply that fails to parse still
                    // counts as today's check and create will not repeat it until the date
                    // changes.
                    SPTools.getUserSP().put("home_index_update", nowDate);
                    CheckLoverVersionModel checkLoverVersionModel = AppTools.getGson().fromJson(s, CheckLoverVersionModel.class);
                    // When is_ok is false, a ConfirmDialog shows the server's tip; both buttons
                    // only dismiss it.
                    if (!checkLoverVersionModel.isIs_ok()) {
                        ConfirmDialog mConfirmDialog = new ConfirmDialog(mHomeMainView.context());
                        mConfirmDialog.setTitle(R.string.ixvirio_dialog_tips_title);
                        mConfirmDialog.setMessage(checkLoverVersionModel.getTip());
                        mConfirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onConfirm(Dialog dialog) {
                                dialog.dismiss();
                            }
                        });
                        mConfirmDialog.show();
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                LogUtil.e("checkLoverVersion onStart - ");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                LogUtil.e("checkLoverVersion onCompleted - ");
            }
        });
    }

    /**
     * Locates the device, then fetches weather. isAuto separates automatic refreshes from
     * user-triggered ones; it controls the failure dialog and the error flag in
     * GetWeatherSubscriber.
     */
    private void refreshCurrentWeather(final boolean isAuto) {
        LogUtil.e("refreshCurrentWeather");
        locationRequest = new LocationRequest(info -> {
            // Error code 0 means the location succeeded. The remote use case then gets longitude,
            // latitude, city, city code and ad code in that order.
            if (info.getErrorCode() == 0) {
                mGetWeatherRemoteUseCase.execute(new GetWeatherSubscriber(isAuto), GetWeatherRemoteUseCase.Params.create(info.getLongitude(), info.getLatitude(), info.getCity(), info.getCityCode(), info.getAdCode()));
            } else {
                // Only a user-triggered refresh shows the location failure dialog. Both kinds then
                // fall back to cached weather.
                if (!isAuto) {
                    LocationStatusMessageFactory.alertFailLocateDialog(AppUtils.currentActivity());
                }
                LogUtil.e("GetWeatherCacheUseCase");
                // The cache fallback is marked automatic, so a cache error posts its exception
                // with the user-visible flag false.
                mGetWeatherCacheUseCase.execute(new GetWeatherSubscriber(true));
            }
            // The reference is dropped inside the callback, after the weather request has been
            // started.
            locationRequest = null;
        });
        // start must follow the assignment, because the callback clears locationRequest when it
        // runs.
        locationRequest.start();
    }

    /**
     * 首页 美数广告
     **/
    public void loadMsFeedAd(final int mIndex, final int showType, int adType, final int position, final String codeId, final int cache_ts) {
        // Reports a "get" event, then loads through RecyclerAdLoader with the given ad type. On
        // success the first item goes to the view in a HomeAdModel; on failure the same model goes
        // without ad data, so the slot is still resolved.
        LogUtil.d("首页 美数广告 loadMsFeedAd({},{},{},{},{},{})", mIndex, showType, adType, position, codeId, cache_ts);
        MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.ads.sdk.get", UmengConstant.reportParams(AdApi.PLATFORM_MEISHU_CODE, codeId, "1800"));
        new RecyclerAdLoader(mHomeMainView.getAdActivity(), codeId, adType, new RecyclerAdListener() {
            @Override
            public void onAdLoaded(List<RecyclerAdData> list) {
                LogUtil.d("首页 美数广告 load success={}", list.size());

                MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.ads.sdk.success", UmengConstant.reportParams(AdApi.PLATFORM_MEISHU_CODE, codeId, "1800"));
                HomeAdModel homeNewAdModel = new HomeAdModel();
                homeNewAdModel.setIndex(mIndex);
                homeNewAdModel.setPoistion(position);
                // Only the first loaded item is used; an empty list would make get(0) throw.
                homeNewAdModel.setAdData(list.get(0));
                homeNewAdModel.setPlatform(AdApi.PLATFORM_MEISHU_CODE);
                homeNewAdModel.setShowType(showType);
                homeNewAdModel.setUnitid(codeId);
                homeNewAdModel.setCache_ts(cache_ts);
                mHomeMainView.setADData(homeNewAdModel);

            }

            // The failure model is the same as the success model minus setAdData, so the view can
            // tell the two apart by the missing data.
            @Override
            public void onAdError() {
                LogUtil.e("首页 美数广告 onAdError - {}", "onAdError");

                HomeAdModel homeNewAdModel = new HomeAdModel();
                homeNewAdModel.setIndex(mIndex);
                homeNewAdModel.setPoistion(position);
                homeNewAdModel.setPlatform(AdApi.PLATFORM_MEISHU_CODE);
                homeNewAdModel.setShowType(showType);
                homeNewAdModel.setUnitid(codeId);
                homeNewAdModel.setCache_ts(cache_ts);
                mHomeMainView.setADData(homeNewAdModel);
            }

            // Exposure is reported both to analytics and as an ADExposedEvent on the main thread,
            // carrying the slot position, the platform and cache_ts.
            @Override
            public void onAdExposure() {
                MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.ads.sdk.display", UmengConstant.reportParams(AdApi.PLATFORM_MEISHU_CODE, codeId, "1800"));
                EventBus.postMain(ADExposedEvent.class).onADExposed(position, AdApi.PLATFORM_MEISHU_CODE, cache_ts);
                LogUtil.e("首页 美数广告 onAdExposure - {}", "onAdExposure");

            }

            @Override
            public void onAdClosed() {
                LogUtil.e("首页 美数广告 onAdClosed - {}", "onAdClosed");

            }

            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {
                LogUtil.e("首页 美数广告 onAdPlatformError - {}", "onAdPlatformError");
            }
        }, true).loadAd();
    }

    /**
     * 首页 科大广告
     **/
    public void loadKdFeedAd(final int mIndex, final int showType, final int position, final String post_id, final int cache_ts) {
        // Same success and failure contract as the other loaders: the view gets a HomeAdModel
        // either way, with NativeDataRef as the data only on success. The post_id is used as the
        // ad unit id and as the analytics code.
        MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.ads.sdk.get", UmengConstant.reportParams(AdApi.PLATFORM_JH_CODE, post_id, "1800"));
        IFLYNativeAd iflyNativeAd = new IFLYNativeAd(mHomeMainView.context(), post_id, new IFLYNativeListener() {
            @Override
            public void onAdLoaded(NativeDataRef nativeDataRef) {
                MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.ads.sdk.success", UmengConstant.reportParams(AdApi.PLATFORM_JH_CODE, post_id, "1800"));
                LogUtil.d("kd ad three imageUrl={},title={}", nativeDataRef.getImgList(), nativeDataRef.getTitle());
                LogUtil.d("kd ad imageUrl={},title={}", nativeDataRef.getImgUrl(), nativeDataRef.getTitle());

                HomeAdModel homeNewAdModel = new HomeAdModel();
                homeNewAdModel.setIndex(mIndex);
                homeNewAdModel.setPoistion(position);
                homeNewAdModel.setAdData(nativeDataRef);
                homeNewAdModel.setPlatform(AdApi.PLATFORM_JH_CODE);
                homeNewAdModel.setShowType(showType);
                homeNewAdModel.setUnitid(post_id);
                homeNewAdModel.setCache_ts(cache_ts);
                mHomeMainView.setADData(homeNewAdModel);


            }

            @Override
            public void onAdFailed(AdError adError) {
                LogUtil.d("kd ad load fail code={},message={}", adError.getErrorCode(), adError.getErrorDescription());
                HomeAdModel homeNewAdModel = new HomeAdModel();
                homeNewAdModel.setIndex(mIndex);
                homeNewAdModel.setPoistion(position);
                homeNewAdModel.setPlatform(AdApi.PLATFORM_JH_CODE);
                homeNewAdModel.setShowType(showType);
                homeNewAdModel.setUnitid(post_id);
                homeNewAdModel.setCache_ts(cache_ts);
                mHomeMainView.setADData(homeNewAdModel);

            }

            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }
        });
        // The parameter is set before loadAd so that it applies to this load.
        iflyNativeAd.setParameter("debug_mode", false);
        iflyNativeAd.loadAd();
    }

    /**
     * 首页 广点通
     **/
    public void loadGDTFeedAd(final int mIndex, final int showType, final int position, final String codeId, final int cache_ts) {
        // Builds a NativeUnifiedAD for codeId and hands the first result, or a data-less model on
        // onNoAD, to the view through setADData.
        MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.ads.sdk.get", UmengConstant.reportParams(AdApi.PLATFORM_GDT_CODE, codeId, "1800"));
        // The app id comes from the ad config secret; when that value is null, a fixed literal is
        // used in its place.
        String appId = AdConfigManager.getInstance().getConfig().getSecret().getGdtAppid() == null ? "YOUR_GDT_APP_ID" : AdConfigManager.getInstance().getConfig().getSecret().getGdtAppid();
        nativeUnifiedAD = new NativeUnifiedAD(mHomeMainView.context(), appId, codeId, new NativeADUnifiedListener() {
            @Override
            public void onNoAD(com.qq.e.comm.util.AdError adError) {
                LogUtil.d("load gdt ad error code={}, error msg={}", adError.getErrorCode(), adError.getErrorMsg());
                HomeAdModel homeNewAdModel = new HomeAdModel();
                homeNewAdModel.setIndex(mIndex);
                homeNewAdModel.setPoistion(position);
                homeNewAdModel.setPlatform(AdApi.PLATFORM_GDT_CODE);
                homeNewAdModel.setShowType(showType);
                homeNewAdModel.setUnitid(codeId);
                homeNewAdModel.setCache_ts(cache_ts);
                mHomeMainView.setADData(homeNewAdModel);

            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.ads.sdk.success", UmengConstant.reportParams(AdApi.PLATFORM_GDT_CODE, codeId, "1800"));
                LogUtil.d("load gdt ad success={}", list);
                HomeAdModel homeNewAdModel = new HomeAdModel();
                homeNewAdModel.setIndex(mIndex);
                homeNewAdModel.setPoistion(position);
                homeNewAdModel.setAdData(list.get(0));
                homeNewAdModel.setPlatform(AdApi.PLATFORM_GDT_CODE);
                homeNewAdModel.setShowType(showType);
                homeNewAdModel.setUnitid(codeId);
                homeNewAdModel.setCache_ts(cache_ts);
                mHomeMainView.setADData(homeNewAdModel);
            }


        });

        // Requests a single ad, which matches the list.get(0) use in onADLoaded.
        nativeUnifiedAD.loadData(1);
    }

    /**
     * 首页 穿山甲
     **/
    public void loadCsjFeedAd(final int mIndex, final int showType, final int position, final String codeId, final int cache_ts) {
        MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.ads.sdk.get", UmengConstant.reportParams(AdApi.PLATFORM_CSJ_CODE, codeId, "1800"));
        // The express view width is the screen width in dp minus 65; for example, a 360 dp screen
        // asks for 295. The image size is 640 by 320, and one ad is requested.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setAdCount(1)
                .setExpressViewAcceptedSize(getScreenWidth() - 65, 0) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320 )
                .build();

        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(mHomeMainView.context());
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.d("load csj ad error：{} {}", code, message);
                HomeAdModel homeNewAdModel = new HomeAdModel();
                homeNewAdModel.setIndex(mIndex);
                homeNewAdModel.setPoistion(position);
                homeNewAdModel.setPlatform(AdApi.PLATFORM_CSJ_CODE);
                homeNewAdModel.setShowType(showType);
                homeNewAdModel.setUnitid(codeId);
                homeNewAdModel.setCache_ts(cache_ts);
                mHomeMainView.setADData(homeNewAdModel);

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

                LogUtil.d("load csj ad success:{}", ads);
                MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.ads.sdk.success", UmengConstant.reportParams(AdApi.PLATFORM_CSJ_CODE, codeId, "1800"));
                // Unlike onError, an empty success list returns without calling setADData, so the
                // view gets no result for this slot.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // The listener is bound and render is started before the model reaches the view,
                // so click and display events for this ad are tracked from the start.
                bindCsjAdListener(ads.get(0), codeId);
                HomeAdModel homeNewAdModel = new HomeAdModel();
                homeNewAdModel.setIndex(mIndex);
                homeNewAdModel.setPoistion(position);
                homeNewAdModel.setAdData(ads.get(0));
                homeNewAdModel.setPlatform(AdApi.PLATFORM_CSJ_CODE);
                homeNewAdModel.setShowType(showType);
                homeNewAdModel.setUnitid(codeId);
                homeNewAdModel.setCache_ts(cache_ts);
                mHomeMainView.setADData(homeNewAdModel);
            }
        });
    }

    /**
     * Tracks clicks and successful renders as analytics events under post_id. Dismiss, show and
     * render failure are only logged. render here starts the rendering that leads to
     * onRenderSuccess or onRenderFail.
     */
    private void bindCsjAdListener(TTNativeExpressAd ad, final String post_id) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                LogUtil.d("csj ad dismiss");

            }

            @Override
            public void onAdClicked(View view, int type) {
                LogUtil.d("onAdClicked() csj ad click");
                MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.ads.sdk.click", UmengConstant.reportParams(AdApi.PLATFORM_CSJ_CODE, post_id, "1800"));
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtil.d("onAdShow() csj ad show");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtil.d("csj ad render fail message={},code={}", msg, code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtil.d("onRenderSuccess() csj ad display");
                MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.ads.sdk.display", UmengConstant.reportParams(AdApi.PLATFORM_CSJ_CODE, post_id, "1800"));
            }
        });
        ad.render();
    }

    //获取屏幕宽度，单位dp
    public int getScreenWidth() {
        // Reads the default display's metrics through the view's context, so it needs an attached
        // view.
        WindowManager wm = (WindowManager) mHomeMainView.context().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Pixels divided by density and truncated: 1080 pixels at density 3.0 gives 360 dp, and
        // 1080 at 2.75 gives 392.
        return (int) (dm.widthPixels / dm.density);
    }


    /**
     * 首页 情侣等级
     **/

    @Override
    public void getCoupleLevel() {
        // Sends a non-null MainCoupleLevelEntity to the view; errors are only logged.
        if (accountRepository == null) {
            accountRepository = new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource());

        }
        accountRepository.getCoupleLevel(new DefaultSubscriber<MainCoupleLevelEntity>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.e(e, "getCoupleLevel");
            }

            @Override
            public void onNext(MainCoupleLevelEntity coupleLevelEntity) {
                super.onNext(coupleLevelEntity);
                // A null entity is logged and the view keeps its previous level data.
                if (coupleLevelEntity == null) {
                    LogUtil.e("情侣等级信息为空");
                    return;
                }
                mHomeMainView.setCoupleLevelData(coupleLevelEntity);

            }

            @Override
            public void onStart() {
                super.onStart();
                LogUtil.e("getCoupleLevel onStart - ");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                LogUtil.e("getCoupleLevel onCompleted - ");
            }
        });

    }

}
