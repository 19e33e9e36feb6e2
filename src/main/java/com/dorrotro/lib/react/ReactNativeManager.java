/*
 * Holds process-wide static state for React Native: the host, the environment string and a code
 * updater. init builds the host and the updater once, using double-checked locking on the volatile
 * updater field, and the listener, path, clear and update methods check that field to see whether
 * init has run. A checkUpdate call made before init is recorded in forceUpdate and replayed at the
 * end of init. Before init, the listener and clear calls do nothing and the path getter returns an
 * empty string.
 */
package com.dorrotro.lib.react;

import android.app.Application;

import androidx.annotation.Nullable;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.react.checkupdate.CheckUpdateDataSource;
import com.dorrotro.lib.react.checkupdate.ReactNativeBundleRequest;
import com.dorrotro.lib.react.checkupdate.ReactNativeCodeUpdater;
import com.dorrotro.lib.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class ReactNativeManager {

    private static String environment;
    private static ReactNativeHost reactNativeHost;

    /**
     * Assigned last in init, after environment and host are set, so a thread that reads it as
     * non-null through this volatile field also sees those earlier writes.
     */
    private static volatile ReactNativeCodeUpdater reactNativeCodeUpdater;
    /**
     * -1 means no pending request; 0 or 1 records a checkUpdate call made before init, with 1
     * meaning force.
     */
    private static int forceUpdate = -1;

    /**
     * 初始化管理类
     *
     * @param isDebug              是否是Debug模式
     * @param environment          环境
     * @param application          应用实例
     * @param reactPackageFactory  扩展模块提供者
     * @param dataSource           请求数据接口
     * @param reactNativeBundleRequest 下载数据接口
     */
    public static void init(boolean isDebug, String environment,
                            Application application,
                            ReactPackageFactory reactPackageFactory,
                            CheckUpdateDataSource dataSource,
                            ReactNativeBundleRequest reactNativeBundleRequest) {
        LogUtil.d("init start");
        // Once an updater exists, later init calls are ignored, including any different
        // environment or data source they pass.
        if (null == reactNativeCodeUpdater) {
            synchronized (ReactNativeManager.class) {
                if (null == reactNativeCodeUpdater) {
                    LogUtil.d("init real init");
                    // 环境
                    ReactNativeManager.environment = environment;
                    reactNativeHost = new ReactNativeHostImp(isDebug, application, reactPackageFactory);
                    ReactNativeCodeUpdater updater = new ReactNativeCodeUpdater(application, dataSource);
                    updater.setReactNativeBundleRequest(reactNativeBundleRequest);
                    // Published only after its bundle request is set, so other methods never reach
                    // an updater without one.
                    reactNativeCodeUpdater = updater;

                    LogUtil.d("init real init forceUpdate:{}", forceUpdate);
                    // Replays an early request; for example, calling checkUpdate(true) before init
                    // leaves forceUpdate at 1, so this calls checkUpdate(true).
                    if (forceUpdate >= 0) {
                        checkUpdate(forceUpdate == 1);
                    }
                    LogUtil.d("init end");
                }
            }
        }
        LogUtil.d("init end");
    }

    /**
     * 检测更新
     *
     * @param force 是否强制更新
     */
    public static void checkUpdate(boolean force) {
        LogUtil.d("checkUpdate force:{}", force);
        if (null != reactNativeCodeUpdater) {

            // A forced check clears the updater's stored data when the recorded bundle file is
            // missing, so the check does not start from a version whose file is gone.
            if (force) {
                String path = getJSBundleFilePath();
                if (!FileUtils.isFileExists(path)) {
                    LogUtil.d("文件不存在 清除配置");
                    clearData();
                }
            }

            // Exceptions from the check are logged and swallowed here, so they do not reach the
            // caller.
            try {
                reactNativeCodeUpdater.checkUpdate();
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        } else {
            // Only the latest pre-init request is kept: checkUpdate(false) followed by
            // checkUpdate(true) leaves 1.
            forceUpdate = force ? 1 : 0;
        }
    }

    /**
     * 设置Rn更新监听
     *
     * @param listener 回调
     */
    public static void registerListener(ReactCodeUpdateListener listener) {
        if (null != reactNativeCodeUpdater) {
            reactNativeCodeUpdater.registerListener(listener);
        }
    }

    /**
     * remove update listener
     *
     * @param listener need remove listener
     */
    public static void unregisterListener(ReactCodeUpdateListener listener) {
        if (null != reactNativeCodeUpdater) {
            reactNativeCodeUpdater.unregisterListener(listener);
        }
    }

    /**
     * get the jsBundle file path
     *
     * @return file path
     */
    public static String getJSBundleFilePath() {
        // Before init this returns an empty string, not null.
        return null != reactNativeCodeUpdater
                ? reactNativeCodeUpdater.getJSBundleFilePath() : "";
    }

    /**
     * 获取环境
     *
     * @return 环境
     */
    public static String getEnvironment() {
        return environment;
    }

    /**
     * 获取ReactNativeHost
     *
     * @return 宿主
     */
    public static ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    /**
     * 清除数据
     */
    public static void clearData() {
        if (null != reactNativeCodeUpdater) {
            reactNativeCodeUpdater.clearData();
        }
    }

    /**
     * True only when a host exists and it already holds a React instance; this check does not
     * create one.
     */
    public static boolean hasInstance() {
        return null != getReactNativeHost() && getReactNativeHost().hasInstance();
    }

    public interface WakeSplashViewHandler {

        void showSplashView();

        void hideSplashView();
    }

    public interface ReactPackageFactory {

        /**
         * 产生插件说扩展集合
         *
         * @return ReactPackage的集合
         */
        List<ReactPackage> made();
    }

    public static class ReactNativeHostImp extends ReactNativeHost {

        private final boolean isDebug;
        private ReactPackageFactory reactPackageFactory;

        public ReactNativeHostImp(boolean isDebug, Application application,
                                  ReactPackageFactory reactPackageFactory) {
            super(application);
            this.isDebug = isDebug;
            this.reactPackageFactory = reactPackageFactory;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // A null list from the factory becomes an empty list, so React receives no extra
            // packages rather than null.
            List<ReactPackage> extensions = reactPackageFactory.made();
            return (null == extensions) ? new ArrayList<>() : extensions;
        }

        @Override
        public boolean getUseDeveloperSupport() {
            return isDebug;
        }

        @Nullable
        @Override
        protected String getJSBundleFile() {
            // Reads the static updater, which init assigns right after creating this host, so the
            // bundle path comes from the updater's stored data.
            return reactNativeCodeUpdater.getJSBundleFilePath();
        }
    }
}
