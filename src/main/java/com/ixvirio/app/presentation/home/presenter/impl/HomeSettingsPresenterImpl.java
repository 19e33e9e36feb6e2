/*
 * Backs the personal settings screen by reading account data, fetching VIP status, service lists,
 * entry flags and ad configuration through HomeRepository and AdRepository, and pushing each
 * result to the attached HomeSettingsView. State is shared through the user and app preference
 * stores reached via SPTools: fetched service lists are cached there with their next-update
 * timestamps, and a true boolean stored under a module id marks that module's red dot as read.
 * Callbacks call mView directly, so setHomeSettingView must run before any request is made.
 * onCreate first renders the cached lists, then resume refetches each list once its stored
 * timestamp has passed.
 */
package com.ixvirio.app.presentation.home.presenter.impl;

import android.app.Activity;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdListener;
import com.meishu.sdk.core.ad.recycler.RecyclerAdLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.entity.VipEntity;
import com.dorrotro.common.entity.ad.FeedSdkAdEntity;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.data.net.forum.ForumApi;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.interactor.home.HomeStreetHasNewTaskUseCase;
import com.ixvirio.app.domain.internal.di.PerFragment;
import com.ixvirio.app.feature.forum.repository.AdRepository;
import com.ixvirio.app.presentation.home.presenter.HomeSettingsPresenter;
import com.ixvirio.app.presentation.home.repository.HomeRepository;
import com.ixvirio.app.presentation.home.repository.api.HomeApi;
import com.ixvirio.app.presentation.home.repository.datasource.RemoteDatasource;
import com.ixvirio.app.presentation.home.repository.entity.DuobaoEntity;
import com.ixvirio.app.presentation.home.repository.entity.RedHitEntity;
import com.ixvirio.app.presentation.home.repository.entity.ServiceEntity;
import com.ixvirio.app.presentation.home.repository.entity.ServicesEntity;
import com.ixvirio.app.presentation.home.view.HomeSettingsView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人设置页面
 *
 */
@PerFragment
public class HomeSettingsPresenterImpl implements HomeSettingsPresenter {
    /**
     * Injected under the name "home_street_has_new_task"; getTaskCenterUrl casts it to
     * HomeStreetHasNewTaskUseCase, so any other bound type makes that call throw
     * ClassCastException.
     */
    private final UseCase mHomeStreetHasNewTaskUseCase;
    /**
     * Set by setHomeSettingView and read by every network and ad callback below.
     */
    private HomeSettingsView mView;
    private HomeRepository homeRepository;
    private AdRepository mAdRepository;
    private AccountRepository accountRepository;

    @Inject
    public HomeSettingsPresenterImpl(@Named("home_street_has_new_task") UseCase useCase) {
        mHomeStreetHasNewTaskUseCase = useCase;
        // Each presenter builds its own repositories instead of receiving them by injection.
        homeRepository = new HomeRepository(new RemoteDatasource(new HomeApi()));
        // The forum RemoteDatasource is fully qualified because the home package's
        // RemoteDatasource is already imported under the same simple name.
        mAdRepository = new AdRepository(new com.ixvirio.app.feature.forum.repository.datasoure.RemoteDatasource(new ForumApi()));
    }

    @Override
    public void checkVip() {
        // On success the entity is shown and also cached as JSON under "key_vip_data", so
        // setHomeSettingView can show it at once the next time the screen opens.
        homeRepository.checkVip(new DefaultSubscriber<VipEntity>() {
            @Override
            public void onNext(VipEntity vipEntity) {
                super.onNext(vipEntity);
                mView.updateVipInfo(vipEntity);
                SPTools.getUserSP().put("key_vip_data", AppTools.getGson().toJson(vipEntity));
            }
        });
    }

    @Override
    public void setHomeSettingView(HomeSettingsView view) {
        this.mView = view;
        // Gson returns null for a null or empty string, so before the first successful checkVip
        // the view may receive a null VipEntity.
        VipEntity vipEntity = AppTools.getGson().fromJson(SPTools.getUserSP().getString("key_vip_data"), VipEntity.class);
        if (null != view) {
            mView.updateVipInfo(vipEntity);
        }
    }

    @Override
    public void setBoolean(String key, boolean val) {
        // Module ids stored here as true are the read flags checked by updateRedHitSum,
        // getCacheService, parse and parseApplition.
        SPTools.getUserSP().put(key,val);
    }

    @Override
    public String getLoverAvatar() {
        return AccountManager.getAccount().getCoupleInfo().getLoverAvatar();
    }

    @Override
    public String getAvatar() {
        return AccountManager.getAccount().getCoupleInfo().getAvatar();
    }

    @Override
    public String getNickName() {
        return AccountManager.getAccount().getCoupleInfo().getNickname();
    }

    @Override
    public String getUserName() {
        return AccountManager.getAccount().getUsername();
    }

    @Override
    public String getLoverUsername() {
        return AccountManager.getAccount().getCoupleInfo().getLoverUsername();
    }

    @Override
    public Boolean isCoupleUsername() {
       // Only a flag greater than zero counts as coupled; zero or a negative value gives false.
       return AccountManager.getAccount().getCoupleInfo().getIsCoupleUsername() > 0;
    }

    @Override
    public void hasNewTask() {
        // The result arrives in HasNewTaskSubscribe; destroy unsubscribes this use case.
        mHomeStreetHasNewTaskUseCase.execute(new HasNewTaskSubscribe());
    }

    private class HasNewTaskSubscribe extends DefaultSubscriber<Boolean> {
        @Override
        public void onNext(Boolean value) {
            super.onNext(value);
            // A null result is treated as false, so no null Boolean is unboxed for the view.
            mView.getNewTask(null == value ? false : value);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Errors are only logged, and the view keeps its previous task state.
            LogUtil.e(true, e.getMessage());
        }
    }

    @Override
    public String getTaskCenterUrl() {
        return ((HomeStreetHasNewTaskUseCase) mHomeStreetHasNewTaskUseCase).getTaskCenterUrl();
    }

    @Override
    public void updateRedHitSum(List<ServiceEntity> data, boolean toShow) {
        LogUtil.d("红点是否展示={}", toShow);
        boolean clickToStartUp = (SPTools.getAppSP().getBoolean("automatic_startup"));
        SPTools.getAppSP().getBoolean("key_forum_college_redhot");
        LogUtil.d("红点自启动={}", clickToStartUp);
        int redSum = 0;
        // Visibility starts true unless "automatic_startup" is set and the caller passed false;
        // any unread red-hit entry below turns it back on. Example: startup flag true, toShow
        // false, all modules read, gives count 0 and hidden.
        boolean shouldShow = !clickToStartUp || toShow;
        if (data != null && !data.isEmpty()) {
            LogUtil.e("show garden list = {}", data.toString());
            for (ServiceEntity service : data) {
                if (null == service.getRedHitEntity()) {
                    continue;
                }
                RedHitEntity e = service.getRedHitEntity();
                LogUtil.d("红点信息={}", e);
                // A module whose id is stored as true in the user preferences has been read and
                // adds nothing to the badge.
                if (!SPTools.getUserSP().getBoolean(e.getModuleId())) {
                    LogUtil.d("红点信息展示={}", e);
                    if (e.getStyle() == 1) {
                        // Only style 1 contributes a number, parsed from the entry's string value;
                        // other styles only force the dot on. Example: unread entries of style 1
                        // with value "3" and style 2 give redSum 3 and shouldShow true.
                        redSum += Integer.valueOf(e.getValue());
                    }
                    shouldShow = true;
                }
            }
        }
        mView.updateRedHitSumCount(redSum, shouldShow);
    }

    @Override
    public void getGardenEnter() {
        homeRepository.getGardenEnter(new DefaultSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                LogUtil.e("恩爱果园体验资格={}", s);
                // Only a non-empty response is parsed; if "is_valid" is missing or not a boolean,
                // JSONException is thrown, the view is not called and the stack trace is printed.
                if (!StringUtils.isEmpty(s)) {
                    boolean isValid = false;
                    try {
                        JSONObject json = new JSONObject(s);
                        isValid = json.getBoolean("is_valid");
                        mView.enterGarden(isValid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void getDuobaoEnter() {
        // The "native" argument selects the config requested; a null entity is ignored.
        homeRepository.getDuoBaoConfig("native", new DefaultSubscriber<DuobaoEntity>() {
            @Override
            public void onNext(DuobaoEntity duobaoEntity) {
                super.onNext(duobaoEntity);
                if (null != duobaoEntity) {
                    mView.showDuoBao(duobaoEntity);
                }
            }
        });
    }

    @Override
    public void getLiveAd(final int tag, final Activity activity) {
        mAdRepository.getFeedSdkConfig("taobao_live", new DefaultSubscriber<FeedSdkAdEntity>() {
            @Override
            public void onNext(FeedSdkAdEntity feedSdkAdEntity) {
                super.onNext(feedSdkAdEntity);
                LogUtil.e("karma 请求广告策略成功={}", feedSdkAdEntity);
                // Only the first configured entry is used, and its ad id is passed on with the
                // caller's tag so the view knows which slot to fill.
                if (null != feedSdkAdEntity && null != feedSdkAdEntity.getList() && feedSdkAdEntity.getList().size() > 0) {
                    FeedSdkAdEntity.ListBean ads = feedSdkAdEntity.getList().get(0);
                    loadLiveAd(ads.getAdid(), tag, activity);
                }
            }
        });
    }

    @Override
    public void getHomeMineAdShow() {
        mAdRepository.getHomeMineAdShow(new DefaultSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                if (!StringUtils.isEmpty(s)) {
                    try {
                        // A response without a "desc" string throws JSONException, so no dialog is
                        // shown.
                        JSONObject json = new JSONObject(s);
                        String desc = json.getString("desc");
                        mView.showAdDialog(desc);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    private void loadLiveAd(String adId, final int tag, Activity activity) {
        new RecyclerAdLoader(activity, adId, 1, new RecyclerAdListener() {
            @Override
            public void onAdLoaded(List<RecyclerAdData> list) {
                LogUtil.d("ms ad load success={}", list);
                // The first loaded ad is handed to the view with the tag given to getLiveAd;
                // platform errors are ignored and other callbacks only log.
                mView.showLiveAd(tag, list.get(0));
            }

            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {

            }

            @Override
            public void onAdError() {
                LogUtil.e("ms ad load onAdError - {}", "onAdError");

            }

            @Override
            public void onAdExposure() {
                LogUtil.e("ms ad onAdExposure - {}", "onAdExposure");
            }

            @Override
            public void onAdClosed() {
                LogUtil.e("ms ad onAdClosed - {}", "onAdClosed");
            }
        }, true).loadAd();
    }

    @Override
    public void onCreate() {
        // The single-user layout is shown when the account has no lover.
        mView.showSingleView(!AccountManager.getAccount().getCoupleInfo().hasLover());
        // Both lists come from the preference cache, so the screen is filled before any network
        // reply; resume refreshes them afterwards.
        mView.refreshGroupList(getCacheService());
        mView.refreshGroupToplist(getCacheTopService());
    }

    @Override
    public void resume() {
        // Not forced, so each list is refetched only once its stored update timestamp has passed.
        getServices(false);
    }

    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {
        mHomeStreetHasNewTaskUseCase.unsubscribe();
    }

    @Override
    public void getHomePointNewData() {

    }

    @Override
    public void getServices(boolean force) {
        // Timestamps are in adjusted seconds and default to 0, so on first use every list is
        // fetched. Example: stored 1000, current 1200 fetches; stored 1500 skips unless force is
        // true.
        long updateTs = SPTools.getUserSP().getLong("home_service_next_update_ts_dsj",0L);
        long curTs = TimeTools.getAdjustCurrentSeconds();
        LogUtil.d("updateTs = {} curTs = {}",updateTs,curTs);
        if (force || curTs > updateTs){
            homeRepository.getServices(new DefaultSubscriber<ServicesEntity>() {
                @Override
                public void onNext(ServicesEntity entity) {
                    mView.refreshGroupList(parse(entity));
                }
            });
        }

        long settingUpdateTs = SPTools.getUserSP().getLong("home_setting_next_update_ts",0L);
        // The setting list ignores force and is refetched only by its timestamp.
        if (curTs > settingUpdateTs){
            homeRepository.getSettingServices(new DefaultSubscriber<ServicesEntity>() {
                @Override
                public void onNext(ServicesEntity entity) {
                    // This list is only cached, not sent to the view; an empty or null list
                    // removes the cached key instead of storing an empty array.
                    SPTools.getUserSP().put("home_setting_next_update_ts", entity.getNextUpdateTs());
                    if (entity.getServiceList() == null || entity.getServiceList().isEmpty()){
                        SPTools.getUserSP().remove("home_setting_list");
                    }else {
                        SPTools.getUserSP().put("home_setting_list", AppTools.getGson().toJson(entity.getServiceList()));
                    }
                }
            });
        }
        long toupUpdateTs = SPTools.getUserSP().getLong("home_service_top_update_ts_dsj",0L);
            if (force || curTs > toupUpdateTs){
            homeRepository.getSettingApplitionEnter(new DefaultSubscriber<ServicesEntity>() {
                @Override
                public void onNext(ServicesEntity entity) {
                    super.onNext(entity);
                    // parseApplition also writes the top list and its timestamp to the cache
                    // before the view gets it.
                    mView.refreshGroupToplist(parseApplition(entity));
                }
            });
        }

    }

    /**
     * Reads the main list cached by parse; an absent or empty value gives an empty list.
     */
    private List<ServiceEntity> getCacheService() {
        List<ServiceEntity> serviceList = new ArrayList<>();
        String serviceJson = SPTools.getUserSP().getString("home_service_list_dsj");
        LogUtil.d("cache serviceJson:{}", serviceJson);
        if (!StringUtils.isEmpty(serviceJson)) {
            serviceList = AppTools.getGson().fromJson(serviceJson, new TypeToken<List<ServiceEntity>>() {
            }.getType());
            for (ServiceEntity serviceEntity : serviceList) {
                // Red-hit entries are stored in the cache, so badges for modules read since
                // caching are cleared here to keep them from showing again.
                boolean hasRead = SPTools.getUserSP().getBoolean(serviceEntity.getModuleId());
                if (hasRead) {
                    serviceEntity.setRedHitEntity(null);
                }
            }
        }
        return serviceList;
    }

    /**
     * Same as getCacheService, but for the top list cached by parseApplition under its own key.
     */
    private List<ServiceEntity> getCacheTopService() {
        List<ServiceEntity> serviceList = new ArrayList<>();
        String serviceJson = SPTools.getUserSP().getString("home_service_apptoplist_dsj");
        LogUtil.d("cache serviceJson:{}", serviceJson);
        if (!StringUtils.isEmpty(serviceJson)) {
            serviceList = AppTools.getGson().fromJson(serviceJson, new TypeToken<List<ServiceEntity>>() {
            }.getType());
            for (ServiceEntity serviceEntity : serviceList) {
                boolean hasRead = SPTools.getUserSP().getBoolean(serviceEntity.getModuleId());
                if (hasRead) {
                    serviceEntity.setRedHitEntity(null);
                }
            }
        }
        return serviceList;
    }

    /**
     * Copies the service list and attaches each red-hit entry to every service with the same
     * module id, skipping modules already read. Example: red-hit list with module "a", services
     * "a" and "b", "a" unread, gives only "a" a red-hit entity.
     */
    private List<ServiceEntity> parse(ServicesEntity servicesEntity) {
        List<ServiceEntity> data = new ArrayList<>();
        if (servicesEntity.getServiceList() != null && !servicesEntity.getServiceList().isEmpty()) {
            data.addAll(servicesEntity.getServiceList());
            if (servicesEntity.getRedHitList() != null && !servicesEntity.getRedHitList().isEmpty()) {
                for (RedHitEntity red : servicesEntity.getRedHitList()) {
                    for (ServiceEntity service : data) {
                        if (service.getModuleId().equals(red.getModuleId())) {
                            boolean hasRead = SPTools.getUserSP().getBoolean(red.getModuleId());
                            if (!hasRead) {
                                service.setRedHitEntity(red);
                            }
                        }
                    }
                }
            }
        }
        // The timestamp and list are saved even when the service list is empty, so an empty reply
        // caches an empty list until the next update time.
        SPTools.getUserSP().put("home_service_next_update_ts_dsj", servicesEntity.getNextUpdateTs());
        SPTools.getUserSP().put("home_service_list_dsj", AppTools.getGson().toJson(data));
        return data;
    }

    /**
     * Same matching as parse, but caches under the top-list keys that getCacheTopService reads and
     * the top timestamp that getServices checks.
     */
    private List<ServiceEntity> parseApplition(ServicesEntity servicesEntity) {
        List<ServiceEntity> data = new ArrayList<>();
        if (servicesEntity.getServiceList() != null && !servicesEntity.getServiceList().isEmpty()) {
            data.addAll(servicesEntity.getServiceList());
            if (servicesEntity.getRedHitList() != null && !servicesEntity.getRedHitList().isEmpty()) {
                for (RedHitEntity red : servicesEntity.getRedHitList()) {
                    for (ServiceEntity service : data) {
                        if (service.getModuleId().equals(red.getModuleId())) {
                            boolean hasRead = SPTools.getUserSP().getBoolean(red.getModuleId());
                            if (!hasRead) {
                                service.setRedHitEntity(red);
                            }
                        }
                    }
                }
            }
        }
        SPTools.getUserSP().put("home_service_top_update_ts_dsj", servicesEntity.getNextUpdateTs());
        SPTools.getUserSP().put("home_service_apptoplist_dsj", AppTools.getGson().toJson(data));
        return data;
    }

    /**
     * 设置个人头像背景
     *
     * @param imageView 头像背景视图
     * @param bgId 背景编号
     */
    @Override
    public void setMeHeadViewBg(View imageView, Long bgId) {
        if (imageView == null){
            return;
        }
        // bgId is unboxed for each comparison, so values compare by number; ids 6 to 10 choose a
        // themed background and any other id, or null, uses the red default. Example: bgId 7 gives
        // the ocean background.
        if (bgId != null){
            if (bgId == 6) {// 草原
                imageView.setBackgroundResource(R.drawable.bg_head_grassland);
            } else if (bgId == 7) {// 大海
                imageView.setBackgroundResource(R.drawable.bg_head_ocean);
            } else if (bgId == 8) {// 女孩
                imageView.setBackgroundResource(R.drawable.bg_head_girl);
            } else if (bgId == 9) {// 美食
                imageView.setBackgroundResource(R.drawable.bg_head_food);
            } else if (bgId == 10) {// 水果
                imageView.setBackgroundResource(R.drawable.bg_head_fruits);
            } else { // 默认背景
                imageView.setBackgroundResource(R.drawable.bg_head_red);
            }
        }else {
            imageView.setBackgroundResource(R.drawable.bg_head_red);
        }
    }
}
