// Stand-in for shizhefei task (Tasks): builds linked tasks.
package com.shizhefei.task.tasks;

import com.shizhefei.task.IAsyncTask;
import com.shizhefei.task.function.Func1;

public final class Tasks {

    private Tasks() {
    }

    public static <DATA> LinkTask<DATA> create(IAsyncTask<DATA> task) {
        return new LinkTask<>(task);
    }

    /** task, then the task func builds from its result (see {@link LinkTask#concatMap}). */
    public static <DATA, RESULT> LinkTask<RESULT> concatMap(IAsyncTask<DATA> task, Func1<DATA, IAsyncTask<RESULT>> func) {
        return create(task).concatMap(func);
    }
}
