package com.dorrotro.lib.ads.tuiasdk;

import android.app.Application;
import android.content.Context;

/**
 * 推啊广告接口
 */
public interface TuiAAdManager {

    /**
     * @desctiption:初始化SDK
     * @param application
     */
    void initTuiASdk(Application application);

    /**
     * @param context
     * @param position              广告位ID
     * @description: 请求图片广告
     */
    void queryImgAds(Context context, int position, String id, TuiAAdListener tuiAAdListener);

    /**
     *开始展示广告
     */
    void showImgAds();

    /**
     *图片被点击
     */
    void clickImgAds();

    /**
     *销毁广告
     */
    void onActivityDestroy();
}
