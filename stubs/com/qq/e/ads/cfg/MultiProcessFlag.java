// Stand-in for the Tencent GDT ad SDK (com.qq.e): multi-process flag.
package com.qq.e.ads.cfg;

public final class MultiProcessFlag {

    private static boolean multiProcess;

    private MultiProcessFlag() {
    }

    public static boolean isMultiProcess() {
        return multiProcess;
    }

    public static void setMultiProcess(boolean value) {
        multiProcess = value;
    }
}
