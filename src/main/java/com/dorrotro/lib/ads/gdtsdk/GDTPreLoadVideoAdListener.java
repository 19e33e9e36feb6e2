/*
 * Callback contract for a preloaded rewarded video, covering load, cache, show, reward, click,
 * completion and close events, with errors carried as the SDK's AdError.
 */
package com.dorrotro.lib.ads.gdtsdk;

import com.qq.e.comm.util.AdError;

/**
 * 广点通激励视频预加载监听
 */
public interface GDTPreLoadVideoAdListener {

    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onADExpose();

    void onReward();

    void onADClick();

    void onVideoComplete();

    void onADClose();

    void onError(AdError adError);
}
