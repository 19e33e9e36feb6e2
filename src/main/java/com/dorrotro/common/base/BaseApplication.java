package com.dorrotro.common.base;

import android.app.Application;

import com.dorrotro.common.event.ApplicationEvent;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.ProcessUtils;
import com.dorrotro.lib.utils.Utils;

/**
 * The app's Application: sets up Utils and posts the ApplicationEvent hooks of the process it
 * runs in (main, ":push" or ":game"). The handlers of ApplicationEvent must be registered before
 * super.onCreate() runs.
 */
public class BaseApplication extends Application {

    public static final String PROCESS_PUSH = ":push";
    public static final String PROCESS_GAME = ":game";

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        String processName = ProcessUtils.getCurrentProcessName();
        LogUtil.d("BaseApplication onCreate process:{}", processName);
        if (processName == null || ProcessUtils.isMainProcess()) {
            EventBus.postMain(ApplicationEvent.class).onMainProcessCreate(this);
            EventBus.postAsync(ApplicationEvent.class).onMainProcessAsyncCreate(this);
        } else if (processName.endsWith(PROCESS_PUSH)) {
            EventBus.postMain(ApplicationEvent.class).onPushProcessCreate(this);
        } else if (processName.endsWith(PROCESS_GAME)) {
            EventBus.postMain(ApplicationEvent.class).onGameProcessCreate(this);
        }
    }
}
