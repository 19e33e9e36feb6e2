/*
 * Stand-in for ShareSDK's action callback (cn.sharesdk.framework.PlatformActionListener); see
 * Platform: sign-ins answer onCancel.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Outcome of a platform action.
 */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
