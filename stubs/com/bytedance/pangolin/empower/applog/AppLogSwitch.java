/*
 * Stand-in for the Pangle (pangolin) mini-game empower SDK: whether its AppLog analytics is on; off here
 * (no AppLog SDK).
 */
package com.bytedance.pangolin.empower.applog;

public class AppLogSwitch {
    public static boolean isEnabled() {
        return false;
    }
}
