/*
 * Stand-in for the StarrySky music player (TimerTaskManager): runs the progress task on the main
 * thread once a second while started.
 */
package com.lzx.starrysky.utils;

import android.os.Handler;
import android.os.Looper;

public class TimerTaskManager {
    private static final long PROGRESS_UPDATE_INTERVAL = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable updateProgressTask;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (running && updateProgressTask != null) {
                updateProgressTask.run();
                handler.postDelayed(this, PROGRESS_UPDATE_INTERVAL);
            }
        }
    };

    public void setUpdateProgressTask(Runnable task) {
        this.updateProgressTask = task;
    }

    public void startToUpdateProgress() {
        stopToUpdateProgress();
        running = true;
        handler.post(tick);
    }

    public void stopToUpdateProgress() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void removeUpdateProgressTask() {
        stopToUpdateProgress();
        updateProgressTask = null;
    }
}
