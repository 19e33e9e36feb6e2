/*
 * Runs a login on behalf of a web page. It takes appkey and appsig from the request JSON, passes
 * them to WebAuthHttpHelper.login, and relays the server's answer to the page through
 * jsBridgeCallback.
 */
package com.ixvirio.app.classes.common.webview;

import android.content.Context;
import android.util.SparseArray;

import com.dorrotro.common.api.jsbridge.BaseJsBridgeApi;
import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.lib.jsbridge.JsBridgeCallback;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.net.HttpResponse;
import com.ixvirio.app.net.WebAuthHttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * url登录api
 */

public class JsLoginApi extends BaseJsBridgeApi {


    @Override
    public String apiName() {
        return "api/v1/login";
    }

    /**
     * Returns true whenever a live BaseCompatActivity takes the request, even when it is answered
     * with an error, and false otherwise. Only a null params counts as empty here. An empty string
     * reaches the JSON parser, which throws, so the page gets "params is invalid" instead.
     */
    @Override
    public boolean action(Context context, String callbackName, final JsBridgeCallback jsBridgeCallback, SparseArray<Object> parameter) {
        super.action(context, callbackName, jsBridgeCallback, parameter);
        if (context instanceof BaseCompatActivity) {
            BaseCompatActivity activity = (BaseCompatActivity) context;
            if (!activity.isFinishing()) {
                if (params != null) {
                    LogUtil.d("url params = {}", params);
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        // Both keys are required: getString throws when either is missing, and the
                        // catch below reports the request as invalid without making any network
                        // call.
                        String appkey = jsonObject.getString("appkey");
                        String appsig = jsonObject.getString("appsig");
                        WebAuthHttpHelper helper = new WebAuthHttpHelper(new HttpResponse(context) {
                            @Override
                            public void onSuccess(JSONObject response) throws JSONException {
                                super.onSuccess(response);
                                if (response != null) {
                                    LogUtil.d("url params = {}", response);
                                    // optBoolean yields false when "success" is absent, so a
                                    // response without that key is relayed whole as an error. On
                                    // success only its "data" object goes back.
                                    boolean success = response.optBoolean("success");
                                    if (success) {
                                        jsBridgeCallback.onResult(createCallbackData(createSuccessJson(response.optJSONObject("data"))));
                                    } else {
                                        jsBridgeCallback.onResult(createCallbackData(createErrorJson(response)));
                                    }
                                }
                            }

                            @Override
                            public void onError(int errorCode) {
                                super.onError(errorCode);
                                // Transport failures carry only the numeric error code, paired
                                // with the message "unknown".
                                jsBridgeCallback.onResult(createCallbackData(createErrorJson(errorCode, "unknown")));
                            }
                        });
                        helper.customCallback(true);
                        helper.login(appkey, appsig);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        jsBridgeCallback.onResult(createCallbackData(createErrorJson("params is invalid")));
                    }
                } else {
                    jsBridgeCallback.onResult(createCallbackData(createErrorJson("params is empty")));
                }
                return true;
            }
        }
        return false;
    }
}
