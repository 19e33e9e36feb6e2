/*
 * Stand-in for the Pangle (pangolin) mini-game empower SDK: where the runtime download's events go.
 */
package com.bytedance.pangolin.so;

public interface EventUploadCallback {
    void onEvent(String event, String... values);
}
