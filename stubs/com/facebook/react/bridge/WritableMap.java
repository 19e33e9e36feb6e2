/*
 * Stand-in for React Native (see com.facebook.react.ReactInstanceManager): a map handed to JS.
 */
package com.facebook.react.bridge;

public interface WritableMap {

    void putString(String key, String value);

    void putMap(String key, WritableMap value);
}
