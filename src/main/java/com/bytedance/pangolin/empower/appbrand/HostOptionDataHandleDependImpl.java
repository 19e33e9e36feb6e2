/*
 * Supplies the framework with the host's synchronous data handlers for user info, network common
 * parameters and app-log actions, each built fresh per call, with the stored EPConfig going only
 * to the network-parameters handler.
 */
package com.bytedance.pangolin.empower.appbrand;

import com.bytedance.pangolin.empower.EPConfig;
import com.bytedance.pangolin.empower.appbrand.user.UserInfoHandler;
import com.tt.miniapphost.process.handler.ISyncHostDataHandler;
import com.tt.option.hostdata.AbstractHostOptionDataHandlerDepend;

import java.util.ArrayList;
import java.util.List;

public class HostOptionDataHandleDependImpl extends AbstractHostOptionDataHandlerDepend {

    private EPConfig mEpConfig;

    public HostOptionDataHandleDependImpl(EPConfig mEpConfig) {
        this.mEpConfig = mEpConfig;
    }

    @Override
    public List<ISyncHostDataHandler> createSyncHostDataHandlerList() {
        // The list holds three handlers in a fixed order.
        List<ISyncHostDataHandler> list = new ArrayList<>();
        list.add(new UserInfoHandler());
        list.add(new NetCommonParamsHandler(mEpConfig));
        list.add(new AppLogActionHandler());
        return list;
    }
}
