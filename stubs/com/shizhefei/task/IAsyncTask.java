// Stand-in for shizhefei task (IAsyncTask): a task that runs and answers through the sender, on
// any thread; it returns the handle to cancel it (or null when it has already answered).
package com.shizhefei.task;

import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

public interface IAsyncTask<DATA> {

    RequestHandle execute(ResponseSender<DATA> sender) throws Exception;
}
