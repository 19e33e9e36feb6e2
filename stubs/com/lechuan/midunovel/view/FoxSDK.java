// Stand-in for the TuiA/Lechuan ad SDK (FoxSDK, com.lechuan.midunovel): SDK init; keeps nothing.
package com.lechuan.midunovel.view;

import android.app.Application;

public final class FoxSDK {

    private FoxSDK() {
    }

    public static void init(Application application) {
    }
}
