// Stand-in for the Tencent GDT ad SDK (com.qq.e): self-rendered native ad loader that never fills.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.AbstractAD;
import com.qq.e.comm.util.NoFill;

public class NativeUnifiedAD extends AbstractAD<NativeUnifiedADData> {

    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String appId, String posId, NativeADUnifiedListener listener) {
        this.listener = listener;
    }

    public void loadData(int count) {
        NoFill.post(() -> listener.onNoAD(NoFill.error()));
    }
}
