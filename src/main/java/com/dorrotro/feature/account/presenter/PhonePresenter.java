/*
 * Phone-number step before an SMS code is sent. onContinueClick picks a route: third-party binding
 * first checks that the phone can be bound; register and login ask the server whether the phone is
 * registered; any other type requests a code directly. getVerifyCode reports success to analytics,
 * sends the view to the code page or the bind page, and caches when the code was sent under an MD5
 * key of phone plus type. SMS event handlers are unregistered when the presenter is destroyed.
 */
package com.dorrotro.feature.account.presenter;

import android.os.Bundle;

import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.feature.account.constant.AccountConstant;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.SMSHelp;
import com.dorrotro.feature.account.view.ErrorView;
import com.dorrotro.feature.account.view.PhoneView;
import com.dorrotro.lib.http.BizException;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.Md5Utils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhonePresenter extends AccountPresenter {

    private final PhoneView view;

    public PhonePresenter(PhoneView view, AccountRepository accountRepository) {
        super(view, accountRepository);
        this.view = view;
    }

    public void onContinueClick(final String phone, int verifyType, final Bundle args) {
        LogUtil.d("phone:{} o:{}", phone, verifyType);
        // args must be non-null on this path, because the third-party type is read from it.
        if (AccountConstant.VERIFY_TYPE_BIND_THIRD == verifyType) {
            int type = args.getInt(AccountConstant.THIRD_TYPE, 0);
            // Without a third-party type the click is ignored and no loading state is shown.
            if (type == 0) {
                return;
            }
            accountRepository.checkPhone(type, phone, new DefaultSubscriber<Void>(){

                @Override
                public void onStart() {
                    super.onStart();
                    view.showLoading();
                }

                @Override
                public void onNext(Void aVoid) {
                    super.onNext(aVoid);
                    view.hideLoading();
                    // The phone can be bound, so the code is requested for third-party binding.
                    getVerifyCode(phone, AccountConstant.VERIFY_TYPE_BIND_THIRD, args);
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    view.hideLoading();
                    // These two business codes lead to showBindThird instead of an error message;
                    // non-business errors only hide the loading state.
                    if (view instanceof ErrorView && throwable instanceof BizException) {
                        BizException bizException = (BizException) throwable;
                        int code = bizException.getErrorBean().getCode();
                        if (code == 602026 || code == 602027) {
                            view.showBindThird(phone, args);
                        } else {
                            ((ErrorView) view).error(bizException);
                        }
                    }
                }
            });
        } else {
            // For register or login, the server's is_regist answer chooses the code type instead
            // of verifyType.
            if (AccountConstant.VERIFY_TYPE_REGISTER == verifyType || AccountConstant.VERIFY_TYPE_LOGIN == verifyType) {
                checkPhone(phone, args);
            } else {
                getVerifyCode(phone, verifyType, args);
            }
        }
    }

    /**
     * Reuses the one-tap check endpoint, but parses its JSON here to choose the code type.
     */
    private void checkPhone(final String phone, final Bundle args) {
        LogUtil.d("karma 调用检查手机号码");
        accountRepository.checkOneLoginPhone(phone, new DefaultSubscriber<String>() {

            @Override
            public void onNext(String s) {
                super.onNext(s);
                // An empty response sends no code and gives the view no callback.
                if (!StringUtils.isEmpty(s)) {
                    try {
                        JSONObject jbj = new JSONObject(s);
                        boolean isRegistered = jbj.getBoolean("is_regist");
                        // The value is discarded, but a missing has_invite key still throws, and
                        // the catch below then stops the flow before a code is requested.
                        jbj.getBoolean("has_invite");
                        getVerifyCode(phone, isRegistered ? AccountConstant.VERIFY_TYPE_LOGIN : AccountConstant.VERIFY_TYPE_REGISTER, args);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Errors get only the base subscriber handling; no code is requested and the view is
            // not told.
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        });
    }
    
    public void getVerifyCode(final String phone,
                              final int verifyType,
                              final Bundle args) {
        // Example: verifyType 1 (BIND_THIRD) becomes 110 (BIND), while 410 (LOGIN) stays 410.
        final int type = AccountConstant.VERIFY_TYPE_BIND_THIRD == verifyType
                ? AccountConstant.VERIFY_TYPE_BIND : verifyType;
        accountRepository.getVerifyCode(phone, type, true, new DefaultSubscriber<String>(){

            @Override
            public void onStart() {
                super.onStart();
                view.showLoading();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                LogUtil.d("getVerifyCode error:{}", throwable.getMessage());
                view.hideLoading();
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                view.hideLoading();

                // Platform falls back to 0 when the response lacks the key or is not valid JSON.
                int platform = 0;
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    platform = jsonObject.optInt("platform", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Map<String, String> params = new HashMap<>();
                params.put("platform", String.valueOf(platform));
                // Reports the mapped type, so a third-party bind is counted as 110.
                params.put("verify_type", String.valueOf(type));
                MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.sms.success", params);
                LogUtil.d("report umeng key:{} value :{}", "com.ixvirio.sms.success", params);
                LogUtil.d("getVerifyCode :{}", s);

                // Routing uses the original verifyType, so only the third-party case goes to the
                // bind page, with its args.
                if (AccountConstant.VERIFY_TYPE_BIND_THIRD != verifyType) {
                    view.verifyCodePage(phone, verifyType, platform);
                } else {
                    view.phoneBindThird(phone, platform, args);
                }
                // Example: phone P with type 210 stores the current adjusted seconds under md5(P +
                // "210"), with SEND_VERIFY_CODE_INTERCAL_TS (60) as the entry's lifetime.
                AppTools.getAppCache().put(Md5Utils.encrypt(phone + type), String.valueOf(TimeTools.getAdjustCurrentSeconds()), AccountConstant.SEND_VERIFY_CODE_INTERCAL_TS);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every SMSHelp event handler together with this screen.
        SMSHelp.getInstance().unregisterAllEventHandler();
    }
}
