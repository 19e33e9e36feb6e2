// Stand-in for shizhefei VaryViewHelper: shows another layout in the place of a view (same parent,
// index and layout parameters) and puts the view back.
package com.shizhefei.view.vary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class VaryViewHelper {
    private final View view;
    private View currentView;

    public VaryViewHelper(View view) {
        this.view = view;
        this.currentView = view;
    }

    public void showLayout(int layoutId) {
        ViewGroup parent = (ViewGroup) currentView.getParent();
        if (parent == null) {
            return;
        }
        showLayout(LayoutInflater.from(view.getContext()).inflate(layoutId, parent, false));
    }

    public void restoreView() {
        showLayout(view);
    }

    private void showLayout(View newView) {
        ViewGroup parent = (ViewGroup) currentView.getParent();
        if (parent == null || newView == currentView) {
            return;
        }
        int index = parent.indexOfChild(currentView);
        parent.removeViewAt(index);
        parent.addView(newView, index, view.getLayoutParams());
        currentView = newView;
    }
}
