// Stand-in for the TuiA/Lechuan ad SDK (FoxSDK, com.lechuan.midunovel): interactive ad callbacks.
package com.lechuan.midunovel.nativead;

public interface AdCallBack {

    void onReceiveAd();

    void onFailedToReceiveAd();

    void onActivityShow();

    void onActivityClose();

    void onPrizeShow();

    void onPrizeClose();

    void onRewardShow();

    void onRewardClose();
}
