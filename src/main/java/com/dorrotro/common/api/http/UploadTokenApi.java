/*
 * Fetches upload tokens for guests and for logged-in users, and caches them in the app cache,
 * encrypted with XCrypto.encrypt2local, until the server's next_updated_at time. The asynchronous
 * user call caches through saveCache as a side effect of emission. The synchronous call checks the
 * per-type cache first and only goes to the network on a miss. Guest tokens use one fixed key,
 * while user tokens use "user_upload_token" plus the upload type.
 */
package com.dorrotro.common.api.http;

import com.dorrotro.common.framwork.BaseApi;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.lib.crypto.XCrypto;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class UploadTokenApi extends BaseApi {

    @Override
    protected String createUrl(String uri) {
        return httpExecutor.getServerAddress() + uri;
    }

    /**************** 上传 Token   ********************/
    /**
     * 注册头像上传token
     */
    private final String API_GET_GUEST_UPLOAD_TOKEN = "/dthird/v1/upload/get_reg_avatar_token";
    /**
     * 登录用户上传token，upload_type 参考 API_GET_LOGIN_UPLOAD_TYPE_*
     */
    private final String API_GET_USER_UPLOAD_TOKEN = "/dthird/v1/upload/get_qiniu_token";
    /**
     * ”upload_type” : ”img” //图片
     * “upload_type” : ”disposable” //阅后即焚
     * “upload_type” : ”couple_photo” //头像墙
     * “upload_type” : ”avatar” //头像
     * “upload_type” : ”voice” //语音
     * “upload_type” : ”huodong” //活动页面
     * "upload_type" : "short_video" //短视频
     */
    public static final String API_GET_LOGIN_UPLOAD_TYPE_IMAGE = "img";
    public static final String API_GET_LOGIN_UPLOAD_TYPE_DISPOSABLE = "disposable";
    public static final String API_GET_LOGIN_UPLOAD_TYPE_COUPLE = "couple_photo";
    public static final String API_GET_LOGIN_UPLOAD_TYPE_AVATAR = "avatar";
    public static final String API_GET_LOGIN_UPLOAD_TYPE_VOICE = "voice";
    public static final String API_GET_LOGIN_UPLOAD_TYPE_HUODONG = "huodong";
    public static final String API_GET_LOGIN_UPLOAD_TYPE_VIDEO = "short_video";

    /**
     * 用户上传token
     */
    public Observable<String> getUploadUserToken(final String type) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("upload_type", type);
        // doOnNext caches each emitted response before subscribers see it. Caching errors are
        // logged and swallowed, so the raw string still reaches subscribers.
        return httpExecutor.getWithObservable(createUrl(API_GET_USER_UPLOAD_TOKEN), map, String.class, false, true).doOnNext(s -> {
            try {
                saveCache(type, s);
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        });
    }

    /**
     * 游客上传token
     */
    public Observable<String> getUploadGuestToken() {
        return httpExecutor.getWithObservable(createUrl(API_GET_GUEST_UPLOAD_TOKEN), null, String.class, false, true).doOnNext(s -> {
            try {
                JSONObject jsonObject = new JSONObject(s);
                String token = jsonObject.optString("upload_token", "");
                LogUtil.d("token received");
                // The lifetime is next_updated_at minus the adjusted current seconds; for example,
                // 1000 minus 400 gives 600 seconds. A missing field gives 0 minus the current
                // time, which is negative, so nothing is cached. In that case an older guest entry
                // is left in place, because this path never removes it.
                int expire = (int) (jsonObject.optLong("next_updated_at", 0) - TimeTools.getAdjustCurrentSeconds());
                if (expire > 0) {
                    LogUtil.d("cache token");
                    AppTools.getAppCache().put("guest_upload_token"
                            , XCrypto.encrypt2local(token)
                            , expire);
                }
            } catch (JSONException e) {
                LogUtil.e(e.getMessage());
            }
        });
    }

    /**
     * 同步上传任务才会使用
     */
    public String syncGetUploadUserToken(final String uploadType) throws Exception {
        String token = "";
        // The key is the prefix followed directly by the upload type, such as
        // "user_upload_tokenimg". It matches the key that saveCache writes.
        String cacheTokenValue = AppTools.getAppCache().getString("user_upload_token" + uploadType, "");
        if (!StringUtils.isEmpty(cacheTokenValue)) {
            token = XCrypto.decrypt(cacheTokenValue);
            LogUtil.d("使用 syncGetUploadUserToken");
        }
        // The network is used when there is no cache entry or when decryption gives an empty
        // token.
        if (StringUtils.isEmpty(token)) {
            Map<String, Object> map = new HashMap<>(1);
            map.put("upload_type", uploadType);
            // This blocking call's raw response goes through saveCache, which caches the token and
            // extracts it. If "upload_token" is missing, the JSONException thrown there propagates
            // out of this method.
            token = saveCache(uploadType, httpExecutor.execute("GET", createUrl(API_GET_USER_UPLOAD_TOKEN), map));
        }

        return token;
    }

    /**
     * The token is returned whether or not it was cached. A lifetime that is not positive removes
     * the existing entry for this type, so the synchronous path will not reuse an outdated token.
     */
    private String saveCache(String uploadType, String s) throws Exception {
        JSONObject jsonObject = new JSONObject(s);
        String token = jsonObject.getString("upload_token");
        int expire = (int) (jsonObject.optLong("next_updated_at", 0) - TimeTools.getAdjustCurrentSeconds());
        if (expire > 0) {
            AppTools.getAppCache().put("user_upload_token" + uploadType, XCrypto.encrypt2local(token), expire);
        } else {
            AppTools.getAppCache().remove("user_upload_token" + uploadType);
        }
        return token;
    }


}
