// Stand-in for the Tencent GDT ad SDK (com.qq.e): reward video that never fills: loadAD answers onError.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.NoFill;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {

    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    public void loadAD() {
        NoFill.post(() -> listener.onError(NoFill.error()));
    }

    /**
     * Does nothing here, whereas the SDK plays the loaded reward video.
     */
    public void showAD() {
    }

    public boolean hasShown() {
        return false;
    }

    public long getExpireTimestamp() {
        return 0;
    }

    public Map<String, Object> getExts() {
        return new HashMap<>();
    }
}
