package com.ixvirio.app.classes.chat.persenter;

import com.ixvirio.app.classes.chat.view.InputView;
import com.ixvirio.app.common.presenter.Presenter;

/**
 * The chat input's web stickers: the white-list words typed, the search panel and its trending
 * list, page by page.
 */
public interface InputPresenter extends Presenter {

    void setView(InputView view);

    /**
     * mode is InputPresenterImpl.WHITE_LIST_MODE or SEARCH_MODE; offset counts the stickers shown.
     */
    void loadMoreStickers(int offset, int mode);

    void cancelAllTask();

    void cancelStickerSearch();

    void cancelWhiteListMatching();

    void getWhiteList();

    void getTrendingSticker(int offset);

    void searchSticker(String key, int offset);

    void getStickers(String newWhiteKeyword, int offset);
}
