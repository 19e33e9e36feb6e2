/*
 * Opens the landing page of a clicked ad in one of four ways: through the app's router, an in-app
 * web page, the system browser, or a download service handed the url. Every path first takes the
 * url from the ad's effect and does nothing when the ad, its effect or the url is missing or
 * empty.
 */
package com.dorrotro.common.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.common.router.Router;
import com.dorrotro.lib.ads.entity.AdEntity;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;

/**
 * 广告点击后的落地页跳转
 */
public class AdTools {

    private static final String DOWNLOAD_SERVICE = "com.ixvirio.app.service.DownloadService";

    /**
     * 应用内协议走路由
     */
    public static void startRouter(Context context, AdEntity adEntity) {
        String landingUrl = getLandingUrl(adEntity);
        if (StringUtils.isEmpty(landingUrl)) {
            return;
        }
        try {
            // When the router returns no station nothing opens; any exception from building or
            // starting it is logged and dropped.
            BaseStation station = Router.createStationWithUri(landingUrl);
            if (station != null) {
                station.start(context);
            }
        } catch (Exception e) {
            LogUtil.e("startRouter error:{} {}", landingUrl, e.getMessage());
        }
    }

    /**
     * 应用内网页打开落地页
     */
    public static void startWebViewPage(Context context, AdEntity adEntity) {
        String landingUrl = getLandingUrl(adEntity);
        if (StringUtils.isEmpty(landingUrl)) {
            return;
        }
        Router.Common.createWebViewStation().setUrl(landingUrl).start(context);
    }

    /**
     * 系统浏览器打开落地页
     */
    public static void startBrowser(Context context, AdEntity adEntity) {
        String landingUrl = getLandingUrl(adEntity);
        if (StringUtils.isEmpty(landingUrl)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(landingUrl));
        // Needed because the context may be the application rather than an activity, and a
        // non-activity context cannot start an activity outside a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e("startBrowser error:{} {}", landingUrl, e.getMessage());
        }
    }

    /**
     * 下载落地页指向的安装包（交给下载服务，通知栏显示进度）
     */
    public static void startDownload(Context context, AdEntity adEntity) {
        String landingUrl = getLandingUrl(adEntity);
        if (StringUtils.isEmpty(landingUrl)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, DOWNLOAD_SERVICE);
        intent.putExtra("url", landingUrl);
        // The ad material's title goes along as app_name, or "" when the ad has no material.
        intent.putExtra("app_name", adEntity.getMaterial() != null ? adEntity.getMaterial().getTitle() : "");
        // From Android 8 a service started while the app may be in the background must go through
        // startForegroundService, which requires the service to call startForeground soon after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    private static String getLandingUrl(AdEntity adEntity) {
        if (adEntity == null || adEntity.getEffect() == null) {
            return null;
        }
        return adEntity.getEffect().getLandingUrl();
    }
}
