/*
 * Callbacks through which spouse search and binding results reach the screen: invite code, share
 * content, unbind tips, invite list, and the outcomes of a bind request or bind application.
 */
package com.ixvirio.app.singleton.home.view;

import com.dorrotro.feature.account.repository.entity.InviteUserEntity;
import com.ixvirio.app.singleton.home.model.ShareContentModel;

import java.util.List;

public interface SpouseSearchView {
    /**
     * The waiting limit comes with the invite code, so the screen can show both together.
     */
    void onReceiveInviteCode(String inviteCode, long max_waiting_time);

    void onGetShareContent(ShareContentModel shareContentModel);

    void onUpdateUnbindTips(String unbindTips);

    void onGetInviteList(List<InviteUserEntity> inviteUsers);

    void onBindFailed(String message);

    void onBindApplySend(InviteUserEntity user);

    void onBindApplyFailed(String errorMessage);

    void onGetApplyingBinding(InviteUserEntity user);

    void onBindCanceled();
}
