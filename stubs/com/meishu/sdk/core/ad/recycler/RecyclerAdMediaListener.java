// Stand-in for the Meishu ad SDK (com.meishu.sdk): video events of a feed ad.
package com.meishu.sdk.core.ad.recycler;

public interface RecyclerAdMediaListener {

    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();

    void onVideoError();
}
