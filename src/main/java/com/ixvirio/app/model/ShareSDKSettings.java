package com.ixvirio.app.model;

import android.content.Context;

import com.dorrotro.common.tools.SPTools;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Keeps the user's authorizations of the share platforms (ShareSDK's platform data) in the user's
 * settings: saved when the user logs out or the app exits, restored after login.
 */
public final class ShareSDKSettings {
    private static final String KEY_PREFIX = "sharesdk_db_";
    private static final String[] PLATFORMS = {Wechat.NAME, QQ.NAME, SinaWeibo.NAME};

    private ShareSDKSettings() {
    }

    public static void loadShareSDK(Context context) {
        for (String name : PLATFORMS) {
            Platform platform = ShareSDK.getPlatform(name);
            String data = SPTools.getUserSP().getString(KEY_PREFIX + name, "");
            if (platform != null && !data.isEmpty()) {
                platform.getDb().importData(data);
            }
        }
    }

    public static void saveShareSDK(Context context) {
        for (String name : PLATFORMS) {
            Platform platform = ShareSDK.getPlatform(name);
            if (platform != null) {
                SPTools.getUserSP().put(KEY_PREFIX + name, platform.getDb().exportData());
            }
        }
    }
}
