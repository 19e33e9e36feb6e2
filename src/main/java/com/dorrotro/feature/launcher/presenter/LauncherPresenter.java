/*
 * Decides what the launcher screen shows: a splash SDK ad strategy, a launcher or single-home ad,
 * and a member's custom background. getConfig reuses a cached SDK ad config until its stored
 * refresh time passes, and otherwise fetches, caches and possibly shows a new one. getLauncherAd
 * and getSingleHomeAd fetch an ad through LauncherRepository and report it, or null, to
 * LauncherView.showAdPage from DefaultSubscriber callbacks. getMemberConfig instead works
 * synchronously: it reads a JSON config from user preferences, picks a disk-cached image for
 * showMemberBackground and returns whether one was found.
 */
package com.dorrotro.feature.launcher.presenter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.dorrotro.common.entity.ad.SDKAdEntity;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.framwork.BasePresenter;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideAppTools;
import com.dorrotro.common.glide.listener.SimpleRequestListener;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.ImageTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.feature.launcher.repository.LauncherRepository;
import com.dorrotro.feature.launcher.view.LauncherView;
import com.dorrotro.lib.ads.entity.AdEntity;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.ScreenUtils;
import com.dorrotro.lib.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LauncherPresenter extends BasePresenter {

    protected final LauncherView launcherView;
    /**
     * Repository that all three network requests go through; it is also handed to BasePresenter.
     */
    protected final LauncherRepository accountRepository;

    public LauncherPresenter(LauncherView launcherView, LauncherRepository accountRepository) {
        super(launcherView, accountRepository);
        this.launcherView = launcherView;
        this.accountRepository = accountRepository;
    }


    /**
     * 广告
     */
    public void getConfig (boolean isFist){
        LogUtil.d("dsj 请求开屏广告策略{} {}",System.currentTimeMillis() / 1000 , SPTools.getAppSP().getLong("ad_sdk_time"));
        // ad_sdk_time holds the server's next_update_ts in epoch seconds, so the network is asked
        // again only once the current second passes it; for example, with now at 1000 a stored 900
        // refetches, while a stored 1200 reuses the cached config.
        if( System.currentTimeMillis() / 1000 > SPTools.getAppSP().getLong("ad_sdk_time")){
            accountRepository.getSdkConfig(new DefaultSubscriber<SDKAdEntity>(){
                @Override
                public void onNext(SDKAdEntity sdkAdEntity) {
                    super.onNext(sdkAdEntity);
                    LogUtil.e("dsj 请求服务器广告={}",String.valueOf(sdkAdEntity));
                    if(sdkAdEntity != null){
                        if(sdkAdEntity.getList() != null){
                            // A response is cached only when its list has at least one entry. A
                            // null response, a null list or an empty list keeps the old
                            // sdk_config, ad_sdk_time and show_ad_time and shows nothing.
                            if(sdkAdEntity.getList().size() > 0) {
                                SPTools.getAppSP().put("sdk_config", AppTools.getGson().toJson(sdkAdEntity));
                                SPTools.getAppSP().put("ad_sdk_time",sdkAdEntity.getNext_update_ts());
                                SPTools.getAppSP().put("show_ad_time",sdkAdEntity.getHome_screen_interval());
                                // With isFist true, the fresh config is only stored for later
                                // launches; otherwise it is shown at once.
                                if (!isFist) {
                                    launcherView.showSdkAdPage(sdkAdEntity);
                                }
                            }
                        }
                    }
                }
            });
        } else {
            // Inside the refresh window, the JSON stored by an earlier fetch is parsed back with
            // Gson and shown without any network call.
            SDKAdEntity sdkAdEntity =AppTools.getGson().fromJson(SPTools.getAppSP().getString("sdk_config"),SDKAdEntity.class);
            launcherView.showSdkAdPage(sdkAdEntity);
        }
    }

    public void getLauncherAd() {
        LogUtil.d( "showAdPage");
        // Three outcomes follow. An ad with at least one image is shown only after its first image
        // has loaded. An image-less ad with a non-blank appid is passed through as is. Anything
        // else, including a request error, shows no ad (null).
        accountRepository.getCoupleAd(new DefaultSubscriber<AdEntity>() {
            @Override
            public void onNext(AdEntity adEntity) {
                super.onNext(adEntity);
                LogUtil.d("获取广告数据成功");
                if (adEntity.getMaterial() != null && adEntity.getMaterial().getImageList() != null && !adEntity.getMaterial().getImageList().isEmpty()) {
                    final String imageUrl = adEntity.getMaterial().getImageList().get(0).getUrl();
                    LogUtil.d("获取广告数据成功 imageUri:{}",imageUrl);
                    // showAdPage is called from the listener, not from this method, so the page
                    // waits until the first image either loads or fails.
                    GlideApp.with(launcherView.content())
                            .load(imageUrl)
                            .addListener(new SimpleRequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    LogUtil.d("获取广告图片失败 imageUri:{} isFirstResource:{}",imageUrl,isFirstResource);
                                    launcherView.showAdPage(null);
                                    // Returning false leaves Glide's own handling of the failure
                                    // in place after the view has been told to show no ad.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    LogUtil.d("广告图片加载完成 imageUri = {} isFirstResource:{}",imageUrl,isFirstResource);
                                    launcherView.showAdPage(adEntity);
                                    return false;
                                }
                            })
                            .preloadOptions().preload();
                    LogUtil.d("加载广告图片 imageUri:{}",imageUrl);
                }else if(adEntity.getAppid()!=null&& TextUtils.getTrimmedLength(adEntity.getAppid())>0){
                    LogUtil.d("获取广告数据失败");
                    launcherView.showAdPage(adEntity);
                }else{
                    launcherView.showAdPage(null);
                }
            }


            @Override
            public void onError(Throwable e) {
                super.onError(e);
                launcherView.showAdPage(null);
            }
        });

    }

    /**
     * 单身首页广告
     */
    public void getSingleHomeAd() {
        LogUtil.d( "showAdPage");
        accountRepository.getSingelAd(new DefaultSubscriber<AdEntity>() {
            @Override
            public void onNext(final AdEntity adEntity) {
                LogUtil.d("onNext showAdPage:{}",adEntity);
                super.onNext(adEntity);
                // Unlike getLauncherAd, the first image is only preloaded into Glide, and the ad
                // is shown straight away without waiting for the load; an ad with no image shows
                // nothing.
                if (adEntity.getMaterial() != null && adEntity.getMaterial().getImageList() != null && !adEntity.getMaterial().getImageList().isEmpty()) {
                    final String imageUrl = adEntity.getMaterial().getImageList().get(0).getUrl();
                    GlideApp.with(launcherView.content())
                            .load(imageUrl)
                            .preloadOptions().preload();
                    launcherView.showAdPage(adEntity);
                }else{
                    launcherView.showAdPage(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.e( "获取单身首页广告数据失败 广告数据为空 showAdPage {}",e.getMessage());
                launcherView.showAdPage(null);
            }
        });
    }

    /**
     * Returns true only when a disk-cached image is found and shown: either the original url or
     * its screen-sized variant. The fallback that hands an uncached url to the view still returns
     * false. An empty config, or is_valid false, returns false without calling the view.
     */
    public boolean getMemberConfig() {
        String config = SPTools.getUserSP().getString("launch_bg_key_config", null);
        LogUtil.d("自定义开屏loadCustomBg {}",config);
        boolean flag = false;
        if (!StringUtils.isEmpty(config)) {
            try {
                JSONObject jsonObject = new JSONObject(config);
                LogUtil.d(true, "Launch custom local config string, {}. ", config);
                // is_valid defaults to false, so a config that lacks the key is ignored entirely.
                boolean is_valid = jsonObject.optBoolean("is_valid", false);
                if (is_valid) {
                    JSONObject screen = jsonObject.optJSONObject("screen");
                    if (screen != null) {
                        String url = screen.optString("url");
                        if (!StringUtils.isEmpty(url)) {
                            LogUtil.d(true, "Launch custom local config accepted, looking for {}. ", url);
                            // First choice is the original url, used when Glide already has it in
                            // the disk cache.
                            if(GlideAppTools.hasDiskCacheFile(url)){
                                LogUtil.d("自定义开屏：{}",url);
                                LogUtil.d(true,"自定义开屏 displaying {}", url);
                                flag = true;
                                launcherView.showMemberBackground(url);
                            }else{
                                LogUtil.d("自定义开屏：{}不存在原图",url);
                                LogUtil.d(true,"自定义开屏 displaying error url:{} 不存在原图", url);

                                // Second choice is the url rewritten by ImageTools for the full
                                // screen width and height with the argument 95, checked against
                                // the disk cache in the same way.
                                String vipImageUrl = ImageTools.getImageUrl(url, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(), 95);
                                if (GlideAppTools.hasDiskCacheFile(vipImageUrl)) {
                                    LogUtil.d("自定义开屏：{}",vipImageUrl);
                                    LogUtil.d(true,"自定义开屏 displaying {}", vipImageUrl);
                                    flag = true;
                                    launcherView.showMemberBackground(vipImageUrl);
                                } else {
                                    LogUtil.d("自定义开屏：{}不存在裁剪图",vipImageUrl);
                                    LogUtil.d(true,"自定义开屏 displaying error url:{} 不存在裁剪图", vipImageUrl);

                                    flag = false;
                                    // Neither form is cached. submit() starts a background Glide
                                    // load of the original, and the view is still given the url to
                                    // display, while the method reports false.
                                    GlideApp.with(launcherView.content()).load(url).submit();
                                    launcherView.showMemberBackground(url);
                                }
                            }
                        } else {
                            launcherView.showMemberBackground(null);
                        }
                    } else {
                        // A missing screen object or an empty url clears the background with null.
                        launcherView.showMemberBackground(null);
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is logged and treated like an absent background.
                LogUtil.e(e.getMessage());
                launcherView.showMemberBackground(null);
            }
        }
        return flag;
    }

}
