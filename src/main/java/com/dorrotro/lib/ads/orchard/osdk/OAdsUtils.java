/*
 * Contract that each platform's rewarded video helper implements. initOAds needs a Context, while
 * createOAds and showOAds need an Activity. createOAds, queryAdsStatus and freedAds return a
 * String, while preloading and showing report back through OAdsLoadListener and OAdsShowListener.
 */
package com.dorrotro.lib.ads.orchard.osdk;

import android.app.Activity;
import android.content.Context;

import com.dorrotro.lib.ads.orchard.OAdsLoadListener;
import com.dorrotro.lib.ads.orchard.OAdsShowListener;

/**
 * 一个平台的激励视频：初始化、创建、预加载、查询、展示、释放。广告以 平台 + 广告位id 区分。
 */
public abstract class OAdsUtils {

    public abstract void initOAds(Context context, String appId);

    public abstract String createOAds(Activity activity, String platform, String adid);

    public abstract void preLoadOAds(String platform, String adid, OAdsLoadListener loadListener);

    public abstract String queryAdsStatus(String platform, String adid);

    public abstract void showOAds(Activity activity, String platform, String adid, OAdsShowListener showListener);

    public abstract String freedAds(String platform, String adid);
}
