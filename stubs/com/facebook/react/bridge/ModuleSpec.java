/*
 * Stand-in for React Native (see com.facebook.react.ReactInstanceManager): a native module's type and
 * the provider that makes it.
 */
package com.facebook.react.bridge;

import javax.inject.Provider;

/**
 * Holds a native module's type and provider as given, without calling the provider.
 */
public class ModuleSpec {

    private final Class<? extends NativeModule> type;
    private final Provider<? extends NativeModule> provider;

    private ModuleSpec(Class<? extends NativeModule> type, Provider<? extends NativeModule> provider) {
        this.type = type;
        this.provider = provider;
    }

    public static ModuleSpec nativeModuleSpec(Class<? extends NativeModule> type,
                                              Provider<? extends NativeModule> provider) {
        return new ModuleSpec(type, provider);
    }

    public Class<? extends NativeModule> getType() {
        return type;
    }

    public Provider<? extends NativeModule> getProvider() {
        return provider;
    }
}
