/*
 * Process-wide singleton that keeps at most one floating view attached to an activity's content
 * frame. It holds the view only through a weak reference, so this object does not keep the view or
 * its activity alive. show removes the previous view before adding the new one.
 */
package com.dorrotro.lib.ui.floatwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * 浮在页面内容之上的小视图（如播放中的迷你播放器），同一时间只有一个。
 */
public final class FloatingView {

    private static final FloatingView INSTANCE = new FloatingView();

    private WeakReference<View> viewRef;

    private FloatingView() {
    }

    public static FloatingView get() {
        return INSTANCE;
    }

    /**
     * 把 view 浮在该页面右下角，替换已显示的
     */
    public FloatingView show(Activity activity, View view) {
        hide();
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM);
        // addView throws if the view already has a parent, so a view must be detached before it is
        // passed in; showing the current floating view again works because hide has just removed
        // it.
        content.addView(view, params);
        viewRef = new WeakReference<>(view);
        return this;
    }

    /**
     * 移除浮动视图（没有时什么也不做）
     */
    public FloatingView hide() {
        View view = viewRef == null ? null : viewRef.get();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        viewRef = null;
        return this;
    }
}
