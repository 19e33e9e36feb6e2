package com.dorrotro.feature.ads.presenter;

import android.util.Log;

import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.framwork.BasePresenter;
import com.dorrotro.feature.ads.repository.AdPageRepository;
import com.dorrotro.feature.ads.view.AdPageView;
import com.dorrotro.lib.ads.entity.AdEntity;
import com.dorrotro.lib.log.LogUtil;

/**
 * Presenter that requests one ad by id and passes the result to the view.
 */
public class AdPagePresenter extends BasePresenter {

    protected final AdPageView adPageView;
    protected final AdPageRepository repository;

    public AdPagePresenter(AdPageView view, AdPageRepository repository) {
        super(view, repository);
        this.adPageView = view;
        this.repository = repository;
    }

    public void getLauncherAd(int adId) {
        LogUtil.d("showAdPage");
        Log.w("getLauncherAd--","开始获取广告");
        repository.getCoupleAd(adId, new DefaultSubscriber<AdEntity>() {

            @Override
            public void onNext(AdEntity adEntity) {
                super.onNext(adEntity);
                Log.w("getLauncherAd--","获取公告成功");
                LogUtil.d("获取广告数据成功");
                // Only an ad with at least one image reaches the view. An ad without images
                // gives the view null, as onError does.
                if (adEntity.getMaterial() == null
                        || adEntity.getMaterial().getImageList() == null
                        || adEntity.getMaterial().getImageList().isEmpty()) {
                    LogUtil.d("获取广告数据失败");
                    Log.d("getLauncherAd--","我失败了");
                    adPageView.loadAdPage(null);
                    return;
                }
                // Only the first image's URL is read, and only for logging. The list items must be
                // ResourceEntity or reading the URL fails.
                String imageUri = adEntity.getMaterial().getImageList().get(0).getUrl();
                LogUtil.d("获取广告数据成功 imageUri:{}", imageUri);
                adPageView.loadAdPage(adEntity);
                LogUtil.d("加载广告图片 imageUri:{}", imageUri);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                Log.w("getLauncherAd--","获取公告失败了--");
                // On a failed request the view gets null, so loadAdPage must handle a missing ad.
                adPageView.loadAdPage(null);
            }
        });
    }
}
