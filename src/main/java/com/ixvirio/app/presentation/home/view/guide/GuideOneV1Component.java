/*
 * Guide overlay step that inflates the layout it is given and reports anchor 4 and fit position
 * 64, with both offsets at zero.
 */
package com.ixvirio.app.presentation.home.view.guide;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.dorrotro.common.widget.guide.Component;

public class GuideOneV1Component implements Component {

    private @LayoutRes int guideLayout;


    public GuideOneV1Component(@LayoutRes int guideLayout) {
        this.guideLayout = guideLayout;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated with no parent, so a new view is made on each call and the root's layout_
        // attributes get no parent to apply to.
        return inflater.inflate(guideLayout, null);
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 64;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}
