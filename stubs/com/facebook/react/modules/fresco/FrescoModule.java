/*
 * Stand-in for React Native (see com.facebook.react.ReactInstanceManager): the default module that
 * starts Fresco for React's images.
 */
package com.facebook.react.modules.fresco;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class FrescoModule extends ReactContextBaseJavaModule {

    public FrescoModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void initialize() {
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(getReactApplicationContext());
        }
    }

    @Override
    public String getName() {
        return "FrescoModule";
    }
}
