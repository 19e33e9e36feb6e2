/*
 * Returns one shared TuiAAdManagerApiImpl, created on first call with a second null check inside a
 * lock on the interface class.
 */
package com.dorrotro.lib.ads.tuiasdk;

/**
 * 推啊广告工厂类
 */
public class TuiAAdManagerFactory {
    private static TuiAAdManager instance;

    public static TuiAAdManager createTuiAAdManagerApiImpl() {
        if (instance == null) {
            synchronized (TuiAAdManager.class) {
                if (instance == null) {
                    instance = new TuiAAdManagerApiImpl();
                }
            }
        }
        return instance;
    }
}
