/*
 * Signs a JSON params object for the JavaScript side. The app's HTTP executor processes the parsed
 * JSON, the returned object's text is URL-encoded and then Base64-encoded, and the result goes
 * back under "result" in success JSON.
 */
package com.ixvirio.app.reactnative.jsbridge.utils;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.Base64Utils;
import com.dorrotro.lib.utils.EncodeUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.reactnative.jsbridge.BridgeUtils;
import com.ixvirio.app.reactnative.jsbridge.JsBridgeApi;
import com.ixvirio.app.reactnative.jsbridge.JsData;

import org.json.JSONException;
import org.json.JSONObject;

public class SignatureJsBridgeApi extends JsBridgeApi {

    @Override
    protected void actionReact(Activity context, JsData jsData, Promise promise) {
        String params = jsData.getParams();
        LogUtil.d("signature params:{}", params);

        // result stays empty when params is empty, and in that case the promise is never resolved.
        String result = "";
        if (!StringUtils.isEmpty(params)) {
            try {
                JSONObject json = new JSONObject(params);

                JSONObject signObject = AppTools.getNetExecutors().getHttpExecutor().processJson(json);


                LogUtil.d("sign : {}", signObject);
                LogUtil.json(signObject);

                // URL encoding comes before Base64, so the JavaScript side must Base64-decode
                // first and then URL-decode to recover the signed JSON text.
                String signature = EncodeUtils.urlEncode(signObject.toString());

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("result", Base64Utils.encodeString(signature));

                LogUtil.d("result = {}", jsonObject.toString());

                result = BridgeUtils.createCallbackData(jsData.getCallback(), jsData.getFlag(), BridgeUtils.getSuccessJson(jsonObject));
            } catch (JSONException e) {
                e.printStackTrace();
                result = BridgeUtils.createCallbackData(jsData.getCallback(), jsData.getFlag(), BridgeUtils.getErrorJson(e.getMessage()));
            }
        }
        if (!StringUtils.isEmpty(result)) {
            promise.resolve(result);
        }
    }
}
