/*
 * Stand-in for the HMS agent (com.huawei.android.hms.agent.push.handler.GetTokenHandler): the
 * result of asking for the push token (0 = asked; the token itself reaches the PushReceiver).
 */
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {

    void onResult(int rst);
}
