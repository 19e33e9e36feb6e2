/*
 * Forwards the nickname chosen in the edit dialog to the fragment's presenter as a profile update.
 */
package com.peldavio.app.view.fragment;

import android.webkit.ValueCallback;

class NickNameValueCallback implements ValueCallback<String> {
    final MeFragment fragment;
    NickNameValueCallback(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceiveValue(String nickName) {
        fragment.mDsjMePresenter.get_V1_Config_UpdateProfile(nickName);
    }
}
