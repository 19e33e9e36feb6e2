/*
 * Finds the current process name, uses it to tell the main process apart from the others, and can
 * kill the app's other processes. The name lookup tries three sources in turn and always returns
 * some name. Killing covers processes whose names start with the package name, and then asks the
 * system to end the package's background processes too.
 */
package com.dorrotro.lib.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.util.List;

/**
 * 进程信息
 */
public final class ProcessUtils {

    private ProcessUtils() {
    }

    /**
     * 当前进程名
     */
    public static String getCurrentProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Application.getProcessName is available from API 28; an empty result falls through
            // to the older lookup.
            String name = Application.getProcessName();
            if (!StringUtils.isEmpty(name)) return name;
        }
        ActivityManager manager = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
            if (infos != null) {
                int pid = android.os.Process.myPid();
                // Matches the running process list by pid.
                for (ActivityManager.RunningAppProcessInfo info : infos) {
                    if (info.pid == pid) return info.processName;
                }
            }
        }
        // The last resort is the package name, so isMainProcess reports true when neither lookup
        // finds a name.
        return Utils.getApp().getPackageName();
    }

    /**
     * 当前进程是否是主进程（进程名等于包名）
     */
    public static boolean isMainProcess() {
        return Utils.getApp().getPackageName().equals(getCurrentProcessName());
    }

    /**
     * 结束本应用的其它后台进程（同一包名下的非当前进程）
     */
    public static void killAllBackgroundProcesses() {
        ActivityManager manager = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) return;
        List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
        if (infos == null) return;
        String packageName = Utils.getApp().getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            // Skips this process; startsWith also matches names like "com.example:push", the
            // package name followed by a process suffix.
            if (info.pid != myPid && info.processName != null && info.processName.startsWith(packageName)) {
                android.os.Process.killProcess(info.pid);
            }
        }
        manager.killBackgroundProcesses(packageName);
    }
}
