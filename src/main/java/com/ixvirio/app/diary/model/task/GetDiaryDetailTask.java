/*
 * Fetches one diary by id through DiaryDetailUseCase and gives the caller a DiaryModel built by
 * DiaryDataMapper from each emitted Diary. Errors are wrapped in an Exception, and completion
 * sends nothing extra.
 */
package com.ixvirio.app.diary.model.task;

import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;
import com.shizhefei.task.IAsyncTask;
import com.ixvirio.app.diary.model.entry.DiaryModel;
import com.ixvirio.app.diary.model.mapper.DiaryDataMapper;
import com.ixvirio.app.domain.interactor.UseCaseParams;
import com.ixvirio.app.domain.interactor.diary.DiaryDetailUseCase;
import com.ixvirio.app.domain.model.diary.Diary;

import rx.Subscriber;

public class GetDiaryDetailTask implements IAsyncTask<DiaryModel> {
    private DiaryDetailUseCase useCase;
    private final DiaryDataMapper mapper;
    private final long id;

    public GetDiaryDetailTask(DiaryDetailUseCase useCase, long id) {
        this.useCase = useCase;
        this.id = id;
        this.mapper = new DiaryDataMapper();
    }

    @Override
    public RequestHandle execute(final ResponseSender<DiaryModel> sender) throws Exception {
        UseCaseParams params = new UseCaseParams();
        // The id is the only request parameter, set under the "id" key.
        params.setLong("id", id);
        useCase.execute(new Subscriber<Diary>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sender.sendError(new Exception(e));
            }

            @Override
            public void onNext(Diary diary) {
                sender.sendData(mapper.transform(diary));
            }
        }, params);
        // The returned handle is built from the same use case instance that was just executed.
        return new UseCaseHandle(useCase);
    }

}
