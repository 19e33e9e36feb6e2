/*
 * Exposes account, invitation, logoff, home-feed, version and agreement requests as RxJava
 * Observables, almost all by passing their arguments straight to AccountApi. getVerifyCode is the
 * one with logic of its own. It reports a send event to Umeng, lets the first server reply choose
 * between a server-sent SMS and an SMS-SDK send, and switches to a second send endpoint when a
 * reply carries a status. It also reports failures. Home ads go through a separate AdApi built in
 * the constructor. The class keeps no state beyond the two API objects.
 */
package com.dorrotro.feature.account.repository.datasoure;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.api.http.AdApi;
import com.dorrotro.common.entity.ad.SDKAdEntity;
import com.dorrotro.common.event.ExceptionEvent;
import com.dorrotro.common.framwork.BaseRemoteDatasource;
import com.dorrotro.feature.account.repository.MobBizException;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.entity.AgreementUpgradeEntity;
import com.dorrotro.feature.account.repository.entity.InviteUserEntity;
import com.dorrotro.feature.account.repository.entity.InviteUserListEntity;
import com.dorrotro.feature.account.repository.entity.LoginEntity;
import com.dorrotro.feature.account.repository.entity.LogoffResultEntity;
import com.dorrotro.feature.account.repository.entity.MainCoupleLevelEntity;
import com.dorrotro.feature.account.repository.entity.MobLoginEntity;
import com.dorrotro.feature.account.repository.entity.RegisterEntity;
import com.dorrotro.feature.account.repository.entity.ThirdEntity;
import com.dorrotro.feature.account.repository.entity.UserBaseEntity;
import com.dorrotro.feature.account.repository.entity.VersionUpgradeEntity;
import com.dorrotro.lib.ads.entity.AdEntity;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.http.BizException;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.uploader.ImageResult;
import com.dorrotro.lib.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class RemoteDatasource extends BaseRemoteDatasource {

    /**
     * Also handed to the superclass constructor. Every method here calls this reference.
     */
    private final AccountApi accountApi;
    private final AdApi      adApi;

    /**
     * adApi is built here rather than passed in, so the caller supplies only the account API.
     */
    public RemoteDatasource(AccountApi accountApi) {
        super(accountApi);
        this.accountApi = accountApi;
        this.adApi = new AdApi();
    }

    public Observable<String> unbindThirdPlatform(int platformType) {
        return this.accountApi.unbindThirdPlatform(platformType);
    }

    /**
     * Arguments pass through in this order: platform type, openId, nickname, avatar, token.
     */
    public Observable<String> bindThirdPlatform(int platformType, String openId, String nickName, String avater, String token) {
        return this.accountApi.bindThirdPlatform(
                platformType,
                openId,
                nickName,
                avater,
                token);
    }

    public Observable<String> getBindInfoList() {
        return this.accountApi.getBindInfoList();
    }

    public Observable<Void> checkPhone(int zoneCode, String phone) {
        return this.accountApi.checkPhone(zoneCode, phone);
    }

    public Observable<Void> checkPasswd(String passwd) {
        return this.accountApi.checkPasswd(passwd);
    }

    public Observable<Account> register(RegisterEntity entity) {
        return this.accountApi.register(entity);
    }

    public Observable<Account> login(LoginEntity entity, boolean isKeepCookies) {
        return this.accountApi.login(entity, isKeepCookies);
    }

    public Observable<Void> logout() {
        return this.accountApi.logout();
    }

    public Observable<Void> update(UserBaseEntity entity) {
        return this.accountApi.update(entity);
    }

    /**
     * This overload sends a phone and password and returns no account, unlike the ThirdEntity
     * overloads below.
     */
    public Observable<Void> bindPhone(String phone, String password) {
        return this.accountApi.bindPhone(phone, password);
    }

    /**
     * Sends the same request as bindPhone(ThirdEntity); both reach accountApi.bindPhone with the
     * third-party entity and return the Account.
     */
    public Observable<Account> bindPhoneAndThird(ThirdEntity thirdEntity) {
        return this.accountApi.bindPhone(thirdEntity);
    }

    public Observable<Account> bindPhone(ThirdEntity thirdEntity) {
        return this.accountApi.bindPhone(thirdEntity);
    }

    public Observable<Account> resetPasswork(String phone, String password, String passwordConfirm, String verifyCode) {
        return this.accountApi.resetPasswork(phone, password, passwordConfirm, verifyCode);
    }

    public Observable<Void> sendEMail(String phone) {
        return this.accountApi.sendEMail(phone);
    }

    public Observable<Void> updatePassword(String oldPassword, String newPassword) {
        return this.accountApi.updatePassword(oldPassword, newPassword);
    }

    /**
     * Flow: record a send event, request a code, then two flatMap steps inspect the JSON reply.
     * Example: a reply {"platform":1,"template":"t"} is redirected to the SMS SDK with zone "86"
     * and template "t". That SDK reply, or any unredirected reply, then goes to the second step,
     * which treats any "status" key as failure and retries through sendVerifyCode. Other replies
     * pass through as the raw string.
     */
    public Observable<String> getVerifyCode(String phone, final int verifyType, final boolean showError) {


        // The send event is reported when this method is called, not on subscription, so it counts
        // attempts even if the Observable is never subscribed.
        HashMap<String, String> map = new HashMap<>();
        map.put("verify_type", String.valueOf(verifyType));
        MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.sms.send", map);
        LogUtil.d("report umeng key:{} value :{}", "com.ixvirio.sms.send", map);


        return this.accountApi.getVerifyCode(phone, verifyType, showError)
                .flatMap(raw -> {
                    try {
                        JSONObject jsonObject = new JSONObject(raw);
                        // A missing platform defaults to 0, which keeps the server reply. Only 1
                        // switches to the SMS SDK.
                        int platform = jsonObject.optInt("platform", 0);
                        if (platform == 1) {
                            // The template is null when the key is absent. The zone is fixed at
                            // "86" whatever phone is passed.
                            String templateID = jsonObject.optString("template", null);
                            return accountApi.getVerifyCodeBySMSSDK("86", phone, templateID);
                        }

                    } catch (JSONException e) {
                        // A reply that is not JSON is logged and passed on unchanged.
                        LogUtil.e(e.getMessage());
                    }
                    return Observable.just(raw);
                })
                .flatMap(raw -> {
                    try {
                        JSONObject jsonObject = new JSONObject(raw);
                        // A status key counts as a failed send whatever its value. The failure is
                        // reported with platform, verify type and status, then sendVerifyCode is
                        // tried instead.
                        if (jsonObject.has("status")) {

                            int platform = jsonObject.optInt("platform", 0);
                            // optInt gives 0 when status is not a number.
                            int code = jsonObject.optInt("status");


                            HashMap<String, String> failMap = new HashMap<>();
                            failMap.put("platform", String.valueOf(platform));
                            failMap.put("verify_type", String.valueOf(verifyType));
                            failMap.put("error_code", String.valueOf(code));
                            MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.sms.fail", failMap);
                            LogUtil.d("report umeng key:{} value :{}", "com.ixvirio.sms.fail", failMap);

                            // Whatever sendVerifyCode emits becomes the method's result, with no
                            // further status check.
                            return this.accountApi.sendVerifyCode(phone, verifyType, showError);
                        }

                    } catch (JSONException e) {
                        LogUtil.e(e.getMessage());
                    }
                    return Observable.just(raw);
                })
                .doOnError(throwable -> {
                    // Runs for an error from any stage above, the fallback included, before it
                    // reaches the subscriber. MobBizException is tested before BizException, so
                    // errors of that type are tagged platform 1. Any other throwable is reported
                    // with code 0 and platform 0.
                    int code = 0;
                    int platform = 0;
                    if (throwable instanceof MobBizException) {
                        code = ((MobBizException) throwable).getErrorBean().getCode();
                        platform = 1;
                    } else if (throwable instanceof BizException) {
                        code = ((BizException) throwable).getErrorBean().getCode();
                        platform = 0;
                    }

                    // With showError set, the throwable is also posted through EventBus. doOnError
                    // does not consume it, so the error still reaches the subscriber either way.
                    if (showError) {
                        EventBus.postMain(ExceptionEvent.class).onHttpException(null, true, throwable);
                    }

                    // Uses the same keys as the status branch, so both kinds of failure share one
                    // report shape.
                    HashMap<String, String> failMap = new HashMap<>();
                    failMap.put("platform", String.valueOf(platform));
                    failMap.put("verify_type", String.valueOf(verifyType));
                    failMap.put("error_code", String.valueOf(code));
                    MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.sms.fail", failMap);
                    LogUtil.d("report umeng key:{} value :{}", "com.ixvirio.sms.fail", failMap);
                });
    }

    /**
     * zoneCode is the last argument here, after the code itself.
     */
    public Observable<String> checkVerifyCode(String phone, int verifyType, String verifyCode, int zoneCode) {
        return this.accountApi.checkVerifyCode(phone, verifyType, verifyCode, zoneCode);
    }

    public Observable<String> getInviteCode() {
        return this.accountApi.getInviteCode();
    }

    public Observable<InviteUserEntity> invite(String phone) {
        return this.accountApi.invite(phone);
    }

    public Observable<Void> inviteCancel(String phone) {
        return this.accountApi.inviteCancel(phone);
    }

    public Observable<InviteUserListEntity> inviteRequest() {
        return this.accountApi.inviteRequest();
    }

    public Observable<Account> inviteAccept(int invitationId) {
        return this.accountApi.inviteAccept(invitationId);
    }

    public Observable<Void> inviteReject(int invitationId) {
        return this.accountApi.inviteReject(invitationId);
    }

    public Observable<Account> relationRelease(String relationId, String verifyCode, String replyCause) {
        return this.accountApi.relationRelease(relationId, verifyCode, replyCause);
    }

    public Observable<String> relationReleaseNote() {
        return this.accountApi.relationReleaseNote();
    }

    /**
     * Calls getUploadUserToken; the mime string is passed as given.
     */
    public Observable<String> getUploadLoginToken(String mime) {
        return this.accountApi.getUploadUserToken(mime);
    }

    public Observable<ImageResult> uploadAvater(String vid) {
        return this.accountApi.uploadAvater(vid);
    }

    public Observable<Account> getProfile() {
        return this.accountApi.getProfile();
    }


    public Observable<String> getLogoffTips() {
        return this.accountApi.getLogoffTips();
    }

    public Observable<LogoffResultEntity> logoffCheck() {
        return this.accountApi.logoffCheck();
    }

    public Observable<Void> logoffWithCode(String code, int type, String vericode) {
        return this.accountApi.logoffWithCode(code, type, vericode);
    }


    public Observable<Void> logoffByPassword(String pwd, int verifyType, String token) {
        return this.accountApi.logoffByPassword(pwd, verifyType, token);
    }

    public Observable<Void> logoffByThird(int type, String openId, String nick, int logOffType, String token) {
        return this.accountApi.logoffByThird(type, openId, nick, logOffType, token);
    }

    /**
     * The only request served by adApi rather than accountApi.
     */
    public Observable<AdEntity> getSingleHomeAds() {
        return this.adApi.requestHomeSingle();
    }

    public Observable<MobLoginEntity> postMiaoYan(String token, String phone, String code) {
        return this.accountApi.postMiaoYan(token, phone, code);
    }

    public Observable<String> checkOneLoginPhone(String token) {
        return this.accountApi.checkOneLoginPhone(token);
    }

    public Observable<String> getHomeGamePath() {
        return this.accountApi.getHomeGamePath();
    }

    /**
     * Both values are forwarded as given. The reply is a raw String for the caller to parse, as
     * for the other feed methods below.
     */
    public Observable<String> getHomeNewData(long lastId, long lastAt) {
        return this.accountApi.getHomeNewData(lastId, lastAt);
    }

    public Observable<String> getMyNewData(long myAt) {
        return this.accountApi.getMyNewData(myAt);
    }

    public Observable<String> getHomePointNewData() {
        return this.accountApi.getHomePointNewData();
    }

    public Observable<String> getHomePointNewTips() {
        return this.accountApi.getHomePointNewTips();
    }

    /**
     * The four values are forwarded in the same order the API takes them.
     */
    public Observable<String> getHomeNewsData(long newsAt, long happyDayAt, long mylistAt, long achievementsAt) {
        return this.accountApi.getHomeNewsData(newsAt, happyDayAt, mylistAt, achievementsAt);
    }

    public Observable<String> getNewsList(long bodyAt) {
        return this.accountApi.getNewsList(bodyAt);
    }

    public Observable<String> getTrackDetails(long id) {
        return this.accountApi.getTrackDetails(id);
    }

    /**
     * Arguments reach addReply in the same order they are declared.
     */
    public Observable<String> AddReply(long A, int B, int C, String D) {
        return this.accountApi.addReply(A, B, C, D);
    }

    public Observable<String> deleteTrackDetails(long id, long detailid, long type) {
        return this.accountApi.deleteTrackDetails(id, detailid, type);
    }

    public Observable<String> deleteTrackReply(long id, long trackid) {
        return this.accountApi.deleteTrackReply(id, trackid);
    }

    public Observable<String> checkLoverVersion() {
        return this.accountApi.checkLoverVersion();
    }

    public Observable<String> getCoupleCollegeInfo(long id) {
        return this.accountApi.getCoupleCollegeInfo(id);
    }

    public Observable<String> judgmentDownPermission(long id) {
        return this.accountApi.judgmentDownPermission(id);
    }

    /**
     * Delegates to getSdkAdTactics under a different name.
     */
    public Observable<SDKAdEntity> getSdkConfig() {
        return this.accountApi.getSdkAdTactics();
    }

    public Observable<MainCoupleLevelEntity> getCoupleLevel() {
        return accountApi.getCoupleLevel();
    }
    public Observable<VersionUpgradeEntity> checkVersionUpgrade() {
        return this.accountApi.checkVersionUpgrade();
    }

    public Observable<AgreementUpgradeEntity> checkAgreementUpgrade(int type) {
        return this.accountApi.checkAgreementUpgrade(type);
    }

    /**
     * Returns a raw Observable with no element type, so callers receive untyped items from it.
     */
    public Observable reportAgreementAgree(int type){
        return this.accountApi.reportAgreementAgree(type);
    }
}
