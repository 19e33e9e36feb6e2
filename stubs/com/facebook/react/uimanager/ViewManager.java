/*
 * Stand-in for React Native (see com.facebook.react.ReactInstanceManager): makes the native views of one
 * kind that JS puts on screen.
 */
package com.facebook.react.uimanager;

import android.content.Context;
import android.view.View;

public abstract class ViewManager<T extends View> {

    public abstract String getName();

    public abstract T createViewInstance(Context context);
}
