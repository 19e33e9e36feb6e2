/*
 * Tells the task server a task is done: building the observable fills a two-field body from the
 * parameters and posts it to the task server's address, returning the executor's observable of the
 * raw answer as a String.
 */
package com.ixvirio.app.domain.interactor.home;

import com.dorrotro.common.constant.Constant;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.http.HttpExecutor;
import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.interactor.UseCaseParams;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

/**
 * Reports a task of the task centre as done ("task_id", "task_done" 1); emits the server's answer.
 */
public class HomeStreetTaskCompleteUseCase extends UseCase<String, UseCaseParams> {
    public static final String API_TASK_COMPLETE = "/task/v1/index/task_complete";

    @Inject
    public HomeStreetTaskCompleteUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
    }

    @Override
    protected Observable<String> buildUseCaseObservable(UseCaseParams params) {
        Map<String, Object> body = new HashMap<>();
        // Null params is allowed here: task_id then becomes 0 and task_done 1, the same as a bag
        // lacking both keys.
        body.put("task_id", params == null ? 0 : params.getInt("task_id", 0));
        body.put("task_done", params == null ? 1 : params.getInt("task_done", 1));
        HttpExecutor httpExecutor = AppTools.getNetExecutors().getHttpExecutor();
        // The body is filled when the observable is built, so later changes to params do not reach
        // this request.
        return httpExecutor.postWithObservable(httpExecutor.getServerAddress(Constant.SERVER_ADDRESS_KEY_TASK) + API_TASK_COMPLETE, body, String.class, false, false);
    }
}
