package com.ixvirio.app.presentation.store.presenter;

import com.ixvirio.app.common.presenter.Presenter;
import com.ixvirio.app.presentation.store.view.StickerDetailView;

/**
 * A sticker pack's detail: its stickers.
 */
public interface StickerDetailPresenter extends Presenter {

    void setView(StickerDetailView view);

    /**
     * Takes an int id, while StickerItemModel keeps its ids as long.
     */
    void getAllStickerItem(int id);
}
