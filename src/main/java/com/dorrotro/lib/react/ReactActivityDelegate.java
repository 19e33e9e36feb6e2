/*
 * Provides a React Native activity delegate that takes its host from the shared ReactNativeManager
 * and hands the Bundle given at construction to React as launch options.
 */
package com.dorrotro.lib.react;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.ReactNativeHost;

public class ReactActivityDelegate extends BaseReactActivityDelegate {

    private final Bundle bundle;

    public ReactActivityDelegate(Activity activity, String mainComponentName, Bundle bundle) {
        super(activity, mainComponentName);
        this.bundle = bundle;
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return ReactNativeManager.getReactNativeHost();
    }

    @Override
    protected Bundle getLaunchOptions() {
        return bundle;
    }
}
