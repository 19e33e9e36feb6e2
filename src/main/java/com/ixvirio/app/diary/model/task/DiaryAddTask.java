/*
 * Creates a diary in two chained async steps. First an UpdateImageAndToExtInfoJsonTask, built from
 * the album upload use case and the images, yields a JSON string. Then Tasks.concatMap passes that
 * string and the text content to DiaryAddToServiceTask. That task runs the add use case and sends
 * the returned Diary to the caller, mapped to a DiaryModel.
 */
package com.ixvirio.app.diary.model.task;

import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;
import com.shizhefei.task.IAsyncTask;
import com.shizhefei.task.function.Func1;
import com.shizhefei.task.tasks.ProxyTask;
import com.shizhefei.task.tasks.Tasks;
import com.ixvirio.app.diary.model.entry.DiaryModel;
import com.ixvirio.app.diary.model.entry.ImageModel;
import com.ixvirio.app.diary.model.mapper.DiaryDataMapper;
import com.ixvirio.app.domain.interactor.UseCaseParams;
import com.ixvirio.app.domain.interactor.album.AlbumUploadUseCase;
import com.ixvirio.app.domain.interactor.diary.DiaryAddUseCase;
import com.ixvirio.app.domain.model.diary.Diary;

import java.util.ArrayList;

import rx.Subscriber;

public class DiaryAddTask extends ProxyTask<DiaryModel> {

    private DiaryAddUseCase diaryAddUseCase;
    private AlbumUploadUseCase albumUploadUseCase;
    private String content;
    private ArrayList<ImageModel> images;

    public DiaryAddTask(AlbumUploadUseCase albumUploadUseCase, DiaryAddUseCase useCase, String content, ArrayList<ImageModel> images) {
        this.albumUploadUseCase = albumUploadUseCase;
        this.diaryAddUseCase = useCase;
        this.content = content;
        this.images = images;
    }

    /**
     * The chain is built from the fields each time this is called.
     */
    @Override
    protected IAsyncTask<DiaryModel> getTask() {

        UpdateImageAndToExtInfoJsonTask imageAndToExtInfoJsonTask = new UpdateImageAndToExtInfoJsonTask(albumUploadUseCase, images);
        return Tasks.concatMap(imageAndToExtInfoJsonTask, new Func1<String, IAsyncTask<DiaryModel>>() {
            @Override
            public IAsyncTask<DiaryModel> call(String s) throws Exception {
                // s is the JSON string from the image step; it is sent as the ext_info_Json
                // parameter.
                return new DiaryAddToServiceTask(diaryAddUseCase, content, s);
            }
        });
    }


    /**
     * Second step: submits the content plus the image JSON through the add use case and maps the
     * Diary it emits.
     */
    private static class DiaryAddToServiceTask implements IAsyncTask<DiaryModel> {

        private DiaryAddUseCase useCase;
        private final DiaryDataMapper mapper;
        private final String imageListJson;
        private final String content;
        public DiaryAddToServiceTask(DiaryAddUseCase useCase, String content, String imageListJson) {
            this.useCase = useCase;
            this.content = content;
            this.mapper = new DiaryDataMapper();
            this.imageListJson = imageListJson;
        }

        @Override
        public RequestHandle execute(final ResponseSender<DiaryModel> sender) throws Exception {
            UseCaseParams mUseCaseParams = new UseCaseParams();
            mUseCaseParams.setString("ext_info_Json", imageListJson);
            mUseCaseParams.setString("content", content);
            // onCompleted does nothing, so the sender only hears from onNext or onError.
            useCase.execute(new Subscriber<Diary>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Wraps the Throwable so the sender always receives an Exception.
                    sender.sendError(new Exception(e));
                }

                @Override
                public void onNext(Diary diary) {
                    DiaryModel diaryModel = mapper.transform(diary);
                    sender.sendData(diaryModel);
                }
            }, mUseCaseParams);
            // Returned at once; the result arrives later through the subscriber above.
            return new UseCaseHandle(useCase);
        }
    }
}
