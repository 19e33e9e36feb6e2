/*
 * Stand-in for React Native (see com.facebook.react.ReactInstanceManager): the module JS's fetch goes
 * through, over an OkHttp client.
 */
package com.facebook.react.modules.network;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import okhttp3.OkHttpClient;

public class NetworkingModule extends ReactContextBaseJavaModule {

    private final OkHttpClient client;

    public NetworkingModule(ReactApplicationContext reactContext, OkHttpClient client) {
        super(reactContext);
        this.client = client;
    }

    public OkHttpClient getClient() {
        return client;
    }

    @Override
    public String getName() {
        return "Networking";
    }
}
