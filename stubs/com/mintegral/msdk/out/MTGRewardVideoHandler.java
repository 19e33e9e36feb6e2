// Stand-in for the Mintegral ad SDK (com.mintegral.msdk): reward video that never fills: load answers onVideoLoadFail.
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MTGRewardVideoHandler {

    private RewardVideoListener listener;

    public MTGRewardVideoHandler(Context context, String unitId) {
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onVideoLoadFail("no fill");
            }
        });
    }

    /**
     * Always false in this stub; Mintegral's handler returns true once a video has loaded.
     */
    public boolean isReady() {
        return false;
    }

    public void playVideoMute(int mute) {
    }

    public void show(String rewardId) {
    }

    public void show(String rewardId, String userId) {
    }
}
