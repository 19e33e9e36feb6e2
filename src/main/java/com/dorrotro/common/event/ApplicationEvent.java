/*
 * Event interface for application lifecycle callbacks: creation of the main, push and game
 * processes, page shows, exit, environment change, various checks, preload, data upload and APK
 * install. The @Event annotation marks it for the event bus, and ApplicationEventProxy implements
 * every method by relaying the call to registered listeners.
 */
package com.dorrotro.common.event;

import android.app.Activity;

import com.dorrotro.common.base.BaseApplication;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

@Event
public interface ApplicationEvent extends IEvent {

    /**
     * 主进程初始化
     */
    void onMainProcessCreate(BaseApplication application);

    /**
     * 主进程异步初始化
     *
     * @param application which
     */
    void onMainProcessAsyncCreate(BaseApplication application);

    /**
     * Push 进程初始化
     *
     * @param application which
     */
    void onPushProcessCreate(BaseApplication application);

    /**
     * Game 进程初始化
     *
     * @param application which
     */
    void onGameProcessCreate(BaseApplication application);


    void onFirstPageCreate(Activity activity);

    void onLauncherShow(Activity activity);

    void onHomePageShow(Activity activity);

    void onExit();

    /**
     * The int code is passed through unchanged by the proxy.
     */
    void onEnvironmentChange(int environment);

    void onApplicationUpdateCheck();

    void onPreLoad();

    void onDataUpload();

    void onAgreementCheck(Activity activity);

    void onVersionUpgradeCheck(Activity activity);

    /**
     * versionCode is forwarded as-is to every listener.
     */
    void onInstallApk(int versionCode);
}
