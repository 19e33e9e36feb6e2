// Stand-in for the TuiA/Lechuan ad SDK (FoxSDK, com.lechuan.midunovel): string check.
package com.lechuan.midunovel.base.util;

public final class FoxBaseCommonUtils {

    private FoxBaseCommonUtils() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
