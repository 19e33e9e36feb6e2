/*
 * Stand-in for the Pangle (pangolin) mini-game empower SDK: its debug log, written to the Android log.
 */
package com.bytedance.pangolin.empower;

import android.util.Log;

public class EPLogger {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
