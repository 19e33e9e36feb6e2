// Stand-in for the Meishu ad SDK (com.meishu.sdk): fills the touch-position macros of a click URL.
package com.meishu.sdk.core.utils;

import android.graphics.Point;

import com.meishu.sdk.core.ad.IAd;

public final class ClickHandler {

    private ClickHandler() {
    }

    public static String replaceOtherMacros(String url, IAd ad) {
        if (url == null) {
            return null;
        }
        Point down = ad == null ? null : ad.getDownPoint();
        Point up = ad == null ? null : ad.getUpPoint();
        return url.replace("__DOWN_X__", down == null ? "-999" : String.valueOf(down.x))
                .replace("__DOWN_Y__", down == null ? "-999" : String.valueOf(down.y))
                .replace("__UP_X__", up == null ? "-999" : String.valueOf(up.x))
                .replace("__UP_Y__", up == null ? "-999" : String.valueOf(up.y));
    }
}
