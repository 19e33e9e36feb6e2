package com.dorrotro.lib.push;

import org.json.JSONObject;

/**
 * Result of a push SDK registration.
 */
public interface PushSdkResponse {

    /**
     * @param data {"token": the device token ("" when there is none), "phone_type": the channel}
     */
    void onSuccess(JSONObject data);

    void onError();
}
