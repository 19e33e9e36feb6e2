/*
 * Stand-in for React Native (see com.facebook.react.ReactInstanceManager): the answer a native module gives
 * to a JS call.
 */
package com.facebook.react.bridge;

public interface Promise {

    void resolve(Object value);

    void reject(Throwable throwable);
}
