/*
 * Stand-in for the ByteDance mini-app platform (BDP) SDK: gives the platform the host's application.
 */
package com.bytedance.bdp.serviceapi.hostimpl.Info;

import android.app.Application;

public interface BdpContextService {
    Application getHostApplication();
}
