/*
 * Base for every phone-type push manager. It keeps the current token, the caller's registration
 * listener and message resolver, and exposes wrapper callbacks so subclasses and SDK glue all
 * report through one place. getResponse() returns a wrapper that records the token from each
 * success, saving it to disk for the FuntouchOS type, before forwarding to the listener set by
 * register. getResolver() forwards parsed message content to the listener set by
 * setResolverListener. Subclasses must call super.register first so the wrappers forward to the
 * new listener.
 */
package com.dorrotro.lib.push.manager;

import android.content.Context;
import android.text.TextUtils;

import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.push.PushMessageResolver;
import com.dorrotro.lib.push.PushSdkFactory;
import com.dorrotro.lib.push.PushSdkResponse;
import com.dorrotro.lib.utils.CacheDiskUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class IPushManager {

    /**
     * 缓存 KEY
     */
    private final String KEY_CACHE = "push_cache";
    /**
     * 缓存 TOKEN
     */
    private final String KEY_TOKEN = "push_token";

    protected Context mContext;
    /**
     * Device Token
     */
    protected String mToken = "";
    /**
     * 厂商通道标识
     */
    private final int phoneType;
    /**
     * 回调接口
     */
    private PushSdkResponse mResponseListener;
    /**
     * Resolver supplied by the caller; mResolver forwards to it and copes with it being null.
     */
    private PushMessageResolver mResolverListener = null;
    /**
     * Push SDK 注册后回调
     */
    private PushSdkResponse mPushResponse;
    /**
     * Push SDK 处理 PUSH 消息回调
     */
    private PushMessageResolver mResolver;
    /**
     * 调试模式
     */
    protected boolean mDebug = false;

    public IPushManager(int phoneType) {
        this.phoneType = phoneType;
        LogUtil.d("IPushManager phone type = {}", getPhoneType());
        // getPhoneType() is overridable and called from this constructor; this works because
        // subclasses return constants and need none of their own fields.
        if (PushSdkFactory.TYPE_FUNTOUCH == getPhoneType()) {
            // DataCache
            mToken = CacheDiskUtils.getInstance(KEY_CACHE).getString(KEY_TOKEN, "");
        }
        mPushResponse = new PushSdkResponse() {
            @Override
            public void onSuccess(JSONObject data) {
                LogUtil.d("data = {} mResponseListener = {}", data, mResponseListener);
                // A success without a "token" key resets mToken to an empty string, so the next
                // register goes back to the SDK.
                mToken = data.optString("token", "");
                if (PushSdkFactory.TYPE_FUNTOUCH == getPhoneType()) {
                    // token is cached for one day
                    CacheDiskUtils.getInstance(KEY_CACHE).put(KEY_TOKEN, mToken, 86400);
                }
                // Null until register runs; results that arrive earlier update mToken but reach no
                // caller.
                if (mResponseListener != null) {
                    mResponseListener.onSuccess(data);
                }
            }

            @Override
            public void onError() {
                if (mResponseListener != null) {
                    mResponseListener.onError();
                }
            }
        };
        mResolver = (context, content, type) -> {
            LogUtil.d("context = {}", context);
            LogUtil.d("content = {}", new Object[]{content});
            LogUtil.d("mResolverListener = {}", mResolverListener);
            // Content parsed before a listener is set is dropped after logging.
            if (mResolverListener != null) {
                mResolverListener.parse(context, content, type);
            }
        };
    }

    /**
     * 设置调试模式
     *
     * @param debug 是否使用调试模式
     */
    public void setDebug(boolean debug) {
        this.mDebug = debug;
    }

    public boolean isDebug() {
        return mDebug;
    }

    /**
     * 注册 PUSH SDK
     *
     * @param context  必填
     * @param alias    推送别名
     * @param tag      推送标签
     * @param response 注册后回调
     */
    public void register(Context context, String alias, String tag, PushSdkResponse response) {
        LogUtil.d("token = {} type = {}", new Object[]{mToken, Integer.valueOf(getPhoneType())});
        // Replaces any earlier listener, so only the latest register caller receives later
        // results.
        mResponseListener = response;
        mContext = context;
    }

    /**
     * 注销 PUSH SDK
     */
    public abstract void unregister(Context context);

    /**
     * 当注册失败后, 重新注册调用
     */
    public abstract void retryRegister();

    /**
     * 清除全部通知栏
     */
    public abstract void clearNotification(Context context);

    /**
     * 清除指定通知栏
     *
     * @param notificationId 消息ID
     */
    public abstract void clearNotification(Context context, int notificationId);

    /**
     * 设置消息解析回调
     */
    public void setResolverListener(PushMessageResolver listener) {
        this.mResolverListener = listener;
    }

    public PushSdkResponse getResponse() {
        return mPushResponse;
    }

    /**
     * 获取Resolver
     */
    public PushMessageResolver getResolver() {
        return mResolver;
    }

    /**
     * For example, a null token with the EMUI type gives {"token":"","phone_type":TYPE_EMUI}; if a
     * JSONException occurs, the object is returned as far as it was filled.
     */
    protected JSONObject createResponseData(String token) {
        JSONObject data = new JSONObject();
        try {
            data.put("token", TextUtils.isEmpty(token) ? "" : token);
            data.put("phone_type", getPhoneType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 是否支持 PUSH
     */
    public abstract boolean isSupportPush();

    public int getPhoneType() {
        return phoneType;
    }
}
