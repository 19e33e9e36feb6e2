/*
 * Creates one shared instance on first use, wrapping the manager chosen by PushSdkFactory, and
 * forwards registration, unregistration, notification clearing, support checks and phone type to
 * it. It stores the last alias and tag, plus a derived alias made of the tag and the hex character
 * codes of the alias. Its own response object passes successes straight to the wrapped manager's
 * response. It turns errors into up to three retryRegister calls before reporting the failure.
 */
package com.dorrotro.lib.push;

import android.content.Context;
import android.text.TextUtils;

import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.push.manager.IPushManager;

import org.json.JSONObject;

public final class PushSdkManager extends IPushManager {
  private static volatile PushSdkManager instance;
  private final IPushManager mPushManager;
  private final PushSdkResponse mPushSdkResponse;
  private final int RETRY_MAX_COUNT = 3;
  private String mInputAlias = ""; // register 的原始值
  private String mAlias = ""; // 转化后的

  private String mTag = "";

  private int mRetryCount = 0;

  private PushSdkManager(IPushManager pushManager) {
    // The base class gets the same phone type as the wrapped manager.
    super(pushManager.getPhoneType());
    mPushManager = pushManager;
    mPushSdkResponse = new PushSdkResponse() {
      @Override
      public void onSuccess(JSONObject response) {
        mPushManager.getResponse().onSuccess(response);
      }

      @Override
      public void onError() {
        LogUtil.d("RetryCount = {}", mRetryCount);
        LogUtil.d("RetryCount = {}", mRetryCount);
        // The count is pre-incremented and not reset here: errors 1 to 3 trigger retries and the
        // fourth reports onError (mRetryCount 3 becomes 4, and 3 < 4 holds).
        if (RETRY_MAX_COUNT < (++mRetryCount)) {
          mPushManager.getResponse().onError();
        } else {
          try {
            // A retry that throws is only logged; the count has already advanced, so it still uses
            // up one attempt.
            mPushManager.retryRegister();
          } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage());
          }
        }
      }
    };
  }

  /**
   * Double-checked locking; the volatile field lets other threads see the finished instance, and
   * the factory runs at most once.
   */
  public static PushSdkManager getInstance() {
    if (instance == null) {
      synchronized (PushSdkManager.class) {
        if (instance == null) {
          instance = new PushSdkManager(PushSdkFactory.createPushManager());
        }
      }
    }
    return instance;
  }


  public String getAlias() {
    return mAlias;
  }

  public String getTag() {
    return mTag;
  }

  @Override
  public void register(Context ctx, String alias, String tag, PushSdkResponse callback) {
    super.register(ctx, alias, tag, callback);
    if (TextUtils.isEmpty(alias)) {
      mAlias = "";
    } else {
      // For example, tag "vip" with alias "ab" gives "vip-6162".
      mAlias = tag + "-" + toHexString(alias);
    }
    mInputAlias = alias;
    mTag = tag;
    // Only a known vendor type forwards the raw alias, not mAlias. For TYPE_UNKNOW the callback
    // gets an immediate success built from an empty string.
    if (mPushManager != null && mPushManager.getPhoneType() != PushSdkFactory.TYPE_UNKNOW) {
      // 其它平台
      mPushManager.register(ctx, alias, tag, callback);
    } else if (callback != null) {
      callback.onSuccess(createResponseData(""));
    }
  }

  // 重试由被包装的推送管理器执行
  @Override
  public void retryRegister() {}

  @Override
  public void unregister(Context ctx) {
    if (mPushManager != null) {
      mPushManager.unregister(ctx);
    }
  }

  /**
   * Returns the wrapper response so errors pass through the retry counting above.
   */
  @Override
  public PushSdkResponse getResponse() {
    if (mPushManager == null) {
      return super.getResponse();
    }
    return mPushSdkResponse;
  }

  @Override
  public PushMessageResolver getResolver() {
    return super.getResolver();
  }

  @Override
  public void clearNotification(Context ctx) {
    if (mPushManager != null) {
      mPushManager.clearNotification(ctx);
    }
  }

  @Override
  public void clearNotification(Context ctx, int id) {
    if (mPushManager != null) {
      mPushManager.clearNotification(ctx, id);
    }
  }

  @Override
  public boolean isSupportPush() {
    if (mPushManager != null) {
      return mPushManager.isSupportPush();
    }
    return false;
  }

  /**
   * Prefers the wrapped manager's type and logs whichever value is returned.
   */
  @Override
  public int getPhoneType() {
    int default_type = super.getPhoneType();
    if (mPushManager != null) {
      default_type = mPushManager.getPhoneType();
    }
    LogUtil.d("getPhoneType:{}", default_type);
    return default_type;
  }


  @Override
  public void setResolverListener(PushMessageResolver listener) {
    super.setResolverListener(listener);
  }


  /**
   * Appends each UTF-16 char's code in hex with no padding or separator, so "A1" gives "4131".
   */
  private String toHexString(String s) {
    String str = "";
    for (int i = 0; i < s.length(); i++) {
      int ch = (int) s.charAt(i);
      String s4 = Integer.toHexString(ch);
      str = str + s4;
    }
    return str;
  }
}
