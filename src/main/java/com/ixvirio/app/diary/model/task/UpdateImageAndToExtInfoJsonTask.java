package com.ixvirio.app.diary.model.task;

import com.dorrotro.common.tools.AppTools;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;
import com.shizhefei.task.IAsyncTask;
import com.shizhefei.task.function.Func1;
import com.shizhefei.task.tasks.ProxyTask;
import com.shizhefei.task.tasks.Tasks;
import com.ixvirio.app.data.entity.diary.ImageEntity;
import com.ixvirio.app.diary.model.entry.ImageModel;
import com.ixvirio.app.domain.ImageResult;
import com.ixvirio.app.domain.interactor.album.AlbumUploadUseCase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UpdateImageAndToExtInfoJsonTask extends ProxyTask<String> {
    private AlbumUploadUseCase useCase;
    private List<ImageModel> imageModels;

    public UpdateImageAndToExtInfoJsonTask(AlbumUploadUseCase useCase, List<ImageModel> imageModels) {
        this.useCase = useCase;
        this.imageModels = imageModels;
    }

    @Override
    protected IAsyncTask<String> getTask() {
        Set<String> uploadPath = new HashSet<>();
        for (ImageModel imageModel : imageModels) {
            String url = imageModel.getUrl();
            if (url.startsWith("file://")) {
                uploadPath.add(url.substring(7, url.length()));
            }
        }
        if (!uploadPath.isEmpty()) {
            return Tasks
                    .create(new UploadImageTask(useCase, uploadPath))
                    .concatMap(new Func1<Map<String, ImageResult>, IAsyncTask<String>>() {
                        @Override
                        public IAsyncTask<String> call(Map<String, ImageResult> stringImageResultMap) throws Exception {
                            return new ToJsonTask(imageModels, stringImageResultMap);
                        }
                    });
        } else {
            return new ToJsonTask(imageModels, new HashMap<String, ImageResult>(0));
        }

    }


    private static class ToJsonTask implements IAsyncTask<String> {
        private List<ImageModel> imageModels;
        private Map<String, ImageResult> data;

        public ToJsonTask(List<ImageModel> imageModels, Map<String, ImageResult> data) {
            this.imageModels = imageModels;
            this.data = data;
        }

        @Override
        public RequestHandle execute(ResponseSender<String> sender) throws Exception {
            List<ImageEntity> images = new ArrayList<>(imageModels.size());
            for (ImageModel imageModel : imageModels) {
                String url = imageModel.getUrl();
                if (url.startsWith("file://")) {
                    // Same prefix strip as in getTask, so this key matches the path that was
                    // handed to the upload.
                    String path = url.substring(7, url.length());
                    com.ixvirio.app.domain.ImageModel model = data.get(path).getImageModel();
                    // The remote url is the base url joined directly to the key, with no separator
                    // added. Width and height come from the upload result, not from the local
                    // model.
                    String mUrl = model.getBase_url() + model.getKey();
                    images.add(new ImageEntity(mUrl, model.getWidth(), model.getHeight()));
                } else {
                    // Urls that are already remote keep the model's own width and height.
                    images.add(new ImageEntity(imageModel.getUrl(), imageModel.getWidth(), imageModel.getHeight()));
                }
            }
            Map<String, List<ImageEntity>> map = new HashMap<>();
            map.put("image_list", images);
            String json = AppTools.getGson().toJson(map);
            sender.sendData(json);
            return null;
        }
    }
}
