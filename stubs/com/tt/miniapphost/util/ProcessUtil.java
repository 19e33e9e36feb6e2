/*
 * Stand-in for the ByteDance mini-app host SDK (com.tt): which process the code runs in.
 */
package com.tt.miniapphost.util;

import android.app.Application;
import android.content.Context;

public class ProcessUtil {
    /** Whether this is the app's main process (named as the package). */
    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(Application.getProcessName());
    }
}
