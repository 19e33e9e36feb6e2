package com.ixvirio.app.csj;

import android.app.Activity;

import com.bytedance.pangolin.empower.EPConfig;
import com.bytedance.pangolin.empower.EPManager;
import com.bytedance.pangolin.empower.appbrand.AppbrandInitialzer;
import com.bytedance.pangolin.empower.appbrand.user.UserInfo;
import com.bytedance.pangolin.empower.appbrand.user.UserInfoCallbackImpl;
import com.bytedance.pangolin.so.InstallStatusCallback;
import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.manager.AdConfigManager;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.ToastUtils;
import com.ixvirio.app.R;

/**
 * The game center of the CSJ (Pangle) mini-game SDK, entered from the me page. The SDK is started
 * once, with the host's AppbrandInitialzer; when the center cannot open, the user is shown the
 * SDK's answer.
 */
public final class CsjManager {

    private CsjManager() {
    }

    /**
     * Names the logged-in user to the game center (AccountServiceImpl reads it from
     * UserInfoCallbackImpl).
     */
    public static void login() {
        Account account = AccountManager.getAccount();
        UserInfo userInfo = new UserInfo();
        userInfo.isLogin = AccountManager.isLogin();
        userInfo.userId = String.valueOf(account.getUid());
        userInfo.nickName = account.getUsername();
        userInfo.avatarUrl = account.getAvatar();
        userInfo.gender = String.valueOf(account.getSex());
        UserInfoCallbackImpl.getInstance().setUserInfo(userInfo);
        LogUtil.d("CsjManager login uid:{}", userInfo.userId);
    }

    public static void openGame(Activity activity) {
        if (EPManager.getConfig() == null) {
            EPConfig config = new EPConfig()
                    .setAppId(AdConfigManager.getInstance().getConfig().getSecret().getCsjAppid())
                    .setAppName(activity.getString(R.string.app_name))
                    .setChannel(AppTools.getFlavor())
                    .setVersionCode(String.valueOf(AppUtils.getAppVersionCode()))
                    .setDebug(AppTools.isDebug());
            EPManager.init(activity.getApplication(), config, new AppbrandInitialzer(config));
        }
        EPManager.openGameCenter(new InstallStatusCallback() {
            @Override
            public void onSuccess() {
                // The SDK shows the game center itself.
            }

            @Override
            public void onFailed(int code, String message) {
                LogUtil.d("CsjManager openGame failed code:{} message:{}", code, message);
                ToastUtils.showLong("小游戏暂时无法打开（" + code + "）：" + message);
            }
        });
    }
}
