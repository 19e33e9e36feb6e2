/*
 * Stand-in for the Pangle (pangolin) mini-game empower SDK: the outcome of installing the runtime's native libraries.
 */
package com.bytedance.pangolin.so;

public interface InstallStatusCallback {
    void onSuccess();

    void onFailed(int code, String message);
}
