package com.ixvirio.app.singleton.home.presenter;

import com.ixvirio.app.common.presenter.Presenter;
import com.ixvirio.app.singleton.home.view.SpouseSearchView;

/**
 * Partner search: the own invite code and its share text, the invites received, and sending or
 * cancelling an invite to a user named by invite code or phone.
 */
public interface SpouseSearchPresenter extends Presenter {

    void setView(SpouseSearchView spouseSearchView);

    /**
     * @param keyword the other user's invite code or phone
     */
    void applyForBinding(String keyword);

    void getApplyingBinding();

    void cancelBindingApply(String keyword);

    void getInviteCode();

    void getInviteList();

    void getShareContent();

    void getUnbindTips();
}
