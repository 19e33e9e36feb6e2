package com.dorrotro.feature.account.view;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.framwork.ILoadingView;
import com.dorrotro.lib.ads.entity.AdEntity;

/**
 * Host screens of the account flow: one-tap login results and the single-home ad.
 */
public interface AccountView extends ILoadingView {

    void loginAccount(Account account);

    /**
     * The phone is not registered yet; opens registration with the phone and the one-tap sid.
     */
    void registerPage(String phone, String sid);

    /**
     * adEntity is null when there is no ad.
     */
    void showAds(AdEntity adEntity);
}
