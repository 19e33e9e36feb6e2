/*
 * Stand-in for the Pangle (pangolin) mini-game empower SDK: its entry point; analytics events go to the
 * host's listener when one is set, else nowhere.
 */
package com.bytedance.pangolin.empower;

import org.json.JSONObject;

public class EPManager {
    public interface EventListener {
        void onEventV3(String event, JSONObject data);
    }

    private static volatile EventListener eventListener;
    private static volatile EPConfig config;

    public static void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    public static void init(EPConfig epConfig) {
        config = epConfig;
    }

    public static EPConfig getConfig() {
        return config;
    }

    public static void onEventV3(String event, JSONObject data) {
        EventListener listener = eventListener;
        if (listener != null) {
            listener.onEventV3(event, data);
        }
    }
}
