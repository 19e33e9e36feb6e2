// Stand-in for the Meishu ad SDK (com.meishu.sdk): container that reports touch positions before normal dispatch.
package com.meishu.sdk.core.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchAdContainer extends FrameLayout {

    private TouchPositionListener touchPositionListener;

    public TouchAdContainer(Context context) {
        super(context);
    }

    public void setTouchPositionListener(TouchPositionListener listener) {
        this.touchPositionListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchPositionListener != null) {
            touchPositionListener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
