/*
 * Declares one callback that takes the pack's stickers as StickerItemModel objects.
 */
package com.ixvirio.app.presentation.store.view;

import com.ixvirio.app.presentation.store.model.StickerItemModel;

import java.util.List;

/**
 * The sticker pack detail screen.
 */
public interface StickerDetailView {

    void renderStickerItems(List<StickerItemModel> list);
}
