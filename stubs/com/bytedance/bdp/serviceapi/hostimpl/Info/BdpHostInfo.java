/*
 * Stand-in for the ByteDance mini-app platform (BDP) SDK: what the platform knows of the host app.
 */
package com.bytedance.bdp.serviceapi.hostimpl.Info;

public interface BdpHostInfo {
    String getAppId();
}
