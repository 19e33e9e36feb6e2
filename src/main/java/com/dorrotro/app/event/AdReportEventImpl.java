package com.dorrotro.app.event;

import android.content.Context;

import com.dorrotro.common.event.AdReportEvent;
import com.dorrotro.common.tools.AdTools;
import com.dorrotro.common.tools.UriTools;
import com.dorrotro.lib.ads.AdManager;
import com.dorrotro.lib.ads.entity.AdEntity;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 广告事件上报
 */
public class AdReportEventImpl implements AdReportEvent {
    @Override
    public void onAdShowAction(Context context, AdEntity adEntity) {
        LogUtil.d("onAdShowAction:{} {}", context, adEntity);
        if (adEntity != null) {
            // The Umeng call comes before reportShow, so the isReportShow check in onUmengReport
            // sees the flag as it stood before this report.
            onUmengReport(context, adEntity, "com.ixvirio.ads.display");
            AdManager.getInstance().reportShow(adEntity);
        }
    }

    @Override
    public void onAdClickAction(Context context, AdEntity adEntity) {
        LogUtil.d("onAdClickAction:{} {}", context, adEntity);
        // Without an effect nothing is reported or opened, not even the Umeng click.
        if (adEntity != null && adEntity.getEffect() != null) {
            onUmengReport(context, adEntity, "com.ixvirio.ads.click");
            AdManager.getInstance().reportClick(adEntity);
            //region [业务]
            String title = (adEntity.getMaterial() != null ? adEntity.getMaterial().getTitle() : "");
            // Landing URL and deeplink are only logged; routing below uses the landing URL's
            // scheme and the whole entity.
            String landingUrl = adEntity.getEffect().getLandingUrl();
            String deepLink = adEntity.getEffect().getDeeplink();
            LogUtil.d("onAdClickAction title:{}", title);
            LogUtil.d("onAdClickAction landingUrl:{}", landingUrl);
            LogUtil.d("onAdClickAction deepLink:{}", deepLink);
            LogUtil.d("onAdClickAction action:{}", adEntity.getEffect().getAction());
            //落地页为应用内协议时统一走路由
            switch (adEntity.getEffect().getAction()) {
                // Codes 1 and 4 open a web view, 2 the browser and 3 a download, each unless the
                // scheme matches.
                case 1:
                    if ("ixvirio://".startsWith(UriTools.getScheme(landingUrl))) {
                        AdTools.startRouter(context, adEntity);
                    } else {
                        AdTools.startWebViewPage(context, adEntity);
                    }
                    break;
                case 2:
                    if ("ixvirio://".startsWith(UriTools.getScheme(landingUrl))) {
                        AdTools.startRouter(context, adEntity);
                    } else {
                        AdTools.startBrowser(context, adEntity);
                    }
                    break;
                case 3:
                    if ("ixvirio://".startsWith(UriTools.getScheme(landingUrl))) {
                        AdTools.startRouter(context, adEntity);
                    } else {
                        AdTools.startDownload(context, adEntity);
                    }
                    break;
                case 4:
                    if ("ixvirio://".startsWith(UriTools.getScheme(landingUrl))) {
                        AdTools.startRouter(context, adEntity);
                    } else {
                        AdTools.startWebViewPage(context, adEntity);
                    }
                    break;
                // Any other action code goes straight to the router without checking the scheme.
                default:
                    AdTools.startRouter(context, adEntity);
                    break;
            }
            //endregion [业务]
        }
    }

    @Override
    public void onAdDownloadAction(Context context, AdEntity adEntity, boolean isDownload) {
        // The download, install and video handlers log under the click tag.
        LogUtil.d("onAdClickAction:{} {}", context, adEntity);
        if (adEntity != null) {
            AdManager.getInstance().reportDownload(adEntity, isDownload);
        }
    }

    @Override
    public void onAdInstallAction(Context context, AdEntity adEntity, boolean isInstall) {
        LogUtil.d("onAdClickAction:{} {}", context, adEntity);
        if (adEntity != null) {
            AdManager.getInstance().reportInstall(adEntity, isInstall);
        }
    }

    @Override
    public void onAdPlayVideoAction(Context context, AdEntity adEntity, int duration) {
        LogUtil.d("onAdClickAction:{} {}", context, adEntity);
        if (adEntity != null) {
            AdManager.getInstance().reportPlayVideo(adEntity, duration);
        }
    }

    @Override
    public void onUmengReport(Context context, AdEntity adEntity, String umengKey) {
        LogUtil.d("context:{} entity:{} umengKey:{}", context, adEntity, umengKey);
        // Only these three keys send anything; any other key is ignored.
        switch (umengKey) {
            // A successful fetch is always sent.
            case "com.ixvirio.ads.get.success":
                MobclickAgent.onEvent(Utils.getApp(), umengKey, createUmengReportInfo(adEntity));
                break;
            case "com.ixvirio.ads.display":
                // Display is sent only while isReportShow() is false; an entity already flagged as
                // shown sends nothing.
                if (!adEntity.isReportShow()) {
                    MobclickAgent.onEvent(Utils.getApp(), umengKey, createUmengReportInfo(adEntity));
                }
                break;
            case "com.ixvirio.ads.click":
                // Click follows the same rule using isReportClick().
                if (!adEntity.isReportClick()) {
                    MobclickAgent.onEvent(Utils.getApp(), umengKey, createUmengReportInfo(adEntity));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onUmengReport(Context context, String scene, int site, String umengKey) {
        LogUtil.d("context:{} scene:{} site:{} umengKey:{}", context, scene, site, umengKey);
        // This overload sends only for the "com.ixvirio.ads.get" key; context is used only for
        // logging.
        if ("com.ixvirio.ads.get".equals(umengKey)) {
            MobclickAgent.onEvent(Utils.getApp(), umengKey, createUmengReportInfo(scene, site));
        }
    }


    /*-------------------------------------------------------------------------*/

    /**
     * 友盟数据上报
     */
    private HashMap<String, String> createUmengReportInfo(AdEntity adEntity) {
        // Builds scene, site and adid entries; an int site of 3 becomes the string "3".
        HashMap<String, String> reportInfo = new HashMap<>();
        reportInfo.put("scene", adEntity.getRequestApi());
        reportInfo.put("site", String.valueOf(adEntity.getRequestSite()));
        reportInfo.put("adid", adEntity.getAdid());
        return reportInfo;
    }

    /**
     * No adid entry, since only scene and site are given.
     */
    private HashMap<String, String> createUmengReportInfo(String scene, int site) {
        HashMap<String, String> reportInfo = new HashMap<>();
        reportInfo.put("scene", scene);
        reportInfo.put("site", String.valueOf(site));
        return reportInfo;
    }
}
