/*
 * Stand-in for the ByteDance mini-app host SDK (com.tt): answers one type of synchronous data request from
 * the mini-app process.
 */
package com.tt.miniapphost.process.handler;

import com.tt.miniapphost.process.data.CrossProcessDataEntity;

public interface ISyncHostDataHandler {
    CrossProcessDataEntity action(CrossProcessDataEntity crossProcessDataEntity);

    String getType();
}
