// Stand-in for the Meishu ad SDK (com.meishu.sdk): GDT feed adapter base: the request and the slot the SDK server chose.
package com.meishu.sdk.platform.gdt.recycler;

import android.app.Activity;

import com.meishu.sdk.core.ad.recycler.RecyclerAdExtLoader;
import com.meishu.sdk.core.ad.recycler.RecyclerAdListener;
import com.meishu.sdk.core.domain.SdkAdInfo;

public class GDTRecyclerAdWrapper {

    private final RecyclerAdExtLoader adLoader;
    private final SdkAdInfo sdkAdInfo;

    public GDTRecyclerAdWrapper(RecyclerAdExtLoader adLoader, SdkAdInfo sdkAdInfo) {
        this.adLoader = adLoader;
        this.sdkAdInfo = sdkAdInfo;
    }

    public Activity getActivity() {
        return adLoader.getActivity();
    }

    public SdkAdInfo getSdkAdInfo() {
        return sdkAdInfo;
    }

    public RecyclerAdListener getLoaderListener() {
        return adLoader.getListener();
    }

    public void loadAd() {
        if (getLoaderListener() != null) {
            getLoaderListener().onAdError();
        }
    }
}
