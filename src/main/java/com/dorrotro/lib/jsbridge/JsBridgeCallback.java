package com.dorrotro.lib.jsbridge;

/**
 * Where a bridge API sends its answer to the page: the JavaScript to run
 * ("javascript:callback('flag','data')"), or the bare data when the page gave no callback.
 */
public interface JsBridgeCallback {
    void onResult(String result);
}
