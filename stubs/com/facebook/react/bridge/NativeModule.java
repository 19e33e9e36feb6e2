/*
 * Stand-in for React Native (see com.facebook.react.ReactInstanceManager): a native module that JS
 * calls by its name.
 */
package com.facebook.react.bridge;

public interface NativeModule {

    String getName();

    /**
     * Called once all modules of the context are made.
     */
    void initialize();
}
