/*
 * Callback contract for a rewarded video. Load and show failures arrive as message strings,
 * several events carry the placement id, and onAdClose reports completion plus the reward name and
 * amount.
 */
package com.dorrotro.lib.ads.mtgsdk;

/**
 * Mintegral 激励视频监听
 */
public interface MTGRewardVideoAdListener {

    void onVideoLoadSuccess(String placementId);

    void onVideoLoadFailed(String errorMsg);

    void onShowFail(String errorMsg);

    void onAdShow();

    void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount);

    void onVideoAdClicked(String placementId);

    void onVideoComplete(String placementId);

    void onEndcardShow(String placementId);
}
