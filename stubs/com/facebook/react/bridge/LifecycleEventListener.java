/*
 * Stand-in for React Native (see com.facebook.react.ReactInstanceManager): gets the host activity's
 * resume, pause and destroy.
 */
package com.facebook.react.bridge;

public interface LifecycleEventListener {

    void onHostResume();

    void onHostPause();

    void onHostDestroy();
}
