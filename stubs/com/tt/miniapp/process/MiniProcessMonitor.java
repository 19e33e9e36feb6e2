/*
 * Stand-in for the ByteDance mini-app host SDK (com.tt): watches the mini-app processes.
 */
package com.tt.miniapp.process;

public class MiniProcessMonitor {
    public interface ProcessLifeListener {
        void onAlive(AppProcessManager.ProcessInfo processInfo);

        void onDied(AppProcessManager.ProcessInfo processInfo);
    }
}
