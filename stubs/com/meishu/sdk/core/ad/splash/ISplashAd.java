// Stand-in for the Meishu ad SDK (com.meishu.sdk): a shown splash ad.
package com.meishu.sdk.core.ad.splash;

import android.view.View;

import com.meishu.sdk.core.loader.InteractionListener;

public interface ISplashAd {

    View getAdView();

    void setInteractionListener(InteractionListener listener);
}
