// Stand-in for shizhefei task (TaskHelper): runs tasks for a screen and cancels those still
// running when it is destroyed.
package com.shizhefei.task;

import com.shizhefei.mvc.RequestHandle;

import java.util.ArrayList;
import java.util.List;

public class TaskHelper<BASE_DATA> {
    private final List<TaskExecutor<?>> executors = new ArrayList<>();

    public static <DATA> TaskExecutor<DATA> createExecutor(IAsyncTask<DATA> task, ICallback<DATA> callback) {
        return new TaskExecutor<>(task, callback);
    }

    public <DATA extends BASE_DATA> RequestHandle execute(IAsyncTask<DATA> task, ICallback<DATA> callback) {
        executors.removeIf(executor -> !executor.isRunning());
        TaskExecutor<DATA> executor = createExecutor(task, callback);
        executors.add(executor);
        return executor.execute();
    }

    public void destroy() {
        for (TaskExecutor<?> executor : executors) {
            executor.cancel();
        }
        executors.clear();
    }
}
