/*
 * Stand-in for React Native (see com.facebook.react.ReactInstanceManager): the JS module that
 * starts a registered React app in a root view.
 */
package com.facebook.react.modules.appregistry;

import android.os.Bundle;

import com.facebook.react.bridge.JavaScriptModule;

public interface AppRegistry extends JavaScriptModule {

    void runApplication(String appKey, Bundle appParameters);
}
