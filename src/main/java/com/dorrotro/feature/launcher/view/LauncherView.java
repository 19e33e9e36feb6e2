package com.dorrotro.feature.launcher.view;

import android.app.Activity;

import com.dorrotro.common.entity.ad.SDKAdEntity;
import com.dorrotro.common.framwork.IView;
import com.dorrotro.lib.ads.entity.AdEntity;

/**
 * The splash screen: what to show before leaving for login or home.
 */
public interface LauncherView extends IView {

    /**
     * The activity, for image loads.
     */
    Activity content();

    /**
     * entity is null when there is no self-served ad.
     */
    void showAdPage(AdEntity entity);

    /**
     * The ad SDKs to try in order; null when there are none.
     */
    void showSdkAdPage(SDKAdEntity sdkAdEntity);

    /**
     * The member's custom launch background, or null.
     */
    void showMemberBackground(String background);
}
