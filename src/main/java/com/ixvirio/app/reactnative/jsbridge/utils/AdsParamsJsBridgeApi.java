/*
 * Answers a JavaScript request for the parameters shared by ad requests. When the account is
 * logged in, it gathers screen and device values into a string map, serializes the map with the
 * app's Gson and resolves the promise with it wrapped in success JSON. When no one is logged in,
 * it resolves with a "not login" error and reads no device values.
 */
package com.ixvirio.app.reactnative.jsbridge.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.utils.ScreenUtils;
import com.ixvirio.app.reactnative.jsbridge.BridgeUtils;
import com.ixvirio.app.reactnative.jsbridge.JsBridgeApi;
import com.ixvirio.app.reactnative.jsbridge.JsData;

import java.util.HashMap;
import java.util.Map;

public class AdsParamsJsBridgeApi extends JsBridgeApi {


    @Override
    protected void actionReact(Activity context, JsData jsData, Promise promise) {

        final String result;
        // The map is only built after the login check, so a logged-out caller never triggers any
        // of the device lookups below.
        if (AccountManager.isLogin()) {
            result = BridgeUtils.createCallbackData(jsData, BridgeUtils.getSuccessJson(AppTools.getGson().toJson(buildAdReqCommParams())));
        } else {
            result = BridgeUtils.createCallbackData(jsData, BridgeUtils.getErrorJson("not login"));
        }
        promise.resolve(result);
    }

    /**
     * Ads体系公有参数
     */
    private Map<String, String> buildAdReqCommParams() {
        // Screen width, height and ppi are numbers stored as decimal strings, so every value in
        // the map is a String.
        Map<String, String> commParams = new HashMap<>();
        commParams.put("screen_width",
                String.valueOf(ScreenUtils.getScreenWidth()));
        commParams.put("screen_height",
                String.valueOf(ScreenUtils.getScreenHeight()));
        commParams.put("xea_imei", AppTools.getAppInfo().getDeviceId());
        commParams.put("xea_device", AppTools.getAppInfo().getDevice());
        commParams.put("xea_os_ver", AppTools.getAppInfo().getDeviceVersion());
        String mnc = AppTools.getAppInfo().getMnc();
        // The mnc, brand and Android id keys are added only when their values are non-empty, so
        // the JavaScript side must treat them as optional. The remaining keys are put
        // unconditionally.
        if (!TextUtils.isEmpty(mnc)) {
            commParams.put("mnc", mnc);
        }
        commParams.put("ppi",
                String.valueOf(AppTools.getAppInfo().getDensityDpi()));
        String brand = AppTools.getAppInfo().getBrand();
        if (!TextUtils.isEmpty(brand)) {
            commParams.put("brand", brand);
        }
        String androidId = AppTools.getAppInfo().getAndroidId();
        if (!TextUtils.isEmpty(androidId)) {
            commParams.put("xea_android_id", androidId);
        }
        commParams.put("mac", AppTools.getAppInfo().getMac());

        return commParams;
    }
}
