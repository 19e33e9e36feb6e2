/*
 * Receives Huawei HMS push callbacks. Most callbacks call the HMS base implementation and only log
 * what they received. The single-argument onToken turns a delivered token into a JSON object
 * carrying the token and the EMUI phone type and hands it to the response held by the
 * PushSdkManager singleton, reporting an error when the token is empty or the JSON cannot be
 * built.
 */
package com.dorrotro.lib.push.receiver;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.support.api.push.PushReceiver;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.push.PushSdkFactory;
import com.dorrotro.lib.push.PushSdkManager;

import org.json.JSONObject;

public class EMPushMessageReceiver extends PushReceiver {

    public EMPushMessageReceiver() {
        super();
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        LogUtil.i("onPushMsg {} {}", msg, bundle);
        // The return value is whatever the HMS base class decides; nothing here changes it.
        return super.onPushMsg(context, msg, bundle);
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        super.onEvent(context, event, extras);
        LogUtil.i("onPushMsg {} {}", event, extras);
    }

    @Override
    public void onPushMsg(Context context, byte[] msg, String token) {
        super.onPushMsg(context, msg, token);
        LogUtil.i("onPushState {} {}", msg, token);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        super.onPushState(context, pushState);
        LogUtil.i("onPushState {}", pushState);
        LogUtil.i("onPushState 查询push通道状态： {}", pushState?"已连接":"未连接");
    }

    @Override
    public void onToken(Context context, String token) {
        super.onToken(context, token);
        LogUtil.i("onToken {}", token);
        // An empty or null token counts as a failed registration.
        if (!TextUtils.isEmpty(token)){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("token", token);
                jsonObject.put("phone_type", PushSdkFactory.TYPE_EMUI);
                // The token reaches the caller only through the singleton's shared response, not
                // through the manager object.
                PushSdkManager.getInstance().getResponse().onSuccess(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
                PushSdkManager.getInstance().getResponse().onError();
            }
        }else{
            PushSdkManager.getInstance().getResponse().onError();
        }

    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        super.onToken(context, token, extras);
        LogUtil.i("onToken {} {}", token, extras);
        // Logged only.
        String belongId = extras.getString("belongId");
        LogUtil.i("onToken 获取token和belongId成功，token = {} belongId = {}",
                token, belongId);
    }

}
