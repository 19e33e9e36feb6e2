/*
 * Callback contract for a rewarded video: a load error with code and message, show, bar click,
 * close, completion and video error events, and a reward check.
 */
package com.dorrotro.lib.ads.unionsdk;

/**
 * 穿山甲激励视频监听
 */
public interface UnionRewardVideoAdListener {

    void onLoadError(int code, String message);

    void onAdShow();

    void onAdVideoBarClick();

    void onAdClose();

    void onVideoComplete();

    void onVideoError();

    /**
     * 是否达到奖励条件，在 onAdClose 之前回调
     */
    void onRewardVerify(boolean isReward, int rewardAmount, String rewardName);
}
