/*
 * Forwards a host activity's lifecycle to the React instance manager of the host that
 * getReactNativeHost returns. onCreate builds the root view and starts the named component, which
 * obtains the instance manager. Every later forward first checks that the host already has an
 * instance, so resume, pause, destroy, back, key, intent and activity-result calls do nothing
 * before one exists. React permission requests keep a single pending listener, and the activity's
 * permission results are routed back to it.
 */
package com.dorrotro.lib.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionListener;

/**
 * 页面（Activity 或其中的 Fragment）与 React 宿主之间的生命周期转发：
 * 创建根视图并启动 React 模块，转发恢复、暂停、销毁、返回键、页面结果与权限结果
 */
public abstract class BaseReactActivityDelegate {

    private final Activity activity;
    private final String mainComponentName;
    private ReactRootView reactRootView;
    private PermissionListener permissionListener;

    public BaseReactActivityDelegate(Activity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    /**
     * @return React 宿主
     */
    public abstract ReactNativeHost getReactNativeHost();

    /**
     * @return 传给 React 模块的启动参数
     */
    protected Bundle getLaunchOptions() {
        // Null starts the component with no initial properties.
        return null;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return getReactNativeHost().getReactInstanceManager();
    }

    public ReactRootView getReactRootView() {
        return reactRootView;
    }

    /**
     * 创建根视图并启动模块（需已有 JSBundle）
     */
    public void onCreate() {
        reactRootView = new ReactRootView(activity);
        // The view is only created and started here; the caller still has to set it as the
        // activity's content.
        reactRootView.startReactApplication(getReactInstanceManager(), mainComponentName, getLaunchOptions());
    }

    public void onResume() {
        if (hasInstance()) {
            // 宿主页自己处理返回键时用它，否则 React 不处理返回键时关闭页面
            DefaultHardwareBackBtnHandler backBtnHandler = activity instanceof DefaultHardwareBackBtnHandler
                    ? (DefaultHardwareBackBtnHandler) activity : activity::finish;
            getReactInstanceManager().onHostResume(activity, backBtnHandler);
        }
    }

    public void onPause() {
        if (hasInstance()) {
            getReactInstanceManager().onHostPause(activity);
        }
    }

    public void onDestroy() {
        // The root view is unmounted and cleared before the host is destroyed, so a second
        // onDestroy skips this step.
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
            reactRootView = null;
        }
        if (hasInstance()) {
            getReactInstanceManager().onHostDestroy(activity);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (hasInstance()) {
            getReactInstanceManager().onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * 调试包的菜单键打开开发者菜单
     *
     * @return 是否已处理
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens the developer menu only when the host uses developer support;
        // otherwise the key is left to the activity.
        if (hasInstance() && getReactNativeHost().getUseDeveloperSupport() && keyCode == KeyEvent.KEYCODE_MENU) {
            getReactInstanceManager().showDevOptionsDialog();
            return true;
        }
        return false;
    }

    /**
     * @return true 表示返回键交给了 React
     */
    public boolean onBackPressed() {
        if (hasInstance()) {
            getReactInstanceManager().onBackPressed();
            // Returns true whenever an instance exists, because React then decides what to do. If
            // React does not handle the key, the back handler set in onResume runs, which may
            // finish the activity.
            return true;
        }
        return false;
    }

    /**
     * @return true 表示新 Intent 交给了 React
     */
    public boolean onNewIntent(Intent intent) {
        if (hasInstance()) {
            getReactInstanceManager().onNewIntent(intent);
            return true;
        }
        return false;
    }

    /**
     * React 模块申请权限，结果经 {@link #onRequestPermissionsResult} 交给 listener
     */
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // Only one listener is held, so a new request replaces an earlier one that is still
        // waiting.
        permissionListener = listener;
        activity.requestPermissions(permissions, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissionListener != null
                && permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            // The listener stays for later results until it returns true for one.
            permissionListener = null;
        }
    }

    private boolean hasInstance() {
        ReactNativeHost host = getReactNativeHost();
        // Checking hasInstance avoids asking the host for its instance manager, which would create
        // one when none exists yet.
        return host != null && host.hasInstance();
    }
}
