/*
 * Screen contract for the ad presenter; loadAdPage receives null when fetching fails or the ad
 * lacks images.
 */
package com.dorrotro.feature.ads.view;

import android.content.Context;

import androidx.annotation.Nullable;

import com.dorrotro.common.framwork.IView;
import com.dorrotro.lib.ads.entity.AdEntity;

public interface AdPageView extends IView {
    Context getContext();

    void loadAdPage(@Nullable AdEntity adEntity);
}
