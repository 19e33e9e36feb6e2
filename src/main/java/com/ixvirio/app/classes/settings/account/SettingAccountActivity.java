/*
 * Shows the account settings screen: a phone row, a section of login bindings (email plus four
 * third-party platforms), a password row and an optional account-deletion row. On creation the
 * rows are built and the phone text is filled from the current account. The activity then
 * registers for account-update events and asks the presenter for the bind list. The presenter
 * calls back into the view methods below. updateThirdBindInfo caches the returned entity, and the
 * isXxxBind checks read that cache to decide whether a tap starts a bind or asks to unbind. Each
 * successful bind or unbind requests the list again, so the rows and the cache follow the server
 * state.
 */
package com.ixvirio.app.classes.settings.account;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonObject;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.event.account.AccountUpdateEvent;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.feature.account.constant.AccountConstant;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.widget.grouplist.UICommonListItemView;
import com.dorrotro.lib.ui.widget.grouplist.UIGroupListView;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.ToastUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.presentation.setting.SettingAccountView;
import com.ixvirio.app.presentation.setting.presenter.ThirdPlatformBindPresenter;
import com.ixvirio.app.presentation.setting.repository.entity.ThirdBindInfoEntity;
import com.ixvirio.app.presentation.setting.repository.entity.ThirdPlatformTypeEnum;

/**
 * 设置帐号信息
 */
public class SettingAccountActivity extends LoveTitleBarActivity implements AccountUpdateEvent, SettingAccountView {

    private UIGroupListView glvSettings;
    private UICommonListItemView phoneItemView;
    private UICommonListItemView emailItemView;
    private UICommonListItemView weChatItemView;
    private UICommonListItemView qqItemView;
    private UICommonListItemView weiboItemView;
    private UICommonListItemView xiaomiItemView;
    private UIGroupListView.Section mBindSection;
    private UICommonListItemView logoutItemView;


    /**
     * Last non-empty bind list delivered by the presenter. It is null until the first reply, and
     * while it is null every isXxxBind check returns false, so a tap starts a bind.
     */
    private ThirdBindInfoEntity mThirdBindInfoEntity;
    /**
     * The presenter is built with this activity as its view; onCreate assigns a new one before any
     * request is sent.
     */
    private ThirdPlatformBindPresenter presenter = new ThirdPlatformBindPresenter(this);

    @Override
    protected int getContentLayout() {
        return R.layout.activity_setting_account;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ThirdPlatformBindPresenter(this);
        // initView must run before setData, because setData writes into phoneItemView, which
        // initView creates.
        initView();
        setData();
        // Registration lasts until onDestroy unregisters it; while registered, account changes
        // reach onUpdate.
        EventBus.register(this);
        // The reply comes back through updateThirdBindInfo, which fills the platform rows.
        presenter.onGetBindInfoList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any blocking loader from showBindLoading or showUnbindLoading whenever the screen
        // returns to the front.
        hideLoading();
    }

    private void initView() {

        // The deletion row is hidden by default and shown only when the stored JSON holds
        // hide_logoff set to false. For example, {"hide_logoff":false} shows it, while
        // {"hide_logoff":true}, a missing key or an empty string keeps it hidden.
        String hideSwitch = SPTools.getAppSP().getString("hide_switch_config", "");
        LogUtil.d("hideSwitch:{}", hideSwitch);
        boolean isShowLogout = false;
        if(!StringUtils.isEmpty(hideSwitch)) {
            JsonObject jsonObject = AppTools.getGson().fromJson(hideSwitch, JsonObject.class);
            if (jsonObject.has("hide_logoff")) {
                isShowLogout = !jsonObject.get("hide_logoff").getAsBoolean();
            }
        }


        glvSettings = (UIGroupListView) findViewById(R.id.glv_settings);
        phoneItemView = glvSettings.createSimpleItemView(getString(R.string.txt_spouse_search_account_phone), null, 1, 1);
        emailItemView = glvSettings.createSimpleItemView("邮箱", null, 1, 1);
        weChatItemView = glvSettings.createSimpleItemView("微信", null, 1, 1);
        qqItemView = glvSettings.createSimpleItemView("QQ", null, 1, 1);
        weiboItemView = glvSettings.createSimpleItemView("微博", null, 1, 1);
        xiaomiItemView = glvSettings.createSimpleItemView("小米", null, 1, 1);
        logoutItemView = glvSettings.createSimpleItemView(getString(R.string.setting_destruction_account), null, 1, 1);
        // The detail text warns that deletion cannot be undone.
        logoutItemView.setDetailText("注销后无法恢复");

        UIGroupListView.newSection(this)
                .addItemView(phoneItemView, v -> toPhoneActivity())
                .addTo(glvSettings);

        // The section is kept in a field so that all five binding rows are added to one group.
        mBindSection = UIGroupListView.newSection(this);
        mBindSection
                .addItemView(emailItemView, v -> emailClick())
                .addItemView(weChatItemView, v -> weChatClick())
                .addItemView(qqItemView, v -> qqClick())
                .addItemView(weiboItemView, v -> weiboClick())
                .addItemView(xiaomiItemView, v -> xiaomiClick())
                .addTo(glvSettings);

        // The password row is not stored in a field, since nothing changes it after creation.
        UIGroupListView.newSection(this)
                .addItemView(glvSettings.createSimpleItemView(getString(R.string.setting_person_item_password_manager), null, 1, 1), v -> Router.Account.createResetPasswdStation().start(this))
                .addTo(glvSettings);
        if(isShowLogout) {
            UIGroupListView.newSection(this)
                    .addItemView(logoutItemView, v -> toLogoff())
                    .addTo(glvSettings);
        }

    }

    /**
     * Shows the phone number after a prefix string when the account has one, otherwise the unbound
     * text. It runs at start and again on each account update.
     */
    private void setData() {
        if (!StringUtils.isEmpty(AccountManager.getAccount().getPhone())) {
            String phoneStr = getString(R.string.setting_phone_input_cn) + " " + AccountManager.getAccount().getPhone();
            phoneItemView.setDetailText(phoneStr);
        } else {
            phoneItemView.setDetailText(getString(R.string.setting_person_unbind));
        }
    }

    private void toPhoneActivity() {
        Bundle bundle = new Bundle();
        bundle.putInt("phone_status", AccountConstant.UPDATE_PHONE_STATUS);
        Router.Account.createAccountStation()
                .setAction("phone")
                .setVerifyType(AccountConstant.VERIFY_TYPE_CHANGE)
                .setArgs(bundle)
                .start(this);

    }

    /**
     * A user with a linked partner gets an information dialog instead of entering the deletion
     * flow.
     */
    private void toLogoff(){
        if(AccountManager.getAccount().getCoupleInfo().hasLover()){
            showLogoffTips();
        }else {
            Router.Account.createLogoffStation().start(this);
        }
    }

    /**
     * Both buttons only dismiss the dialog; no action follows.
     */
    private void showLogoffTips() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle(R.string.has_couple_cannot_logoff);
        dialog.setConfirmText(R.string.know);
        dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onUpdate() {
        // Skips the refresh once the activity is finishing, because its rows are about to be
        // discarded.
        if (!isFinishing()) {
            setData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    @Override
    public void updateThirdBindInfo(ThirdBindInfoEntity entity) {
        // An empty or missing reply returns early and leaves both the cached entity and every row
        // as they were.
        if (entity == null || entity.bind_list == null || entity.bind_list.length == 0) {
            return;
        }

        mThirdBindInfoEntity = entity;
        // Records whether an email entry with a non-empty nickname was seen. Only then does the
        // email row stay visible; the other platforms show the unbound text instead of hiding. For
        // example, a list holding only a WeChat entry hides the email row and updates WeChat,
        // while the QQ, Weibo and Xiaomi rows keep their earlier text.
        boolean isShow = false;
        for (ThirdBindInfoEntity.BindInfo bindInfo : entity.bind_list) {
            ThirdPlatformTypeEnum typeEnum = ThirdPlatformTypeEnum.findByType(bindInfo.third_type);
            switch (typeEnum) {
                case WE_CHAT:
                    if (bindInfo.third_nickname != null && bindInfo.third_nickname.length() > 0) {
                        weChatItemView.setDetailText(bindInfo.third_nickname);
                    } else {
                        weChatItemView.setDetailText(getResources().getString(R.string.setting_person_unbind));
                    }
                    break;

                case QQ:
                    if (bindInfo.third_nickname != null && bindInfo.third_nickname.length() > 0) {
                        qqItemView.setDetailText(bindInfo.third_nickname);
                    } else {
                        qqItemView.setDetailText(getResources().getString(R.string.setting_person_unbind));
                    }
                    break;

                case EMAIL:
                    if (bindInfo.third_nickname != null && bindInfo.third_nickname.length() > 0) {
                        emailItemView.setDetailText(bindInfo.third_nickname);
                        emailItemView.setVisibility(View.VISIBLE);
                        isShow = true;
                    } else {
                        emailItemView.setVisibility(View.GONE);
                    }
                    break;

                case WEI_BO:
                    if (bindInfo.third_nickname != null && bindInfo.third_nickname.length() > 0) {
                        weiboItemView.setDetailText(bindInfo.third_nickname);
                    } else {
                        weiboItemView.setDetailText(getResources().getString(R.string.setting_person_unbind));
                    }
                    break;

                // After setting its text, the Xiaomi case continues into default, which only
                // breaks.
                case XIAO_MI:
                    if (bindInfo.third_nickname != null && bindInfo.third_nickname.length() > 0) {
                        xiaomiItemView.setDetailText(bindInfo.third_nickname);
                    } else {
                        xiaomiItemView.setDetailText(getResources().getString(R.string.setting_person_unbind));
                    }
                default:
                    break;
            }
        }

        if (!isShow) {
            emailItemView.setVisibility(View.GONE);
        }
    }

    /**
     * Email can only be unbound here, never bound. The message says the binding is kept only for
     * older users and cannot be added again. Confirming passes the email label string to the
     * presenter as the platform identifier.
     */
    @Override
    public void emailClick() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle("解绑邮箱");
        dialog.setMessage("仅为老用户保留邮箱绑定，一旦解除绑定后您将无法继续使用它登录该小恩爱帐号，且小恩爱不再提供邮箱绑定功能。");
        dialog.hasCancelButton();
        dialog.setCancelText("取消");
        dialog.setConfirmText("解除绑定");
        dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                presenter.onThirdPlatformUnbind(getString(com.dorrotro.feature.account.R.string.account_login_email));
            }
        });
        dialog.show();
    }

    @Override
    public void weChatClick() {
        // A bound platform asks for confirmation before unbinding, and an unbound one starts
        // binding at once. In both paths the platform's label string is what the presenter
        // receives.
        if (isWeChatBind()) {
            showUnbindConfirmDialog(getString(com.dorrotro.feature.account.R.string.account_login_wechat));
        } else {
            presenter.onThirdPlatformBind(getString(com.dorrotro.feature.account.R.string.account_login_wechat));
        }
    }

    /**
     * Scans the cached list. A WeChat entry counts as bound only if its nickname is non-empty. If
     * several WeChat entries exist, the last one decides, because each match overwrites isBind.
     */
    @Override
    public boolean isWeChatBind() {
        boolean isBind = false;
        if (mThirdBindInfoEntity != null && mThirdBindInfoEntity.bind_list != null && mThirdBindInfoEntity.bind_list.length != 0) {
            for (ThirdBindInfoEntity.BindInfo bindInfo : mThirdBindInfoEntity.bind_list) {

                ThirdPlatformTypeEnum typeEnum = ThirdPlatformTypeEnum.findByType(bindInfo.third_type);

                switch (typeEnum) {
                    case WE_CHAT:
                        isBind = bindInfo.third_nickname != null && bindInfo.third_nickname.length() > 0;
                        break;

                    default:
                        break;
                }
            }
        }
        return isBind;
    }

    @Override
    public void qqClick() {
        // Follows the same bind-or-unbind choice as weChatClick, using the QQ label.
        if (isQqBind()) {
            showUnbindConfirmDialog(getString(com.dorrotro.feature.account.R.string.account_login_qq));
        } else {
            presenter.onThirdPlatformBind(getString(com.dorrotro.feature.account.R.string.account_login_qq));
        }
    }

    /**
     * Follows the same scan as isWeChatBind, matching QQ entries.
     */
    @Override
    public boolean isQqBind() {
        boolean isBind = false;
        if (mThirdBindInfoEntity != null && mThirdBindInfoEntity.bind_list != null && mThirdBindInfoEntity.bind_list.length != 0) {
            for (ThirdBindInfoEntity.BindInfo bindInfo : mThirdBindInfoEntity.bind_list) {
                ThirdPlatformTypeEnum typeEnum = ThirdPlatformTypeEnum.findByType(bindInfo.third_type);

                switch (typeEnum) {
                    case QQ:
                        isBind = bindInfo.third_nickname != null && bindInfo.third_nickname.length() > 0;
                        break;

                    default:
                        break;
                }
            }
        }
        return isBind;
    }

    @Override
    public void weiboClick() {
        // Follows the same bind-or-unbind choice, using the Weibo label.
        if (isWeiboBind()) {
            showUnbindConfirmDialog(getString(com.dorrotro.feature.account.R.string.account_login_weibo));
        } else {
            presenter.onThirdPlatformBind(getString(com.dorrotro.feature.account.R.string.account_login_weibo));
        }
    }

    /**
     * Follows the same scan, matching Weibo entries; the last matching entry decides.
     */
    @Override
    public boolean isWeiboBind() {
        boolean isBind = false;
        if (mThirdBindInfoEntity != null && mThirdBindInfoEntity.bind_list != null && mThirdBindInfoEntity.bind_list.length != 0) {
            for (ThirdBindInfoEntity.BindInfo bindInfo : mThirdBindInfoEntity.bind_list) {
                ThirdPlatformTypeEnum typeEnum = ThirdPlatformTypeEnum.findByType(bindInfo.third_type);

                switch (typeEnum) {
                    case WEI_BO:
                        isBind = bindInfo.third_nickname != null && bindInfo.third_nickname.length() > 0;
                        break;

                    default:
                        break;
                }
            }
        }
        return isBind;
    }

    @Override
    public void xiaomiClick() {
        // Follows the same bind-or-unbind choice, using the Xiaomi label.
        if (isXiaomiBind()) {
            showUnbindConfirmDialog(getString(com.dorrotro.feature.account.R.string.account_login_xiaomi));
        } else {
            presenter.onThirdPlatformBind(getString(com.dorrotro.feature.account.R.string.account_login_xiaomi));
        }
    }

    /**
     * Follows the same scan, matching Xiaomi entries; the last matching entry decides.
     */
    @Override
    public boolean isXiaomiBind() {
        boolean isBind = false;
        if (mThirdBindInfoEntity != null && mThirdBindInfoEntity.bind_list != null && mThirdBindInfoEntity.bind_list.length != 0) {
            for (ThirdBindInfoEntity.BindInfo bindInfo : mThirdBindInfoEntity.bind_list) {
                ThirdPlatformTypeEnum typeEnum = ThirdPlatformTypeEnum.findByType(bindInfo.third_type);

                switch (typeEnum) {
                    case XIAO_MI:
                        isBind = bindInfo.third_nickname != null && bindInfo.third_nickname.length() > 0;
                        break;

                    default:
                        break;
                }
            }
        }
        return isBind;
    }

    @Override
    public void bindSuccess(int third_type, String third_nickname) {
        // Requests the list again before the dialog is shown, so the rows and the cache pick up
        // the new binding while the user reads the message.
        presenter.onGetBindInfoList();

        // The %s is filled with the platform name for the four platforms matched below.
        String message = "您以后可以直接使用绑定的%s帐号进行登录啦";

        ThirdPlatformTypeEnum typeEnum = ThirdPlatformTypeEnum.findByType(third_type);
        switch (typeEnum) {
            case WE_CHAT:
                message = String.format(message, "微信");
                break;

            case QQ:
                message = String.format(message, "QQ");
                break;

            case WEI_BO:
                message = String.format(message, "微博");
                break;

            case XIAO_MI:
                message = String.format(message, "小米");
                break;

            default:
                break;
        }

        // The dialog is informational: both buttons only dismiss it.
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle("绑定成功");
        dialog.setMessage(message);
        dialog.setConfirmText("好的");
        dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    @Override
    public void unbindSuccess() {
        // Reloads the list so the rows and the isXxxBind checks reflect the removed binding.
        presenter.onGetBindInfoList();
        ToastUtils.showShort("解绑成功");
    }

    @Override
    public void showUnbindConfirmDialog(String type) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle("确定解除绑定吗？");
        dialog.setMessage("解除绑定后您将无法继续使用它登录该小恩爱帐号");
        dialog.hasCancelButton();
        dialog.setCancelText("取消");
        dialog.setConfirmText("解除绑定");
        dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                presenter.onThirdPlatformUnbind(type);
            }
        });
        dialog.show();
    }

    @Override
    public void showUnbindLoading() {
        // Blocks the screen with an unbinding message until hideLoading is called.
        showBlockLoading("解绑中...");
    }

    @Override
    public void showBindLoading() {
        // The bind loader uses the default blocking loader, with no message.
        showBlockLoading();
    }

    @Override
    public void hideLoading() {
        // Called by the presenter when a request ends, and by onResume.
        hideBlockLoading();
    }
}
