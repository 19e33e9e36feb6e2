/*
 * Load-side callbacks of a rewarded video; a failure arrives as an OAdError carrying a code and
 * json.
 */
package com.dorrotro.lib.ads.orchard;

import com.dorrotro.lib.ads.orchard.oentity.OAdError;

/**
 * 激励视频加载监听，结果为 AdJsonUtils 生成的 json
 */
public interface OAdsLoadListener {

    void onADLoad(String json);

    void onVideoCached();

    void onLoadError(OAdError error);
}
