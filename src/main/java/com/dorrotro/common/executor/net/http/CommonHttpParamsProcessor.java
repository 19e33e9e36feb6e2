package com.dorrotro.common.executor.net.http;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.tools.AppInfo;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.http.HttpParamsProcessor;

import java.util.Map;

/**
 * Adds the common parameters to every request of the app's API: the logged-in account's token
 * and what the server wants to know about the client. A value the caller gave is kept.
 */
public class CommonHttpParamsProcessor implements HttpParamsProcessor {

    public static final String PARAM_TOKEN = "token";

    @Override
    public void process(Map<String, Object> params) {
        if (AccountManager.isLogin()) {
            putIfAbsent(params, PARAM_TOKEN, AccountManager.getAccount().getAccessToken());
        }
        AppInfo appInfo = AppTools.getAppInfo();
        putIfAbsent(params, "xea_os", appInfo.getOS());
        putIfAbsent(params, "xea_os_ver", appInfo.getDeviceVersion());
        putIfAbsent(params, "xea_device", appInfo.getDevice());
        putIfAbsent(params, "xea_app_ver", appInfo.getAppVersionName());
        putIfAbsent(params, "xea_channel", appInfo.getChannel());
        putIfAbsent(params, "xea_device_id", appInfo.getDeviceId());
    }

    private static void putIfAbsent(Map<String, Object> params, String key, Object value) {
        if (value != null && !params.containsKey(key)) {
            params.put(key, value);
        }
    }
}
