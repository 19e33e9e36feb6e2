// Stand-in for the Meishu ad SDK (com.meishu.sdk): one feed ad (never handed out by the stand-in loaders).
package com.meishu.sdk.core.ad.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface RecyclerAdData {

    String getTitle();

    String getDesc();

    String getIconTitle();

    String getIconUrl();

    String getContent();

    String getActionText();

    String getPackageName();

    String getAppName();

    String getFrom();

    String getFromLogo();

    int getInteractionType();

    int getAdPatternType();

    int getWidth();

    int getHeight();

    String[] getImgUrls();

    void bindAdToView(Context context, ViewGroup adContainer, List<View> clickableViews, RecylcerAdInteractionListener listener);

    void bindMediaView(ViewGroup mediaView, RecyclerAdMediaListener listener);

    void replay();

    void mute();

    void unmute();

    void destroy();
}
