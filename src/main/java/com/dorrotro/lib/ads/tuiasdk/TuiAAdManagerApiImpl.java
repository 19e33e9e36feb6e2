/*
 * Implements TuiAAdManager by passing each call to the shared TuiAAdUtils singleton, so every
 * manager acts on the same current ad. showImgAds and clickImgAds apply to whatever ad the most
 * recent queryImgAds loaded.
 */
package com.dorrotro.lib.ads.tuiasdk;

import android.app.Application;
import android.content.Context;

/**
 * 推啊广告实现类
 */
public class TuiAAdManagerApiImpl implements TuiAAdManager{

    @Override
    public void initTuiASdk(Application application) {
        TuiAAdUtils.getInstance().initTuiASdk(application);
    }

    @Override
    public void queryImgAds(Context context, int position, String id, TuiAAdListener tuiAAdListener) {
        TuiAAdUtils.getInstance().loadTuiAAdsBanner(context, position, id,tuiAAdListener);
    }

    @Override
    public void clickImgAds() {
        TuiAAdUtils.getInstance().clickBannerAds();
    }

    @Override
    public void showImgAds() {
        TuiAAdUtils.getInstance().loadTuiAImgSuccess();
    }

    @Override
    public void onActivityDestroy() {
        TuiAAdUtils.getInstance().destroy();
    }
}
