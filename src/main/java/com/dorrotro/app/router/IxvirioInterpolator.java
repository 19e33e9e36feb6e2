package com.dorrotro.app.router;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.router.BaseStation;
import com.dorrotro.common.router.Router;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.router.StationInterpolator;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Looks at every jump before it starts: while logged out, the couple's own pages open the login
 * screen instead.
 */
public class IxvirioInterpolator implements StationInterpolator<BaseStation> {

    /**
     * Modules whose pages show the couple's data.
     */
    private static final Set<String> LOGIN_MODULES = new HashSet<>(Arrays.asList(
            "Chat", "Album", "Diary", "Anniversary", "Forum", "Million", "Record", "Menses", "FaceStore", "Game"));

    @Override
    public boolean interpolate(Object runFrom, BaseStation station, int requestCode) {
        LogUtil.d("jump {} from {}", station, runFrom);
        if (!AccountManager.isLogin() && LOGIN_MODULES.contains(station.getModuleName())) {
            LogUtil.d("jump {} needs login", station.getPath());
            Router.Account.createAccountStation().start(runFrom);
            return true;
        }
        return false;
    }
}
