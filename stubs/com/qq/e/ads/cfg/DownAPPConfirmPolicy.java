// Stand-in for the Tencent GDT ad SDK (com.qq.e): download confirm policy.
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default,
    NOConfirm
}
