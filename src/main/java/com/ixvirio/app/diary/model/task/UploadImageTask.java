/*
 * Uploads a set of local image files in one use-case call and reports a map from each result's
 * origin path to its final ImageResult. MySubscriber forwards every result as progress and stores
 * those that reached 100 with an image model. It sends the map once the number stored equals the
 * number of paths. On completion, an empty path list sends the empty map and a short count sends
 * an error.
 */
package com.ixvirio.app.diary.model.task;

import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;
import com.shizhefei.task.IAsyncTask;
import com.ixvirio.app.domain.ImageResult;
import com.ixvirio.app.domain.interactor.UseCaseParams;
import com.ixvirio.app.domain.interactor.album.AlbumUploadUseCase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Subscriber;

public class UploadImageTask implements IAsyncTask<Map<String, ImageResult>> {
    private AlbumUploadUseCase useCase;
    private List<String> filePaths;

    public UploadImageTask(AlbumUploadUseCase useCase, Set<String> uploadPath) {
        // Copying the set into a list gives the fixed count that completion is measured against;
        // the set has already dropped duplicate paths.
        this.filePaths = new ArrayList<>(uploadPath);
        this.useCase = useCase;
    }

    @Override
    public RequestHandle execute(final ResponseSender<Map<String, ImageResult>> sender) throws Exception {
        UseCaseParams params = new UseCaseParams();
        params.setObject("pathList", filePaths);
        // Compression is requested on every upload made through this task.
        params.setBoolean("need_compress", true);
        useCase.execute(new MySubscriber(filePaths, sender), params);
        return new UseCaseHandle(useCase);
    }

    private class MySubscriber extends Subscriber<ImageResult> {
        private ResponseSender<Map<String, ImageResult>> sender;
        private Map<String, ImageResult> completePath;
        private final List<String> paths;

        public MySubscriber(List<String> filePaths, ResponseSender<Map<String, ImageResult>> sender) {
            this.paths = filePaths;
            this.sender = sender;
            // Keyed by the origin path each result reports, so a result arriving twice for one
            // file overwrites rather than adds.
            this.completePath = new HashMap<>(paths.size());
        }

        @Override
        public void onCompleted() {
            // With no paths, onNext may never run, so the empty map is sent here. When every path
            // has finished, nothing is sent here because onNext has already sent the data.
            if (paths.isEmpty()) {
                sender.sendData(completePath);
            } else if (completePath.size() < paths.size()) {
                sender.sendError(new Exception("Not every image finished uploading"));
            }
        }

        @Override
        public void onError(Throwable e) {
            sender.sendError(new Exception(e));
        }

        @Override
        public void onNext(ImageResult imageResult) {
            if (imageResult.getProgress() == 100 && imageResult.getImageModel() != null) {
                completePath.put(imageResult.getOriginImagePath(), imageResult);
            }

            // Progress is reported against a total of 100, and the raw ImageResult goes with it so
            // the caller can see each step.
            sender.sendProgress(imageResult.getProgress(), 100L, imageResult);
            // Completion is decided by count. If any upload never reaches 100 with an image,
            // onCompleted sends an error instead. A repeated path is stored once and counted once.
            if (completePath.size() == paths.size()) {
                sender.sendData(completePath);
            }
        }
    }

}
