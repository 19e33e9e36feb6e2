package com.dorrotro.lib.react.module;

import android.app.Activity;

import com.dorrotro.lib.log.LogUtil;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * JS 调用原生的桥：JS 传入协议地址（如 ixvirio://event/getAccount?params=...&callback=...），
 * 交给 handler 在当前页面上处理，结果经 promise 返回
 */
public class JsBridgeModule extends ReactContextBaseJavaModule {

    private final String name;
    private final JsBridgeHandler jsBridgeHandler;

    public JsBridgeModule(ReactApplicationContext reactContext, String name, JsBridgeHandler jsBridgeHandler) {
        super(reactContext);
        this.name = name;
        this.jsBridgeHandler = jsBridgeHandler;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * JS 调用入口
     *
     * @param uriString 协议地址
     * @param promise   结果
     */
    @ReactMethod
    public void actionReact(String uriString, Promise promise) {
        LogUtil.d("actionReact uri:{}", uriString);
        jsBridgeHandler.actionReact(getCurrentActivity(), uriString, promise);
    }

    public interface JsBridgeHandler {

        /**
         * 处理一次 JS 调用
         *
         * @param activity  当前页面，可能为空
         * @param uriString 协议地址
         * @param promise   结果
         */
        void actionReact(Activity activity, String uriString, Promise promise);
    }
}
