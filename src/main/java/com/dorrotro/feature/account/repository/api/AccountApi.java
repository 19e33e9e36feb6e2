/*
 * Wraps the app's account, relationship, logoff, feed and agreement calls as RxJava Observables.
 * Each call joins a path constant to the server address through createUrl and passes a parameter
 * map to the inherited httpExecutor. Most methods are a single request. The photo uploads are more
 * involved: they look for an encrypted upload token in the app cache, or fetch one from the
 * inherited token calls and cache it until its next_updated_at time. They then hand the token to
 * uploadFile, which uploads on the network executor and delivers the ImageResult on the main
 * thread.
 */
package com.dorrotro.feature.account.repository.api;

import cn.smssdk.SMSSDK;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.api.http.UploadTokenApi;
import com.dorrotro.common.entity.ad.SDKAdEntity;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.ImageTools;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.feature.account.repository.SMSHelp;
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
import com.dorrotro.lib.crypto.XCrypto;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.uploader.ImageResult;
import com.dorrotro.lib.uploader.UploadException;
import com.dorrotro.lib.uploader.UploadManager;
import com.dorrotro.lib.uploader.UploadRequest;
import com.dorrotro.lib.uploader.UploadResponse;
import com.dorrotro.lib.uploader.impl.qiniu.QNRequest;
import com.dorrotro.lib.uploader.listener.SimpleUploadListener;
import com.dorrotro.lib.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Relies on members it inherits from UploadTokenApi: httpExecutor, gson, fromJson,
 * getUploadUserToken and getUploadGuestToken. None of them is declared in this class.
 */
public class AccountApi extends UploadTokenApi {

    // call server address
    private final String API_CHECK_PHONE = "/userng/v3/base/check_phone";
    private final String API_CHECK_PASSWD = "/userng/v3/config/check_pwd";
    private final String API_REGISTER = "/duser/v2/register/do";
    private final String API_LOGIN = "/duser/v1/login/do";
    private final String API_LOGOUT = "/duser/v1/logout/do";
    private final String API_UPDATE_BASE = "/userng/v3/config/base_update";
    private final String API_UPDATE_COUPLE = "/userng/v3/config/update_couple_photo";
    private final String API_BIND_PHONE = "/userng/v4/config/bind_phone";
    private final String API_BIND_PHONE_THIRD = "/userng/v4/config/phone_bind_third";
    private final String API_CHECK_RECOVER = "/userng/v3/config/check_recover_data";
    private final String API_RESET_PASSWORD = "/userng/v4/config/reset_password";
    private final String API_SEND_EMAIL = "/userng/v3/config/send_email";
    private final String API_UPDATE_PASSWORD = "/userng/v3/config/edit_pwd";

    private final String API_GET_PROFILE = "/duser/v1/config/get_profile";
    private final String API_GET_VERIFY_CODE = "/duser/v1/sms/get_verify_code";
    private final String API_SEND_VERIFY_CODE = "/userng/v4/sms/send_verify_code";
    private final String API_CHECK_VERIFY_CODE = "/duser/v1/sms/client_verify_code";

    private final String API_GET_INVITE_CODE = "/userng/v3/relation/invite_code";
    private final String API_INVITE = "/userng/v3/relation/invite";
    private final String API_INVITE_CANCEL = "/userng/v3/relation/invite_cancel";
    private final String API_INVITE_REQUEST = "/userng/v3/relation/invite_request";
    private final String API_INVITE_ACCEPT = "/userng/v3/relation/invite_accept";
    private final String API_INVITE_REJECT = "/userng/v3/relation/invite_reject";
    private final String API_RELATION_RELEASE = "/userng/v4/relation/release";
    private final String API_RELATION_RELEASE_NOTE = "/userng/v4/relation/release_note";

    private final String API_LOGOFF_TIPS = "/userng/v3/logoff/tips";
    private final String API_LOGOFF_CHECK = "/userng/v3/logoff/check";
    private final String API_LOGOFF_DO = "/userng/v4/logoff/do";
    private final String API_SDK_CONFIG = "/dads/v1/sdk/tactics";
    private final String API_GET_COUPLE_LEVEL_DATA = "/home_page/v3/get_data";
    private final String API_GET_VERSION_UPGRADE = "/dmixer/v1/app_ver/upgrade_check";
    private final String API_GET_AGREEMENT_UPDATE = "/mixer/v1/agreement/upgrade_check";
    private final String API_GET_AGREEMENT_AGREE = "/mixer/v1/agreement/agree_report";
    private final String API_GET_CONIFG_GET_BIND_INFO = "/userng/v4/config/get_bind_info";
    private final String API_POST_CONFIG_BIND_THIRD = "/userng/v4/config/direct_bind_third";
    private final String API_POST_CONFIG_UNBIND_THIRD = "/userng/v4/config/unbind_third";
    private final String API_MIAO_YAN = "/userng/v4/sms/client_quick_verify"; // 妙验一键注册
    private final String API_CHECK_NEW_PHONE = "/duser/v1/login/check_phone"; // 校验手机号能否一键注册
    private final String API_POST_CONFIG_UNBIND_TIPS = "/register/v3/get_unbind_tips";

    /**
     * Unlike the other paths it is public and static, so code outside this class can reach the
     * invite-check path without an instance.
     */
    public final static String INVITE_CHECK_URL = "/dtrends/v1/sign/invite_check";

    @Override
    public String createUrl(String uri) {
        return httpExecutor.getServerAddress() + uri;
    }

    public Observable<String> checkInviteCode(String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        // The code is sent as-is under the key "code"; the result comes back as a raw String for
        // the caller to parse.
        return httpExecutor.postWithObservable(createUrl(INVITE_CHECK_URL), params, String.class, false, true);
    }

    public Observable<String> getUnbindTips() {
        HashMap<String, Object> params = new HashMap<>(1);
        // The map stays empty, so the request carries no parameters; the capacity argument only
        // sizes the table.
        return httpExecutor.postWithObservable(createUrl(API_POST_CONFIG_UNBIND_TIPS), params, String.class, false, true);
    }

    public Observable<String> unbindThirdPlatform(int thirdType) {
        Map<String, Object> params = new HashMap<>(1);
        // Only the platform type is needed to unbind, in contrast with bindThirdPlatform, which
        // also sends the open id, token, nickname and union id.
        params.put("third_type", thirdType);
        return httpExecutor.postWithObservable(createUrl(API_POST_CONFIG_UNBIND_THIRD), params, String.class, false, true);
    }

    public Observable<String> bindThirdPlatform(int thirdType, String openId, String tokenApi, String nickname, String unionId) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("third_type", thirdType);
        params.put("third_open_id", openId);
        params.put("third_token", tokenApi);
        params.put("third_nickname", nickname);
        params.put("union_id", unionId);
        return httpExecutor.postWithObservable(createUrl(API_POST_CONFIG_BIND_THIRD), params, String.class, false, true);
    }

    public Observable<String> getBindInfoList() {
        HashMap<String, Object> params = new HashMap<>(1);
        // Sent as a GET with an empty map; both boolean flags are false here, unlike most POST
        // calls in this class.
        return httpExecutor.getWithObservable(createUrl(API_GET_CONIFG_GET_BIND_INFO), params, String.class, false, false);
    }

    public Observable<Void> checkPhone(int thirdType, String phone) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("third_type", thirdType);
        params.put("phone", phone);
        // The result type is Void, so callers learn the outcome only from completion or error, not
        // from a value.
        return httpExecutor.getWithObservable(createUrl(API_CHECK_PHONE), params, Void.class, false, false);
    }

    public Observable<Void> checkPasswd(String passwd) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("password", passwd);
        return httpExecutor.getWithObservable(createUrl(API_CHECK_PASSWD), params, Void.class, false, true);
    }

    public Observable<Account> register(RegisterEntity registerEntity) {
        // The entity is turned into JSON by gson and then back into a Map by the inherited
        // fromJson. The request keys are therefore the entity's JSON field names, not names chosen
        // here.
        return httpExecutor.postWithObservable(createUrl(API_REGISTER), fromJson(gson.toJson(registerEntity)), Account.class, false, true);
    }

    public Observable<Account> login(LoginEntity loginEntity, boolean isSyncCache) {
        // isSyncCache is passed straight into the last argument. register and most other calls
        // hard-code true in that position.
        return httpExecutor.postWithObservable(createUrl(API_LOGIN), fromJson(gson.toJson(loginEntity)), Account.class, false, isSyncCache);
    }

    public Observable<Void> logout() {
        // Sends no parameter map at all (null), as getProfile, getInviteCode and the other
        // no-argument calls do.
        return httpExecutor.postWithObservable(createUrl(API_LOGOUT),
                null, Void.class, false, true);
    }

    public Observable<Void> update(UserBaseEntity userBaseEntity) {
        // Builds the update_fields list from the values that are set: strings count when
        // non-empty, and birthday and sex count when not -1. For example, nickname "A", an empty
        // avatar and apns token, birthday -1 and sex 1 give ["nickname", "sex"].
        List<String> updateFields = new ArrayList<>();
        if (!StringUtils.isEmpty(userBaseEntity.getApnsToken())) {
            updateFields.add("apns_token");
        }
        if (!StringUtils.isEmpty(userBaseEntity.getNickname())) {
            updateFields.add("nickname");
        }
        if (!StringUtils.isEmpty(userBaseEntity.getAvatar())) {
            updateFields.add("avatar");
        }
        if (-1 != userBaseEntity.getBirthday()) {
            updateFields.add("birthday");
        }
        if (-1 != userBaseEntity.getSex()) {
            updateFields.add("sex");
        }
        // The list is stored on the entity before gson serialises it, so it travels in the same
        // parameter map as the values; setting it after the fromJson line would leave it out.
        userBaseEntity.setUpdateFields(updateFields);
        Map<String, Object> params = fromJson(gson.toJson(userBaseEntity));
        return httpExecutor.postWithObservable(createUrl(API_UPDATE_BASE), params, Void.class, false, true);
    }

    /**
     * Only uploadCouplePhoto calls this. It receives either the key of a finished upload or ""
     * when the caller passed an empty path.
     */
    private Observable<String> updateCouple(String photoKey) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("couple_photo", photoKey);
        return httpExecutor.postWithObservable(createUrl(API_UPDATE_COUPLE), params, String.class, false, true);
    }

    public Observable<Void> bindPhone(String phone, String verifyCode) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("phone", phone);
        params.put("sid", verifyCode);
        return httpExecutor.postWithObservable(createUrl(API_BIND_PHONE), params, Void.class, false, true);
    }

    public Observable<Account> bindPhone(ThirdEntity thirdEntity) {
        // This is the only request in the class that passes true as the fourth argument to
        // postWithObservable; its body comes from the ThirdEntity by the same gson round trip as
        // register.
        return httpExecutor.postWithObservable(createUrl(API_BIND_PHONE_THIRD), fromJson(gson.toJson(thirdEntity)), Account.class, true, true);
    }

    public Observable<String> checkRecover(String key) {
        Map<String, Object> params = new HashMap<>(1);
        // Whatever key the caller supplies is sent under the name "username".
        params.put("username", key);
        return httpExecutor.postWithObservable(createUrl(API_CHECK_RECOVER), params, String.class, false, true);
    }

    public Observable<Account> resetPasswork(String phone, String password, String code, String sid) {
        // The reset sends both the verify code and the sid, and returns an Account rather than
        // Void.
        Map<String, Object> params = new HashMap<>(4);
        params.put("phone", phone);
        params.put("password", password);
        params.put("verify_code", code);
        params.put("sid", sid);
        return httpExecutor.postWithObservable(createUrl(API_RESET_PASSWORD), params, Account.class, false, true);
    }

    public Observable<Void> sendEMail(String email) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("email", email);
        return httpExecutor.postWithObservable(createUrl(API_SEND_EMAIL), params, Void.class, false, true);
    }

    public Observable<Void> updatePassword(String newPassword, String oldPassword) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("password", newPassword);
        params.put("old_password", oldPassword);
        return httpExecutor.postWithObservable(createUrl(API_UPDATE_PASSWORD), params, Void.class, false, true);
    }

    /**
     * Shares its path with the three-argument getVerifyCode below, but this one is a GET with
     * phone and verify_type. The caller's ignoreCache goes into the last argument.
     */
    public Observable<String> getVerifyCode(String phone, int verifyType, boolean ignoreCache) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("phone", phone);
        params.put("verify_type", verifyType);
        return httpExecutor.getWithObservable(createUrl(API_GET_VERIFY_CODE), params, String.class, false, ignoreCache);
    }

    public Observable<String> sendVerifyCode(String phone, int verifyType, boolean ignoreCache) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("phone", phone);
        params.put("verify_type", verifyType);
        // Same parameters and flags as getVerifyCode above; only the path differs.
        return httpExecutor.getWithObservable(createUrl(API_SEND_VERIFY_CODE), params, String.class, false, ignoreCache);
    }

    public Observable<String> checkVerifyCode(String phone, int verifyType, String verifyCode, int platformType) {
        Map<String, Object> params = new HashMap<>(3);
        params.put("phone", phone);
        params.put("verify_type", verifyType);
        params.put("verify_code", verifyCode);
        // The map is sized for three entries but holds four; HashMap grows as needed, so all four
        // are sent.
        params.put("platform", platformType);
        return httpExecutor.postWithObservable(createUrl(API_CHECK_VERIFY_CODE), params, String.class, false, true);
    }

    public Observable<String> getVerifyCode(int thirdType, String phone, String thirdTokenApi) {
        Map<String, Object> params = new HashMap<>(3);
        params.put("third_type", thirdType);
        params.put("phone", phone);
        params.put("third_token", thirdTokenApi);
        // Same path as the phone/verify_type overload, but sent as a POST carrying third_type,
        // phone and third_token, with true as the last argument.
        return httpExecutor.postWithObservable(createUrl(API_GET_VERIFY_CODE), params, String.class, false, true);
    }

    public Observable<Account> getProfile() {
        return httpExecutor.getWithObservable(createUrl(API_GET_PROFILE), null, Account.class, false, false);
    }

    public Observable<String> getInviteCode() {
        return httpExecutor.postWithObservable(createUrl(API_GET_INVITE_CODE), null, String.class, false, true);
    }

    public Observable<InviteUserEntity> invite(String inviteCode) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("invite_code", inviteCode);
        // The server's answer is parsed into an InviteUserEntity; inviteCancel below takes the
        // same code but returns nothing.
        return httpExecutor.postWithObservable(createUrl(API_INVITE), params, InviteUserEntity.class, false, true);
    }

    public Observable<Void> inviteCancel(String inviteCode) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("invite_code", inviteCode);

        return httpExecutor.postWithObservable(createUrl(API_INVITE_CANCEL), params, Void.class, false, true);
    }

    public Observable<InviteUserListEntity> inviteRequest() {
        return httpExecutor.postWithObservable(createUrl(API_INVITE_REQUEST), null, InviteUserListEntity.class, false, true);
    }

    public Observable<Account> inviteAccept(int userId) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("user_id", userId);
        // The user id is sent as an int; accepting returns the updated Account, while inviteReject
        // with the same parameter returns Void.
        return httpExecutor.postWithObservable(createUrl(API_INVITE_ACCEPT), params, Account.class, false, true);
    }

    public Observable<Void> inviteReject(int userId) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("user_id", userId);
        return httpExecutor.postWithObservable(createUrl(API_INVITE_REJECT), params, Void.class, false, true);
    }

    public Observable<Account> relationRelease(String phone, String code, String sid) {
        Map<String, Object> params = new HashMap<>(1);
        // phone, verify_code and sid are all sent; the result is parsed as an Account.
        params.put("phone", phone);
        params.put("verify_code", code);
        params.put("sid", sid);
        return httpExecutor.postWithObservable(createUrl(API_RELATION_RELEASE), params, Account.class, false, true);
    }

    public Observable<String> relationReleaseNote() {
        return httpExecutor.postWithObservable(createUrl(API_RELATION_RELEASE_NOTE), null, String.class, false, true);
    }

    public Observable<String> getLogoffTips() {
        // The logoff tips and logoff check are GETs with no parameters; only logoffCheck is parsed
        // into an entity.
        return httpExecutor.getWithObservable(createUrl(API_LOGOFF_TIPS), null, String.class, false, true);
    }

    public Observable<LogoffResultEntity> logoffCheck() {
        return httpExecutor.getWithObservable(createUrl(API_LOGOFF_CHECK), null, LogoffResultEntity.class, false, true);
    }

    public Observable<Void> logoffWithCode(String code, int causeType, String causeDesc) {
        Map<String, Object> params = new HashMap<>(1);
        // The three logoff methods post to the same path and differ only in the credential they
        // send: here the sid, then a password, then the third-party type, open id and token.
        // content is added only when causeDesc is non-empty, so null and "" both leave the key
        // out.
        params.put("sid", code);
        params.put("type", causeType);
        if (!StringUtils.isEmpty(causeDesc)) {
            params.put("content", causeDesc);
        }
        return httpExecutor.postWithObservable(createUrl(API_LOGOFF_DO), params, Void.class, false, true);
    }

    public Observable<Void> logoffByPassword(String password, int causeType, String causeDesc) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("password", password);
        params.put("type", causeType);
        if (!StringUtils.isEmpty(causeDesc)) {
            params.put("content", causeDesc);
        }
        return httpExecutor.postWithObservable(createUrl(API_LOGOFF_DO), params, Void.class, false, true);
    }

    public Observable<Void> logoffByThird(int thirdType, String openId, String tokenApi, int causeType, String causeDesc) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("third_type", thirdType);
        params.put("third_open_id", openId);
        params.put("third_token", tokenApi);
        params.put("type", causeType);
        if (!StringUtils.isEmpty(causeDesc)) {
            params.put("content", causeDesc);
        }
        return httpExecutor.postWithObservable(createUrl(API_LOGOFF_DO), params, Void.class, false, true);
    }

    public Observable<ImageResult> uploadSharePhoto(String path) {
        String token = null;
        // The cached token is read only for a logged-in user. Otherwise token stays null, which
        // the empty check below treats like a missing cache entry, so guests always fetch a guest
        // token.
        if (AccountManager.isLogin()) {
            token = AppTools.getAppCache().getString("user_upload_token" + "couple_photo", "");
        }
        if (!StringUtils.isEmpty(token)) {
            LogUtil.d("data :{}", token);
            // Cached tokens are stored encrypted and must be decrypted before use; a freshly
            // fetched token is used as returned.
            token = XCrypto.decrypt(token);
        }
        if (StringUtils.isEmpty(token)) {
            if (AccountManager.isLogin()) {
                // A fetched token is parsed from the upload_token field. A JSON error leaves it
                // "", and uploadFile then fails with "missing photo or upload token". This branch
                // does not write the token back to the cache.
                return getUploadUserToken("avatar").flatMap(result -> {
                    String usedToken = "";
                    try {
                        JSONObject resultObj = new JSONObject(result);
                        usedToken = resultObj.optString("upload_token", "");
                    } catch (JSONException e) {
                        LogUtil.e(e.getMessage());
                    }
                    return uploadFile(path, usedToken, true);
                }).subscribeOn(Schedulers.from(AppTools.getAppExecutors().networkIO()));
            } else {
                return getUploadGuestToken().flatMap(result -> {
                    String usedToken = "";
                    try {
                        JSONObject resultObj = new JSONObject(result);
                        usedToken = resultObj.optString("upload_token", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return uploadFile(path, usedToken, true);
                }).subscribeOn(Schedulers.from(AppTools.getAppExecutors().networkIO()));
            }
        } else {
            // A cached token skips compression (needCompress false), while both fetch branches
            // above compress.
            return uploadFile(path, token, false);
        }
    }

    public Observable<ImageResult> uploadAvater(String path) {
        // The key becomes "user_upload_tokenavatar", the same string uploadFile's error handler
        // removes.
        String tokenApiKey = "user_upload_token" + "avatar";
        String token = null;
        if (AccountManager.isLogin()) {
            token = AppTools.getAppCache().getString(tokenApiKey, "");
        }
        if (!StringUtils.isEmpty(token)) {
            LogUtil.d("data : {}", token);
            token = XCrypto.decrypt(token);
        }
        if (StringUtils.isEmpty(token)) {
            if (AccountManager.isLogin()) {
                return getUploadUserToken("avatar").flatMap(result -> {
                    String usedToken = "";
                    try {
                        JSONObject resultObj = new JSONObject(result);
                        usedToken = resultObj.optString("upload_token", "");
                        long timestamp = resultObj.optLong("next_updated_at", 0);
                        // The cache lifetime is next_updated_at minus the adjusted current time,
                        // in seconds. For example, 1000 and 400 give 600, so the token is cached
                        // for 600. A missing field defaults to 0, which gives a negative value, so
                        // nothing is cached.
                        int duration = (int) (timestamp - TimeTools.getAdjustCurrentSeconds());
                        if (duration > 0) {
                            LogUtil.d("cache token");
                            // The token is stored encrypted with encrypt2local, which matches the
                            // decrypt applied when it is read back above.
                            AppTools.getAppCache().put(tokenApiKey, XCrypto.encrypt2local(usedToken), duration);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return uploadFile(path, usedToken, true);
                }).subscribeOn(Schedulers.from(AppTools.getAppExecutors().networkIO()));
            } else {
                // Guest tokens are fetched every time; this branch neither reads nor writes a
                // cache entry.
                return getUploadGuestToken().flatMap(result -> {
                    String usedToken = "";
                    try {
                        JSONObject resultObj = new JSONObject(result);
                        usedToken = resultObj.optString("upload_token", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return uploadFile(path, usedToken, true);
                }).subscribeOn(Schedulers.from(AppTools.getAppExecutors().networkIO()));
            }
        } else {
            return uploadFile(path, token, false);
        }
    }

    public Observable<String> uploadCouplePhoto(String path) {
        // An empty path skips the upload and posts "" as the couple photo key.
        if (StringUtils.isEmpty(path)) {
            return updateCouple("");
        }
        String tokenApiKey = "user_upload_token" + "couple_photo";
        // Unlike the other uploads, the cache is read without a login check, and the token is
        // always fetched with getUploadUserToken; there is no guest branch.
        String token = AppTools.getAppCache().getString(tokenApiKey, "");
        if (!StringUtils.isEmpty(token)) {
            LogUtil.d("data :{}", token);
            token = XCrypto.decrypt(token);
        }
        Observable<ImageResult> sharePhotoResultObservable;
        if (StringUtils.isEmpty(token)) {
            // On a cache miss, the token is fetched and cached for next_updated_at minus now,
            // using the same rule as uploadAvater.
            sharePhotoResultObservable = getUploadUserToken("couple_photo").flatMap(result -> {
                String usedToken = "";
                try {
                    JSONObject resultObj = new JSONObject(result);
                    usedToken = resultObj.optString("upload_token", "");
                    long timestamp = resultObj.optLong("next_updated_at", 0);
                    int duration = (int) (timestamp - TimeTools.getAdjustCurrentSeconds());
                    if (duration > 0) {
                        AppTools.getAppCache().put(tokenApiKey, XCrypto.encrypt2local(usedToken), duration);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return uploadFile(path, usedToken, true);
            });
        } else {
            // Compression is requested even with a cached token, unlike uploadSharePhoto,
            // uploadAvater and uploadGardenPhoto.
            sharePhotoResultObservable = uploadFile(path, token, true);
        }

        // Chains the upload into updateCouple, so the returned String is the server's answer to
        // setting the photo key. An upload error skips updateCouple.
        return sharePhotoResultObservable.flatMap(imageResult -> updateCouple(imageResult.getKey()));
    }

    public Observable<ImageResult> uploadGardenPhoto(String path) {
        // Follows the same login, cache and fetch rules as uploadAvater, but under the "huodong"
        // token type and the key "user_upload_tokenhuodong".
        String tokenApiKey = "user_upload_token" + "huodong";
        String token = null;
        if (AccountManager.isLogin()) {
            token = AppTools.getAppCache().getString(tokenApiKey, "");
        }
        if (!StringUtils.isEmpty(token)) {
            LogUtil.d("data : {}", token);
            token = XCrypto.decrypt(token);
        }
        if (StringUtils.isEmpty(token)) {
            if (AccountManager.isLogin()) {
                return getUploadUserToken("huodong").flatMap(result -> {
                    String usedToken = "";
                    try {
                        JSONObject resultObj = new JSONObject(result);
                        usedToken = resultObj.optString("upload_token", "");
                        long timestamp = resultObj.optLong("next_updated_at", 0);
                        int duration = (int) (timestamp - TimeTools.getAdjustCurrentSeconds());
                        if (duration > 0) {
                            LogUtil.d("cache token");
                            AppTools.getAppCache().put(tokenApiKey, XCrypto.encrypt2local(usedToken), duration);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return uploadFile(path, usedToken, true);
                }).subscribeOn(Schedulers.from(AppTools.getAppExecutors().networkIO()));
            } else {
                return getUploadGuestToken().flatMap(result -> {
                    String usedToken = "";
                    try {
                        JSONObject resultObj = new JSONObject(result);
                        usedToken = resultObj.optString("upload_token", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return uploadFile(path, usedToken, true);
                }).subscribeOn(Schedulers.from(AppTools.getAppExecutors().networkIO()));
            }
        } else {
            return uploadFile(path, token, false);
        }
    }

    /**
     * Shared by all photo uploads. It wraps the callback-based UploadManager in an Observable that
     * emits exactly one ImageResult and completes, or ends in an error. Nothing runs until it is
     * subscribed.
     */
    private Observable<ImageResult> uploadFile(String photo, String token, boolean needCompress) {
        LogUtil.d("photo:{} compress:{}", photo, needCompress);

        return Observable.create(new Observable.OnSubscribe<ImageResult>() {
            @Override
            public void call(Subscriber<? super ImageResult> subscriber) {
                // Both a path and a token are required. Without them the stream ends in onError.
                if (!StringUtils.isEmpty(photo) && !StringUtils.isEmpty(token)) {
                    String photoPath = photo;
                    if (needCompress) {
                        // With compression, the resized copy is written under the image cache
                        // directory, named by the current millisecond time, and that copy is what
                        // gets uploaded. The source file is left as it is.
                        photoPath = AppTools.getImageCachePath() + File.separator + System.currentTimeMillis();
                        ImageTools.resizeImageExByConfig(photo, photoPath);
                    }

                    // The request is built as a QNRequest so the token and server URL can be set
                    // through its own setters, which the UploadRequest type does not expose.
                    UploadRequest request = new QNRequest();
                    request.setFile(photoPath);
                    request.setThreshold(Integer.MAX_VALUE);
                    ((QNRequest) request).setToken(token);
                    ((QNRequest) request).setServerUrl(AppTools.getNetExecutors().getHttpExecutor().getServerAddress("qiniuURL"));

                    // The listener forwards each upload event to the subscriber; the last argument
                    // is passed as null.
                    UploadManager.getInstance().uploadAsync(request, new SimpleUploadListener() {
                        @Override
                        public void onStart(String id) {
                            super.onStart(id);
                            subscriber.onStart();
                        }

                        @Override
                        public void onCancel(String id) {
                            super.onCancel(id);
                            // A cancelled upload is reported to the subscriber as an error
                            // carrying the upload id, not as a quiet completion.
                            subscriber.onError(new Exception("cancel " + id));
                        }

                        @Override
                        public void onError(String id, UploadException e) {
                            super.onError(id, e);
                            subscriber.onError(e);
                            // After a failed upload, the cached avatar, couple-photo, garden and
                            // guest tokens are dropped, so the next upload fetches fresh ones.
                            AppTools.getAppCache().remove("user_upload_tokenavatar");
                            AppTools.getAppCache().remove("user_upload_tokenhuodong");
                            AppTools.getAppCache().remove("user_upload_tokencouple_photo");
                            AppTools.getAppCache().remove("guest_upload_token");
                        }

                        @Override
                        public void onSuccess(String id, UploadResponse data) {
                            super.onSuccess(id, data);
                            // The response is turned into an ImageResult, then onNext and
                            // onCompleted follow in that order. uploadCouplePhoto reads getKey
                            // from this result.
                            ImageResult result = data.parseImageResult();
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        }
                    }, null);
                } else {
                    subscriber.onError(new Exception("missing photo or upload token"));
                }
            }
        }).subscribeOn(Schedulers.from(AppTools.getAppExecutors().networkIO()))
                .observeOn(Schedulers.from(AppTools.getAppExecutors().mainThread()));
    }

    /**
     * This method emits nothing itself: the subscriber is handed to SMSHelp, and any result
     * reaches it through that handler. The previous handler is unregistered before the new one is
     * registered.
     */
    public Observable<String> getVerifyCodeBySMSSDK(String countryCode, String phoneNum, String template) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                SMSHelp.getInstance().unregisterEventHandler();
                SMSHelp.getInstance().registerEventHandler(subscriber);
                // The trailing null is the fourth argument to SMSSDK.getVerificationCode.
                SMSSDK.getVerificationCode(countryCode, phoneNum, template, null);
            }
        });
    }

    public Observable<String> getHomeGamePath() {
        // This and the feed methods below use path constants declared near the end of the class.
        // They pass false for both flags and return raw String results.
        return httpExecutor.getWithObservable(createUrl(API_GET_HOME_GAME_SERVICES), null, String.class, false, false);
    }

    public Observable<String> getHomeNewData(long startTrackId, long endtrackId) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("start_track_id", startTrackId);
        params.put("end_track_id", endtrackId);
        // Each feed list request adds the device OS from AppTools under the key "xea_os", beside
        // the track ids.
        params.put("xea_os", AppTools.getAppInfo().getOS());
        return httpExecutor.postWithObservable(createUrl(API_GET_HOME_NEW_DATA), params, String.class, false, false);
    }

    public Observable<String> getMyNewData(long trackId) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("track_id", trackId);
        params.put("xea_os", AppTools.getAppInfo().getOS());
        return httpExecutor.postWithObservable(createUrl(API_GET_MY_NEWS), params, String.class, false, false);
    }

    public Observable<String> getHomePointNewData() {
        return httpExecutor.postWithObservable(createUrl(API_GET_HOME_TIP_NEW_DATA), null, String.class, false, false);
    }

    public Observable<String> getHomePointNewTips() {
        return httpExecutor.postWithObservable(createUrl(API_GET_HOME_TIP_NEW_TIP), null, String.class, false, false);
    }

    public Observable<String> getHomeNewsData(long newsId, long replyId, long messageId, long topTrackId) {
        Map<String, Object> params = new HashMap<>();
        // Sends four separate cursors, for the news list, replies, messages and the top track,
        // each under its own key.
        params.put("list_opt_id", newsId);
        params.put("reply_opt_id", replyId);
        params.put("message_opt_id", messageId);
        params.put("top_track_id", topTrackId);
        return httpExecutor.postWithObservable(createUrl(API_GET_HOME_NEWS), params, String.class, false, false);
    }

    public Observable<String> getNewsList(long replyId) {
        Map<String, Object> params = new HashMap<>();
        params.put("opt_id", replyId);
        return httpExecutor.postWithObservable(createUrl(API_GET_HOME_NEWS_REPLY), params, String.class, false, false);
    }

    public Observable<String> getTrackDetails(long trackId) {
        Map<String, Object> params = new HashMap<>();
        params.put("track_id", trackId);
        return httpExecutor.postWithObservable(createUrl(API_GET_HOME_NEWS_DETAILS_REPLY), params, String.class, false, false);
    }


    public Observable<String> addReply(long trackId, int replyloverId, int dataType, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("track_id", trackId);
        // replyloverId goes under "reply_to_lover"; dataType and the content text are sent
        // unchanged.
        params.put("reply_to_lover", replyloverId);
        params.put("data_type", dataType);
        params.put("content", content);
        return httpExecutor.postWithObservable(createUrl(API_ADD_REPLY), params, String.class, false, false);
    }

    public Observable<String> deleteTrackDetails(long trackId, long trackType, long dataType) {
        Map<String, Object> params = new HashMap<>();
        params.put("track_id", trackId);
        // trackType and dataType are longs here, while addReply takes dataType as an int.
        params.put("track_type", trackType);
        params.put("data_type", dataType);
        return httpExecutor.postWithObservable(createUrl(API_GET_DO_DELETE_TRACK), params, String.class, false, false);
    }

    public Observable<String> deleteTrackReply(long trackId, long replyId) {
        Map<String, Object> params = new HashMap<>();
        params.put("track_id", trackId);
        params.put("reply_id", replyId);
        return httpExecutor.postWithObservable(createUrl(API_DELETE_REPLY), params, String.class, false, false);
    }

    public Observable<String> checkLoverVersion() {
        HashMap<String, Object> params = new HashMap<>();
        // Posts an empty map, so the request has no parameters.
        return httpExecutor.postWithObservable(createUrl(API_CHECKOUTLOSVER_VERSION), params, String.class, false, false);
    }

    public Observable<String> getCoupleCollegeInfo(long pid) {
        Map<String, Object> params = new HashMap<>();
        // The id goes under "lesson_id" here, while judgmentDownPermission sends its id under
        // "pid".
        params.put("lesson_id", pid);
        return httpExecutor.postWithObservable(createUrl(API_GET_LESSON_INFO), params, String.class, false, false);
    }

    //判断下载权限
    public Observable<String> judgmentDownPermission(long pid) {
        Map<String, Object> params = new HashMap<>();
        params.put("pid", pid);
        return httpExecutor.postWithObservable(createUrl(API_GET_JUDGE_LEVEL), params, String.class, false, false);
    }

    public Observable<SDKAdEntity> getSdkAdTactics() {
        // Ad tactics are a GET with no parameters and are parsed into an SDKAdEntity.
        return httpExecutor.getWithObservable(createUrl(API_SDK_CONFIG), null, SDKAdEntity.class, false, false);
    }


    public Observable<MainCoupleLevelEntity> getCoupleLevel() {
        // A POST with no parameters whose result is parsed into a MainCoupleLevelEntity.
        return httpExecutor.postWithObservable(createUrl(API_GET_COUPLE_LEVEL_DATA), null, MainCoupleLevelEntity.class, false, false);

    }

    public Observable<VersionUpgradeEntity> checkVersionUpgrade() {
        // A GET with no parameters, with true as the last argument, unlike the ad and couple-level
        // calls.
        return httpExecutor.getWithObservable(createUrl(API_GET_VERSION_UPGRADE), null, VersionUpgradeEntity.class, false, true);
    }


    public Observable<AgreementUpgradeEntity> checkAgreementUpgrade(int code) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        // The agreement code goes under "code"; the answer is parsed into an
        // AgreementUpgradeEntity.
        return httpExecutor.postWithObservable(createUrl(API_GET_AGREEMENT_UPDATE), params, AgreementUpgradeEntity.class, false, false);
    }


    public Observable reportAgreementAgree(int code) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        // Declared as a raw Observable, though the request asks for a String; callers get no
        // compile-time element type.
        return httpExecutor.postWithObservable(createUrl(API_GET_AGREEMENT_AGREE), params, String.class, false, true);
    }

    /**
     * 发送数据到服务端，进行秒验证证服务
     *
     * @param opToken  运营商秒验返回的 token
     * @param token    token
     * @param operator 运营商
     */
    public Observable<MobLoginEntity> postMiaoYan(String opToken, String token, String operator) {
        Map<String, Object> params = new HashMap<>();
        params.put("op_token", opToken);
        params.put("token", token);
        params.put("operator", operator);
        // The operator token, token and operator name are sent as given, and the answer is parsed
        // into a MobLoginEntity.
        return httpExecutor.postWithObservable(createUrl(API_MIAO_YAN), params, MobLoginEntity.class, false, true);
    }

    /**
     * 检查手机是否在系统中
     */
    public Observable<String> checkOneLoginPhone(String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // The phone is posted on its own; the answer comes back as a raw String.
        return httpExecutor.postWithObservable(createUrl(API_CHECK_NEW_PHONE), params, String.class, false, true);
    }


    /**
     * These paths are static, so they are set when the class loads, before any instance method can
     * run. Declaring them after the methods that use them is therefore allowed.
     */
    private static String API_ADD_REPLY = "/trends/v1/reply/do_add_reply";// 添加评论
    private static String API_DELETE_REPLY = "/trends/v1/reply/do_delete_reply";// 删除回复
    private static String API_GET_HOME_NEWS_DETAILS_REPLY = "/trends/v1/track/do_detail_track";// 获取动态详情
    private static String API_GET_HOME_NEWS_REPLY = "/trends/v1/reply/get_new_reply";// 获取回复详情
    private static String API_GET_HOME_NEWS = "/trends/v1/list/get_news";// 动态列表
    private static String API_GET_DO_DELETE_TRACK = "/trends/v1/track/do_delete_track"; //删除自己动态
    private static String API_GET_HOME_TIP_NEW_TIP = "/home_page/v1/get_tip";// 新点tip
    private static String API_GET_HOME_TIP_NEW_DATA = "/home_page/v1/get_data";// 新点数据
    private static String API_GET_HOME_NEW_DATA = "/trends/v1/list/do_list";// 动态列表
    private static String API_GET_MY_NEWS = "/trends/v1/list/get_my_list";// 获取上次未读动态
    private static String API_GET_HOME_GAME_SERVICES = "/register/v1/game/enter";// 获取游戏中心的URL
    private static String API_CHECKOUTLOSVER_VERSION = "/mixer/v2/app_ver/check_lover_ver";//检查对方版本号
    private static String API_GET_LESSON_INFO = "/college/v1/lesson/get_lesson_info_by_id"; //获取大学信息bypid
    private static String API_GET_JUDGE_LEVEL = "/level/v1/public/judge";//下载大学动态权限
    private static String API_POST_V1_CONFIG_UPDATE_PROFILE = "/duser/v1/config/update_profile"; //修改用户信息

    /**
     * 修改用户信息
     */
    public Observable get_V1_Config_UpdateProfile(String nickName, String password) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("nickname", nickName);
        params.put("password", password);
        // Both field names are always listed here as a String array. update() instead builds its
        // list from whichever values are set.
        params.put("update_fields", new String[]{"nickname", "password"});

        // Returns a raw Observable, although the response type passed is String.
        return httpExecutor.postWithObservable(createUrl(API_POST_V1_CONFIG_UPDATE_PROFILE), params, String.class, false, false);
    }
}
