/*
 * Runs DiaryDeleteUseCase for a single diary id. The Boolean it emits goes to the sender; any
 * error goes to the sender wrapped in an Exception.
 */
package com.ixvirio.app.diary.model.task;

import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;
import com.shizhefei.task.IAsyncTask;
import com.ixvirio.app.domain.interactor.UseCaseParams;
import com.ixvirio.app.domain.interactor.diary.DiaryDeleteUseCase;

import rx.Subscriber;

public class DiaryDeleteTask implements IAsyncTask<Boolean> {
    private DiaryDeleteUseCase useCase;

    private long id;

    public DiaryDeleteTask(DiaryDeleteUseCase useCase, long id) {
        this.useCase = useCase;
        this.id = id;
    }

    @Override
    public RequestHandle execute(final ResponseSender<Boolean> sender) throws Exception {
        UseCaseParams mUseCaseParams = new UseCaseParams();
        // Passed under the "id" key, the same key the other per-diary tasks use.
        mUseCaseParams.setLong("id", id);
        // Nothing is sent on completion, so a use case that completes without emitting leaves the
        // sender with no result.
        useCase.execute(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sender.sendError(new Exception(e));
            }

            @Override
            public void onNext(Boolean b) {
                sender.sendData(b);
            }
        }, mUseCaseParams);

        // Returned at once; the result arrives later through the subscriber.
        return new UseCaseHandle(useCase);
    }
}
