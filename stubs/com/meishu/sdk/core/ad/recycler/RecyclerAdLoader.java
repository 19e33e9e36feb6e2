// Stand-in for the Meishu ad SDK (com.meishu.sdk): feed ad loader that never fills: loadAd answers onAdError.
package com.meishu.sdk.core.ad.recycler;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class RecyclerAdLoader extends RecyclerAdExtLoader {

    private final boolean showDetail;

    public RecyclerAdLoader(Activity activity, String posId, int fetchCount, RecyclerAdListener listener, boolean showDetail) {
        super(activity, posId, fetchCount, listener);
        this.showDetail = showDetail;
    }

    public boolean isShowDetail() {
        return showDetail;
    }

    public void loadAd() {
        if (getListener() != null) {
            new Handler(Looper.getMainLooper()).post(() -> getListener().onAdError());
        }
    }
}
