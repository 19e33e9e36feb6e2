/*
 * Declares the calls a binding-invite screen makes on its presenter: attach a view, accept or
 * reject an invite by id, refresh the profile, and request a count.
 */
package com.ixvirio.app.singleton.home.presenter;

import com.ixvirio.app.common.presenter.Presenter;
import com.ixvirio.app.singleton.home.view.BindingAcceptView;

public interface BindingAcceptPresenter extends Presenter {

    void setView(BindingAcceptView bindingAcceptView);

    void acceptBinding(int inviteId);

    void rejectBinding(int inviteId);

    void getProfile();

    void getStreetCount();

}
