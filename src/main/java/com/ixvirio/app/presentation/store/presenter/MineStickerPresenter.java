package com.ixvirio.app.presentation.store.presenter;

import com.ixvirio.app.common.presenter.Presenter;
import com.ixvirio.app.presentation.store.model.StickerModel;
import com.ixvirio.app.presentation.store.view.MineStickerView;

import java.util.List;

/**
 * The user's downloaded packs: their order, removing one, the entry of the collected faces.
 */
public interface MineStickerPresenter extends Presenter {

    void setView(MineStickerView view);

    void getMineStickerList();

    void updateSwap(StickerModel one, StickerModel another);

    void update(List<StickerModel> stickerList);

    void updateFaceCollectionEntr();

    void remove(StickerModel model);
}
