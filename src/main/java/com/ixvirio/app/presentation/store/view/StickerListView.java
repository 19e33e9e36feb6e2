/*
 * Extends LoadDataView, so besides rendering the packs it takes whatever loading calls that
 * interface declares.
 */
package com.ixvirio.app.presentation.store.view;

import com.ixvirio.app.common.view.LoadDataView;
import com.ixvirio.app.presentation.store.model.StickerModel;

import java.util.List;

/**
 * The sticker store screen.
 */
public interface StickerListView extends LoadDataView {

    void renderStickerList(List<StickerModel> list);
}
