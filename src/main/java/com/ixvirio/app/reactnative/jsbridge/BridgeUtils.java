/*
 * Builds the JSON strings returned to bridge callers. Success objects carry success true and an
 * optional result; error objects carry success false and an error object with code and message;
 * pay results wrap a numeric type in a success result. createCallbackData turns any of these into
 * a javascript: call when a callback name is present. Each builder catches JSONException and
 * prints it, so it still returns whatever was put before the failure.
 */
package com.ixvirio.app.reactnative.jsbridge;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.google.gson.JsonSyntaxException;
import com.dorrotro.common.executor.net.http.ErrorMessage;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.EncodeUtils;
import com.dorrotro.lib.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class BridgeUtils {

    public static String getSuccessJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("success", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * msg must be JSON object text. If it is not, new JSONObject throws, both puts are skipped,
     * and the result is "{}" with no success field.
     */
    public static String getSuccessJson(String msg) {
        JSONObject json = new JSONObject();
        try {
            // A null msg gives an object with only success true and no result.
            if (msg != null)
                json.put("result", new JSONObject(msg));
            json.put("success", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static String getSuccessJson(JSONObject data) {
        JSONObject json = new JSONObject();
        try {
            if (data != null)
                json.put("result", data);
            json.put("success", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static String getErrorJson(String msg) {
        // Code 0 is used when the caller has no specific error code.
        return getErrorJson(0, msg);
    }

    /**
     * Example: getErrorJson(404, "x") gives an error object {code 404, message "x"} and success
     * false. With org.json, putting a null msg removes the key, so message is then absent.
     */
    public static String getErrorJson(int code, String msg) {
        JSONObject json = new JSONObject();
        JSONObject err = new JSONObject();
        try {
            err.put("code", code);
            err.put("message", msg);

            json.put("error", err);
            json.put("success", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static String createCallbackData(JsData jsData, String data) {
        return createCallbackData(jsData.getCallback(), jsData.getFlag(), data);
    }

    /**
     * Example: callback "cb", flag "f" and data D give javascript:cb('f','<D URL-encoded by
     * EncodeUtils>'). The flag is not encoded, and a null flag becomes the text "null". With a
     * null or empty callback, D is returned as is and unencoded.
     */
    public static String createCallbackData(String callback, String flag, String data) {
        if (!StringUtils.isEmpty(callback)) {
            data = "javascript:" + callback + "('" + flag + "','" + EncodeUtils.urlEncode(data) + "')";
        }
        LogUtil.d("result {}", data);
        return data;
    }

    /**
     * Returns true only for a non-null activity that is not finishing. Otherwise it resolves (not
     * rejects) the promise with an error callback string and returns false, and the caller should
     * stop.
     */
    public static boolean checkActivityIsRunning(Activity activity, JsData jsData, Promise promise) {
        if (activity != null && !activity.isFinishing()) {
            return true;
        } else {
            promise.resolve(createCallbackData(jsData, BridgeUtils.getErrorJson("activity is not running")));
            return false;
        }
    }

    /**
     * 支付成功
     *
     * @return type: 1 成功 2 失败 3 取消
     */
    public static String getPaySuccessJson() {
        return getPayResult(1);
    }

    /**
     * 支付失败
     *
     * @return type: 1 成功 2 失败 3 取消
     */
    public static String getPayFailJson() {
        return getPayResult(2);
    }

    /**
     * 支付取消
     *
     * @return type: 1 成功 2 失败 3 取消
     */
    public static String getPayCancelJson() {
        return getPayResult(3);
    }


    /**
     * Example: getPayResult(1) gives a success object whose result is {type 1}.
     */
    private static String getPayResult(int type) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return BridgeUtils.getSuccessJson(json);
    }

    /**
     * When Gson reports bad syntax, falls back to an ErrorMessage whose content is the raw string.
     * Other exception types are not caught here.
     */
    public static ErrorMessage parseErrorMessage(String content) {
        LogUtil.d("parseErrorMessage: {}", content);
        ErrorMessage errorMessage;
        try {
            errorMessage = AppTools.getGson().fromJson(content, ErrorMessage.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            errorMessage = new ErrorMessage();
            errorMessage.setContent(content);
        }
        return errorMessage;
    }
}
