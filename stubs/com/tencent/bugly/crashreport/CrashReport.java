/*
 * Stand-in for Bugly crash reporting (com.tencent.bugly.crashreport.CrashReport): crash reports
 * cannot be sent here; every call is a plain no-op that records nothing.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Crash report set-up and caught-exception reports; none is sent.
 */
public final class CrashReport {

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
    }

    public static void postCatchedException(Throwable throwable) {
    }

    public static void setUserId(String userId) {
    }

    /**
     * Report settings; kept but unused.
     */
    public static class UserStrategy {

        private String appChannel;

        public UserStrategy(Context context) {
        }

        public void setAppChannel(String appChannel) {
            this.appChannel = appChannel;
        }

        public String getAppChannel() {
            return appChannel;
        }

        /** Logs are never uploaded. */
        public boolean isBuglyLogUpload() {
            return false;
        }
    }
}
