/*
 * Stand-in for the HeyTap (OPPO) push SDK (com.heytap.msp.push.callback.ICallBackResultService):
 * the app's listener of registration and status results (code 0 = success).
 */
package com.heytap.msp.push.callback;

public interface ICallBackResultService {

    void onRegister(int code, String registerId);

    void onUnRegister(int code);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);

    void onSetPushTime(int code, String result);
}
