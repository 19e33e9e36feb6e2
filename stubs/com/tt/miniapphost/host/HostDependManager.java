/*
 * Stand-in for the ByteDance mini-app host SDK (com.tt): holds the host's dependencies for the runtime.
 */
package com.tt.miniapphost.host;

public class HostDependManager {
    private static final HostDependManager INSTANCE = new HostDependManager();

    private volatile boolean adDependReady;

    public static HostDependManager getInst() {
        return INSTANCE;
    }

    /** Readies the host's ad dependency for use. */
    public void initAdDepend() {
        adDependReady = true;
    }

    public boolean isAdDependReady() {
        return adDependReady;
    }
}
