/*
 * Stand-in for the Pangle (pangolin) mini-game empower SDK: its entry point; analytics events go to the
 * host's listener when one is set, else nowhere. Starting it readies the host's initializer and the
 * runtime's download service; opening the game center first installs the runtime, whose download
 * fails here (no download source), and that answer goes to the host's callback.
 */
package com.bytedance.pangolin.empower;

import android.app.Application;

import com.bytedance.pangolin.so.InstallStatusCallback;
import com.bytedance.pangolin.so.MiniAppSoDownloadService;
import com.tt.miniapphost.IAppbrandInitializer;

import org.json.JSONObject;

import java.util.Arrays;

import host.HostAppHolder;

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

    /** Starts the SDK: the host's settings and application, its initializer, the runtime's download service. */
    public static void init(Application application, EPConfig epConfig, IAppbrandInitializer initializer) {
        init(epConfig);
        HostAppHolder.setApplication(application);
        MiniAppSoDownloadService.init(application, (event, values) -> EPLogger.log("tma_empower_game", event + " " + Arrays.toString(values)));
        initializer.init(application, application.getPackageName() + ":miniapp0", false);
    }

    /** Opens the game center once its runtime is installed; the install's outcome goes to the callback. */
    public static void openGameCenter(InstallStatusCallback callback) {
        MiniAppSoDownloadService.getInstance().tryDownload(callback);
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
