/*
 * Stand-in for the Pangle (pangolin) mini-game empower SDK: the host app described to the platform, from
 * the config the host started the SDK with.
 */
package com.bytedance.pangolin.empower;

import com.bytedance.bdp.serviceapi.hostimpl.Info.BdpHostInfo;

public class HostInfoImpl implements BdpHostInfo {
    @Override
    public String getAppId() {
        EPConfig config = EPManager.getConfig();
        return config == null ? "" : config.getAppId();
    }
}
