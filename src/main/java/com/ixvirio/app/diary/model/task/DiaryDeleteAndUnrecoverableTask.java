/*
 * Runs DiaryDeleteAndUnrecoverableUseCase for one diary id. Whatever object it emits goes to the
 * sender unchanged; any error goes to the sender wrapped in an Exception.
 */
package com.ixvirio.app.diary.model.task;

import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;
import com.shizhefei.task.IAsyncTask;
import com.ixvirio.app.domain.interactor.UseCaseParams;
import com.ixvirio.app.domain.interactor.diary.DiaryDeleteAndUnrecoverableUseCase;

import rx.Subscriber;

public class DiaryDeleteAndUnrecoverableTask implements IAsyncTask<Boolean> {
    private DiaryDeleteAndUnrecoverableUseCase useCase;

    private long id;
    public DiaryDeleteAndUnrecoverableTask(DiaryDeleteAndUnrecoverableUseCase useCase, long id) {
        this.useCase = useCase;
        this.id = id;
    }

    @Override
    public RequestHandle execute(final ResponseSender sender) throws Exception {
        UseCaseParams mUseCaseParams = new UseCaseParams();
        // The use case gets the diary under the "id" key.
        mUseCaseParams.setLong("id", id);
        // Raw Subscriber, so the emitted value is passed on untyped even though the task is
        // declared as Boolean; completion sends nothing.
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
