/*
 * Stand-in for the ByteDance mini-app host SDK (com.tt): the mini-app processes and the listeners told
 * when one comes alive or dies.
 */
package com.tt.miniapp.process;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppProcessManager {
    private static final List<MiniProcessMonitor.ProcessLifeListener> listeners = new CopyOnWriteArrayList<>();

    public static class ProcessInfo {
        public final String processName;

        public ProcessInfo(String processName) {
            this.processName = processName;
        }
    }

    public static void registerProcessLifeListener(MiniProcessMonitor.ProcessLifeListener listener) {
        listeners.add(listener);
    }

    public static void unregisterProcessLifeListener(MiniProcessMonitor.ProcessLifeListener listener) {
        listeners.remove(listener);
    }

    /** Tells the listeners a mini-app process is alive. */
    public static void notifyAlive(ProcessInfo processInfo) {
        for (MiniProcessMonitor.ProcessLifeListener listener : listeners) {
            listener.onAlive(processInfo);
        }
    }

    public static int listenerCount() {
        return listeners.size();
    }
}
