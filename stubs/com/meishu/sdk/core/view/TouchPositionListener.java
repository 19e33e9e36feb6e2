// Stand-in for the Meishu ad SDK (com.meishu.sdk): records the down and up points of a touch on an ad.
package com.meishu.sdk.core.view;

import android.graphics.Point;
import android.view.MotionEvent;

import com.meishu.sdk.core.ad.IAd;

public class TouchPositionListener {

    private final IAd ad;

    public TouchPositionListener(IAd ad) {
        this.ad = ad;
    }

    public void onTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ad.setDownPoint(new Point((int) event.getX(), (int) event.getY()));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            ad.setUpPoint(new Point((int) event.getX(), (int) event.getY()));
        }
    }
}
