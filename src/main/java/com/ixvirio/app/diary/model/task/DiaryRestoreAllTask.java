/*
 * Runs DiaryRestoreUseCase with -1 as the id, where DiaryRestoreWithIdTask passes a real diary id.
 * Whatever object the use case emits goes to the sender unchanged; any error goes to the sender
 * wrapped in an Exception.
 */
package com.ixvirio.app.diary.model.task;

import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;
import com.shizhefei.task.IAsyncTask;
import com.ixvirio.app.domain.interactor.UseCaseParams;
import com.ixvirio.app.domain.interactor.diary.DiaryRestoreUseCase;

import rx.Subscriber;

public class DiaryRestoreAllTask implements IAsyncTask<Boolean> {
    private DiaryRestoreUseCase useCase;
    public DiaryRestoreAllTask(DiaryRestoreUseCase useCase) {
        this.useCase = useCase;
    }

    @Override
    public RequestHandle execute(final ResponseSender sender) throws Exception {
        UseCaseParams mUseCaseParams = new UseCaseParams();
        // Same "id" key as the per-diary restore; only the value differs.
        mUseCaseParams.setLong("id", -1l);
        // Raw Subscriber, so the emitted value is passed on untyped; completion sends nothing.
        useCase.execute(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sender.sendError(new Exception(e));
            }

            @Override
            public void onNext(Object b) {
                sender.sendData(b);
            }
        }, mUseCaseParams);

        // Returned at once; the outcome arrives later through the subscriber callbacks.
        return new UseCaseHandle(useCase);
    }
}
