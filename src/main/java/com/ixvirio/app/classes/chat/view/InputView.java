/*
 * Callbacks that InputPresenterImpl uses to update the sticker panel, plus the search-box text
 * stream it debounces into sticker searches.
 */
package com.ixvirio.app.classes.chat.view;

import androidx.annotation.NonNull;

import com.ixvirio.app.domain.model.sticker.WebSticker;

import java.util.List;

import rx.Observable;

/**
 *
 * Input View 使用接口
 */
public interface InputView {
    void updateWhiteList(List<String> wordList);
    /**
     * isNew is true for results at offset 0 and false for later pages.
     */
    void renderStickers(@NonNull List<WebSticker> stickerList, boolean isNew);
    void autoHideWebStickerList(final int mills);
    void showSearchEmptyUi(boolean show);
    Observable<CharSequence> searchTextChanges();
}
