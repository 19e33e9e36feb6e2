package com.ixvirio.app.presentation.store.view;

import android.content.Context;

import com.ixvirio.app.presentation.store.model.StickerModel;

import java.util.List;

/**
 * The screen of the user's downloaded packs.
 */
public interface MineStickerView {

    void renderList(List<StickerModel> list);

    /**
     * Shows the entry of the collected faces when the user has any.
     */
    void updateFaceCollectionEntr(boolean showCollectionEntr);

    Context getContext();
}
