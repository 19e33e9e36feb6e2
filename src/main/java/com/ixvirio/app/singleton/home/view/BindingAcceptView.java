/*
 * Callbacks for the binding-accept screen: a settings badge count and successful binding.
 */
package com.ixvirio.app.singleton.home.view;

public interface BindingAcceptView {
    void renderSettingMarkCount(boolean isNeedShowNumber, int numberInt);

    void onBindingSucceed();
}
