// Stand-in for the Tencent GDT ad SDK (com.qq.e): one native ad of the older API (never handed out: every load has no fill).
package com.qq.e.ads.nativ;

import android.view.View;

import java.util.List;

public interface NativeADDataRef {

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    List<String> getImgList();

    boolean isAPP();

    int getAdPatternType();

    void onExposured(View view);

    void onClicked(View view);
}
