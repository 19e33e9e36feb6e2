/*
 * Serves the mini-app framework's account requests as a BdpAccountService registered through
 * @BdpServiceImpl. Only getUserInfo produces data: it reads the host's current UserInfo from the
 * UserInfoCallbackImpl singleton and converts it into the framework's BdpUserInfo type.
 */
package com.bytedance.pangolin.empower;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.bdp.bdpbase.annotation.BdpServiceImpl;
import com.bytedance.bdp.serviceapi.hostimpl.account.BdpAccountService;
import com.bytedance.bdp.serviceapi.hostimpl.account.listener.BdpBindPhoneNumberCallback;
import com.bytedance.bdp.serviceapi.hostimpl.account.listener.BdpGetMaskedPhoneAuthTokenCallback;
import com.bytedance.bdp.serviceapi.hostimpl.account.listener.BdpGetMaskedPhoneCallback;
import com.bytedance.bdp.serviceapi.hostimpl.account.listener.BdpLoginCallback;
import com.bytedance.bdp.serviceapi.hostimpl.account.model.BdpUserInfo;
import com.bytedance.pangolin.empower.appbrand.user.UserInfo;
import com.bytedance.pangolin.empower.appbrand.user.UserInfoCallbackImpl;

@BdpServiceImpl
public class AccountServiceImpl implements BdpAccountService {

    @Override
    public void bindPhoneNumber(@NonNull Activity activity, BdpBindPhoneNumberCallback callback) {

    }

    @Override
    public void login(@NonNull Activity activity, BdpLoginCallback callback) {
    }

    @Override
    public String getLoginCookie() {
        return null;
    }

    @Override
    public void getMaskedPhone(BdpGetMaskedPhoneCallback callback) {

    }

    @Override
    public void getMaskedPhoneAuthToken(BdpGetMaskedPhoneAuthTokenCallback callback) {

    }

    @Override
    public String getCurrentCarrier() {
        return null;
    }

    /**
     * A new BdpUserInfo is built on each call, field by field from the singleton's current
     * UserInfo, so the result reflects whatever that object holds at call time.
     */
    @Override
    public BdpUserInfo getUserInfo() {
        UserInfo userInfo = UserInfoCallbackImpl.getInstance().getUserInfo();
        BdpUserInfo bdpUserInfo = new BdpUserInfo();
        bdpUserInfo.avatarUrl = userInfo.avatarUrl;
        bdpUserInfo.nickName = userInfo.nickName;
        bdpUserInfo.gender = userInfo.gender;
        bdpUserInfo.language = userInfo.language;
        bdpUserInfo.country = userInfo.country;
        bdpUserInfo.isLogin = userInfo.isLogin;
        bdpUserInfo.userId = userInfo.userId;
        bdpUserInfo.secUID = userInfo.secUID;
        bdpUserInfo.sessionId = userInfo.sessionId;
        bdpUserInfo.isVerified = userInfo.isVerified;
        bdpUserInfo.authInfo = userInfo.authInfo;
        // phoneNum and did are not copied from UserInfo; they get fixed values here whatever the
        // stored user holds.
        bdpUserInfo.phoneNum = null;
        bdpUserInfo.did = "";
        return bdpUserInfo;
    }
}
