// Stand-in for the Meishu ad SDK (com.meishu.sdk): report request callback that only logs.
package com.meishu.sdk.core.utils;

public class DefaultHttpGetWithNoHandlerCallback {

    public void onResponse(String url, int code) {
        LogUtil.d("HttpUtil", "report " + url + " -> " + code);
    }

    public void onFailure(String url, Exception e) {
        LogUtil.e("HttpUtil", "report " + url + " failed: " + e);
    }
}
