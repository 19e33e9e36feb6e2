/*
 * A background thread wakes every 20 seconds and sends the given Handler a message with what set
 * to WHAT. It does this by posting a Runnable, so the message is built and sent on the handler's
 * own thread. The loop runs until setFinish(true) is called, which also drops the handler
 * reference. The thread exits only after its current sleep ends.
 */
package com.ixvirio.app.classes.settings.feedback;

import android.os.Handler;
import android.os.Message;

public class FeedbackThread extends Thread {

    private Handler        mHandler;
    public  final static   int WHAT      = 1;
    private volatile boolean  isFinish = false;

    public FeedbackThread(Handler handler) {
        this.mHandler = handler;
    }

    @Override
    public void run() {
        super.run();
        while (!isFinish) {
            try {
                // An interrupt is only logged and the loop keeps checking isFinish, so
                // interrupting alone does not stop the thread.
                Thread.sleep(20000);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            // local copy, since setFinish() may clear the field concurrently
            Handler handler = mHandler;
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This re-reads the field rather than the local copy, so an already posted
                        // Runnable sends nothing if setFinish ran in between.
                        if (mHandler != null) {
                            Message message = mHandler.obtainMessage();
                            message.what = WHAT;
                            mHandler.sendMessage(message);
                        }
                    }
                });
            }
        }
    }


    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
        mHandler = null;
    }
}
