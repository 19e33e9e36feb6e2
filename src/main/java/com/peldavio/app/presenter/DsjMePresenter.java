/*
 * Feeds a view with two service lists, a notification state and nickname changes. It shows cached
 * lists first and refreshes each list from the server once its stored next-update time has passed.
 * Each refresh converts server entries to MeFragment.DsjService items, flags those whose module id
 * appears in the red-hit list, then pushes them to the view and caches them as JSON together with
 * the next-update time. Results from notifications and both lists land in one map of red-pointer
 * flags, which updateTabRedPointer folds into a single flag posted on the event bus.
 */
package com.peldavio.app.presenter;

import com.peldavio.app.repository.DsjRepository;
import com.peldavio.app.repository.api.DsjApi;
import com.peldavio.app.repository.datasource.DsjRemoteDataSource;
import com.peldavio.app.repository.entity.Entity_V1_Notification_Get;
import com.peldavio.app.view.DsjMeView;
import com.peldavio.app.view.dialog.DsjEditNickNameDialog;
import com.peldavio.app.view.fragment.MeFragment;
import com.google.gson.reflect.TypeToken;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.common.presenter.HasView;
import com.ixvirio.app.presentation.home.repository.entity.RedHitEntity;
import com.ixvirio.app.presentation.home.repository.entity.ServiceEntity;
import com.ixvirio.app.presentation.home.repository.entity.ServicesEntity;
import com.ixvirio.app.presentation.home.view.MarkChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DsjMePresenter implements HasView<DsjMeView> {

    /**
     * Keys into mRedPointerMap: one for the notification state and one for each service list.
     */
    public final static String RED_POINTER_CUSTOMER_SERVICE = "red_customer_service";
    public final static String RED_POINTER_MY_SERVICE_APP = "red_my_service_app";
    public final static String RED_POINTER_THIRD_SERVICE_APP = "red_third_service_app";

    /**
     * Static and shared by every instance, built once at class load.
     */
    static DsjRepository mRepository = new DsjRepository(new DsjRemoteDataSource(new DsjApi()));

    /**
     * Holds one flag per source, and a key absent from the map counts as not red when
     * updateTabRedPointer folds them. getRedPointerMap returns this same map, so writes by callers
     * change the tab state.
     */
    private final HashMap<String, Boolean> mRedPointerMap = new HashMap<>();
    /**
     * Holds the last notification response, set on every successful fetch even when no view is
     * attached.
     */
    private Entity_V1_Notification_Get mGetNotification;

    private DsjMeView mView;

    public HashMap<String, Boolean> getRedPointerMap() {
        return mRedPointerMap;
    }

    public Entity_V1_Notification_Get getEntity_v1_notification_get() {
        return mGetNotification;
    }

    @Override
    public void setView(DsjMeView view) {
        LogUtil.d("setView({})", view);
        mView = view;
    }

    private boolean isAvailableView() {
        return (mView != null);
    }

    public void get_V1_Token_Set() {
        LogUtil.d("get_V1_Token_Set()");

        String mobRegisterId = SPTools.getAppSP().getString("mob_register_id");
        // A missing or empty id ends the call here, so no request is made and no callback runs.
        if (mobRegisterId == null || mobRegisterId.length() == 0) {
            return;
        }

        mRepository.get_V1_Token_Set(mobRegisterId, new DefaultSubscriber() {
            @Override
            public void onNext(Object entity) {
                super.onNext(entity);
                if (isAvailableView()) {

                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isAvailableView()) {

                }
            }
        });
    }

    /**
     * Fetches the notification state, where has_new decides both the customer-service widget and
     * that key's red-pointer flag.
     */
    public void get_V1_Notification_Get() {
        LogUtil.d("get_V1_Notification_Get()");

        mRepository.get_V1_Notification_Get(new DefaultSubscriber<Entity_V1_Notification_Get>() {
            @Override
            public void onNext(Entity_V1_Notification_Get entity) {
                super.onNext(entity);
                // Saved before the view check, so getEntity_v1_notification_get returns the latest
                // response even after the view is gone.
                mGetNotification = entity;
                if (isAvailableView()) {
                    if (entity.has_new) {
                        mView.showCustomerServicesWidget();
                        getRedPointerMap().put(RED_POINTER_CUSTOMER_SERVICE, true);
                    } else {
                        mView.hideCustomerServicesWidget();
                        getRedPointerMap().put(RED_POINTER_CUSTOMER_SERVICE, false);
                    }
                    // Recomputed after each change so the tab reflects the new customer-service
                    // flag together with the service-list flags.
                    updateTabRedPointer();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isAvailableView()) {

                }
            }
        });
    }

    /**
     * Refreshes the list cached under home_service_list_dsj, but only once the current adjusted
     * time passes the next-update time saved by the last successful refresh.
     */
    public void get_V1_Conf_SyncLogicSettingConfig() {
        LogUtil.d("get_V1_Conf_SyncLogicSettingConfig()");

        // A missing value reads as 0, so the first call fetches whenever the current time is
        // positive. For example, a stored 1000 with a current 1000 skips the request, while a
        // current 1001 sends it.
        long updateTs = SPTools.getUserSP().getLong("home_service_next_update_ts_dsj", 0);
        long curTs = TimeTools.getAdjustCurrentSeconds();
        LogUtil.d("updateTs = {} curTs = {}", updateTs, curTs);

        if (curTs > updateTs) {
            mRepository.get_V1_Conf_SyncLogicSettingConfig(new DefaultSubscriber<ServicesEntity>() {
                @Override
                public void onNext(ServicesEntity entity) {
                    super.onNext(entity);
                    if (isAvailableView()) {
                        List<MeFragment.DsjService> dsjServices = new ArrayList<>();
                        // An exception in any entry, such as a null icon object or a null module
                        // id on a red hit, ends the loop. Entries built before it are kept and are
                        // still pushed, cached and counted below.
                        try {
                            if (entity.getServiceList() != null) {
                                for (ServiceEntity serviceEntity : entity.getServiceList()) {
                                    MeFragment.DsjService dsjService = new MeFragment.DsjService();
                                    dsjService.width = serviceEntity.getIconUrl().getWidth();
                                    dsjService.height = serviceEntity.getIconUrl().getHeight();
                                    dsjService.module = serviceEntity.getModule();
                                    // Every entry gets the same local drawable id next to its
                                    // remote icon URL.
                                    dsjService.imgResourceId = R.drawable.exit;
                                    dsjService.iconUrl = serviceEntity.getIconUrl().getUrl();
                                    /** 拼装红点 */
                                    if (entity.getRedHitList() != null) {
                                        // Each service is compared with each red hit, and any hit
                                        // with an equal module id marks it, with repeated matches
                                        // only setting true again. For example, services A and B
                                        // with a red hit for B mark only B.
                                        for (RedHitEntity redHitEntity : entity.getRedHitList()) {
                                            if (redHitEntity.getModuleId().equals(serviceEntity.getModuleId())) {
                                                dsjService.isRedPointer = true;
                                            }
                                        }
                                    }

                                    dsjService.title = serviceEntity.getTitle();
                                    dsjService.jumpUrl = serviceEntity.getJumpUrl();
                                    dsjServices.add(dsjService);
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.e(e, "");
                        }

                        // The view update, the stored next-update time and the cached JSON all
                        // happen inside the view check. A response that arrives without a view
                        // therefore leaves the old time in place, and the next call fetches again.
                        mView.updateMyServiceAppData(dsjServices);
                        SPTools.getUserSP().put("home_service_next_update_ts_dsj", entity.getNextUpdateTs());
                        SPTools.getUserSP().put("home_service_list_dsj", AppTools.getGson().toJson(dsjServices));

                        // Passing null for the other list leaves the third-service flag as it was,
                        // so only this list's flag is recomputed.
                        calcRedPointer(dsjServices, null);
                        updateTabRedPointer();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (isAvailableView()) {

                    }
                }
            });
        }
    }

    /**
     * Same flow as the logic-setting refresh, but for the list shown by updateThirdServiceAppData,
     * with its own time key and cache key, and with subtitles copied.
     */
    public void get_V1_Conf_SyncUserSettingConfig() {
        LogUtil.d("get_V1_Conf_SyncUserSettingConfig() getAdjustSeconds={}", TimeTools.getAdjustSeconds());

        long updateTs = SPTools.getUserSP().getLong("home_service_top_update_ts_dsj", 0);
        long curTs = TimeTools.getAdjustCurrentSeconds();
        LogUtil.d("updateTs = {} curTs = {}", updateTs, curTs);

        if (curTs > updateTs) {
            mRepository.get_V1_Conf_SyncUserSettingConfig(new DefaultSubscriber<ServicesEntity>() {
                @Override
                public void onNext(ServicesEntity entity) {
                    super.onNext(entity);
                    if (isAvailableView()) {
                        List<MeFragment.DsjService> dsjServices = new ArrayList<>();
                        try {
                            if (entity.getServiceList() != null) {
                                for (ServiceEntity serviceEntity : entity.getServiceList()) {
                                    MeFragment.DsjService dsjService = new MeFragment.DsjService();
                                    dsjService.width = serviceEntity.getIconUrl().getWidth();
                                    dsjService.height = serviceEntity.getIconUrl().getHeight();
                                    dsjService.module = serviceEntity.getModule();
                                    dsjService.imgResourceId = R.drawable.exit;
                                    dsjService.iconUrl = serviceEntity.getIconUrl().getUrl();
                                    /** 拼装红点 */
                                    if (entity.getRedHitList() != null) {
                                        for (RedHitEntity redHitEntity : entity.getRedHitList()) {
                                            if (redHitEntity.getModuleId().equals(serviceEntity.getModuleId())) {
                                                dsjService.isRedPointer = true;
                                            }
                                        }
                                    }

                                    dsjService.title = serviceEntity.getTitle();
                                    // Only this refresh copies subtitles, and the logic-setting
                                    // refresh never assigns subTitle.
                                    dsjService.subTitle = serviceEntity.getSubTitle();
                                    dsjService.jumpUrl = serviceEntity.getJumpUrl();
                                    dsjServices.add(dsjService);
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.e(e, "");
                        }

                        mView.updateThirdServiceAppData(dsjServices);
                        SPTools.getUserSP().put("home_service_top_update_ts_dsj", entity.getNextUpdateTs());
                        SPTools.getUserSP().put("home_service_apptoplist_dsj", AppTools.getGson().toJson(dsjServices));

                        // Mirror of the call in the other refresh: only the third-service flag is
                        // recomputed.
                        calcRedPointer(null, dsjServices);
                        updateTabRedPointer();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (isAvailableView()) {

                    }
                }
            });
        }
    }

    /**
     * Renames the user on the server. The local account changes only after the server accepts, and
     * loading shows from the start until either result arrives.
     */
    public void get_V1_Config_UpdateProfile(String nickname) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("nickname", nickname);
        body.put("update_fields", new String[]{"nickname"});

        mRepository.get_V1_Config_UpdateProfile(body, new DefaultSubscriber() {
            @Override
            public void onStart() {
                super.onStart();
                if (isAvailableView()) {
                    mView.showLoading();
                }
            }

            @Override
            public void onNext(Object o) {
                super.onNext(o);
                if (isAvailableView()) {
                    mView.hideLoading();

                    // Runs only when a view is attached, so a success with no view leaves the
                    // local account name unchanged.
                    AccountManager.getAccount().setUsername(nickname);
                    AccountManager.update(AccountManager.getAccount());
                    mView.updateNickName();
                    // A static call, so the edit dialog closes without this presenter holding a
                    // reference to it.
                    DsjEditNickNameDialog.closeDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isAvailableView()) {
                    mView.hideLoading();
                }
            }
        });
    }

    /**
     * Reads the list cached by the logic-setting refresh, and a missing or empty string gives an
     * empty list rather than null.
     */
    private List<MeFragment.DsjService> getMyServiceAppCache() {
        List<MeFragment.DsjService> dsjServices = new ArrayList<>();
        String serviceJson = SPTools.getUserSP().getString("home_service_list_dsj");
        LogUtil.d("cache serviceJson:{}", serviceJson);
        if (!StringUtils.isEmpty(serviceJson)) {
            // The TypeToken keeps the element type, so Gson builds DsjService objects rather than
            // untyped maps.
            dsjServices = AppTools.getGson().fromJson(serviceJson, new TypeToken<List<MeFragment.DsjService>>() {
            }.getType());
        }

        return dsjServices;
    }

    /**
     * Same as getMyServiceAppCache, but reads the key written by the user-setting refresh.
     */
    private List<MeFragment.DsjService> getThirdServiceAppCache() {
        List<MeFragment.DsjService> dsjServices = new ArrayList<>();
        String serviceJson = SPTools.getUserSP().getString("home_service_apptoplist_dsj");
        LogUtil.d("cache serviceJson:{}", serviceJson);
        if (!StringUtils.isEmpty(serviceJson)) {
            dsjServices = AppTools.getGson().fromJson(serviceJson, new TypeToken<List<MeFragment.DsjService>>() {
            }.getType());
        }

        return dsjServices;
    }

    /**
     * Shows the cached lists before any refresh arrives. Red pointers are computed from both
     * caches even without a view, so the tab flag is posted either way.
     */
    public void onCreate() {
        List<MeFragment.DsjService> dsjMyServices = getMyServiceAppCache();
        List<MeFragment.DsjService> dsjThirdServices = getThirdServiceAppCache();

        if (isAvailableView()) {
            mView.updateMyServiceAppData(dsjMyServices);
            mView.updateThirdServiceAppData(dsjThirdServices);
        }

        calcRedPointer(dsjMyServices, dsjThirdServices);
        updateTabRedPointer();
    }

    /**
     * A null list skips its key and keeps the previous flag, while an empty list stores false. For
     * example, my-services [red=false, red=true] stores true and stops at the second item, and
     * passing null for the third services leaves that key untouched.
     */
    public void calcRedPointer(List<MeFragment.DsjService> dsjMyServices, List<MeFragment.DsjService> dsjThirdServices) {
        if (dsjMyServices != null) {
            boolean isRed = false;
            for (MeFragment.DsjService dsjService : dsjMyServices) {
                if (dsjService.isRedPointer) {
                    isRed = true;
                    break;
                }
            }
            getRedPointerMap().put(RED_POINTER_MY_SERVICE_APP, isRed);
        }

        if (dsjThirdServices != null) {
            boolean isRed = false;
            for (MeFragment.DsjService dsjService : dsjThirdServices) {
                if (dsjService.isRedPointer) {
                    isRed = true;
                    break;
                }
            }
            getRedPointerMap().put(RED_POINTER_THIRD_SERVICE_APP, isRed);
        }
    }

    public void updateTabRedPointer() {
        // The tab shows a red pointer if any entry in the map is set
        boolean showRedPointer = false;
        for (String key : getRedPointerMap().keySet()) {
            if (getRedPointerMap().containsKey(key)) {
                Boolean value = getRedPointerMap().get(key);
                if (value != null) {
                    // Once showRedPointer is true it stays true, and null values are skipped. For
                    // example, {customer false, my true} gives true, and an empty map gives false.
                    if (showRedPointer || value) {
                        showRedPointer = true;
                    }
                }
            }
        }

        // Posts the folded flag to MarkChangeListener on the event bus with index 0 and
        // MeFragment.TAG. Nothing compares it with the last value, so every call re-sends the
        // state.
        EventBus.postMain(MarkChangeListener.class).update(0, showRedPointer, MeFragment.TAG);
    }
}
