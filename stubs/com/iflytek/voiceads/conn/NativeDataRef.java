// Stand-in for the iFlytek ad SDK (com.iflytek.voiceads): one native ad (never handed out: every load has no fill).
package com.iflytek.voiceads.conn;

import android.view.View;

import java.util.List;

public interface NativeDataRef {

    String getTitle();

    String getDesc();

    String getImgUrl();

    List<String> getImgList();

    String getAdSourceMark();

    boolean onClick(View view);
}
