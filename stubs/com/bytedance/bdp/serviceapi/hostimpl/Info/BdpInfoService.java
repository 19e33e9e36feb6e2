/*
 * Stand-in for the ByteDance mini-app platform (BDP) SDK: the host and SDK info service.
 */
package com.bytedance.bdp.serviceapi.hostimpl.Info;

public interface BdpInfoService {
    BdpHostInfo getHostInfo();

    BdpSDKInfo getSDKInfo();
}
