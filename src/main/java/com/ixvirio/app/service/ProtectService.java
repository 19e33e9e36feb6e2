package com.ixvirio.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;

import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.log.LogUtil;

/**
 * Keeps the app's process alive in the background (the system restarts a sticky service) so the
 * long connection and the alarms keep working; records its process id as "daemon_id".
 */
public class ProtectService extends Service {
    public static final String KEY_DAEMON_ID = "daemon_id";

    @Override
    public void onCreate() {
        super.onCreate();
        SPTools.getAppSP().put(KEY_DAEMON_ID, Process.myPid());
        LogUtil.d("ProtectService started in process {}", Process.myPid());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
