package com.ixvirio.app.csj;

import android.app.Activity;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.ToastUtils;

/**
 * The game center of the CSJ (Pangle) SDK, entered from the me page. The SDK is not part of this
 * build, so the center never opens and the user gets the same message as for other third-party
 * services that are unavailable.
 */
public final class CsjManager {

    private static String sUserId;

    private CsjManager() {
    }

    /**
     * Names the logged-in user to the game center.
     */
    public static void login() {
        sUserId = String.valueOf(AccountManager.getAccount().getUid());
        LogUtil.d("CsjManager login uid:{}", sUserId);
    }

    public static void openGame(Activity activity) {
        LogUtil.d("CsjManager openGame uid:{}: game center not available", sUserId);
        ToastUtils.showLong("网络不给力，请稍后再试！");
    }
}
