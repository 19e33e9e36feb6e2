/*
 * Gathers sticker-pack data from the store API, the local StickerDatabase and the file download
 * API. getStickerList maps the server's page of packs to StickerData and overlays what the
 * database holds for each pack id. getDownloadedStickers and saveSticker read and write that same
 * database through the mapper. For a pack's zip, getFaceZipUrl gives the link and downloadZip
 * fetches it to a path; saveSticker then records the pack with the path of the file
 * BigFaceUtils.getFile gives for its name.
 */
package com.ixvirio.app.data.repository.datasource.store;

import com.ixvirio.app.data.database.store.StickerDatabase;
import com.ixvirio.app.data.entity.DownloadEntity;
import com.ixvirio.app.data.entity.store.StickerItemEntity;
import com.ixvirio.app.data.entity.mapper.store.StickerEntityDataMapper;
import com.ixvirio.app.data.net.download.FileDownloadApi;
import com.ixvirio.app.data.net.store.StoreApi;
import com.ixvirio.app.database.bean.StickerDBEntity;
import com.ixvirio.app.domain.model.store.StickerData;
import com.ixvirio.app.utils.BigFaceUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * Where the sticker packs come from: the store's list from the server, with what this device
 * knows of each pack (downloaded, the user's order); the user's packs from the user database;
 * the packs' zips from their URLs.
 */
public class StoreStickerDataFactory {
    private final StoreApi storeApi;
    private final FileDownloadApi fileDownloadApi;
    private final StickerDatabase stickerDatabase;
    private final StickerEntityDataMapper mapper;

    @Inject
    public StoreStickerDataFactory(StoreApi storeApi, FileDownloadApi fileDownloadApi, StickerDatabase stickerDatabase,
                                   StickerEntityDataMapper mapper) {
        this.storeApi = storeApi;
        this.fileDownloadApi = fileDownloadApi;
        this.stickerDatabase = stickerDatabase;
        this.mapper = mapper;
    }

    public Observable<List<StickerData>> getStickerList(int offset, int limit) {
        // The map runs once for each emitted page, on the thread the API's Observable emits on,
        // and does one database lookup per pack inside it.
        return storeApi.getStickerList(offset, limit).map(entities -> {
            List<StickerData> list = mapper.transformEntities(entities);
            for (StickerData data : list) {
                StickerDBEntity local = stickerDatabase.getSticker(data.getId());
                if (local != null) {
                    // A pack counts as downloaded only when the database flag is set and its face
                    // files are found installed by name. For example, a stored flag of true with
                    // the files deleted yields false. Packs absent from the database keep the
                    // mapper's values for both fields.
                    data.setDownload(local.getIsDownload() && BigFaceUtils.isFaceInstalled(data.getName()));
                    data.setSort(local.getSort());
                }
            }
            return list;
        });
    }

    public Observable<List<StickerItemEntity>> getStickerItems(int stickerId) {
        return storeApi.getStickerItems(stickerId);
    }

    public Observable<String> getFaceZipUrl(int stickerId) {
        return storeApi.getFaceZipUrl(stickerId);
    }

    public List<StickerData> getDownloadedStickers() {
        return mapper.transformDBEntities(stickerDatabase.getDownloadedStickers());
    }

    public void saveSticker(StickerData data) {
        stickerDatabase.saveSticker(mapper.transformToDB(data, BigFaceUtils.getFile(data.getName()).getAbsolutePath()));
    }

    public Observable<DownloadEntity> downloadZip(String url, String savePath) {
        return fileDownloadApi.download(url, savePath);
    }
}
