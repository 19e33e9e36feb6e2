/*
 * Stand-in for MobSDK's entry (com.mob.MobSDK): Mob's services cannot be had; it keeps the context
 * given to init and the user's answer to the privacy policy, and sends nothing anywhere.
 */
package com.mob;

import android.content.Context;

/**
 * Start-up and privacy consent of the Mob SDKs.
 */
public final class MobSDK {

    private static Context context;
    private static boolean policyGranted;

    private MobSDK() {
    }

    public static void init(Context appContext) {
        context = appContext;
    }

    /** The context given to init, null before it. */
    public static Context getContext() {
        return context;
    }

    /**
     * Records whether the user agreed to the privacy policy.
     *
     * @param callback not used: nothing is sent
     */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        policyGranted = granted;
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }
}
