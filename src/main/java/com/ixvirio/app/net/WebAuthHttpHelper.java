/*
 * Sends login requests as JSON POSTs through NewBaseHttpHelper, building each URL from the server
 * address registered under "openURL". Results reach the HttpResponse passed to the constructor,
 * and both result hooks here are left empty.
 */
package com.ixvirio.app.net;

import com.dorrotro.common.tools.AppTools;
import com.ixvirio.app.net.lib.http.NewBaseHttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class WebAuthHttpHelper extends NewBaseHttpHelper {

    public WebAuthHttpHelper(HttpResponse response) {
        super(response);
    }

    @Override
    public void netExecuteInBackground(JSONObject result) throws JSONException {
    }

    @Override
    public void netFinishedInForeground(JSONObject result) throws JSONException {

    }

    @Override
    public String urlConstructor(String _path) {
        // The path is appended with no separator added, so each caller's path must supply any
        // slash it needs.
        return AppTools.getNetExecutors().getHttpExecutor().getServerAddress("openURL") + _path;
    }

    public void login(String sdkLoginData) {
        JSONObject httpParams = new JSONObject();
        // Exceptions from building the body or posting are printed and not rethrown, so the caller
        // gets no sign of failure from this method.
        try {
            httpParams.put("sdk_login_data", sdkLoginData);
            post("opensdk/v1/sdk/login_async", httpParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 外部登录
     */
    public void login(String appkey, String appsig) {
        JSONObject httpParams = new JSONObject();
        try {
            httpParams.put("appkey", appkey);
            httpParams.put("appsig", appsig);
            post("/dopenapi/v1/login/do", httpParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
