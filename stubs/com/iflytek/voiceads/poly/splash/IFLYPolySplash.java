// Stand-in for the iFlytek ad SDK (com.iflytek.voiceads): aggregated splash ad (the app only destroys it).
package com.iflytek.voiceads.poly.splash;

public class IFLYPolySplash {

    public void destroy() {
    }
}
