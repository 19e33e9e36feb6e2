/*
 * Handles vivo push callbacks: a pass-through message's target content is handed to the shared
 * resolver with the source label "Funtouch", and a received registration id is reported to the
 * PushSdkManager singleton's response as a JSON object of token and Funtouch phone type, or as an
 * error when the id is empty or building the JSON fails.
 */
package com.dorrotro.lib.push.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.push.PushSdkFactory;
import com.dorrotro.lib.push.PushSdkManager;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import org.json.JSONObject;

/**
 * vivo推送Receiver，处理透传消息和regId回调
 */
public final class FuntouchOSMessageReceiver extends OpenClientPushMessageReceiver {

    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
        super.onTransmissionMessage(context, message);
        LogUtil.i("通知点击 msgId:{} customContent:{}", message.getMsgId(), message.getTragetContent());
        // The label "Funtouch" is fixed here, unlike the Xiaomi receiver, which passes the current
        // ROM name.
        PushSdkManager.getInstance().getResolver().parse(context, message.getTragetContent(), "Funtouch");
    }


    @Override
    public void onReceiveRegId(Context context, String regId) {
        LogUtil.i("onReceiveRegId regId = {}", regId);
        // Empty or null regId is reported as a registration failure.
        if (!TextUtils.isEmpty(regId)){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("token", regId);
                jsonObject.put("phone_type", PushSdkFactory.TYPE_FUNTOUCH);
                PushSdkManager.getInstance().getResponse().onSuccess(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
                PushSdkManager.getInstance().getResponse().onError();
            }
        }else{
            PushSdkManager.getInstance().getResponse().onError();
        }
    }

}
