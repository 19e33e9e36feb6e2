// Stand-in for the Meishu ad SDK (com.meishu.sdk): base of SDK ads: the interaction listener and the touch points.
package com.meishu.sdk.core.ad;

import android.graphics.Point;

public class BaseAd<T> implements IAd {

    private T interactionListener;
    private Point downPoint;
    private Point upPoint;

    public T getInteractionListener() {
        return interactionListener;
    }

    public void setInteractionListener(T interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void setDownPoint(Point point) {
        downPoint = point;
    }

    @Override
    public void setUpPoint(Point point) {
        upPoint = point;
    }

    @Override
    public Point getDownPoint() {
        return downPoint;
    }

    @Override
    public Point getUpPoint() {
        return upPoint;
    }
}
