/*
 * Static, non-instantiable debug hooks: start does nothing and createOkhttpInterceptor returns
 * null, so callers must accept a null interceptor.
 */
package com.dorrotro.common.debug;

import android.app.Application;

import okhttp3.Interceptor;

public final class DebugHelper {


    private DebugHelper() {

    }


    public static void start(Application application, boolean isDebug) {
    }

    public static Interceptor createOkhttpInterceptor() {
        return null;
    }

}
