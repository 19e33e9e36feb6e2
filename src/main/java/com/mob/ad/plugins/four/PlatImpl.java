/*
 * Plugs one ad platform into the mob ad SDK. proxyChain maps each supported ad delegate interface
 * to the local proxy class for it, and proxyConfig names the config class. The static helpers work
 * on Android view trees that may hold a qq.e NativeAdContainer or MediaView. Each helper walks up
 * from a given view and puts that view in place of the nearest such ancestor. Both helpers return
 * at once when the SDKStatus class cannot be loaded.
 */
package com.mob.ad.plugins.four;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.mob.ad.plugins.four.common.ContainerChecker;
import com.mob.ad.plugins.four.common.PlatConfig;
import com.mob.ad.plugins.four.banner.BannerAdProxy;
import com.mob.ad.plugins.four.feed.NativeAdWrapper;
import com.mob.ad.plugins.four.inter.InterstitialAdProxy;
import com.mob.ad.plugins.four.nativ.NativeExpressAdProxy;
import com.mob.ad.plugins.four.reward.RewardVideoAdProxy;
import com.mob.ad.plugins.four.splash.SplashAdProxy;
import com.mob.adsdk.banner.BannerAdDelegate;
import com.mob.adsdk.base.Delegate;
import com.mob.adsdk.config.Plat;
import com.mob.adsdk.interstitial.InterstitialAdDelegate;
import com.mob.adsdk.nativ.express.NativeExpressAdDelegate;
import com.mob.adsdk.nativ.feeds.NativeAdDelegate;
import com.mob.adsdk.reward.RewardVideoAdDelegate;
import com.mob.adsdk.splash.SplashAdDelegate;
import com.mob.adsdk.utils.ClassKeeper;
import com.mob.tools.utils.ReflectHelper;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

public class PlatImpl implements Plat, ClassKeeper {

    @Override
    public Class proxyChain(Class<? extends Delegate> clazz) {
        // Classes are compared by identity, so any delegate type not listed here, including a
        // subtype of a listed one, gets null.
        if (clazz == SplashAdDelegate.class) {
            return SplashAdProxy.class;
        } else if (clazz == RewardVideoAdDelegate.class) {
            return RewardVideoAdProxy.class;
        } else if (clazz == BannerAdDelegate.class) {
            return BannerAdProxy.class;
        } else if (clazz == InterstitialAdDelegate.class) {
            return InterstitialAdProxy.class;
        } else if (clazz == NativeExpressAdDelegate.class) {
            return NativeExpressAdProxy.class;
        } else if (clazz == NativeAdDelegate.class) {
            return NativeAdWrapper.class;
        }
        return null;
    }

    @Override
    public Class proxyConfig() {
        return PlatConfig.class;
    }

    public static boolean isNativeAdContainer(View view) {
        return ContainerChecker.isNativeAdContainer(view);
    }

    public static void removeNativeAdContainer(ViewGroup view) {
        // Loading SDKStatus by name lets the method return quietly when the qq.e SDK classes are
        // absent, before the loop reaches its NativeAdContainer type checks.
        try {
            ReflectHelper.importClass("com.qq.e.comm.managers.status.SDKStatus");
        } catch (Throwable e) {
            // 找不到SDKStatus类，直接不处理
            return;
        }
        ViewGroup v = view;
        // Walks from view up through its ViewGroup ancestors until a parent is not a ViewGroup.
        // For a tree root > container > view, view ends up in root at the container's old index,
        // and the container is dropped from root.
        while (v != null) {
            if (v instanceof NativeAdContainer) {
                NativeAdContainer nativeAdContainer = (NativeAdContainer) v;
                if (nativeAdContainer.getParent() != null) {
                    // The order matters. View leaves its own parent first, then the container
                    // leaves its parent, and only then is view added, because a view can hold one
                    // parent at a time.
                    ViewGroup parent = (ViewGroup) nativeAdContainer.getParent();
                    // The index is read before any removal, so view returns to exactly the slot
                    // the container held.
                    int index = parent.indexOfChild(nativeAdContainer);
                    ViewParent viewParent = view.getParent();
                    // A view whose parent is not a ViewGroup is left where it is before being
                    // added to parent.
                    if (viewParent instanceof ViewGroup) {
                        ((ViewGroup) viewParent).removeView(view);
                    }
                    parent.removeView(nativeAdContainer);
                    parent.addView(view, index);
                } else {
                    ((ViewGroup) nativeAdContainer).removeView(view);
                }
            }
            // When v is a container that was just removed, its parent is now null. The walk
            // therefore stops after the nearest container that had a parent is unwrapped, and the
            // same happens after a detached container.
            ViewParent parent = v.getParent();
            if (parent instanceof ViewGroup) {
                v = (ViewGroup) parent;
            } else {
                v = null;
            }
        }
    }

    /**
     * Uses the same walk, swap and stopping rule as removeNativeAdContainer, but for MediaView
     * ancestors, so view takes the nearest MediaView's place in that MediaView's parent.
     */
    public static void removeMediaView(ViewGroup view) {
        try {
            ReflectHelper.importClass("com.qq.e.comm.managers.status.SDKStatus");
        } catch (Throwable e) {
            // 找不到SDKStatus类，直接不处理
            return;
        }
        ViewGroup v = view;
        while (v != null) {
            if (v instanceof MediaView) {
                MediaView nativeAdContainer = (MediaView) v;
                if (nativeAdContainer.getParent() != null) {
                    ViewGroup parent = (ViewGroup) nativeAdContainer.getParent();
                    int index = parent.indexOfChild(nativeAdContainer);
                    ViewParent viewParent = view.getParent();
                    if (viewParent instanceof ViewGroup) {
                        ((ViewGroup) viewParent).removeView(view);
                    }
                    parent.removeView(nativeAdContainer);
                    parent.addView(view, index);
                } else {
                    ((ViewGroup) nativeAdContainer).removeView(view);
                }
            }
            ViewParent parent = v.getParent();
            if (parent instanceof ViewGroup) {
                v = (ViewGroup) parent;
            } else {
                v = null;
            }
        }
    }

}
