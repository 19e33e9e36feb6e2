/*
 * Supplies host and SDK information objects to the framework, creating a new instance on each call
 * rather than keeping one.
 */
package com.bytedance.pangolin.empower;

import com.bytedance.bdp.bdpbase.annotation.BdpServiceImpl;
import com.bytedance.bdp.serviceapi.hostimpl.Info.BdpHostInfo;
import com.bytedance.bdp.serviceapi.hostimpl.Info.BdpInfoService;
import com.bytedance.bdp.serviceapi.hostimpl.Info.BdpSDKInfo;

@BdpServiceImpl
public class InfoServiceImpl implements BdpInfoService {

    /**
     * Each call returns a new HostInfoImpl, and getHostInfo goes through this helper.
     */
    private BdpHostInfo createHostInfo() {
        return new HostInfoImpl();
    }

    @Override
    public BdpHostInfo getHostInfo() {
        return createHostInfo();
    }

    @Override
    public BdpSDKInfo getSDKInfo() {
        BdpSDKInfo bdpSDKInfo = new BdpSDKInfo();

        return bdpSDKInfo;
    }
}
