// Stand-in for the Tencent GDT ad SDK (com.qq.e): template feed ad loader that never fills.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.NoFill;

import java.util.List;

public class NativeExpressAD {

    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize adSize, String appId, String posId, NativeExpressADListener listener) {
        this.listener = listener;
    }

    /**
     * count is ignored and nothing is requested here, unlike the SDK, which fetches up to count
     * template ads.
     */
    public void loadAD(int count) {
        NoFill.post(() -> listener.onNoAD(NoFill.error()));
    }

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);

        void onNoAD(AdError error);
    }
}
