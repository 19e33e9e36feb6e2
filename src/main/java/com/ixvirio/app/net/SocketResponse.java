package com.ixvirio.app.net;

import com.dorrotro.lib.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer to one package sent over the long connection. onSuccess gets the reply
 * {"success": true, "data": {...}} or {"success": false, "error": {"code", "message"}}; onError is
 * called when no reply could be had (connection, timeout).
 */
public abstract class SocketResponse {

    public abstract void onSuccess(JSONObject res) throws JSONException;

    public void onError() {
        LogUtil.d("socket response error");
    }
}
