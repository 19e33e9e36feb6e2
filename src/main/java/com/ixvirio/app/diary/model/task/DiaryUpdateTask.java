/*
 * Updates an existing diary entry in two chained steps. First, the image list is turned into an
 * extra-info JSON string, and any local files are uploaded along the way. Then that string is sent
 * to the server with the diary id and text. getTask links an UpdateImageAndToExtInfoJsonTask to
 * the nested DiaryUpdateToServiceTask, so the server call is built only once the JSON exists. The
 * Diary the server returns is mapped to a DiaryModel and sent to the caller.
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
import com.ixvirio.app.domain.interactor.diary.DiaryUpdateUseCase;
import com.ixvirio.app.domain.model.diary.Diary;

import java.util.ArrayList;

import rx.Subscriber;

/**
 * 需要把所有本地图片上传，然后替换为远程url，然后再提交相关数据。
 */
public class DiaryUpdateTask extends ProxyTask<DiaryModel> {
    private AlbumUploadUseCase albumUploadUseCase;
    private DiaryUpdateUseCase diaryUpdateUseCase;
    private String content;
    private ArrayList<ImageModel> images;
    /**
     * Id of the diary being changed; it is passed unchanged into the "id" parameter of the update
     * request.
     */
    private long diaryId;

    public DiaryUpdateTask(AlbumUploadUseCase albumUploadUseCase,
                           DiaryUpdateUseCase diaryUpdateUseCase,
                           long diaryId,
                           String content,
                           ArrayList<ImageModel> images) {
        this.albumUploadUseCase = albumUploadUseCase;
        this.diaryUpdateUseCase = diaryUpdateUseCase;
        this.diaryId = diaryId;
        this.content = content;
        this.images = images;
    }

    @Override
    protected IAsyncTask<DiaryModel> getTask() {
        // concatMap waits for the JSON string from the first task and only then creates the server
        // task from it. If the first step sends an error, the update request is never built.
        return Tasks.concatMap(new UpdateImageAndToExtInfoJsonTask(albumUploadUseCase, images),
                new Func1<String, IAsyncTask<DiaryModel>>() {
                    @Override
                    public IAsyncTask<DiaryModel> call(String extInfoJson) throws Exception {
                        return new DiaryUpdateToServiceTask(diaryUpdateUseCase, diaryId, content, extInfoJson);
                    }
                });
    }

    /**
     * Sends one update request through the use case and forwards the result. It holds nothing
     * beyond its constructor arguments and its own mapper.
     */
    private static class DiaryUpdateToServiceTask implements IAsyncTask<DiaryModel> {
        private DiaryUpdateUseCase useCase;
        private final DiaryDataMapper mapper;
        private final long id;
        private final String extInfoJson;
        private final String content;

        public DiaryUpdateToServiceTask(DiaryUpdateUseCase useCase, long id, String content, String extInfoJson) {
            this.useCase = useCase;
            this.id = id;
            this.content = content;
            this.extInfoJson = extInfoJson;
            this.mapper = new DiaryDataMapper();
        }

        @Override
        public RequestHandle execute(final ResponseSender<DiaryModel> sender) throws Exception {
            final UseCaseParams params = new UseCaseParams();
            params.setLong("id", id);
            // Keys are passed exactly as written, including the mixed case in "ext_info_Json".
            // Renaming one changes what the use case receives.
            params.setString("ext_info_Json", extInfoJson);
            params.setString("content", content);
            useCase.execute(new Subscriber<Diary>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Any Throwable from the use case is wrapped in a plain Exception before it
                    // reaches the sender.
                    sender.sendError(new Exception(e));
                }

                @Override
                public void onNext(Diary diary) {
                    // Each emitted Diary is mapped and sent as data. onCompleted adds nothing, so
                    // the caller gets its result only through onNext.
                    sender.sendData(mapper.transform(diary));
                }
            }, params);
            return new UseCaseHandle(useCase);
        }
    }
}
