package com.dorrotro.app.event;

import com.dorrotro.common.db.LogDatabase;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.log.Writer.DatabaseWriter;

/**
 * Keeps the important log lines in the log database (sent with feedback), written off the
 * calling thread.
 */
public class DatabaseWriterProxyImpl implements DatabaseWriter {

    @Override
    public void write(int level, String tag, String message, long time) {
        AppTools.getAppExecutors().diskIO().execute(() ->
                LogDatabase.getInstance().logDao().insert(level, tag, message, time));
    }
}
