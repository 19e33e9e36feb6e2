// Stand-in for shizhefei task (TaskExecutor): runs one task for one callback. The callback hears
// the start at once and the first result or failure on the main thread; after cancel() it hears
// nothing more.
package com.shizhefei.task;

import android.os.Handler;
import android.os.Looper;

import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

public class TaskExecutor<DATA> implements RequestHandle {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private final IAsyncTask<DATA> task;
    private final ICallback<DATA> callback;
    private RequestHandle handle;
    private boolean running;

    TaskExecutor(IAsyncTask<DATA> task, ICallback<DATA> callback) {
        this.task = task;
        this.callback = callback;
    }

    public TaskExecutor<DATA> execute() {
        running = true;
        callback.onPreExecute(task);
        ResponseSender<DATA> sender = new ResponseSender<DATA>() {
            @Override
            public void sendError(Exception exception) {
                onMain(() -> finish(Code.EXCEPTION, exception, null));
            }

            @Override
            public void sendData(DATA data) {
                onMain(() -> finish(Code.SUCCESS, null, data));
            }

            // Progress is dropped in this stub; in the MVCHelper task library the executor passes
            // it on to the callback's onProgress.
            @Override
            public void sendProgress(long current, long total, Object extraData) {
            }
        };
        try {
            RequestHandle requestHandle = task.execute(sender);
            if (running) {
                handle = requestHandle;
            }
        } catch (Exception e) {
            sender.sendError(e);
        }
        return this;
    }

    private void finish(Code code, Exception exception, DATA data) {
        if (running) {
            running = false;
            handle = null;
            callback.onPostExecute(task, code, exception, data);
        }
    }

    @Override
    public void cancel() {
        if (running) {
            running = false;
            if (handle != null) {
                handle.cancel();
                handle = null;
            }
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    private static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }
}
