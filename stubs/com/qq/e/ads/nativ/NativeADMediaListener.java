// Stand-in for the Tencent GDT ad SDK (com.qq.e): native ad video events.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADMediaListener {

    void onVideoStart();

    void onVideoPause();

    void onVideoCompleted();

    void onVideoError(AdError error);
}
