/*
 * Stand-in for the Pangle (pangolin) mini-game empower SDK: reports the runtime download's events to the
 * host's callback, if any.
 */
package com.bytedance.pangolin.so;

public class EventReporter {
    public static EventUploadCallback callback;

    public static void report(String event, String... values) {
        EventUploadCallback current = callback;
        if (current != null) {
            current.onEvent(event, values);
        }
    }
}
