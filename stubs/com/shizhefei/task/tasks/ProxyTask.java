// Stand-in for shizhefei task (ProxyTask): a task that runs the task getTask() builds when it is
// executed.
package com.shizhefei.task.tasks;

import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;
import com.shizhefei.task.IAsyncTask;

public abstract class ProxyTask<DATA> implements IAsyncTask<DATA> {

    protected abstract IAsyncTask<DATA> getTask();

    @Override
    public RequestHandle execute(ResponseSender<DATA> sender) throws Exception {
        return getTask().execute(sender);
    }
}
