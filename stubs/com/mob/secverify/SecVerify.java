/*
 * Stand-in for Mob SecVerify (one-tap carrier login, com.mob.secverify.SecVerify): no carrier can
 * verify the number here, so isVerifySupport() answers false and the app falls back to phone login.
 */
package com.mob.secverify;

/**
 * The one-tap login entry; only the calls the app makes.
 */
public final class SecVerify {

    private SecVerify() {
    }

    /** No carrier verification is available. */
    public static boolean isVerifySupport() {
        return false;
    }

    /** The page is never shown, so its adapter is not used. */
    public static void setAdapterFullName(String fullName) {
    }

    public static void autoFinishOAuthPage(boolean finish) {
    }

    /** No authorization page is ever open, so there is nothing to close. */
    public static void finishOAuthPage() {
    }
}
