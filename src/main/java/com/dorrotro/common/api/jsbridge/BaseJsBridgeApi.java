package com.dorrotro.common.api.jsbridge;

import android.content.Context;
import android.util.SparseArray;

import com.dorrotro.lib.jsbridge.JsBridgeCallback;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.EncodeUtils;
import com.dorrotro.lib.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One API a web page calls through the bridge (JsBridgeConstant.SCHEME + {@link #apiName()}).
 * The host calls {@link #action} with the page's callback name and the parameters:
 * {@link #PARAMETER_PARAMS} the JSON text of the call's params, {@link #PARAMETER_FLAG} the page's
 * flag. Answers are {"success": true, "result": ...} or
 * {"success": false, "error": {"code", "message"}}, wrapped by {@link #createCallbackData}.
 */
public abstract class BaseJsBridgeApi {
    public static final int PARAMETER_PARAMS = 0;
    public static final int PARAMETER_FLAG = 1;

    protected String callbackName;
    protected String params;
    protected String flag;

    /**
     * The path of the API (after the scheme), compared whole.
     */
    public abstract String apiName();

    /**
     * Internal APIs answer only pages of the app's own servers.
     */
    public boolean isInternal() {
        return false;
    }

    /**
     * Handles one call; true when the call was taken (the answer goes to jsBridgeCallback).
     */
    public boolean action(Context context, String callbackName, JsBridgeCallback jsBridgeCallback, SparseArray<Object> parameter) {
        this.callbackName = callbackName;
        Object paramsValue = parameter == null ? null : parameter.get(PARAMETER_PARAMS);
        Object flagValue = parameter == null ? null : parameter.get(PARAMETER_FLAG);
        this.params = paramsValue == null ? null : String.valueOf(paramsValue);
        this.flag = flagValue == null ? "" : String.valueOf(flagValue);
        LogUtil.d("js bridge {} callback={} params={}", apiName(), callbackName, params);
        return false;
    }

    /**
     * The JavaScript that hands data to the page's callback; the data alone without a callback.
     */
    protected String createCallbackData(String data) {
        if (StringUtils.isEmpty(callbackName)) {
            return data;
        }
        return "javascript:" + callbackName + "('" + flag + "','" + EncodeUtils.urlEncode(data) + "')";
    }

    protected String createSuccessJson() {
        return createSuccessJson((JSONObject) null);
    }

    protected String createSuccessJson(JSONObject result) {
        JSONObject json = new JSONObject();
        try {
            if (result != null) {
                json.put("result", result);
            }
            json.put("success", true);
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return json.toString();
    }

    protected String createErrorJson(String message) {
        return createErrorJson(0, message);
    }

    protected String createErrorJson(int code, String message) {
        JSONObject json = new JSONObject();
        JSONObject error = new JSONObject();
        try {
            error.put("code", code);
            error.put("message", message);
            json.put("error", error);
            json.put("success", false);
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return json.toString();
    }

    /**
     * The error of a server answer ({"code", "msg"}).
     */
    protected String createErrorJson(JSONObject response) {
        if (response == null) {
            return createErrorJson("unknown");
        }
        return createErrorJson(response.optInt("code", 0), response.optString("msg", "unknown"));
    }

    /**
     * type: 1 paid, 2 failed, 3 cancelled.
     */
    protected String createPaySuccessJson() {
        return createPayResult(1);
    }

    protected String createPayFailJson() {
        return createPayResult(2);
    }

    protected String createPayCancelJson() {
        return createPayResult(3);
    }

    private String createPayResult(int type) {
        JSONObject result = new JSONObject();
        try {
            result.put("type", type);
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return createSuccessJson(result);
    }
}
