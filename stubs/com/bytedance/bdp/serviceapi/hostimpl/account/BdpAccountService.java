/*
 * Stand-in for the ByteDance mini-app platform (BDP) SDK: the host's account service.
 */
package com.bytedance.bdp.serviceapi.hostimpl.account;

import android.app.Activity;

import com.bytedance.bdp.serviceapi.hostimpl.account.listener.BdpBindPhoneNumberCallback;
import com.bytedance.bdp.serviceapi.hostimpl.account.listener.BdpGetMaskedPhoneAuthTokenCallback;
import com.bytedance.bdp.serviceapi.hostimpl.account.listener.BdpGetMaskedPhoneCallback;
import com.bytedance.bdp.serviceapi.hostimpl.account.listener.BdpLoginCallback;
import com.bytedance.bdp.serviceapi.hostimpl.account.model.BdpUserInfo;

public interface BdpAccountService {
    void bindPhoneNumber(Activity activity, BdpBindPhoneNumberCallback callback);

    void login(Activity activity, BdpLoginCallback callback);

    String getLoginCookie();

    void getMaskedPhone(BdpGetMaskedPhoneCallback callback);

    void getMaskedPhoneAuthToken(BdpGetMaskedPhoneAuthTokenCallback callback);

    String getCurrentCarrier();

    BdpUserInfo getUserInfo();
}
