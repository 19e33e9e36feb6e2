/*
 * Backs the sticker pack store with the user's greenDAO table. Each method fetches the DAO afresh
 * and makes one call on it: a filtered and sorted query, a key lookup, an upsert or a delete.
 */
package com.ixvirio.app.data.database.store.impl;

import com.ixvirio.app.data.database.DatabaseFactory;
import com.ixvirio.app.data.database.store.StickerDatabase;
import com.ixvirio.app.database.bean.StickerDBEntity;
import com.ixvirio.app.database.bean.StickerDBEntityDao;

import java.util.List;

import javax.inject.Inject;

/**
 * StickerDatabase in the user's greenDAO database.
 */
public class StickerDatabaseImpl implements StickerDatabase {
    private final DatabaseFactory databaseFactory;

    @Inject
    public StickerDatabaseImpl(DatabaseFactory databaseFactory) {
        this.databaseFactory = databaseFactory;
    }

    /**
     * Fetched on every call rather than kept, so each operation uses whatever session
     * getUserDaoSession returns at that moment.
     */
    private StickerDBEntityDao dao() {
        return databaseFactory.getUserDaoSession().getStickerDBEntityDao();
    }

    @Override
    public List<StickerDBEntity> getDownloadedStickers() {
        // Only rows flagged as downloaded, with the highest UpdateTs first; the list is empty when
        // none match.
        return dao().queryBuilder()
                .where(StickerDBEntityDao.Properties.IsDownload.eq(true))
                .orderDesc(StickerDBEntityDao.Properties.UpdateTs)
                .list();
    }

    @Override
    public StickerDBEntity getSticker(long id) {
        return dao().load(id);
    }

    @Override
    public void saveSticker(StickerDBEntity sticker) {
        dao().insertOrReplace(sticker);
    }

    @Override
    public void saveStickers(List<StickerDBEntity> stickers) {
        // All rows are written in one transaction, so a failure part way stores none of them.
        dao().insertOrReplaceInTx(stickers);
    }

    @Override
    public void deleteSticker(long id) {
        dao().deleteByKey(id);
    }
}
