// Stand-in for the Meishu ad SDK (com.meishu.sdk): feed ad request: activity, slot id, count and listener.
package com.meishu.sdk.core.ad.recycler;

import android.app.Activity;

public class RecyclerAdExtLoader {

    private final Activity activity;
    private final int fetchCount;
    private final RecyclerAdListener listener;

    public RecyclerAdExtLoader(Activity activity, String posId, int fetchCount, RecyclerAdListener listener) {
        this.activity = activity;
        this.fetchCount = fetchCount;
        this.listener = listener;
    }

    public Activity getActivity() {
        return activity;
    }

    public int getFetchCount() {
        return fetchCount;
    }

    /**
     * 100000: do not load
     */
    public int getAdPatternType() {
        return 0;
    }

    public RecyclerAdListener getListener() {
        return listener;
    }
}
