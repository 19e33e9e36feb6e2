/*
 * Answers the cross-process "getNetCommonParams" request with a JSON object of common network
 * parameters, built from EPConfig, AppLog and android.os.Build, under the key "netCommonParams".
 * The incoming entity is never read, so a null request gets the same answer as any other.
 */
package com.bytedance.pangolin.empower.appbrand;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.applog.AppLog;
import com.bytedance.pangolin.empower.EPConfig;
import com.bytedance.pangolin.empower.EPLogger;
import com.bytedance.pangolin.empower.applog.AppLogSwitch;
import com.tt.miniapphost.process.data.CrossProcessDataEntity;
import com.tt.miniapphost.process.handler.ISyncHostDataHandler;
import com.tt.miniapphost.util.JsonBuilder;

import java.util.Locale;

public class NetCommonParamsHandler implements ISyncHostDataHandler {
    private EPConfig epConfig;

    public NetCommonParamsHandler(EPConfig config) {
        this.epConfig = config;
    }

    @Override
    public CrossProcessDataEntity action(@Nullable CrossProcessDataEntity crossProcessDataEntity) {
        JsonBuilder jsonBuilder = new JsonBuilder();
        try {
            String aid = epConfig.getAppId();
            // As with the start-up parameters, the app id "186368" is sent as "99999".
            if (TextUtils.equals(epConfig.getAppId(), "186368")) {
                aid = "99999";
            }
            // device_id is included only while the app-log switch is on.
            if (AppLogSwitch.isEnabled()) {
                String clientUdid = AppLog.getDid();
                EPLogger.log("tma_empower_game", "device_id:" + clientUdid);
                jsonBuilder.put("device_id", clientUdid);
            }
            jsonBuilder.put("version_code", epConfig.getVersionCode());
            jsonBuilder.put("channel", epConfig.getChannel());
            jsonBuilder.put("aid", aid);
            jsonBuilder.put("app_name", epConfig.getAppName());
            jsonBuilder.put("device_platform", "android");
            jsonBuilder.put("device_type", Build.MODEL);
            jsonBuilder.put("device_brand", Build.BRAND);
            jsonBuilder.put("language", Locale.getDefault().getLanguage());
            jsonBuilder.put("os_api", String.valueOf(Build.VERSION.SDK_INT));
            jsonBuilder.put("host_app_name", epConfig.getHostAppName());
        } catch (Exception e) {
            e.printStackTrace();
            return CrossProcessDataEntity.Builder.create().put("netCommonParams", jsonBuilder.build()).build();
        }
        try {
            // The Android release string is cut to its first 10 characters; for example a
            // 12-character value keeps only characters 0 to 9.
            String release = Build.VERSION.RELEASE;
            if (release != null && release.length() > 10) {
                release = release.substring(0, 10);
            }
            // If this put fails, only os_version is missing and the other fields are still
            // returned.
            jsonBuilder.put("os_version", release);
        } catch (Exception ignored) {
        }
        return CrossProcessDataEntity.Builder.create().put("netCommonParams", jsonBuilder.build()).build();
    }

    @NonNull
    @Override
    public String getType() {
        return "getNetCommonParams";
    }
}
