/*
 * Registers two native modules and no view managers with React Native for each
 * ReactApplicationContext. createNativeModules builds one XJsBridgeHandler, adds it to the context
 * as an activity event listener, and passes the same handler to JsBridgeModule. Activity callbacks
 * and JavaScript bridge calls therefore reach one shared handler instance.
 */
package com.ixvirio.app.reactnative;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.dorrotro.lib.react.module.JsBridgeModule;
import com.dorrotro.lib.react.module.SplashScreenModule;
import com.ixvirio.app.reactnative.jsbridge.XJsBridgeHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Description: javascript call native 框架
 */
public class BridgeReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        XJsBridgeHandler jsBridgeHandler = new XJsBridgeHandler();
        reactContext.addActivityEventListener(jsBridgeHandler);//添加activity事件接收监听

        List<NativeModule> modules = new ArrayList<>();

        modules.add(new JsBridgeModule(reactContext, "MZDJsBridge", jsBridgeHandler));
        modules.add(new SplashScreenModule(reactContext, "MZDSplashScreen"));

        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // No custom native views are exposed, so JavaScript can only use the modules above.
        return Collections.emptyList();
    }
}
