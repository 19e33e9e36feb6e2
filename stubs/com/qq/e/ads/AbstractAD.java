// Stand-in for the Tencent GDT ad SDK (com.qq.e): base of the native ad loaders.
package com.qq.e.ads;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;

public abstract class AbstractAD<T> {

    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
    }
}
