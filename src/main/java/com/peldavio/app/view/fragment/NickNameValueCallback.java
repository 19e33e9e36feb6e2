package com.peldavio.app.view.fragment;

import android.webkit.ValueCallback;

/**
 * Passes the nickname entered in the edit dialog to the presenter's profile update.
 */
class NickNameValueCallback implements ValueCallback<String> {
    final MeFragment this$0;
    NickNameValueCallback(MeFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onReceiveValue(String nickName) {
        this$0.mDsjMePresenter.get_V1_Config_UpdateProfile(nickName);
    }
}
