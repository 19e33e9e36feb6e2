// Stand-in for the Meishu ad SDK (com.meishu.sdk): undoes the container wrapping done when an ad is bound again.
package com.meishu.sdk.core.ad.recycler;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.meishu.sdk.core.view.TouchAdContainer;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

public final class RecyclerAdUtils {

    private RecyclerAdUtils() {
    }

    /**
     * parent -> NativeAdContainer -> TouchAdContainer -> container becomes parent -> TouchAdContainer -> container
     */
    public static void removeGdtNativeAdContainer(ViewGroup container) {
        if (container == null || !(container.getParent() instanceof TouchAdContainer)) {
            return;
        }
        ViewGroup touch = (ViewGroup) container.getParent();
        if (touch.getParent() instanceof NativeAdContainer) {
            unwrap(touch, (ViewGroup) touch.getParent());
        }
    }

    /**
     * parent -> TouchAdContainer -> container becomes parent -> container
     */
    public static void removeTouchAdContainer(ViewGroup container) {
        if (container != null && container.getParent() instanceof TouchAdContainer) {
            unwrap(container, (ViewGroup) container.getParent());
        }
    }

    private static void unwrap(View child, ViewGroup wrapper) {
        ViewParent top = wrapper.getParent();
        wrapper.removeView(child);
        if (top instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) top;
            int index = parent.indexOfChild(wrapper);
            ViewGroup.LayoutParams params = wrapper.getLayoutParams();
            parent.removeView(wrapper);
            parent.addView(child, index, params);
        }
    }
}
