package com.ixvirio.app.diary.model.task;

import android.net.Uri;

import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;
import com.shizhefei.task.IAsyncTask;
import com.shizhefei.task.function.Func1;
import com.shizhefei.task.tasks.ProxyTask;
import com.shizhefei.task.tasks.Tasks;
import com.ixvirio.app.domain.ImageModel;
import com.ixvirio.app.domain.ImageResult;
import com.ixvirio.app.domain.interactor.album.AlbumUploadUseCase;
import com.ixvirio.app.domain.repository.PhotoAlbumRepository;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class UploadAddPhotoToAlbumTask extends ProxyTask<Void> {
    private AlbumUploadUseCase useCase;
    private PhotoAlbumRepository mPhotoAlbumRepository;
    private final int width;
    private final int height;
    /**
     * Not final, because getTask overwrites it with the stripped local path. The concatMap
     * callback later reads that stripped value as its map key.
     */
    private String imageUri;

    public UploadAddPhotoToAlbumTask(PhotoAlbumRepository mPhotoAlbumRepository, AlbumUploadUseCase useCase, String imageUri, int width, int height) {
        this.mPhotoAlbumRepository = mPhotoAlbumRepository;
        this.useCase = useCase;
        this.imageUri = imageUri;
        this.width = width;
        this.height = height;
    }

    @Override
    protected IAsyncTask<Void> getTask() {
        if (imageUri.startsWith("file://")) {
            imageUri = imageUri.substring(7, imageUri.length());
            Set<String> paths = new HashSet<>(1);
            paths.add(imageUri);
            return Tasks
                    .concatMap(new UploadImageTask(useCase, paths), new Func1<Map<String, ImageResult>, IAsyncTask<Void>>() {
                        @Override
                        public IAsyncTask<Void> call(Map<String, ImageResult> stringImageResultMap) throws Exception {
                            // Only the upload's key is sent as the album url here, not the base
                            // url joined to the key.
                            ImageModel imageModel = stringImageResultMap.get(imageUri).getImageModel();
                            return new AddPhotoToAlbumTask(mPhotoAlbumRepository, imageModel.getKey(), imageModel.getWidth(), imageModel.getHeight());
                        }
                    });
        } else {
            String path = null;
            try {
                // A uri whose path is "/dir/a.jpg" is sent as "dir/a.jpg" once the leading slash
                // is removed.
                path = Uri.parse(imageUri)
                        .getPath();

                if (path.startsWith("/")) {
                    path = path.substring(1);
                }

            } catch (Exception e) {
                // If parsing throws or gives no path, the failure lands here and the raw uri
                // string is used as the url instead.
                e.printStackTrace();
                path = imageUri;
            }
            return new AddPhotoToAlbumTask(mPhotoAlbumRepository, path, width, height);
        }
    }

    /**
     * Sends one album entry. The constructor fixes origin to true and fsize to 0, so only url,
     * width and height vary.
     */
    private static class AddPhotoToAlbumTask implements IAsyncTask<Void> {
        private PhotoAlbumRepository mPhotoAlbumRepository;
        private String url;
        private boolean origin;
        private int height;
        private int width;
        private int fsize;

        public AddPhotoToAlbumTask(PhotoAlbumRepository mPhotoAlbumRepository, String url, int width, int height) {
            this.mPhotoAlbumRepository = mPhotoAlbumRepository;
            this.url = url;
            this.origin = true;
            this.height = height;
            this.width = width;
            this.fsize = 0;
        }

        @Override
        public RequestHandle execute(final ResponseSender<Void> sender) throws Exception {
            JSONObject dataJsonObject = new JSONObject();
            try {
                dataJsonObject.put("height", height);
                // The boolean is sent as 1 for true and 0 for false.
                dataJsonObject.put("is_origin", origin ? 1 : 0);
                dataJsonObject.put("width", width);
                dataJsonObject.put("url", url);
                dataJsonObject.put("fsize", fsize);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // addFromChat receives the whole object as a single JSON string.
            mPhotoAlbumRepository.addFromChat(dataJsonObject.toString())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            sender.sendError(new Exception(e));
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            // True sends null as the Void result. False is treated as a failure
                            // with the message "add error".
                            if (aBoolean) {
                                sender.sendData(null);
                            } else {
                                sender.sendError(new Exception("add error"));
                            }
                        }
                    });
            return null;
        }
    }

}
