// Stand-in for the Tencent GDT ad SDK (com.qq.e): native ad loader of the older API that never fills.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.AbstractAD;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.NoFill;

import java.util.List;

public class NativeAD extends AbstractAD<NativeADDataRef> {

    private final NativeAdListener listener;

    public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAD(int count) {
        NoFill.post(() -> listener.onNoAD(NoFill.error()));
    }

    public interface NativeAdListener {
        void onADLoaded(List<? extends NativeADDataRef> list);

        void onADStatusChanged(NativeADDataRef ref);

        void onADError(NativeADDataRef ref, AdError error);

        void onNoAD(AdError error);
    }
}
