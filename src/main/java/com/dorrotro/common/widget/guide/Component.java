package com.dorrotro.common.widget.guide;

import android.view.LayoutInflater;
import android.view.View;

/**
 * One piece of a guide shown over a target view: its view and where it sits next to the target.
 */
public interface Component {

    View getView(LayoutInflater inflater);

    /**
     * Which side of the target the view is put on.
     */
    int getAnchor();

    /**
     * How the view is aligned along that side.
     */
    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
