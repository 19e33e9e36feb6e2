/*
 * Provides the framework's essential host dependency: it builds start-up parameters from EPConfig
 * and routes login, share, image loading and image preview requests to the callback object that
 * EPConfig supplies. Share listeners and share data are wrapped in local adapter and bean types
 * before being passed on, so the callback works with those types instead of the framework's. Apart
 * from the config reference it keeps no state.
 */
package com.bytedance.pangolin.empower.appbrand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.applog.AppLog;
import com.bytedance.pangolin.empower.EPConfig;
import com.bytedance.pangolin.empower.EPLogger;
import com.bytedance.pangolin.empower.applog.AppLogSwitch;
import com.bytedance.pangolin.empower.appbrand.share.ShareDialogListenerAdapter;
import com.bytedance.pangolin.empower.appbrand.share.ShareEventListenerAdapter;
import com.bytedance.pangolin.empower.appbrand.share.ShareInfoBean;
import com.tt.essential.HostEssentialDepend;
import com.tt.essential.LoaderOptions;
import com.tt.miniapphost.entity.InitParamsEntity;
import com.tt.miniapphost.process.annotation.MiniAppProcess;
import com.tt.option.share.OnShareDialogEventListener;
import com.tt.option.share.OnShareEventListener;
import com.tt.option.share.ShareInfoModel;

import java.util.HashMap;
import java.util.List;

public class EssentialDependImpl implements HostEssentialDepend {

    private EPConfig epConfig;

    public EssentialDependImpl(EPConfig config) {
        epConfig = config;
    }

    @Override
    public InitParamsEntity createInitParams() {
        // The scheme and authorities strings are stored under integer keys 1008 and 1007 of the
        // string map given to the builder.
        SparseArray<String> params = new SparseArray<>();
        params.put(1008, epConfig.getGameScheme());
        params.put(1007, epConfig.getAuthorities());
        String aid = epConfig.getAppId();
        // When the configured app id is exactly "186368", "99999" is passed instead; any other
        // value, including null, is passed as is.
        if (TextUtils.equals(epConfig.getAppId(), "186368")) {
            aid = "99999";
        }
        InitParamsEntity initParamsEntity;
        // The device id from AppLog is set only while the app-log switch is on; otherwise the
        // builder gets no device id, and both branches set the same other fields.
        if (AppLogSwitch.isEnabled()) {
            String clientUdid = AppLog.getDid();
            EPLogger.log("tma_empower_game", "device_id:" + clientUdid);
            initParamsEntity = new InitParamsEntity.Builder()
                    .setAppId(aid)
                    .setAppName(epConfig.getAppName())
                    .setStrMap(params)
                    .setDeviceId(clientUdid)
                    .setChannel(epConfig.getChannel())
                    .build();
        } else {
            initParamsEntity = new InitParamsEntity.Builder()
                    .setAppId(aid)
                    .setAppName(epConfig.getAppName())
                    .setStrMap(params)
                    .setChannel(epConfig.getChannel())
                    .build();
        }
        return initParamsEntity;
    }

    @Override
    public boolean handleActivityShareResult(int i, int i1, Intent intent) {
        // Request code, result code and intent go straight to the configured callback, whose
        // boolean answer is returned.
        return epConfig.getiMiniProcessCallback().handleActivityShareResult(i, i1, intent);
    }

    @MiniAppProcess
    @Override
    public boolean openLoginActivity(@NonNull Activity activity, HashMap<String, Object> hashMap) {
        // With no callback configured, a short toast is shown and false is returned, so no login
        // screen is opened.
        if (epConfig.getiMiniProcessCallback() == null) {
            Toast.makeText(activity, "null", Toast.LENGTH_SHORT).show();
            return false;
        }

        return epConfig.getiMiniProcessCallback().openLoginActivity(activity, hashMap);
    }

    @MiniAppProcess
    @Override
    public boolean handleActivityLoginResult(int i, int i1, Intent intent) {
        return epConfig.getiMiniProcessCallback().handleActivityLoginResult(i, i1, intent);
    }

    @Override
    public boolean share(@NonNull Activity activity, ShareInfoModel shareInfoModel, OnShareEventListener onShareEventListener) {

        /** 分享桥结果回调 */
        ShareEventListenerAdapter shareEvent = new ShareEventListenerAdapter(onShareEventListener);

        /** 分享信息bean */
        ShareInfoBean shareInfo = new ShareInfoBean(shareInfoModel);

        // The share bean is logged before the callback receives it, together with an adapter that
        // relays share results to the framework's listener.
        EPLogger.log("tma_empower_game", shareInfo.toString());
        return epConfig.getiMiniProcessCallback().share(activity, shareInfo, shareEvent);
    }

    @Override
    public void showShareDialog(@NonNull Activity activity, OnShareDialogEventListener onShareDialogEventListener) {
        /** 分享对话框结果回调 */
        ShareDialogListenerAdapter callback = new ShareDialogListenerAdapter(onShareDialogEventListener);

        // The dialog listener is wrapped in an adapter, so the callback receives the local adapter
        // type.
        epConfig.getiMiniProcessCallback().showShareDialog(activity, callback);
    }

    @Override
    public void loadImage(@NonNull Context context, LoaderOptions loaderOptions) {
        // Image loading and preview are delegated unchanged, and the preview result is the
        // callback's own answer.
        epConfig.getiMiniProcessCallback().loadImage(context, loaderOptions);
    }

    @Override
    public boolean startImagePreviewActivity(@NonNull Activity activity, @Nullable String s, @Nullable List<String> list, int i) {
        return epConfig.getiMiniProcessCallback().startImagePreviewActivity(activity, s, list, i);
    }

}
