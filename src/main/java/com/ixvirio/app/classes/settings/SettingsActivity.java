/*
 * Builds the settings screen as a stack of grouped list sections and sends each row's tap to
 * another screen, a confirm dialog or a link from the server. initView runs once from onCreate. It
 * reads a hide-switch JSON from app preferences and a cached service list from user preferences to
 * decide which rows exist, and the pairing state gates the lock, notification, app-config and help
 * rows. onResume re-syncs the lock switch and the notification red dot with stored state each time
 * the screen comes back. Logout and cache clearing each go through a confirm dialog first.
 */
package com.ixvirio.app.classes.settings;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzx.starrysky.StarrySky;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.event.CacheEvent;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.feature.account.constant.AccountConstant;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.floatwindow.FloatingView;
import com.dorrotro.lib.ui.widget.grouplist.UICommonListItemView;
import com.dorrotro.lib.ui.widget.grouplist.UIGroupListView;
import com.dorrotro.lib.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.presentation.home.repository.entity.ServiceEntity;
import com.ixvirio.app.presentation.internal.di.components.DaggerIxvirioActivityComponent;
import com.ixvirio.app.presentation.internal.di.modules.IxvirioActivityModule;
import com.ixvirio.app.utils.IxvirioUtils;

import java.util.List;


public class SettingsActivity extends LoveTitleBarActivity {

    private UIGroupListView glvSettings;
    /**
     * lockSwitch, lockItem and msgNotifyItem are only created when the account is paired, so they
     * stay null otherwise and onResume checks them before use.
     */
    private CheckBox        lockSwitch;
    private UICommonListItemView lockItem;
    private UICommonListItemView msgNotifyItem;
    /**
     * Stays null unless initView finds a non-empty cached "home_setting_list", which is why the
     * service loop checks both null and empty.
     */
    private List<ServiceEntity> serviceEntities = null;


    @Override
    protected void initializeInjector() {
        super.initializeInjector();
        DaggerIxvirioActivityComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .ixvirioActivityModule(new IxvirioActivityModule())
                .build()
                .inject(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.settings_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is detached before setChecked so that syncing the switch to the stored PIN
        // state does not fire onCheckedChangeListener and open a lock screen. It is reattached
        // afterwards, and this is the only place it is attached, so the switch reacts to taps only
        // after the first onResume.
        if (lockSwitch != null) {
            lockSwitch.setOnCheckedChangeListener(null);
            lockSwitch.setChecked(IxvirioUtils.isSetPinScreenLockPwd());
            lockSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        }

        if(msgNotifyItem != null){
            // The red dot shows while the stored "automatic_startup" flag is false and is cleared
            // once it is true.
            boolean isClose = SPTools.getAppSP().getBoolean("automatic_startup");
            if(!isClose){
                msgNotifyItem.showRedDot(true);
            } else {
                msgNotifyItem.showRedDot(false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        // By default the help row is off and the feedback row is on, unless the hide-switch config
        // overrides them.
        boolean hideHelp = false;
        boolean hideFB = true;
        String hideSwitch = SPTools.getAppSP().getString("hide_switch_config", "");
        LogUtil.d("hideSwitch:{}", hideSwitch);
        if(!StringUtils.isEmpty(hideSwitch)){
            JsonObject jsonObject = AppTools.getGson().fromJson(hideSwitch, JsonObject.class);
            if(jsonObject.has("hide_help")){
                // The stored value is inverted, so hideHelp true means the help row is added (see
                // the check further down). For example, {"hide_help": false} makes hideHelp true
                // and shows the row, while {"hide_help": true} removes it. The feedback flag works
                // the same way.
                hideHelp = !jsonObject.get("hide_help").getAsBoolean();
            }
            if(jsonObject.has("hide_feedback")){
                hideFB = !jsonObject.get("hide_feedback").getAsBoolean();
            }
        }
        final String serviceJson = SPTools.getUserSP().getString("home_setting_list");
        if(!StringUtils.isEmpty(serviceJson)){
            LogUtil.d("cache serviceJson:{}", serviceJson);
            if(!StringUtils.isEmpty(serviceJson)){
                // The anonymous TypeToken keeps the generic type List<ServiceEntity> at runtime,
                // so Gson builds ServiceEntity elements instead of generic maps.
                serviceEntities = AppTools.getGson().fromJson(serviceJson, new TypeToken<List<ServiceEntity>>(){}.getType());
            }
        }
        glvSettings = (UIGroupListView) findViewById(R.id.glv_settings);
        // onClick below matches this button's id to open the logout confirmation.
        findViewById(R.id.btn_logout).setOnClickListener(customClickListener);

        UIGroupListView.Section section = null;

        //帐户关系设置
        UIGroupListView.newSection(this).addItemView(glvSettings.createSimpleItemView(getString(R.string.setting_listitem_account), null, 1, 1),
                v -> {
                    toSettingAccountActivity();
                })
                .setUseTitleViewForSectionSpace(false)
                .addTo(glvSettings);

        //判断是否已配对
        if(AccountManager.getAccount().getCoupleInfo().hasLover()) {
            lockItem =  glvSettings.createSimpleItemView(getString(R.string.setting_listitem_lock), null, 1,  2);
            lockSwitch = lockItem.getSwitch();
            lockSwitch.setChecked(IxvirioUtils.isSetPinScreenLockPwd());

            msgNotifyItem = glvSettings.createSimpleItemView(getString(R.string.setting_listitem_msgnotify), null, 1,  1);

            // lockItem gets no row click handler; toggling its switch goes through
            // onCheckedChangeListener instead.
            UIGroupListView.newSection(this)
                    .addItemView(lockItem, null)
                    .addItemView(msgNotifyItem, v -> {
                        Router.Settings.createSettingAlertStation().start(SettingsActivity.this);
                    })
                    .addItemView(glvSettings.createSimpleItemView(getString(R.string.setting_listitem_appconfig), null, 1,  1), v -> {
                        Router.Settings.createSettingAppConfigStation().start(SettingsActivity.this);
                        MobclickAgent.onEvent(SettingsActivity.this, "com.ixvirio.test.huawei");
                    })
                    .addTo(glvSettings);
        }

        // This section is assembled conditionally: the feedback row, the help row (paired accounts
        // only), then one row per cached service entity, in that order.
        section = UIGroupListView.newSection(this);
        if (hideFB) {
            section.addItemView(
                    glvSettings.createSimpleItemView(getString(R.string.setting_listitem_feedback), null, 1, 1),
                    v -> {
                        toTheActivity(SettingFeedbackActivity.class);
                    });
        }
        if (hideHelp && AccountManager.getAccount().getCoupleInfo().hasLover()) { //判断用户是否已配对
            section.addItemView(
                    glvSettings.createSimpleItemView(
                            getString(R.string.setting_listitem_issue),
                            null, 1, 1),
                    v -> {
                        Router.Settings.createSettingHelpStation().start(SettingsActivity.this);
                    });
        }
        if(serviceEntities != null && !serviceEntities.isEmpty()){
            for(ServiceEntity serviceEntity : serviceEntities){
                UICommonListItemView itemView = glvSettings.createSimpleItemView(serviceEntity.getTitle(), serviceEntity.getSubTitle(), 1, 1);
                // The entity is stored as the view's tag so the shared click lambda can recover
                // which service was tapped in serviceOnClick.
                itemView.setTag(serviceEntity);
                section.addItemView(itemView, v -> {
                    serviceOnClick((UICommonListItemView)v);
                });
            }
        }
        section.addTo(glvSettings);

        //关于
        UIGroupListView.newSection(this)
                .addItemView(
                        glvSettings.createSimpleItemView(
                                getString(R.string.about_title),
                                null, 1, 1),
                        v -> {
                            Router.Settings.createAboutStation()
                                    .setLeftButtonType(1)
                                    .start(SettingsActivity.this);
                        })
                .addTo(glvSettings);

        //【清理缓存】
        UIGroupListView.newSection(this)
                .addItemView(
                        glvSettings.createSimpleItemView(getString(R.string.setting_listitem_clear),
                                null, 1, 1),
                        v -> {
                            showClearConfirmDialog();
                        })
                .addTo(glvSettings);

    }

    /**
     * Reads the ServiceEntity back from the row's tag, then posts navigation to the main-thread
     * executor. It builds a route from the entity's jump URL and uses the entity title as the
     * screen title. Any exception while building or starting the route is printed and swallowed,
     * so a bad entry does not propagate.
     */
    private void serviceOnClick(UICommonListItemView itemView) {
        LogUtil.d("serviceOnClick:{}", itemView);
        if(itemView.getTag() != null){
            ServiceEntity serviceEntity = (ServiceEntity)itemView.getTag();
            if(serviceEntity != null){
                AppTools.getAppExecutors().mainThread().execute(()->{
                    try {
                        Router.createStationWithUri(serviceEntity.getJumpUrl())
                                .setTitle(serviceEntity.getTitle())
                                .start(SettingsActivity.this);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // super.onClick runs first; only the logout button id is handled here.
        if (id == R.id.btn_logout) {//【退出账号】
            showExitConfirmDialog();
        }
    }

    private void showExitConfirmDialog() {
        ConfirmDialog exitDialog = new ConfirmDialog(this);
        exitDialog.setMessage(R.string.setting_dialog_logout_dialog_title);
        exitDialog.hasCancelButton();
        exitDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                // The blocking loader is shown in onStart and hidden in both onNext and onError.
                // Both paths call logout(), so the local logout happens whether or not the server
                // call succeeds.
                new AccountApi().logout()
                        .subscribe(new DefaultSubscriber<Void>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                showBlockLoading("加载中", false);
                            }

                            @Override
                            public void onNext(Void unused) {
                                super.onNext(unused);
                                hideBlockLoading();
                                logout();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                hideBlockLoading();
                                logout();
                            }
                        });
            }
        });
        exitDialog.show();
    }

    /**
     * Clears the local account and opens the account screen with the activity stack cleared. It
     * then stops music playback and hides the global floating view.
     */
    private void logout(){
        //退出账号
        AccountManager.logout();

        Router.Account.createAccountStation()
                .clearActivities()
                .start(SettingsActivity.this);

        //停止后台任务
        StarrySky.with().stopMusic();
        //隐藏全局浮层
        FloatingView.get().hide();
    }


    /**
     * 展示清除缓存确认对话框
     */
    private void showClearConfirmDialog() {
        ConfirmDialog tmpConfirmDialog = new ConfirmDialog(this);
        tmpConfirmDialog.hasCancelButton();
        tmpConfirmDialog.setMessage(R.string.setting_clearcache_tips);
        tmpConfirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog cDialog) {
                cDialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog cDialog) {
                cDialog.dismiss();
                clearCache();
            }
        });
        tmpConfirmDialog.show();
    }


    /**
     * 清除缓存
     */
    private void clearCache() {
        // Memory clearing is posted to CacheEvent subscribers on the main thread, and disk
        // clearing is posted asynchronously.
        showBlockLoading(getResources().getString(R.string.setting_clearcache_ing), false);
        EventBus.postMain(CacheEvent.class).onClearMemory(this);
        EventBus.postAsync(CacheEvent.class).onClearDisk(this);
    }

    /**
     * Starts the given activity with an explicit intent and a slide-left transition.
     */
    public void toTheActivity(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }


    /**
     * isChecked is ignored; the target is chosen from the stored PIN state. If a PIN is set, the
     * close-lock screen opens; otherwise the open-lock screen opens. The switch's visual state is
     * reset from stored state in onResume when the user returns.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (buttonView, isChecked) -> {
        if (IxvirioUtils.isSetPinScreenLockPwd()) {//关闭锁屏密码
            Router.Home.createLockSettingCloseStation()
                    .start(SettingsActivity.this);
        } else {//设置锁屏密码
            Router.Home.createLockSettingOpenStation()
                    .start(SettingsActivity.this);
        }
    };


    private void toSettingAccountActivity() {
        // Without a bound phone, the account flow opens with the "phone" action, change
        // verification and BIND_PHONE_STATUS as an argument; otherwise the account settings screen
        // opens.
        if (StringUtils.isEmpty(AccountManager.getAccount().getPhone())) {
            Bundle bundle = new Bundle();
            bundle.putInt("phone_status", AccountConstant.BIND_PHONE_STATUS);

            Router.Account.createAccountStation()
                .setAction("phone")
                .setVerifyType(AccountConstant.VERIFY_TYPE_CHANGE)
                .setArgs(bundle)
                .start(SettingsActivity.this);
        } else {
            Router.Settings.createSettingAccountStation()
                .start(SettingsActivity.this);
        }
    }


}
