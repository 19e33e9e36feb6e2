/*
 * Stand-in for the ByteDance mini-app host SDK (com.tt): supplies the handlers of the runtime's synchronous
 * data requests to the host process.
 */
package com.tt.option.hostdata;

import com.tt.miniapphost.process.handler.ISyncHostDataHandler;

import java.util.List;

public abstract class AbstractHostOptionDataHandlerDepend {
    public abstract List<ISyncHostDataHandler> createSyncHostDataHandlerList();
}
