/*
 * Stand-in for React Native (see com.facebook.react.ReactInstanceManager): modules that keep user data
 * clear it when asked.
 */
package com.facebook.react.modules.common;

public final class ModuleDataCleaner {

    private ModuleDataCleaner() {
    }

    public interface Cleanable {
        void clearSensitiveData();
    }
}
