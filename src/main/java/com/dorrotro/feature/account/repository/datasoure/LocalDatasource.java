/*
 * Runs third-party sign-in and turns each platform's result into one ThirdAuthData value,
 * delivered through an RxJava Observable. loginWithThirdPlatform compares the given label with the
 * localized Xiaomi login string. A match goes to the Xiaomi OAuth flow, and anything else goes to
 * ShareSDK, which only recognizes QQ, WeChat and Weibo. The Xiaomi path blocks: it gets an access
 * token through the foreground activity, then uses that token for two open-API calls (open id,
 * then profile), all on the network executor. The ShareSDK path is driven by callbacks on the main
 * thread and emits from the platform listener.
 */
package com.dorrotro.feature.account.repository.datasoure;

import android.accounts.OperationCanceledException;
import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.framwork.BaseLocalDatasource;
import com.dorrotro.common.share.XiaoMiAuthorizedActivity;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.feature.account.R;
import com.dorrotro.feature.account.repository.entity.ThirdAuthData;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.ToastUtils;
import com.dorrotro.lib.utils.Utils;
import com.xiaomi.account.openauth.XMAuthericationException;
import com.xiaomi.account.openauth.XiaomiOAuthFuture;
import com.xiaomi.account.openauth.XiaomiOAuthResults;
import com.xiaomi.account.openauth.XiaomiOAuthorize;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.observables.SyncOnSubscribe;
import rx.schedulers.Schedulers;

public class LocalDatasource extends BaseLocalDatasource {

    /**
     * Default Xiaomi callback. getXiaoMiAccessToken overwrites this field whenever the app
     * preferences hold a non-empty "xiaomi_callback" value, and the override then stays for the
     * life of this instance even if the preference is later cleared.
     */
    private String redirectUri = "https://api.app.example/v2/login_xiaomi_callback";
    // Xiaomi open platform app id
    private      final long xiaomiAppID = 0L;

    /**
     * Matching uses exact string equality against the localized label, so callers must pass the
     * same resource string the UI shows. A null platform falls to ShareSDK, which finds no match
     * there and emits "platform no found".
     */
    public Observable<ThirdAuthData> loginWithThirdPlatform(String platform) {
        if (!Utils.getApp().getString(R.string.account_login_xiaomi).equals(platform)) {
            return loginWithShareSDK(platform);
        } else {
            return loginWithXiaoMi();
        }
    }

    /**
     * Waits on the SDK future until authorization ends, so it must not run where waiting is a
     * problem; loginWithXiaoMi subscribes it on the network executor. Returns null without
     * starting anything when no activity is in the foreground.
     */
    private XiaomiOAuthResults getXiaoMiAccessToken() throws OperationCanceledException, IOException, XMAuthericationException {
        String url = SPTools.getAppSP().getString("xiaomi_callback", "");
        // The log before and the log after the override show the default callback and the one
        // actually used.
        LogUtil.d("getXiaoMiAccessToken url:{}", redirectUri);
        if (!StringUtils.isEmpty(url)) {
            redirectUri = url;
        }
        LogUtil.d("getXiaoMiAccessToken url:{}", redirectUri);
        // The SDK starts its authorization screen from this activity, so without one there is
        // nothing to show and the method returns null.
        Activity activity = AppUtils.currentActivity();
        if (activity != null) {
            XiaomiOAuthorize xiaomiOAuthorize = new XiaomiOAuthorize().setAppId(xiaomiAppID)//设置AppId
                    .setRedirectUrl(redirectUri)//设置回调地址
                    .setScope(new int[]{1, 3})//设置Scope
                    .setKeepCookies(false)//是否需要保持cookies
                    .setSkipConfirm(false)//是否跳过二次授权
                    .setCustomizedAuthorizeActivityClass(XiaoMiAuthorizedActivity.class);//设置自定义的授权Activity
            //启动授权，并获取accessToken
            XiaomiOAuthFuture<XiaomiOAuthResults> future = xiaomiOAuthorize.startGetAccessToken(activity);
            // Any of the declared exceptions propagate to loginWithXiaoMi, which reports each of
            // them to the observer.
            return future.getResult();
        } else {
            return null;
        }
    }

    /**
     * Expects a reply shaped like {"result":"ok","data":{"openId":...}}. A null results, an
     * unparsable body, a result other than "ok", missing data or a missing openId all yield the
     * empty string, which loginWithXiaoMi treats as failure.
     */
    private String getXiaoMiOpenId(XiaomiOAuthResults results) throws OperationCanceledException, IOException, XMAuthericationException {
        JSONObject responseJson = null;
        if (results != null) {
            String raw = new XiaomiOAuthorize()
                    .callOpenApi(Utils.getApp(),
                            xiaomiAppID,
                            "/user/openidV2",
                            results.getAccessToken(),
                            results.getMacKey(),
                            results.getMacAlgorithm())
                    .getResult();
            // A parse failure is only printed. responseJson stays null, so the check below falls
            // through to the empty return.
            try {
                responseJson = new JSONObject(raw);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (responseJson != null && responseJson.optString("result").equals("ok")) {
            JSONObject data = responseJson.optJSONObject("data");
            if (data != null) {
                return data.optString("openId");
            }
        }
        return "";
    }

    /**
     * Reads the profile with the same token and MAC values and returns {nickname, avatar}. Returns
     * null when results is null, the body does not parse, or result is not "ok".
     */
    private String[] getXiaoMiUserInfo(XiaomiOAuthResults results) throws OperationCanceledException, IOException, XMAuthericationException {
        JSONObject responseJson = null;
        String[] infos = null;
        if (results != null) {
            String raw = new XiaomiOAuthorize()
                    .callOpenApi(Utils.getApp(),
                            xiaomiAppID,
                            "/user/profile",
                            results.getAccessToken(),
                            results.getMacKey(),
                            results.getMacAlgorithm())
                    .getResult();
            try {
                responseJson = new JSONObject(raw);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (responseJson != null && responseJson.optString("result").equals("ok")) {
            JSONObject data = responseJson.optJSONObject("data");
            // optString gives an empty string when miliaoNick is absent, so name is never null
            // here.
            String name = data.optString("miliaoNick");

            // Avatar sizes are tried in the order 120, 90, 320, then the unsized key. has()
            // decides presence, so a key that exists with an empty value still wins. Example: data
            // holding only miliaoIcon_90 and miliaoIcon_320 gives the 90 URL. If none of the keys
            // exist, the result is an empty string.
            String avater = "";
            if (data.has("miliaoIcon_120")) {
                avater = data.optString("miliaoIcon_120");
            } else if (data.has("miliaoIcon_90")) {
                avater = data.optString("miliaoIcon_90");
            } else if (data.has("miliaoIcon_320")) {
                avater = data.optString("miliaoIcon_320");
            } else {
                avater = data.optString("miliaoIcon");
            }

            infos = new String[]{name, avater};
        }
        return infos;
    }

    /**
     * SyncOnSubscribe is used for a single emission: the Integer state is never read, and next()
     * either emits one value and completes or reports an error. Token, open id and profile are
     * fetched in that order on the network executor, and results are delivered on the main thread.
     */
    private Observable<ThirdAuthData> loginWithXiaoMi() {
        return Observable.create(new SyncOnSubscribe<Integer, ThirdAuthData>() {
            @Override
            protected Integer generateState() {
                return 0;
            }

            @Override
            protected Integer next(Integer integer, Observer<? super ThirdAuthData> observer) {
                try {

                    // If this returns null, both helpers below skip their requests and return ""
                    // and null, so the check further down reports the generic error.
                    XiaomiOAuthResults results = getXiaoMiAccessToken();
                    LogUtil.d("loginWithXiaoMi results:{}", results);

                    String openId = getXiaoMiOpenId(results);
                    LogUtil.d("loginWithXiaoMi openID:{}", openId);

                    String[] infos = getXiaoMiUserInfo(results);


                    // All three results must be present. The length check matches the two-element
                    // array that getXiaoMiUserInfo builds.
                    if (results != null && !StringUtils.isEmpty(openId) && infos != null && infos.length == 2) {
                        String name = infos[0];
                        String avatar = infos[1];

                        LogUtil.d("loginWithXiaoMi name:{}", name);
                        LogUtil.d("loginWithXiaoMi avatar:{}", avatar);

                        // The access token is what goes into ThirdAuthData; the MAC key and
                        // algorithm are used only for the open-API calls above.
                        String token = results.getAccessToken();
                        ThirdAuthData data = new ThirdAuthData(
                                openId,
                                token,
                                avatar,
                                name,
                                null,
                                Account.GENDER_UNKNOWN,
                                "");
                        LogUtil.d("loginWithXiaoMi result:{}", data);

                        observer.onNext(data);
                        observer.onCompleted();
                    } else {
                        observer.onError(new Exception("unknow error"));
                        LogUtil.e("unknow error");
                    }


                } catch (OperationCanceledException e) {
                    // A cancellation also shows a toast. The other two failures only report to the
                    // observer and write to the log.
                    ToastUtils.showLong("取消授权");
                    observer.onError(e);
                    LogUtil.e("error:{}", e.getMessage());
                } catch (IOException e) {
                    observer.onError(e);
                    LogUtil.e("error:{}", e.getMessage());
                } catch (XMAuthericationException e) {
                    observer.onError(e);
                    LogUtil.e("error:{}", e.getMessage());
                }
                // The state goes back unchanged, because no step reads it.
                return integer;
            }
        }).subscribeOn(Schedulers.from(AppTools.getAppExecutors().networkIO()))
                .observeOn(Schedulers.from(AppTools.getAppExecutors().mainThread()));
    }


    /**
     * Picks the ShareSDK platform by comparing the label with the QQ, WeChat and Weibo strings,
     * registers a listener on it, then calls showUser to start the flow. On a matched platform,
     * the listener is the only place the subscriber is signalled. Subscription and delivery both
     * use the main-thread executor.
     */
    private Observable<ThirdAuthData> loginWithShareSDK(final String platform) {
        LogUtil.d("loginWithShareSDK :{}", platform);
        return Observable.create(new Observable.OnSubscribe<ThirdAuthData>() {
            @Override
            public void call(final Subscriber<? super ThirdAuthData> subscriber) {
                // Holds whichever platform matched: QQ, WeChat or Weibo.
                Platform authPlatform = null;
                if (Utils.getApp().getString(R.string.account_login_qq).equals(platform)) {
                    authPlatform = ShareSDK.getPlatform(QQ.NAME);
                } else if (Utils.getApp().getString(R.string.account_login_wechat).equals(platform)) {
                    authPlatform = ShareSDK.getPlatform(Wechat.NAME);
                } else if (Utils.getApp().getString(R.string.account_login_weibo).equals(platform)) {
                    authPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
                }

                if (authPlatform != null) {
                    // Must be registered before showUser below, since the flow that showUser
                    // starts reports back through this listener.
                    authPlatform.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(final Platform platform, int i, final HashMap<String, Object> hashMap) {
                            // Every user field is read into data before removeAccount(true) below
                            // deletes the stored authorization, so this order must stay.
                            final PlatformDb db = platform.getDb();

                            int gender = Account.GENDER_UNKNOWN;
                            // Only the exact strings "m" and "f" are mapped. A null, empty or any
                            // other value stays GENDER_UNKNOWN.
                            String g = db.getUserGender();
                            if ("m".equals(g)) {
                                gender = Account.GENDER_MALE;
                            } else if ("f".equals(g)) {
                                gender = Account.GENDER_FEMALE;
                            }

                            // union_id is read by its raw key. A null or empty value is passed on
                            // as an empty string.
                            String unionId = db.get("union_id");
                            LogUtil.d("union_id:{}", unionId);
                            ThirdAuthData data = new ThirdAuthData(
                                    db.getUserId(),
                                    db.getToken(),
                                    db.getUserIcon(),
                                    db.getUserName(),
                                    "",
                                    gender,
                                    !StringUtils.isEmpty(unionId) ? unionId : "");


                            //删除平台上保存的用户授权信息，下次登录时会重新弹出授权页面
                            platform.removeAccount(true);

                            subscriber.onNext(data);
                            subscriber.onCompleted();
                            LogUtil.d("loginWithShareSDK success result:{}", data);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            // The error reaches the subscriber first. The WeChat-client-missing
                            // case also shows a toast.
                            subscriber.onError(throwable);

                            if (throwable instanceof WechatClientNotExistException) {
                                //检测没有安装微信
                                ToastUtils.showLong(R.string.ssdk_wechat_client_inavailable);
                            }
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            ToastUtils.showLong("取消授权");
                            // A cancellation reaches the caller as an ordinary error with the
                            // message "user cancel", not as a completion.
                            subscriber.onError(new Exception("user cancel"));
                        }
                    });
                    // Starts authorization and the user lookup; the outcome arrives in the
                    // listener above.
                    authPlatform.showUser(null);
                } else {
                    // Labels that match none of the three platforms, null included, fail at once
                    // without contacting any platform.
                    subscriber.onError(new Exception("platform no found"));
                }
            }
        }).subscribeOn(Schedulers.from(AppTools.getAppExecutors().mainThread()))
                .observeOn(Schedulers.from(AppTools.getAppExecutors().mainThread()));
    }

}
