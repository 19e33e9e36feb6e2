// Stand-in for the Meishu ad SDK (com.meishu.sdk): passes GDT video events on to the SDK's media listener.
package com.meishu.sdk.platform.gdt.recycler;

import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

public class GDTNativeAdMediaListenerImpl implements NativeADMediaListener {

    private final RecyclerAdMediaListener listener;

    public GDTNativeAdMediaListenerImpl(RecyclerAdMediaListener listener) {
        this.listener = listener;
    }

    @Override
    public void onVideoStart() {
        listener.onVideoStart();
    }

    @Override
    public void onVideoPause() {
        listener.onVideoPause();
    }

    @Override
    public void onVideoCompleted() {
        listener.onVideoComplete();
    }

    @Override
    public void onVideoError(AdError error) {
        listener.onVideoError();
    }
}
