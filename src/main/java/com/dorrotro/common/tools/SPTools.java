package com.dorrotro.common.tools;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.lib.utils.SPUtils;

/**
 * The app's preferences: one file for the app (kept across accounts) and one per account.
 */
public final class SPTools {

    /** Preferences of the app, not tied to an account. */
    public static final String SP_APP = "app_config";
    /** Prefix of the per-account preferences; the uid follows. */
    public static final String SP_USER_PREFIX = "user_config_";

    private SPTools() {
    }

    public static SPUtils getAppSP() {
        return SPUtils.getInstance(SP_APP);
    }

    /**
     * The logged-in account's preferences (uid -1 when logged out).
     */
    public static SPUtils getUserSP() {
        return SPUtils.getInstance(SP_USER_PREFIX + AccountManager.getAccount().getUid());
    }
}
