/*
 * Serves a binding-invite screen by accepting or rejecting an invite through the account API,
 * refreshing the profile, and turning the home service list into a badge count. Account responses
 * are stored in AccountManager before the view, if still attached, hears of a new partner. Service
 * data flows through fetch, then parse, which marks unseen red hits and caches the list in user
 * preferences, then updateRedHitSum, which totals them for the view.
 */
package com.ixvirio.app.singleton.home.presenter.impl;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.flutter.FlutterChannel;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.model.UserConfig;
import com.ixvirio.app.presentation.home.repository.HomeRepository;
import com.ixvirio.app.presentation.home.repository.api.HomeApi;
import com.ixvirio.app.presentation.home.repository.datasource.RemoteDatasource;
import com.ixvirio.app.presentation.home.repository.entity.RedHitEntity;
import com.ixvirio.app.presentation.home.repository.entity.ServiceEntity;
import com.ixvirio.app.presentation.home.repository.entity.ServicesEntity;
import com.ixvirio.app.singleton.home.presenter.BindingAcceptPresenter;
import com.ixvirio.app.singleton.home.view.BindingAcceptView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BindingAcceptPresenterImpl implements BindingAcceptPresenter {

    private BindingAcceptView view;
    private HomeRepository homeRepository;
    private final AccountApi accountApi;

    @Inject
    public BindingAcceptPresenterImpl() {
        // The no-argument injectable constructor builds its own repository chain and account API
        // instead of receiving them.
        this.homeRepository = new HomeRepository(new RemoteDatasource(new HomeApi()));
        accountApi = new AccountApi();
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        // Clearing the view makes every callback that checks for null stop reporting after
        // teardown; the requests themselves are not cancelled here.
        this.view = null;
    }

    @Override
    public void setView(BindingAcceptView bindingAcceptView) {
        this.view = bindingAcceptView;
    }

    @Override
    public void acceptBinding(int inviteId) {
        accountApi.inviteAccept(inviteId)
                .subscribe(new DefaultSubscriber<Account>() {
                    @Override
                    public void onNext(Account account) {
                        super.onNext(account);
                        // The account is stored first because the lover check below reads it back
                        // from AccountManager rather than from the response.
                        AccountManager.update(account);
                        if (view != null && AccountManager.getAccount().getCoupleInfo().hasLover()) {
                            view.onBindingSucceed();
                        }
                    }
                });

    }

    @Override
    public void rejectBinding(int inviteId) {
        accountApi.inviteReject(inviteId)
                .subscribe(new DefaultSubscriber<>());

    }

    @Override
    public void getProfile() {
        accountApi.getProfile()
                .subscribe(new DefaultSubscriber<Account>() {
                    @Override
                    public void onNext(Account account) {
                        super.onNext(account);
                        AccountManager.update(account);
                        // After the stored account changes, the Flutter side is asked to run
                        // initData with no arguments.
                        FlutterChannel.invokeMethod("initData", null);
                        if (view != null && AccountManager.getAccount().getCoupleInfo().hasLover()) {
                            view.onBindingSucceed();
                        }
                    }
                });
    }

    @Override
    public void getStreetCount() {
        homeRepository.getServices(new DefaultSubscriber<ServicesEntity>() {
            @Override
            public void onNext(ServicesEntity servicesEntity) {
                super.onNext(servicesEntity);
                // Each response is parsed, which also caches it, and the resulting list feeds the
                // badge total.
                updateRedHitSum(parse(servicesEntity));
            }
        });
    }

    private List<ServiceEntity> parse(ServicesEntity data) {
        List<ServiceEntity> serviceList = new ArrayList<>();
        // An empty or missing service list skips matching yet is still cached, as an empty JSON
        // array.
        if (data.getServiceList() != null && !data.getServiceList().isEmpty()) {
            serviceList.addAll(data.getServiceList());
            if (data.getRedHitList() != null && !data.getRedHitList().isEmpty()) {
                List<RedHitEntity> redHitList = data.getRedHitList();
                LogUtil.d("redhit size:{}", redHitList.size());
                for (RedHitEntity redHitEntity : redHitList) {
                    LogUtil.d("redhit module_id:{} bool:{}", redHitEntity.getModuleId(), SPTools.getUserSP().getBoolean(redHitEntity.getModuleId()));
                    for (ServiceEntity serviceEntity : serviceList) {
                        // A red hit attaches to every service with the same module id unless the
                        // user preference under that id is already true; a later matching red hit
                        // overwrites an earlier one.
                        if (serviceEntity.getModuleId().equals(redHitEntity.getModuleId())
                                && !SPTools.getUserSP().getBoolean(redHitEntity.getModuleId())) {
                            serviceEntity.setRedHitEntity(redHitEntity);
                        }
                    }
                }
            }
        }
        SPTools.getUserSP().put("home_service_next_update_ts", data.getNextUpdateTs());
        SPTools.getUserSP().put("home_service_list", AppTools.getGson().toJson(serviceList));
        return serviceList;
    }

    /**
     * Starts with the dot shown when automatic_startup reads false or the show_launch_custom_dot
     * config forces it. Any attached red hit whose module-id preference is still false also turns
     * the dot on, and only style 1 hits add their value to the count. Example: services with
     * unseen style 1 hits of "3" and "2" and one style 2 hit give sum 5 and a visible dot.
     */
    public void updateRedHitSum(List<ServiceEntity> serviceList) {
        int sum = 0;
        boolean forceCustomShowDot = UserConfig.getBoolean("show_launch_custom_dot", false);
        boolean isShowDot = ! SPTools.getAppSP().getBoolean("automatic_startup") || forceCustomShowDot;
        if (serviceList != null && ! serviceList.isEmpty()) {
            for (ServiceEntity serviceEntity : serviceList) {
                if (serviceEntity.getRedHitEntity() != null) {
                    RedHitEntity redHitEntity = serviceEntity.getRedHitEntity();
                    if (! SPTools.getUserSP().getBoolean(redHitEntity.getModuleId())) {
                        isShowDot = true;
                        if (redHitEntity.getStyle() == 1)
                            sum += Integer.valueOf(redHitEntity.getValue());
                    }
                }
            }
        }
        if (view != null) {
            view.renderSettingMarkCount(isShowDot, sum);
        }
    }
}
