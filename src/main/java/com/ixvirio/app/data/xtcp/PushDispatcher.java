package com.ixvirio.app.data.xtcp;

import com.dorrotro.feature.account.repository.entity.InviteUserEntity;

/**
 * Takes the pushes of the long connection, in sequence order, from XTcpManager and
 * XTcpManagerForGame.
 */
public interface PushDispatcher {

    /**
     * @return true when the push was handled, which makes the caller report the received seq at
     * once
     */
    boolean dispatchXTcpPush(XTcpPush push);

    void processBindRequest(InviteUserEntity user);
}
