/*
 * Handles share callbacks. Start and cancel are only logged, and an error shows a short toast.
 * Completion runs the task-complete use case only when one was set through
 * setHomeStreetTaskCompleteUseCase. The use case must be set before the share completes; without
 * it a completed share reports nothing.
 */
package com.ixvirio.app.classes.common.share;

import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.ToastUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.domain.interactor.UseCaseParams;
import com.ixvirio.app.domain.interactor.home.HomeStreetTaskCompleteUseCase;
import com.ixvirio.app.share.PlatformShareActionListener;

/**
 * The share outcome most pages want: a finished share reports the page's task (taskId) as done
 * when a task use case was given; a failed one is told to the user.
 */
public class DefaultPlatformListener implements PlatformShareActionListener {
    private final int taskId;
    private HomeStreetTaskCompleteUseCase homeStreetTaskCompleteUseCase;

    public DefaultPlatformListener(int taskId) {
        this.taskId = taskId;
    }

    public void setHomeStreetTaskCompleteUseCase(HomeStreetTaskCompleteUseCase useCase) {
        this.homeStreetTaskCompleteUseCase = useCase;
    }

    @Override
    public void onShareStart(String platformName) {
        LogUtil.d("share start {}", platformName);
    }

    @Override
    public void onShareComplete(String platformName) {
        if (homeStreetTaskCompleteUseCase != null) {
            UseCaseParams params = new UseCaseParams();
            // The request carries the task_id given to the constructor and task_done fixed at 1,
            // so a listener made with taskId 5 sends task_id=5 and task_done=1.
            params.setInt("task_id", taskId);
            params.setInt("task_done", 1);
            // A DefaultSubscriber receives the result, and nothing in this class reacts to the
            // outcome of the report.
            homeStreetTaskCompleteUseCase.execute(new DefaultSubscriber(), params);
        }
    }

    @Override
    public void onShareError(String platformName) {
        ToastUtils.showShort(R.string.share_failed);
    }

    @Override
    public void onShareCancel(String platformName) {
        LogUtil.d("share cancelled {}", platformName);
    }
}
