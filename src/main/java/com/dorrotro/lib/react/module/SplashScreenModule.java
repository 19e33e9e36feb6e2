/*
 * Native module, registered under the name given at construction, that lets JS show or hide the
 * loading view of the current screen. Each call takes the current activity and does nothing if
 * there is none. Otherwise, on the UI thread, it collects every handler, meaning the activity
 * itself and any of its support-library fragments that implement WakeSplashViewHandler, and calls
 * the same method on each.
 */
package com.dorrotro.lib.react.module;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorrotro.lib.react.ReactNativeManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * JS 控制加载页：JS 页面渲染好后调用 hide 收起宿主页（或其中 React Fragment）的加载进度，需要时 show 再显示
 */
public class SplashScreenModule extends ReactContextBaseJavaModule {

    private final String name;

    public SplashScreenModule(ReactApplicationContext reactContext, String name) {
        super(reactContext);
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @ReactMethod
    public void show() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            // The handlers change views, so the loop is posted to the activity's UI thread rather
            // than run on the calling thread.
            activity.runOnUiThread(() -> {
                for (ReactNativeManager.WakeSplashViewHandler handler : findHandlers(activity)) {
                    handler.showSplashView();
                }
            });
        }
    }

    @ReactMethod
    public void hide() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                for (ReactNativeManager.WakeSplashViewHandler handler : findHandlers(activity)) {
                    handler.hideSplashView();
                }
            });
        }
    }

    /**
     * 页面本身，或页面中的 Fragment
     */
    private static List<ReactNativeManager.WakeSplashViewHandler> findHandlers(Activity activity) {
        // The activity comes first, then fragments in the order the fragment manager returns them;
        // an activity that is neither a handler nor a FragmentActivity yields an empty list, and
        // the call then does nothing.
        List<ReactNativeManager.WakeSplashViewHandler> handlers = new ArrayList<>();
        if (activity instanceof ReactNativeManager.WakeSplashViewHandler) {
            handlers.add((ReactNativeManager.WakeSplashViewHandler) activity);
        }
        if (activity instanceof FragmentActivity) {
            // Only the activity's own fragments are checked; child fragments nested inside them
            // are not searched.
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ReactNativeManager.WakeSplashViewHandler) {
                    handlers.add((ReactNativeManager.WakeSplashViewHandler) fragment);
                }
            }
        }
        return handlers;
    }
}
