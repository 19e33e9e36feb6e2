package com.dorrotro.common.share;

import android.content.Context;

/**
 * Holds the application context the share and third-party sign-in SDK work with; set once the
 * main process has started.
 */
public final class ShareManager {

    private static Context context;

    private ShareManager() {
    }

    public static void init(Context applicationContext) {
        context = applicationContext.getApplicationContext();
    }

    /**
     * The context given to init, or null before it.
     */
    public static Context getContext() {
        return context;
    }
}
