// Stand-in for the Meishu ad SDK (com.meishu.sdk): SDK settings; the app never initialises it, so there is no context and no OAID.
package com.meishu.sdk.core;

import android.content.Context;

public final class AdSdk {

    private static Context context;

    private AdSdk() {
    }

    public static Context getContext() {
        return context;
    }

    public static String getOaid() {
        return "";
    }

    /**
     * 1: GDT NativeAD, 2: GDT NativeUnifiedAD
     */
    public static int getGdtRecyclerVersion() {
        return 2;
    }

    /**
     * 0: download without confirming
     */
    public static int getDownloadMode() {
        return 1;
    }
}
