package com.dorrotro.common.router;

import android.content.Intent;
import android.net.Uri;
import com.dorrotro.common.router.album.PostPhotoStation;
import com.dorrotro.common.router.diary.DiaryDetailStation;
import com.dorrotro.common.router.facestore.StickerDetailStation;
import com.dorrotro.common.router.facestore.StickerDownloadStation;
import com.dorrotro.common.router.localalbum.CropImageStation;
import com.dorrotro.common.router.localalbum.CropStation;
import com.dorrotro.common.router.localalbum.PickPhotoStation;
import com.dorrotro.common.router.react.ReactStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

public class Router {

    /**
     * Sticker store destinations: the sticker list, sticker detail, sticker download and the
     * user's own stickers.
     */
    public static class FaceStore {
        public static String MODULE_NAME = "FaceStore";
        public static final String SCHEME_STICKERLIST = "ixvirio://";
        /**
         * The activity is named only by a string, so the compiler never checks it. Moving or
         * renaming the activity class means updating this value by hand, and the same holds for
         * every ACTIVITY_ constant below.
         */
        public static final String ACTIVITY_STICKERLIST = "com.ixvirio.app.presentation.store.view.activity.StickerListActivity";
        /**
         * Two paths lead to the sticker list. The no-argument factory always uses the first,
         * "ixvirio.store". The second is used only when a caller passes it into the Uri factory.
         */
        public static final String[] PATH_STICKERLIST = new String[]{"ixvirio.store", "ixvirio.facestore.StickerList"};

        /**
         * Builds a station for code that opens the screen directly rather than from a link. Apart
         * from the fields set() fills in, it carries no data.
         */
        public static BaseStation createStickerListStation(){
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_STICKERLIST, PATH_STICKERLIST[0], ACTIVITY_STICKERLIST);
            return station;
        }

        /**
         * Package-private, so only code in this package builds stations from a Uri. The path
         * argument is stored instead of PATH_STICKERLIST[0], so the station keeps whichever path
         * it is given, for example "ixvirio.facestore.StickerList".
         */
        static BaseStation createStickerListStation(Uri uri, String path, UriParamsParser paramsParser){
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_STICKERLIST, path, ACTIVITY_STICKERLIST);
            // Runs after set(), so the module, scheme, path and activity are already in place when
            // the Uri data is read. Every Uri factory below keeps this order.
            station.setDataFromUri(uri, paramsParser);
            return station;
        }

        /**
         * Used on the receiving side. It never calls set(), so nothing here fills in the module,
         * scheme, path or activity; the station holds only what setDataFromIntent takes from the
         * intent. Every get...Station method follows this pattern.
         */
        public static BaseStation getStickerListStation(Intent intent){
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        //Sticker Detail
        public static final String SCHEME_STICKERDETAIL = "ixvirio://";
        public static final String ACTIVITY_STICKERDETAIL = "com.ixvirio.app.presentation.store.view.activity.StickerDetailActivity";
        /**
         * Each PATH_ array must keep at least one entry. The no-argument factories read index 0
         * and would throw ArrayIndexOutOfBoundsException on an empty array.
         */
        public static final String[] PATH_STICKERDETAIL = new String[]{"ixvirio.facestore.StickerDetail"};

        public static StickerDetailStation createStickerDetailStation(){
            StickerDetailStation detailStation = new StickerDetailStation();
            detailStation.set(MODULE_NAME, SCHEME_STICKERDETAIL, PATH_STICKERDETAIL[0], ACTIVITY_STICKERDETAIL);
            return detailStation;
        }

        static StickerDetailStation createStickerDetailStation(Uri uri, String path, UriParamsParser paramsParser){
            StickerDetailStation detailStation = new StickerDetailStation();
            detailStation.set(MODULE_NAME, SCHEME_STICKERDETAIL, path, ACTIVITY_STICKERDETAIL);
            detailStation.setDataFromUri(uri, paramsParser);
            return detailStation;
        }

        public static StickerDetailStation getStickerDetailStation(Intent intent){
            StickerDetailStation detailStation = new StickerDetailStation();
            detailStation.setDataFromIntent(intent);
            return detailStation;
        }

        //Sticker Download
        public static final String SCHEME_STICKERDOWNLOAD = "ixvirio://";
        public static final String ACTIVITY_STICKERDOWNLOAD = "com.ixvirio.app.presentation.store.view.activity.StickerDownloadActivity";
        public static final String[] PATH_STICKERDOWNLOAD = new String[]{"ixvirio.facestore.StickerDownload"};

        public static StickerDownloadStation createStickerDownloadStation(){
            StickerDownloadStation downloadStation = new StickerDownloadStation();
            downloadStation.set(MODULE_NAME, SCHEME_STICKERDOWNLOAD, PATH_STICKERDOWNLOAD[0], ACTIVITY_STICKERDOWNLOAD);
            return downloadStation;
        }

        static StickerDownloadStation createStickerDownloadStation(Uri uri, String path, UriParamsParser paramsParser){
            StickerDownloadStation downloadStation = new StickerDownloadStation();
            downloadStation.set(MODULE_NAME, SCHEME_STICKERDOWNLOAD, path, ACTIVITY_STICKERDOWNLOAD);
            downloadStation.setDataFromUri(uri, paramsParser);
            return downloadStation;
        }

        public static StickerDownloadStation getStickerDownloadStation(Intent intent){
            StickerDownloadStation downloadStation = new StickerDownloadStation();
            downloadStation.setDataFromIntent(intent);
            return downloadStation;
        }

        //Mine Sticker
        public static final String SCHEME_MINESTICKER = "ixvirio://";
        public static final String ACTIVITY_MINESTICKER = "com.ixvirio.app.presentation.store.view.activity.MineStickerActivity";
        public static final String[] PATH_MINESTICKER = new String[]{"ixvirio.facestore.MineSticker"};

        public static BaseStation createMineStickerStation(){
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_MINESTICKER, PATH_MINESTICKER[0], ACTIVITY_MINESTICKER);
            return station;
        }

        static BaseStation createMineStickerStation(Uri uri, String path, UriParamsParser paramsParser){
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_MINESTICKER, path, ACTIVITY_MINESTICKER);
            station.setDataFromUri(uri, paramsParser);
            return station;
        }

        public static BaseStation getMineStickerStation(Intent intent){
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }
    }

    /**
     * Photo album destinations: the album itself, posting a photo, and restoring deleted photos.
     */
    public static class Album {
        public static String MODULE_NAME = "Album";
        //相册
        public static final String SCHEME_PHOTOALBUM = "ixvirio://";
        public static final String ACTIVITY_PHOTOALBUM = "com.ixvirio.app.feature.photoalbum.view.activity.PhotoAlbumActivity";
        public static final String[] PATH_PHOTOALBUM = new String[]{"ixvirio.album"};



        public static BaseStation createPhotoAlbumStation(){
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_PHOTOALBUM, PATH_PHOTOALBUM[0], ACTIVITY_PHOTOALBUM);
            return station;
        }

        static BaseStation createPhotoAlbumStation(Uri uri, String path, UriParamsParser paramsParser){
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_PHOTOALBUM, path, ACTIVITY_PHOTOALBUM);
            station.setDataFromUri(uri, paramsParser);
            return station;
        }

        public static BaseStation getPhotoAlbumStation(Intent intent){
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        //发布照片
        public static final String SCHEME_POSTPHOTO = "ixvirio://";
        public static final String ACTIVITY_POSTPHOTO = "com.ixvirio.app.feature.photoalbum.view.activity.PostPhotoActivity";
        /**
         * Unlike the dotted paths elsewhere, this one is slash-separated. It is stored exactly as
         * written, and nothing in this class converts between the two styles.
         */
        public static final String[] PATH_POSTPHOTO = new String[]{"/router/album/post"};

        public static PostPhotoStation createPostPhotoStation(){
            PostPhotoStation station = new PostPhotoStation();
            station.set(MODULE_NAME, SCHEME_POSTPHOTO, PATH_POSTPHOTO[0], ACTIVITY_POSTPHOTO);
            return station;
        }

        static PostPhotoStation createPostPhotoStation(Uri uri, String path, UriParamsParser paramsParser){
            PostPhotoStation station = new PostPhotoStation();
            station.set(MODULE_NAME, SCHEME_POSTPHOTO, path, ACTIVITY_POSTPHOTO);
            station.setDataFromUri(uri, paramsParser);
            return station;
        }

        public static PostPhotoStation getPostPhotoStation(Intent intent){
            PostPhotoStation station = new PostPhotoStation();
            station.setDataFromIntent(intent);
            return station;
        }

        //相册已删除
        public static final String SCHEME_PHOTORESTORE = "ixvirio://";
        /**
         * Screen for photos that were deleted from the album, where they can be restored.
         */
        public static final String ACTIVITY_PHOTORESTORE = "com.ixvirio.app.feature.photoalbum.view.activity.PhotoRestoreActivity";
        public static final String[] PATH_PHOTORESTORE = new String[]{"ixvirio.album.restore"};

        public static BaseStation createPhotoRestoreStation(){
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_PHOTORESTORE, PATH_PHOTORESTORE[0], ACTIVITY_PHOTORESTORE);
            return station;
        }

        static BaseStation createPhotoRestoreStation(Uri uri, String path, UriParamsParser paramsParser){
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_PHOTORESTORE, path, ACTIVITY_PHOTORESTORE);
            station.setDataFromUri(uri, paramsParser);
            return station;
        }

        public static BaseStation getPhotoRestoreStation(Intent intent){
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }
    }

    /**
     * A single destination whose station type is ReactStation. As with the others, the no-argument
     * factory uses "/router/react", while the Uri factory stores whatever path it is given.
     */
    public static class React {
        public static String MODULE_NAME = "React";
        public static final String SCHEME_REACT = "ixvirio://";
        public static final String ACTIVITY_REACT = "com.ixvirio.app.reactnative.ReactActivity";
        public static final String[] PATH_REACT = new String[]{"/router/react"};

        public static ReactStation createReactStation(){
            ReactStation station = new ReactStation();
            station.set(MODULE_NAME, SCHEME_REACT, PATH_REACT[0], ACTIVITY_REACT);
            return station;
        }

        static ReactStation createReactStation(Uri uri, String path, UriParamsParser paramsParser){
            ReactStation station = new ReactStation();
            station.set(MODULE_NAME, SCHEME_REACT, path, ACTIVITY_REACT);
            station.setDataFromUri(uri, paramsParser);
            return station;
        }

        public static ReactStation getReactStation(Intent intent){
            ReactStation station = new ReactStation();
            station.setDataFromIntent(intent);
            return station;
        }
    }

    /**
     * Picking photos from the device, plus two separate cropping screens.
     */
    public static class LocalAlbum {
        public static String MODULE_NAME = "LocalAlbum";
        public static final String SCHEME_PICKPHOTO = "ixvirio://";
        public static final String ACTIVITY_PICKPHOTO = "com.ixvirio.localalbum.view.activity.LocalAlbumActivity";
        public static final String[] PATH_PICKPHOTO = new String[]{"ixvirio.localalbum.localalbum"};

        public static PickPhotoStation createPickPhotoStation(){
            PickPhotoStation station = new PickPhotoStation();
            station.set(MODULE_NAME, SCHEME_PICKPHOTO, PATH_PICKPHOTO[0], ACTIVITY_PICKPHOTO);
            return station;
        }

        static PickPhotoStation createPickPhotoStation(Uri uri, String path, UriParamsParser paramsParser){
            PickPhotoStation station = new PickPhotoStation();
            station.set(MODULE_NAME, SCHEME_PICKPHOTO, path, ACTIVITY_PICKPHOTO);
            station.setDataFromUri(uri, paramsParser);
            return station;
        }

        public static PickPhotoStation getPickPhotoStation(Intent intent){
            PickPhotoStation station = new PickPhotoStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_CROPIMAGE = "ixvirio://";
        /**
         * CROPIMAGE and CROP are distinct destinations with different activities and station
         * types. Calling the wrong factory opens the other cropper.
         */
        public static final String ACTIVITY_CROPIMAGE = "com.ixvirio.localalbum.cropper.CropImageActivity";
        public static final String[] PATH_CROPIMAGE = new String[]{"ixvirio.localalbum.cropimage"};

        public static CropImageStation createCropImageStation(){
            CropImageStation station = new CropImageStation();
            station.set(MODULE_NAME, SCHEME_CROPIMAGE, PATH_CROPIMAGE[0], ACTIVITY_CROPIMAGE);
            return station;
        }

        static CropImageStation createCropImageStation(Uri uri, String path, UriParamsParser paramsParser){
            CropImageStation station = new CropImageStation();
            station.set(MODULE_NAME, SCHEME_CROPIMAGE, path, ACTIVITY_CROPIMAGE);
            station.setDataFromUri(uri, paramsParser);
            return station;
        }

        public static CropImageStation getCropImageStation(Intent intent){
            CropImageStation station = new CropImageStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_CROP = "ixvirio://";
        public static final String ACTIVITY_CROP = "com.ixvirio.localalbum.cropper.UCropActivity";
        public static final String[] PATH_CROP = new String[]{"ixvirio.localalbum.crop"};

        public static CropStation createCropStation(){
            CropStation station = new CropStation();
            station.set(MODULE_NAME, SCHEME_CROP, PATH_CROP[0], ACTIVITY_CROP);
            return station;
        }

        static CropStation createCropStation(Uri uri, String path, UriParamsParser paramsParser){
            CropStation station = new CropStation();
            station.set(MODULE_NAME, SCHEME_CROP, path, ACTIVITY_CROP);
            station.setDataFromUri(uri, paramsParser);
            return station;
        }

        public static CropStation getCropStation(Intent intent){
            CropStation station = new CropStation();
            station.setDataFromIntent(intent);
            return station;
        }
    }

    public static class Diary {
        public static String MODULE_NAME = "Diary";
        public static final String SCHEME_DIARYDETAIL = "ixvirio://";
        public static final String ACTIVITY_DIARYDETAIL = "com.ixvirio.app.diary.controller.DiaryDetailActivity";
        public static final String[] PATH_DIARYDETAIL = new String[]{"ixvirio.todo.detail"};

        public static DiaryDetailStation createDiaryDetailStation(){
            DiaryDetailStation station = new DiaryDetailStation();
            station.set(MODULE_NAME, SCHEME_DIARYDETAIL, PATH_DIARYDETAIL[0], ACTIVITY_DIARYDETAIL);
            return station;
        }

        static DiaryDetailStation createDiaryDetailStation(Uri uri, String path, UriParamsParser paramsParser){
            DiaryDetailStation station = new DiaryDetailStation();
            station.set(MODULE_NAME, SCHEME_DIARYDETAIL, path, ACTIVITY_DIARYDETAIL);
            station.setDataFromUri(uri, paramsParser);
            return station;
        }

        public static DiaryDetailStation getDiaryDetailStation(Intent intent){
            DiaryDetailStation station = new DiaryDetailStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_DIARYLIST = "ixvirio://";
        public static final String ACTIVITY_DIARYLIST = "com.ixvirio.app.diary.controller.DiaryListActivity";
        /**
         * The shortest diary path. The detail and delete paths extend it, but each maps to a
         * different activity.
         */
        public static final String[] PATH_DIARYLIST = new String[]{"ixvirio.todo"};

        public static BaseStation createDiaryListStation(){
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_DIARYLIST, PATH_DIARYLIST[0], ACTIVITY_DIARYLIST);
            return station;
        }

        static BaseStation createDiaryListStation(Uri uri, String path, UriParamsParser paramsParser){
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_DIARYLIST, path, ACTIVITY_DIARYLIST);
            station.setDataFromUri(uri, paramsParser);
            return station;
        }

        public static BaseStation getDiaryListStation(Intent intent){
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        //已经删除的日记列表
        public static final String SCHEME_DIARYRESTORE = "ixvirio://";
        /**
         * List of deleted diaries, where entries can be restored.
         */
        public static final String ACTIVITY_DIARYRESTORE = "com.ixvirio.app.diary.controller.DeleteDiaryListActivity";
        public static final String[] PATH_DIARYRESTORE = new String[]{"ixvirio.todo.delete"};

        public static BaseStation createDiaryRestoreStation(){
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_DIARYRESTORE, PATH_DIARYRESTORE[0], ACTIVITY_DIARYRESTORE);
            return station;
        }

        static BaseStation createDiaryRestoreStation(Uri uri, String path, UriParamsParser paramsParser){
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_DIARYRESTORE, path, ACTIVITY_DIARYRESTORE);
            station.setDataFromUri(uri, paramsParser);
            return station;
        }

        public static BaseStation getDiaryRestoreStation(Intent intent){
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }
    }
}
