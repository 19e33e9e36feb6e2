/*
 * Replaces the ActivityThread's Instrumentation with a subclass that logs each activity creation.
 * hookInstrumentation uses reflection to read the current ActivityThread and its mInstrumentation
 * field. It then overwrites that field with a HookInstrumentation holding the previous instance
 * and the application. Each newActivity call logs, reads the application's mLoadedApk field for
 * logging, and creates the activity through the inherited Instrumentation.newActivity.
 */
package com.dorrotro.app.event;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;

import com.dorrotro.lib.log.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class HookInstrumentation extends Instrumentation {
    private Instrumentation base;
    private Application application;

    public HookInstrumentation(Application application, Instrumentation base) {
        this.base = base;
        this.application = application;
    }

    private void getLoaderApk() throws NoSuchFieldException, IllegalAccessException {
        // The lookup searches only the direct superclass of the application's class; if that class
        // does not declare mLoadedApk, NoSuchFieldException is thrown.
        Class<?> applicationClz = application.getClass().getSuperclass();
        Field field = applicationClz.getDeclaredField("mLoadedApk");
        field.setAccessible(true);
        Object mLoadedApkObject = field.get(application);
        LogUtil.d("hook loadedApk:{}", field);
        LogUtil.d("获取的mLoadedApkObject :{}", mLoadedApkObject);
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent) throws
            InstantiationException, IllegalAccessException, ClassNotFoundException {

        LogUtil.d("hook");

        // Only NoSuchFieldException is caught here; IllegalAccessException propagates out of
        // newActivity, which declares it.
        try {
            getLoaderApk();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        LogUtil.d("className={} intent={}", className, intent);
        return super.newActivity(cl, className, intent);
    }

    /**
     * Only activities created after this call pass through the hook. Any reflection failure is
     * thrown to the caller.
     */
    public static void hookInstrumentation(Application application) throws Exception {
        //获取当前的ActivityThread对象
        Class<?> cActivityThread = Class.forName("android.app.ActivityThread");
        Method method = cActivityThread.getDeclaredMethod("currentActivityThread");
        method.setAccessible(true);
        //静态方法，可以直接传null
        Object currentActivityThread = method.invoke(null);

        //获取原始的Instrumentation字段
        Field fmInstrumentation = cActivityThread.getDeclaredField("mInstrumentation");
        fmInstrumentation.setAccessible(true);

        // The existing instance is read before the field is overwritten, so it can be stored in
        // the new object as base.
        Instrumentation mInstrumentation = (Instrumentation) fmInstrumentation.get(currentActivityThread);

        fmInstrumentation.set(currentActivityThread, new HookInstrumentation(application, mInstrumentation));
        LogUtil.d("Hook Instrumentation成功");
    }
}
