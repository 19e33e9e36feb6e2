/*
 * Returns the logged-in account to JS as JSON with its signing secret and access token blanked, or
 * an error with message "not login" when no one is logged in.
 */
package com.ixvirio.app.reactnative.jsbridge.event;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.tools.AppTools;
import com.ixvirio.app.reactnative.jsbridge.BridgeUtils;
import com.ixvirio.app.reactnative.jsbridge.JsBridgeApi;
import com.ixvirio.app.reactnative.jsbridge.JsData;

/**
 * 获取用户信息
 */
public class GetAccountJsBridgeApi extends JsBridgeApi {

    @Override
    protected void actionReact(Activity activity, JsData jsData, Promise promise) throws Exception {
        // No activity check is made here, so this answers even when the calling activity is not
        // running.
        String result;
        if (AccountManager.isLogin()) {
            // 复制一份账号数据，并清除签名密钥和访问令牌后再返回
            Account account = AccountManager.getAccount();
            // Serializing and parsing back with Gson yields a separate Account object, so the
            // setters below change only the copy sent to JS.
            String accountStr = AppTools.getGson().toJson(account);
            Account account1 = AppTools.getGson().fromJson(accountStr, Account.class);
            account1.setSigSecret("");
            account1.setAccessToken("");
            result = BridgeUtils.createCallbackData(jsData, BridgeUtils.getSuccessJson(AppTools.getGson().toJson(account1)));
        } else {
            result = BridgeUtils.createCallbackData(jsData, BridgeUtils.getErrorJson("not login"));
        }
        promise.resolve(result);
    }
}
