/*
 * Stand-in for React Native (see com.facebook.react.ReactInstanceManager): makes the networking module
 * over the provider's OkHttp client.
 */
package com.facebook.react.modules.network;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

public final class NetworkingModuleProvider {

    private NetworkingModuleProvider() {
    }

    public static NativeModule createClient(ReactApplicationContext reactContext) {
        return new NetworkingModule(reactContext, OkHttpClientProvider.getOkHttpClient());
    }
}
