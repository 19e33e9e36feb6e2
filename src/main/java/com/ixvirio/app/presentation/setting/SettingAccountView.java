package com.ixvirio.app.presentation.setting;

import com.dorrotro.common.framwork.IView;
import com.ixvirio.app.presentation.setting.repository.entity.ThirdBindInfoEntity;

/**
 * The account settings screen: the third-party accounts bound to the account, binding and
 * unbinding them.
 */
public interface SettingAccountView extends IView {

    void updateThirdBindInfo(ThirdBindInfoEntity entity);

    void emailClick();

    void weChatClick();

    boolean isWeChatBind();

    void qqClick();

    boolean isQqBind();

    void weiboClick();

    boolean isWeiboBind();

    void xiaomiClick();

    boolean isXiaomiBind();

    /**
     * @param third_type     the bound platform (ThirdPlatformTypeEnum type)
     * @param third_nickname the user's name there
     */
    void bindSuccess(int third_type, String third_nickname);

    void unbindSuccess();

    void showUnbindConfirmDialog(String type);

    void showUnbindLoading();

    void showBindLoading();

    void hideLoading();
}
