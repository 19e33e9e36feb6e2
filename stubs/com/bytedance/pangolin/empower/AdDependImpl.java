/*
 * Stand-in for the Pangle (pangolin) mini-game empower SDK: the ad dependency of the mini-game runtime.
 * No ad SDK is here: every ad request gets no fill.
 */
package com.bytedance.pangolin.empower;

import com.tt.option.ad.HostOptionAdDepend;

public class AdDependImpl implements HostOptionAdDepend {
    private final EPConfig config;

    public AdDependImpl(EPConfig config) {
        this.config = config;
    }

    @Override
    public boolean isAdAvailable() {
        return false;
    }
}
