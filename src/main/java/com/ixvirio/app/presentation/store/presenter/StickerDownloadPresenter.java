package com.ixvirio.app.presentation.store.presenter;

import com.ixvirio.app.common.presenter.Presenter;
import com.ixvirio.app.presentation.store.model.StickerModel;
import com.ixvirio.app.presentation.store.view.StickerDownloadView;

/**
 * Downloads and installs a sticker pack.
 */
public interface StickerDownloadPresenter extends Presenter {

    void setView(StickerDownloadView view);

    void download(StickerModel model);

    void updateSticker(StickerModel stickerModel);

    /**
     * Removes what the download left (the zip, the unzipped pack).
     */
    void cancelAction();
}
