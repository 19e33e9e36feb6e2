// Stand-in for the Meishu ad SDK (com.meishu.sdk): feed ad load callbacks.
package com.meishu.sdk.core.ad.recycler;

import com.meishu.sdk.core.loader.AdPlatformError;

import java.util.List;

public interface RecyclerAdListener {

    void onAdLoaded(List<RecyclerAdData> list);

    void onAdPlatformError(AdPlatformError error);

    void onAdError();

    void onAdExposure();

    void onAdClosed();
}
