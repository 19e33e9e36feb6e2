/*
 * Drives the SMS verification-code screen: sending a code, checking the code the user typed, then
 * doing the account action the code was for. onResendClick asks the repository for a code.
 * onVerityAction checks a code, reads the returned sid and, by verifyType, passes it on to login,
 * bind-and-login, phone binding, logoff or relation release. Each request runs through a
 * DefaultSubscriber whose onStart shows the shared loading view and whose onNext/onError hide it.
 * Results reach the screen only through the view interfaces the view happens to implement.
 */
package com.dorrotro.feature.account.presenter;

import android.os.Bundle;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.event.ExceptionEvent;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.framwork.ILoadingView;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.PhoneTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.feature.account.constant.AccountConstant;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.SMSHelp;
import com.dorrotro.feature.account.repository.entity.LoginEntity;
import com.dorrotro.feature.account.repository.entity.ThirdEntity;
import com.dorrotro.feature.account.view.CheckVerifyCodeView;
import com.dorrotro.feature.account.view.LoginView;
import com.dorrotro.feature.account.view.LogoffView;
import com.dorrotro.feature.account.view.VerifyCodeView;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.http.BizException;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.Md5Utils;
import com.dorrotro.lib.utils.RomUtils;
import com.dorrotro.lib.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 验证码校验
 */
public class PhoneVerifyPresenter extends AccountPresenter {
    /**
     * Held as ILoadingView so each callback can test it with instanceof against
     * CheckVerifyCodeView, VerifyCodeView, LoginView or LogoffView and call only what the screen
     * supports.
     */
    private final ILoadingView view;

    public PhoneVerifyPresenter(ILoadingView view, AccountRepository repository) {
        super(view, repository);
        this.view = view;
    }

    /**
     * Besides the base teardown, clears the handlers held by the shared SMSHelp instance when this
     * presenter is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SMSHelp.getInstance().unregisterAllEventHandler();
    }

    /**
     * The server is sent the folded type, so a third-party bind goes out as a plain bind, but the
     * original verifyType goes to the view and into the cache key. quiet only decides whether
     * onStart shows loading; onNext and onError hide it either way.
     */
    public void onResendClick(final String phone, final int verifyType, final boolean quiet) {
        LogUtil.d("ResendClick3: phone:{} verifyType:{} quiet:{}", phone, verifyType, quiet);
        final int type = (AccountConstant.VERIFY_TYPE_BIND_THIRD == verifyType) ? AccountConstant.VERIFY_TYPE_BIND : verifyType;
        accountRepository.getVerifyCode(phone, type, false, new DefaultSubscriber<String>() {
            @Override
            public void onStart() {
                super.onStart();
                if (quiet) {
                    view.showLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideLoading();

                LogUtil.d("getVerifyCode error:{}", e.getMessage());
                // Business errors go to a CheckVerifyCodeView to show inline; any other failure,
                // or any failure on a view that cannot check codes, is posted as an ExceptionEvent
                // through EventBus.postMain.
                if (view instanceof CheckVerifyCodeView && e instanceof BizException) {
                    ((CheckVerifyCodeView) view).checkError((BizException) e);
                } else {
                    EventBus.postMain(ExceptionEvent.class).onHttpException(null, true, e);
                }
            }

            // On success, hides loading, then updates the view, then stores the adjusted current
            // seconds in the app cache under the MD5 of phone plus verifyType; for phone
            // 13800000000 and type 1 the key is the MD5 of "138000000001".
            @Override
            public void onNext(String response) {
                super.onNext(response);
                LogUtil.d("getVerifyCode :{}", response);
                view.hideLoading();
                // Only a VerifyCodeView moves to the code page, and platform stays 0 if the body
                // is not JSON or has no such field. The analytics event reports the folded type,
                // so a third-party bind is counted as a bind.
                if (view instanceof VerifyCodeView) {
                    int platform = 0;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        platform = jsonObject.optInt("platform", 0);
                    } catch (JSONException e) {
                        LogUtil.e(e.getMessage());
                    }

                    HashMap<String, String> map = new HashMap<>();
                    map.put("platform", String.valueOf(platform));
                    map.put("verify_type", String.valueOf(type));
                    MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.sms.success", map);
                    LogUtil.d("report umeng key:{} value :{}", "com.ixvirio.sms.success", map);
                    ((VerifyCodeView) view).verifyCodePage(phone, verifyType, platform);
                }

                //记录发送时间
                AppTools.getAppCache().put(Md5Utils.encrypt(phone + verifyType), String.valueOf(TimeTools.getAdjustCurrentSeconds()), AccountConstant.SEND_VERIFY_CODE_INTERCAL_TS);
            }
        });
    }

    /**
     * Checks verifyCode with the same type folding as onResendClick and passes scene along
     * unchanged. args is read only by the bind-third and logoff branches, which call methods on it
     * and so need it non-null.
     */
    public void onVerityAction(final String phone, final int verifyType, final String verifyCode, int scene, Bundle args) {
        final int type = (AccountConstant.VERIFY_TYPE_BIND_THIRD == verifyType) ? AccountConstant.VERIFY_TYPE_BIND : verifyType;
        accountRepository.checkVerifyCode(phone, type, verifyCode, scene, new DefaultSubscriber<String>() {
            @Override
            public void onStart() {
                super.onStart();
                view.showLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.d("checkVerifyCode error:{}", e.getMessage());
                view.hideLoading();
                // A failed check clears the typed code on screens that support it; unlike the send
                // path, no error event is posted.
                if (view instanceof CheckVerifyCodeView) {
                    ((CheckVerifyCodeView) view).clearCode();
                }
            }

            @Override
            public void onNext(String response) {
                super.onNext(response);
                view.hideLoading();
                LogUtil.d("checkVerifyCode :{}", response);
                // sid stays empty if the body is not JSON or has no such field, and that empty sid
                // is still passed to the next request.
                String sid = "";
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    sid = jsonObject.optString("sid", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Branches on the original verifyType, not the folded one, so a third-party bind
                // still reaches bindAndLogin. Bind and change both use bindPhone. Release, and the
                // plain checkSuccess fallback, run only when the view is a CheckVerifyCodeView.
                if (AccountConstant.VERIFY_TYPE_LOGIN == verifyType) {
                    loginWithCode(phone, sid);
                } else if (AccountConstant.VERIFY_TYPE_BIND_THIRD == verifyType) { //绑定手机号并登录
                    bindAndLogin(phone, sid, args);
                } else if (AccountConstant.VERIFY_TYPE_BIND == verifyType || AccountConstant.VERIFY_TYPE_CHANGE == verifyType) {
                    bindPhone(phone, sid);
                } else if (AccountConstant.VERIFY_TYPE_LOGOUT == verifyType) {
                    logoffWithCode(sid, args);
                } else {
                    if (view instanceof CheckVerifyCodeView) {
                        if (AccountConstant.VERIFY_TYPE_RELEASE == verifyType) { //亲密关系解约
                            relationRelease(phone, verifyCode, sid);
                        } else {
                            ((CheckVerifyCodeView) view).checkSuccess(verifyCode, sid);
                        }
                    }
                }

                //记录发送时间
                AppTools.getAppCache().put(Md5Utils.encrypt(phone + verifyType), String.valueOf(TimeTools.getAdjustCurrentSeconds()), AccountConstant.SEND_VERIFY_CODE_INTERCAL_TS);
            }
        });
    }

    /**
     * Logs in by code, with phone as open id and the checked sid as token, plus ROM name, brand,
     * SIM operator and the stored push token (empty if none). On success it stores is_set (false
     * for a null account) and logs in through AccountManager before telling a LoginView.
     */
    private void loginWithCode(String phone, String sid) {
        LoginEntity entity = new LoginEntity();
        entity.setLoginType(LoginEntity.LOGIN_TYPE_VERIFY);
        entity.setOpenId(phone);
        entity.setToken(sid);
        entity.setDeviceSystem(RomUtils.getRom().getRomName());
        entity.setManufacturer(AppTools.getAppInfo().getBrand());
        entity.setProvider(PhoneTools.getSimOperatorByMnc());
        entity.setPushToken(SPTools.getAppSP().getString("app_push_token", ""));
        accountRepository.login(entity, true, new DefaultSubscriber<Account>() {
            @Override
            public void onStart() {
                super.onStart();
                view.showLoading();
            }

            @Override
            public void onNext(Account account) {
                super.onNext(account);
                view.hideLoading();
                SPTools.getAppSP().put("key_dsj_is_set_open_condition", account != null ? account.isIs_set() : false);
                AccountManager.login(account);
                if (view instanceof LoginView) {
                    ((LoginView) view).login(account);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideLoading();
            }
        });
    }

    /**
     * On success the returned account replaces the stored one, then the view gets the same
     * checkSuccess call as the plain success path.
     */
    private void relationRelease(final String phone, final String verifyCode, final String sid) {
        accountRepository.relationRelease(phone, verifyCode, sid, new DefaultSubscriber<Account>() {
            @Override
            public void onStart() {
                super.onStart();
                view.showLoading();
            }

            @Override
            public void onNext(Account account) {
                super.onNext(account);
                view.hideLoading();
                AccountManager.update(account);
                if (view instanceof CheckVerifyCodeView) {
                    ((CheckVerifyCodeView) view).checkSuccess(verifyCode, sid);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideLoading();
            }
        });
    }

    /**
     * After a successful bind, writes the phone into the current account and saves it, only if
     * someone is logged in. checkSuccess gets the phone as its first argument here, where other
     * paths pass the code. Errors are split as in onResendClick.
     */
    private void bindPhone(final String phone, final String sid) {
        accountRepository.bindPhone(phone, sid, new DefaultSubscriber<Void>() {
            @Override
            public void onStart() {
                super.onStart();
                view.showLoading();
            }

            @Override
            public void onNext(Void aVoid) {
                super.onNext(aVoid);
                view.hideLoading();
                if (AccountManager.isLogin()) {
                    AccountManager.getAccount().setPhone(phone);
                    AccountManager.update(AccountManager.getAccount());
                }
                if (view instanceof CheckVerifyCodeView) {
                    ((CheckVerifyCodeView) view).checkSuccess(phone, sid);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideLoading();
                if (view instanceof CheckVerifyCodeView && e instanceof BizException) {
                    ((CheckVerifyCodeView) view).checkError((BizException) e);
                } else {
                    EventBus.postMain(ExceptionEvent.class).onHttpException(null, true, e);
                }
            }
        });
    }

    /**
     * Builds the third-party request from the args keys third_nickname, third_open_id, union_id,
     * third_token and third_type, with the verify type fixed to bind; absent keys come back from
     * Bundle as null or 0. On success the account is logged in before loading is hidden.
     */
    private void bindAndLogin(String phone, String sid, final Bundle args) {
        ThirdEntity entity = new ThirdEntity();
        entity.setApnsToken(SPTools.getAppSP().getString("app_push_token", ""));
        entity.setPhone(phone);
        entity.setThirdNickname(args.getString("third_nickname"));
        entity.setThirdOpenId(args.getString("third_open_id"));
        entity.setUnionId(args.getString("union_id"));
        entity.setThirdOpenId(args.getString("third_open_id"));
        entity.setThirdToken(args.getString("third_token"));
        entity.setThirdType(args.getInt("third_type"));
        entity.setSid(sid);
        entity.setVerifyType(AccountConstant.VERIFY_TYPE_BIND);
        accountRepository.bindPhoneAndThird(entity, new DefaultSubscriber<Account>() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.d("robin 调用展示弹窗");
                view.showLoading();
            }

            @Override
            public void onNext(Account account) {
                super.onNext(account);
                AccountManager.login(account);
                view.hideLoading();
                if (view instanceof LoginView) {
                    ((LoginView) view).login(account);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideLoading();
            }
        });
    }

    /**
     * The reason type is 0 and the content null when args lacks them; only a LogoffView hears of
     * success, and failures only hide loading.
     */
    private void logoffWithCode(String sid, Bundle args) {
        int reason_type = args.getInt("logoff_reason_type");
        String reason_content = args.getString("logoff_reason_content");
        accountRepository.logoffWithCode(sid, reason_type, reason_content, new DefaultSubscriber<Void>() {
            @Override
            public void onStart() {
                super.onStart();
                view.showLoading();
            }

            @Override
            public void onNext(Void aVoid) {
                super.onNext(aVoid);
                view.hideLoading();
                if (view instanceof LogoffView) {
                    ((LogoffView) view).logoffSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideLoading();
            }
        });
    }
}
