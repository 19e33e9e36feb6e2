package com.ixvirio.app.domain.interactor.home;

import com.dorrotro.common.constant.Constant;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.http.HttpExecutor;
import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;

import org.json.JSONObject;

import javax.inject.Inject;

import rx.Observable;

/**
 * Whether the task center has a new task for the user; the answer also gives the task center's
 * address ({@link #getTaskCenterUrl()}).
 */
public class HomeStreetHasNewTaskUseCase extends UseCase<Boolean, Void> {

    static final String API_HAS_NEW_TASK = "/task/v1/index/has_new_task";

    private volatile String taskCenterUrl = "";

    @Inject
    public HomeStreetHasNewTaskUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
    }

    @Override
    protected Observable<Boolean> buildUseCaseObservable(Void params) {
        return Observable.fromCallable(() -> {
            HttpExecutor executor = AppTools.getNetExecutors().getHttpExecutor();
            String json = executor.execute("GET", executor.getServerAddress(Constant.SERVER_ADDRESS_KEY_TASK) + API_HAS_NEW_TASK, null);
            JSONObject data = new JSONObject(json == null || json.isEmpty() ? "{}" : json);
            taskCenterUrl = data.optString("url", taskCenterUrl);
            return data.optBoolean("has_new", false);
        });
    }

    /**
     * The task center's address from the last answer; empty before one came.
     */
    public String getTaskCenterUrl() {
        return taskCenterUrl;
    }
}
