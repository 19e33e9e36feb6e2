// Stand-in for the Mintegral ad SDK (com.mintegral.msdk): SDK flags.
package com.mintegral.msdk;

public final class MIntegralConstans {

    public static boolean DEBUG = false;

    private MIntegralConstans() {
    }
}
