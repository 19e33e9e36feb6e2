/*
 * Holds the Application and registers one ActivityLifecycle on it, which keeps the list of live
 * activities and a count of started ones. getApp falls back to the process's current Application
 * via reflection when init was never called. Listeners hear when the started count goes from 0 to
 * 1 or drops back to 0.
 */
package com.dorrotro.lib.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 保存 Application（{@link #init(Application)}，{@link #getApp()}），并跟踪 Activity 栈与前后台状态，
 * 供 AppUtils 等工具使用。
 */
public final class Utils {

    /**
     * 前后台切换监听
     */
    public interface OnAppStatusChangedListener {
        /**
         * @param fromActivityResult 是否从其它页面取结果后返回
         */
        void onForeground(boolean fromActivityResult);

        void onBackground();
    }

    private static Application sApplication;
    private static final ActivityLifecycle ACTIVITY_LIFECYCLE = new ActivityLifecycle();

    private Utils() {
    }

    /**
     * 在 Application.onCreate 中调用
     */
    public static void init(Application application) {
        // A null argument or a repeat of the same Application does nothing, so init may be called
        // more than once. Switching to another Application moves the callbacks and empties the
        // activity list; listeners and counters carry over.
        if (application == null || sApplication == application) {
            return;
        }
        if (sApplication != null) {
            sApplication.unregisterActivityLifecycleCallbacks(ACTIVITY_LIFECYCLE);
            ACTIVITY_LIFECYCLE.activities.clear();
        }
        sApplication = application;
        application.registerActivityLifecycleCallbacks(ACTIVITY_LIFECYCLE);
    }

    /**
     * 未调用 init 时取当前进程的 Application 并以它 init
     */
    public static Application getApp() {
        if (sApplication == null) {
            try {
                // ActivityThread.currentApplication is reached by reflection. If it is missing or
                // returns something other than an Application, sApplication stays null and the
                // exception below is thrown.
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Application) {
                    init((Application) app);
                }
            } catch (ReflectiveOperationException ignored) {
                // 下面报告未初始化
            }
            if (sApplication == null) {
                throw new IllegalStateException("Utils.init(application) has not been called");
            }
        }
        return sApplication;
    }

    /**
     * 当前存活的 Activity，栈底在前
     */
    static LinkedList<Activity> getActivityList() {
        // Returns the live list, not a copy; the lifecycle callbacks that change it run on the
        // main thread.
        return ACTIVITY_LIFECYCLE.activities;
    }

    static boolean isForeground() {
        return ACTIVITY_LIFECYCLE.foregroundCount > 0;
    }

    /**
     * Keeps one listener per key: putting an existing key replaces its listener but keeps the
     * key's original position in the LinkedHashMap.
     */
    static void addOnAppStatusChangedListener(Object key, OnAppStatusChangedListener listener) {
        synchronized (ACTIVITY_LIFECYCLE.listeners) {
            ACTIVITY_LIFECYCLE.listeners.put(key, listener);
        }
    }

    static void removeOnAppStatusChangedListener(Object key) {
        synchronized (ACTIVITY_LIFECYCLE.listeners) {
            ACTIVITY_LIFECYCLE.listeners.remove(key);
        }
    }

    private static final class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {
        final LinkedList<Activity> activities = new LinkedList<>();
        final Map<Object, OnAppStatusChangedListener> listeners = new LinkedHashMap<>();
        /**
         * foregroundCount counts activities started and not yet stopped outside a configuration
         * change. configCount drops by one for each stop caused by a configuration change and is
         * paid back by the next start.
         */
        int foregroundCount = 0;
        int configCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            setTop(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            setTop(activity);
            if (foregroundCount <= 0) {
                if (configCount <= 0) {
                    // 生命周期回调看不到 onActivityResult，这里总是按普通回到前台处理
                    for (OnAppStatusChangedListener listener : copyListeners()) {
                        listener.onForeground(false);
                    }
                }
            }
            // Worked case: starting A gives foregroundCount 1 and fires onForeground. On rotation,
            // A stops while changing configurations, so configCount becomes -1 and foregroundCount
            // stays 1. The new A's start sees configCount below 0 and raises it back to 0, so no
            // foreground or background event fires.
            if (configCount < 0) {
                configCount++;
            } else {
                foregroundCount++;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            setTop(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (activity.isChangingConfigurations()) {
                configCount--;
            } else {
                foregroundCount--;
                if (foregroundCount <= 0) {
                    // Clamped at 0 so that a stop without a counted start cannot leave the count
                    // negative and delay the next onForeground.
                    foregroundCount = 0;
                    for (OnAppStatusChangedListener listener : copyListeners()) {
                        listener.onBackground();
                    }
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        private void setTop(Activity activity) {
            // The peekLast check skips the remove and re-add when the activity is already on top,
            // as it is when onActivityResumed follows onActivityStarted.
            if (activities.peekLast() != activity) {
                activities.remove(activity);
                activities.addLast(activity);
            }
        }

        private List<OnAppStatusChangedListener> copyListeners() {
            synchronized (listeners) {
                // Listeners are called on this copy, outside the lock, so a listener may add or
                // remove listeners during its callback without a ConcurrentModificationException.
                return new ArrayList<>(listeners.values());
            }
        }
    }
}
