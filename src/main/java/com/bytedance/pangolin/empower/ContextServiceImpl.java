/*
 * Gives the framework the host Application by delegating to HostAppHolder, so the result is
 * whatever that holder has stored at call time.
 */
package com.bytedance.pangolin.empower;

import android.app.Application;

import com.bytedance.bdp.bdpbase.annotation.BdpServiceImpl;
import com.bytedance.bdp.serviceapi.hostimpl.Info.BdpContextService;
import host.HostAppHolder;

@BdpServiceImpl
public class ContextServiceImpl implements BdpContextService {

    @Override
    public Application getHostApplication() {
        return HostAppHolder.getApplication();
    }
}
