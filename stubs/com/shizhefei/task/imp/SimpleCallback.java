// Stand-in for shizhefei task (SimpleCallback): a callback that needs only the end of the task.
package com.shizhefei.task.imp;

import com.shizhefei.task.ICallback;

public abstract class SimpleCallback<DATA> implements ICallback<DATA> {

    @Override
    public void onPreExecute(Object task) {
    }
}
