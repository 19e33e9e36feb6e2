// Stand-in for the TuiA/Lechuan ad SDK (FoxSDK, com.lechuan.midunovel): image ad callbacks.
package com.lechuan.midunovel.view;

public interface FoxNsTmListener {

    void onReceiveAd(String data);

    void onFailedToReceiveAd();

    void onAdActivityClose(String data);
}
