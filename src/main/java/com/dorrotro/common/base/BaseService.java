/*
 * Logs each subclass's simple name on creation and refuses binding by returning null from onBind,
 * leaving subclasses to run only as started services.
 */
package com.dorrotro.common.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dorrotro.lib.log.LogUtil;

/**
 * Base of the app's started (not bound) services.
 */
public abstract class BaseService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d("service created {}", getClass().getSimpleName());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
