// Stand-in for shizhefei task (LinkTask): a task that can be followed by others (concatMap).
package com.shizhefei.task.tasks;

import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;
import com.shizhefei.task.IAsyncTask;
import com.shizhefei.task.function.Func1;

public class LinkTask<DATA> implements IAsyncTask<DATA> {
    private final IAsyncTask<DATA> task;

    LinkTask(IAsyncTask<DATA> task) {
        this.task = task;
    }

    @Override
    public RequestHandle execute(ResponseSender<DATA> sender) throws Exception {
        return task.execute(sender);
    }

    /**
     * When this task answers, func builds the next task from its result and that task's answer is
     * the answer; a failure of either (or of func) is the answer at once. Progress passes through.
     */
    public <RESULT> LinkTask<RESULT> concatMap(Func1<DATA, IAsyncTask<RESULT>> func) {
        return new LinkTask<>(new ConcatTask<>(this, func));
    }

    private static final class ConcatTask<DATA, RESULT> implements IAsyncTask<RESULT> {
        private final IAsyncTask<DATA> first;
        private final Func1<DATA, IAsyncTask<RESULT>> func;

        ConcatTask(IAsyncTask<DATA> first, Func1<DATA, IAsyncTask<RESULT>> func) {
            this.first = first;
            this.func = func;
        }

        @Override
        public RequestHandle execute(final ResponseSender<RESULT> sender) throws Exception {
            final RequestHandle[] handles = new RequestHandle[2];
            final boolean[] cancelled = new boolean[1];
            handles[0] = first.execute(new ResponseSender<DATA>() {
                @Override
                public void sendError(Exception exception) {
                    sender.sendError(exception);
                }

                @Override
                public void sendData(DATA data) {
                    if (cancelled[0]) {
                        return;
                    }
                    try {
                        handles[1] = func.call(data).execute(sender);
                    } catch (Exception e) {
                        sender.sendError(e);
                    }
                }

                @Override
                public void sendProgress(long current, long total, Object extraData) {
                    sender.sendProgress(current, total, extraData);
                }
            });
            return new RequestHandle() {
                @Override
                public void cancel() {
                    cancelled[0] = true;
                    for (RequestHandle handle : handles) {
                        if (handle != null) {
                            handle.cancel();
                        }
                    }
                }

                @Override
                public boolean isRunning() {
                    for (RequestHandle handle : handles) {
                        if (handle != null && handle.isRunning()) {
                            return true;
                        }
                    }
                    return false;
                }
            };
        }
    }
}
