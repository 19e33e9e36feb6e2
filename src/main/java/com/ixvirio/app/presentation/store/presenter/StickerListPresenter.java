package com.ixvirio.app.presentation.store.presenter;

import com.ixvirio.app.common.presenter.Presenter;
import com.ixvirio.app.presentation.store.model.StickerModel;
import com.ixvirio.app.presentation.store.view.StickerListView;

/**
 * The sticker store: its packs.
 */
public interface StickerListPresenter extends Presenter {

    void setView(StickerListView view);

    void onCreate();

    void getStickerList();

    /**
     * Saves what this device knows of a pack (new mark, downloaded, order).
     */
    void updateSticker(StickerModel model);
}
