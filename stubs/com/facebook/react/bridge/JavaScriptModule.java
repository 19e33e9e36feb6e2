/*
 * Stand-in for React Native (see com.facebook.react.ReactInstanceManager): a module on the JS side;
 * native code calls it through ReactContext.getJSModule.
 */
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
