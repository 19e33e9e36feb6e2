package com.ixvirio.app;

import android.app.Application;

import com.dorrotro.app.event.HttpErrorProcessProxyImpl;
import com.dorrotro.common.api.http.AdApi;
import com.dorrotro.common.constant.Constant;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.ads.orchard.osdk.OAdsCSJUtils;
import com.dorrotro.lib.ads.orchard.osdk.OAdsGDTUtils;
import com.dorrotro.lib.ads.unionsdk.UnionSdkManager;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.presentation.proxy.impl.ApplicationActionProxyImpl;

/**
 * The app's Application (the class the manifest names): sets the handlers of the errors the data
 * layer reports and registers the process hooks (ApplicationEventImpl) before the base class posts
 * them. Also the shortcuts of the app: the application, full URLs of stored images and short
 * videos, and the start of the ad platforms of the home page.
 */
public class Ixvirio extends BaseApplication {

    @Override
    public void onCreate() {
        getComponent().httpErrorProcessProxy().setListener(new HttpErrorProcessProxyImpl());
        getComponent().applicationActionProxy().setListener(new ApplicationActionProxyImpl(this));
        EventBus.register(newEvent("com.dorrotro.app.event.ApplicationEventImpl"));
        super.onCreate();
    }

    /**
     * The process hooks are looked up by name: ApplicationEventImpl is not in the build yet, the
     * shortcuts below are (the chat screens use them).
     */
    private static IEvent newEvent(String className) {
        try {
            return (IEvent) Class.forName(className).newInstance();
        } catch (Exception e) {
            LogUtil.e(e, "no %s", className);
            return null;
        }
    }

    public static BaseApplication getInstance() {
        return (BaseApplication) Utils.getApp();
    }

    /**
     * The URL of an image: a key stored by the app is served by the image server; a full URL or a
     * local path is returned as it is.
     */
    public static String getImgFullUrl(String url) {
        return fullUrl(Constant.SERVER_ADDRESS_KEY_IMAGE_BASE, url);
    }

    /**
     * The URL of a short video, like {@link #getImgFullUrl(String)} on the short video server.
     */
    public static String getShortVideoFullUrl(String url) {
        return fullUrl(Constant.SERVER_ADDRESS_KEY_VIDEO, url);
    }

    private static String fullUrl(String serverKey, String url) {
        if (url == null || url.isEmpty() || url.startsWith("http://") || url.startsWith("https://")
                || url.startsWith("file://") || url.startsWith("/")) {
            return url;
        }
        return AppTools.getNetExecutors().getHttpExecutor().getServerAddress(serverKey) + "/" + url;
    }

    /**
     * Gives the reward video platforms of the love orchard their app ids.
     */
    public static void initOrchardAd(Application application) {
        LogUtil.d("init orchard ads");
        OAdsCSJUtils.getInstance().initOAds(application, AdApi.CSJ_APPID);
        OAdsGDTUtils.getInstance().initOAds(application, AdApi.GDT_APP_ID);
    }

    /**
     * Starts the reward video SDK of the home page games.
     */
    public static void initXads(Application application) {
        LogUtil.d("init xads");
        // The CSJ SDK under the home page games; XAdsUtils (encrypted slot ids) is not built.
        UnionSdkManager.init(application, AdApi.CSJ_APPID, AppTools.isDebug());
    }
}
