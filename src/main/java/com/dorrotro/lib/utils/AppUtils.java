/*
 * Reads app package info, and queries or finishes activities from the list that Utils tracks,
 * which is ordered with the bottom of the stack first. Most loops here walk activities(), a fresh
 * copy of that list, so finishing activities while looping never changes the list being walked.
 * The version lookups share getPackageInfo, which turns a missing package into null so that each
 * caller can return its own default.
 */
package com.dorrotro.lib.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 应用信息与 Activity 栈操作（栈由 {@link Utils} 跟踪）。
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static void registerAppStatusChangedListener(Object key, Utils.OnAppStatusChangedListener listener) {
        Utils.addOnAppStatusChangedListener(key, listener);
    }

    public static void unregisterAppStatusChangedListener(Object key) {
        Utils.removeOnAppStatusChangedListener(key);
    }

    /**
     * 栈顶（最近显示）的 Activity，没有时为 null
     */
    public static Activity currentActivity() {
        List<Activity> list = Utils.getActivityList();
        // Walks from the top of the stack down and skips finishing activities, so while a page is
        // finishing the one below it is returned; e.g. with [A, B] and B finishing, the result is
        // A.
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity activity = list.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 存活的 Activity，栈底在前
     */
    public static List<Activity> activities() {
        // A new list, so changes the caller makes and later changes to the tracked stack don't
        // affect each other.
        return new ArrayList<>(Utils.getActivityList());
    }

    public static int activityCount() {
        return Utils.getActivityList().size();
    }

    public static boolean isAppForeground() {
        return Utils.isForeground();
    }

    /**
     * 栈里是否有该类名（完整类名）的未结束 Activity
     */
    public static boolean existsActivity(String className) {
        for (Activity activity : activities()) {
            // Only an exact class-name match counts, not a subclass, and finishing activities are
            // ignored.
            if (activity.getClass().getName().equals(className) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 栈中最上面一个该类（含其子类）的 Activity，没有时为 null
     */
    public static Activity getActivity(Class<? extends Activity> clazz) {
        List<Activity> list = activities();
        for (int i = list.size() - 1; i >= 0; i--) {
            // isInstance also matches subclasses, and unlike currentActivity this can return an
            // activity that is already finishing.
            if (clazz.isInstance(list.get(i))) {
                return list.get(i);
            }
        }
        return null;
    }

    /**
     * 结束该类名（完整类名）的所有 Activity
     */
    public static void finishActivity(String className) {
        for (Activity activity : activities()) {
            if (activity.getClass().getName().equals(className)) {
                activity.finish();
            }
        }
    }

    /**
     * 结束除给定类之外的所有 Activity
     */
    public static void finishOtherActivities(Class<?>... keepClasses) {
        List<Class<?>> keep = Arrays.asList(keepClasses);
        for (Activity activity : activities()) {
            // List.contains compares Class objects by equality, so a subclass of a kept class is
            // still finished; with no arguments, every activity is finished.
            if (!keep.contains(activity.getClass())) {
                activity.finish();
            }
        }
    }

    /**
     * 结束除该实例之外的所有 Activity
     */
    public static void finishOtherActivities(Activity keepActivity) {
        for (Activity activity : activities()) {
            if (activity != keepActivity) {
                activity.finish();
            }
        }
    }

    public static void finishAllActivities() {
        List<Activity> list = activities();
        // Finishes from the top of the stack down to the bottom.
        for (int i = list.size() - 1; i >= 0; i--) {
            list.get(i).finish();
        }
    }

    /**
     * 结束所有页面并结束进程
     */
    public static void exitApp() {
        finishAllActivities();
        // Activities are asked to finish first; System.exit runs only if killProcess returns.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public static String getAppPackageName() {
        return Utils.getApp().getPackageName();
    }

    public static String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        // Both missing package info and a null versionName give "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        // -1 marks package info that could not be read.
        if (info == null) return -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28 the version code is read in its long form and narrowed to int here.
            return (int) info.getLongVersionCode();
        }
        return info.versionCode;
    }

    private static PackageInfo getPackageInfo() {
        try {
            // Flag 0 requests no extra fields; NameNotFoundException becomes null.
            return Utils.getApp().getPackageManager().getPackageInfo(getAppPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
