package com.ixvirio.app.diary.model.task;

import com.shizhefei.mvc.RequestHandle;
import com.ixvirio.app.domain.interactor.UseCase;

/**
 * The handle of a task run by a use case: cancelling it ends the use case's executions.
 */
class UseCaseHandle implements RequestHandle {
    private final UseCase<?, ?> useCase;

    UseCaseHandle(UseCase<?, ?> useCase) {
        this.useCase = useCase;
    }

    @Override
    public void cancel() {
        useCase.unsubscribe();
    }

    @Override
    public boolean isRunning() {
        return !useCase.isUnsubscribed();
    }
}
