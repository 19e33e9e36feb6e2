/*
 * Stand-in for React Native (see com.facebook.react.ReactInstanceManager): the host's own back handling,
 * run when JS does not take the back press.
 */
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
