/*
 * Show-side callbacks of a rewarded video. Completion and close pass json strings, and playback
 * failures pass an OAdError.
 */
package com.dorrotro.lib.ads.orchard;

import com.dorrotro.lib.ads.orchard.oentity.OAdError;

/**
 * 激励视频展示监听，结果为 AdJsonUtils 生成的 json
 */
public interface OAdsShowListener {

    void onAdShow();

    void onADClick();

    void onVideoComplete(String json);

    void onAdClose(String json);

    void onVideoError(OAdError error);
}
