/*
 * Offers the account feature's data operations to presenters through Rx subscribers. Almost every
 * method subscribes the caller's Subscriber to a RemoteDatasource Observable and hands the
 * resulting Subscription to BaseRepository.addSubscription. The two loginWithThirdPlatform
 * overloads instead subscribe directly to LocalDatasource and do not pass their subscription to
 * addSubscription. register chains an avatar upload before the registration call. onDestroy runs
 * the base teardown and then removes all SMSSDK event handlers.
 */
package com.dorrotro.feature.account.repository;

import cn.smssdk.SMSSDK;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.entity.ad.SDKAdEntity;
import com.dorrotro.common.framwork.BaseRepository;
import com.dorrotro.feature.account.R;
import com.dorrotro.feature.account.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.account.repository.datasoure.RemoteDatasource;
import com.dorrotro.feature.account.repository.entity.AgreementUpgradeEntity;
import com.dorrotro.feature.account.repository.entity.LoginEntity;
import com.dorrotro.feature.account.repository.entity.LogoffResultEntity;
import com.dorrotro.feature.account.repository.entity.MainCoupleLevelEntity;
import com.dorrotro.feature.account.repository.entity.MobLoginEntity;
import com.dorrotro.feature.account.repository.entity.RegisterEntity;
import com.dorrotro.feature.account.repository.entity.ThirdAuthData;
import com.dorrotro.feature.account.repository.entity.ThirdEntity;
import com.dorrotro.feature.account.repository.entity.UserBaseEntity;
import com.dorrotro.feature.account.repository.entity.VersionUpgradeEntity;
import com.dorrotro.lib.ads.entity.AdEntity;
import com.dorrotro.lib.utils.Utils;

import rx.Subscriber;

public class AccountRepository extends BaseRepository {

    /**
     * Held here as well as passed to the superclass so that this class can call the concrete
     * datasource methods directly.
     */
    private final RemoteDatasource remoteDatasource;
    private final LocalDatasource localDatasource;

    public AccountRepository(RemoteDatasource remoteDatasource, LocalDatasource localDatasource) {
        super(remoteDatasource, localDatasource);
        this.remoteDatasource = remoteDatasource;
        this.localDatasource = localDatasource;
    }

    /**
     * Takes a raw Subscriber, so the emitted item type is not checked at compile time; the same
     * holds for every other raw-typed method below.
     */
    public void unbindThirdPlatform(int thirdType, Subscriber subscribe) {
        addSubscription(remoteDatasource.unbindThirdPlatform(thirdType)
                .subscribe(subscribe));
    }

    public void bindThirdPlatform(int thirdType, String openId, String token, String unionId, String name, Subscriber subscribe) {
        addSubscription(remoteDatasource.bindThirdPlatform(thirdType, openId, token, unionId, name)
                .subscribe(subscribe));
    }

    public void getBindInfoList(Subscriber<String> subscriber) {
        addSubscription(remoteDatasource.getBindInfoList()
                .subscribe(subscriber));
    }

    /**
     * Platform authorization runs in the local source, and the returned Subscription is not added
     * to addSubscription, unlike the remote calls.
     */
    public void loginWithThirdPlatform(String platform, Subscriber<ThirdAuthData> subscriber) {
        localDatasource.loginWithThirdPlatform(platform).subscribe(subscriber);
    }

    /**
     * 处理第三方登录
     *
     * @param type
     * @param subscriber
     */
    public void loginWithThirdPlatform(int type, Subscriber<ThirdAuthData> subscriber) {
        // Turns a numeric login type into the same localized platform text that the string
        // overload expects. For example, LOGIN_TYPE_QQ becomes the account_login_qq resource. Any
        // type outside the four cases, such as LOGIN_TYPE_PASSWD, leaves thirdType null.
        String thirdType = null;
        switch (type) {
            case LoginEntity.LOGIN_TYPE_WECHAT:
                thirdType = Utils.getApp().getString(R.string.account_login_wechat);
                break;
            case LoginEntity.LOGIN_TYPE_QQ:
                thirdType = Utils.getApp().getString(R.string.account_login_qq);
                break;
            case LoginEntity.LOGIN_TYPE_WEIBO:
                thirdType = Utils.getApp().getString(R.string.account_login_weibo);
                break;
            case LoginEntity.LOGIN_TYPE_XIAOMI:
                thirdType = Utils.getApp().getString(R.string.account_login_xiaomi);
                break;
        }
        // The null or matched platform text is handed to the same local authorization used by the
        // string overload.
        localDatasource.loginWithThirdPlatform(thirdType).subscribe(subscriber);
    }

    /**
     * 注册
     *
     * @param entity
     * @param subscriber
     */
    public void register(RegisterEntity entity, Subscriber<Account> subscriber) {
        // The avatar is uploaded first, and flatMap then overwrites the entity's avatar field with
        // the uploaded URL before registering. The caller's entity is therefore mutated. If the
        // upload errors, flatMap never runs, registration is skipped, and the subscriber receives
        // the upload error.
        addSubscription(remoteDatasource.uploadAvater(entity.getAvatar())
                .flatMap(uploaderResult -> {
                    entity.setAvatar(uploaderResult.getUrl());
                    return remoteDatasource.register(entity);
                }).subscribe(subscriber));
    }

    /**
     * 登录
     *
     * @param entity
     * @param savePwd
     * @param subscriber
     */
    public void login(LoginEntity entity, boolean savePwd, Subscriber<Account> subscriber) {
        // savePwd is passed to the remote source unchanged; the third-party presenter always sends
        // false.
        addSubscription(remoteDatasource.login(entity, savePwd).subscribe(subscriber));
    }

    public void bindPhone(String phone, String code, Subscriber<Void> subscriber) {
        addSubscription(remoteDatasource.bindPhone(phone, code).subscribe(subscriber));
    }

    public void bindPhoneAndThird(ThirdEntity thirdEntity, Subscriber<Account> subscriber) {
        addSubscription(remoteDatasource.bindPhoneAndThird(thirdEntity).subscribe(subscriber));

    }

    public void checkPhone(int platform, String phone, Subscriber<Void> subscriber) {
        addSubscription(remoteDatasource.checkPhone(platform, phone).subscribe(subscriber));
    }

    public void checkPasswd(String pwd, Subscriber<Void> subscriber) {
        addSubscription(remoteDatasource.checkPasswd(pwd).subscribe(subscriber));
    }

    public void relationRelease(String oldPwd, String newPwd, String passwd, Subscriber<Account> subscriber) {
        addSubscription(remoteDatasource.relationRelease(oldPwd, newPwd, passwd).subscribe(subscriber));
    }

    public void resetPasswork(String platform, String phone, String pwd, String checkPwd, Subscriber<Account> subscriber) {
        addSubscription(remoteDatasource.resetPasswork(platform, phone, pwd, checkPwd).subscribe(subscriber));
    }

    public void updatePassword(String pwd, String newPwd, Subscriber<Void> subscriber) {
        // The remote call receives newPwd first and pwd second, the reverse of this method's own
        // parameter order, so callers must pass the current password first.
        addSubscription(remoteDatasource.updatePassword(newPwd, pwd).subscribe(subscriber));
    }

    /**
     * The voice flag and event code go to the remote source as given; the subscriber receives a
     * String result.
     */
    public void getVerifyCode(String phone, int event, boolean voice, Subscriber<String> subscriber) {
        addSubscription(remoteDatasource.getVerifyCode(phone, event, voice).subscribe(subscriber));
    }

    public void checkVerifyCode(String phoneNum, int platform, String verifyCode, int smsType, Subscriber<String> subscriber) {
        addSubscription(remoteDatasource.checkVerifyCode(phoneNum, platform, verifyCode, smsType).subscribe(subscriber));
    }

    public void getProfile(Subscriber<Account> subscriber) {
        addSubscription(remoteDatasource.getProfile().subscribe(subscriber));
    }

    public void update(UserBaseEntity entity, Subscriber<Void> subscriber) {
        addSubscription(remoteDatasource.update(entity).subscribe(subscriber));
    }

    public void sendEmail(String mail, Subscriber<Void> subscriber) {
        addSubscription(remoteDatasource.sendEMail(mail)
                .subscribe(subscriber));
    }

    public void getLogoffTips(Subscriber<String> subscriber) {
        addSubscription(remoteDatasource.getLogoffTips().subscribe(subscriber));
    }

    public void logoffCheck(Subscriber<LogoffResultEntity> subscriber) {
        addSubscription(remoteDatasource.logoffCheck().subscribe(subscriber));
    }

    public void logoffWithCode(String platform, int smsType, String checkCode, Subscriber<Void> subscriber) {
        addSubscription(remoteDatasource.logoffWithCode(platform, smsType, checkCode).subscribe(subscriber));
    }

    public void logoffByPassword(String platform, int smsType, String password, Subscriber<Void> subscriber) {
        addSubscription(remoteDatasource.logoffByPassword(platform, smsType, password).subscribe(subscriber));

    }

    /**
     * The third-party logoff path takes the platform openId and token together with the SMS type
     * and check code, so callers need a fresh platform authorization as well as a verification
     * code.
     */
    public void logoffByThird(int loginType, String openId, String token, int smsType, String checkCode, Subscriber<Void> subscriber) {
        addSubscription(remoteDatasource.logoffByThird(loginType, openId, token, smsType, checkCode).subscribe(subscriber));
    }

    public void getSingleHomeAds(Subscriber<AdEntity> subscriber) {
        addSubscription(remoteDatasource.getSingleHomeAds().subscribe(subscriber));
    }

    public void getHomeGamePath(Subscriber subscriber) {
        addSubscription(remoteDatasource.getHomeGamePath().subscribe(subscriber));
    }

    /**
     * All three values from the one-tap login SDK are forwarded unchanged; the response arrives as
     * a MobLoginEntity.
     */
    public void postMiaoYan(String token, String accessToken, String sign, Subscriber<MobLoginEntity> subscriber) {
        addSubscription(remoteDatasource.postMiaoYan(token, accessToken, sign).subscribe(subscriber));
    }


    public void checkOneLoginPhone(String id, Subscriber<String> subscriber) {
        addSubscription(remoteDatasource.checkOneLoginPhone(id).subscribe(subscriber));
    }

    public void getHomeNewData(long anchorId, long newsId, Subscriber subscriber) {
        addSubscription(remoteDatasource.getHomeNewData(anchorId, newsId).subscribe(subscriber));
    }

    public void getMyNewData(long newsId, Subscriber subscriber) {
        addSubscription(remoteDatasource.getMyNewData(newsId).subscribe(subscriber));
    }

    public void getHomePointNewData(Subscriber subscriber) {
        addSubscription(remoteDatasource.getHomePointNewData().subscribe(subscriber));
    }

    public void getHomePointNewTips(Subscriber subscriber) {
        addSubscription(remoteDatasource.getHomePointNewTips().subscribe(subscriber));
    }

    /**
     * Post id, user id and the two size values are passed through as longs in this order.
     */
    public void getHomeNewsData(long bbsPostId, long userId, long height, long width, Subscriber subscriber) {
        addSubscription(remoteDatasource.getHomeNewsData(bbsPostId, userId, height, width).subscribe(subscriber));
    }


    public void getNewsList(long post_id, Subscriber subscriber) {
        addSubscription(remoteDatasource.getNewsList(post_id).subscribe(subscriber));
    }

    public void getTrackDetails(long post_id, Subscriber subscriber) {
        addSubscription(remoteDatasource.getTrackDetails(post_id).subscribe(subscriber));
    }


    /**
     * Forwards to the remote AddReply method with the arguments in the same order.
     */
    public void addReply(long id, int between, int couple_id, String die_text, Subscriber subscriber) {
        addSubscription(remoteDatasource.AddReply(id, between, couple_id, die_text).subscribe(subscriber));
    }


    public void deleteTrackReply(long post_id, long reply_id, Subscriber subscriber) {
        addSubscription(remoteDatasource.deleteTrackReply(post_id, reply_id).subscribe(subscriber));
    }

    public void checkLoverVersion(Subscriber subscriber) {
        addSubscription(remoteDatasource.checkLoverVersion().subscribe(subscriber));
    }


    public void getCoupleCollegeInfo(long couple_id, Subscriber subscriber) {
        addSubscription(remoteDatasource.getCoupleCollegeInfo(couple_id).subscribe(subscriber));
    }

    public void deleteTrackDetails(long couple_id, long detailsId, long post_id, Subscriber subscriber) {
        addSubscription(remoteDatasource.deleteTrackDetails(couple_id, detailsId, post_id).subscribe(subscriber));
    }

    public void judgmentDownPermission(long userId, Subscriber subscriber) {
        addSubscription(remoteDatasource.judgmentDownPermission(userId).subscribe(subscriber));
    }

    public void getSdkConfig(Subscriber<SDKAdEntity> subscriber) {
        addSubscription(remoteDatasource.getSdkConfig().subscribe(subscriber));
    }

    /**
     * Calls the base teardown first and then unregisters every SMSSDK event handler. This affects
     * SMSSDK globally, not only handlers registered through this repository.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SMSSDK.unregisterAllEventHandler();
    }


    /**
     * 获取首页对策等级
     * @param subscriber
     */
    public void getCoupleLevel(Subscriber<MainCoupleLevelEntity> subscriber) {
        // Like the other remote reads, the subscription is registered with addSubscription and
        // delivers a single entity type.
        addSubscription(remoteDatasource.getCoupleLevel().subscribe(subscriber));
    }

    public void checkVersionUpgrade(Subscriber<VersionUpgradeEntity> defaultSubscriber) {
        addSubscription(remoteDatasource.checkVersionUpgrade().subscribe(defaultSubscriber));
    }

    /**
     * 获取协议是否更新
     * @param agreementType
     * @param whiteSubscriber
     */
    public void checkAgreementUpgrade(int agreementType, Subscriber<AgreementUpgradeEntity> whiteSubscriber) {
        // The agreement type selects which agreement's upgrade state is queried; the same type
        // should later be passed to reportAgreementAgree.
        addSubscription(remoteDatasource.checkAgreementUpgrade(agreementType).subscribe(whiteSubscriber));
    }

    /**
     * 上报协议同意情况
     * @param agreementType
     * @param defaultSubscriber
     */
    public void reportAgreementAgree(int agreementType, Subscriber defaultSubscriber) {
        // Reports agreement acceptance for the given type; the raw Subscriber receives whatever
        // the remote source emits.
        addSubscription(remoteDatasource.reportAgreementAgree(agreementType).subscribe(defaultSubscriber));
    }
}
