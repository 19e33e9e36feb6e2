package com.ixvirio.app.reactnative.jsbridge;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Promise;

/**
 * 一个 JS 桥协议的处理者；结果经 promise 返回（BridgeUtils 生成内容）
 */
public abstract class JsBridgeApi {

    /**
     * 处理一次调用
     *
     * @param activity 当前页面
     * @param jsData   协议参数
     * @param promise  结果
     */
    protected abstract void actionReact(Activity activity, JsData jsData, Promise promise) throws Exception;

    /**
     * 页面结果（所有处理者都会收到，需自行判断 requestCode）
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }
}
