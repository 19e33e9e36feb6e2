/*
 * Drives the chat input's web-sticker panel and pushes all results to the InputView on the main
 * thread. It loads a keyword whitelist, turns debounced search-box text into keyword searches or a
 * trending list, and fetches stickers for a whitelisted keyword. There are two result streams,
 * search/trending and whitelist matching, and each pairs a Subscription with a cancel flag that
 * onNext checks, so results arriving after a cancel are dropped. Results come in pages of 10 and
 * stop once the offset reaches mMaxStickerCount. setView must be called before start, because
 * start reads the view's text stream.
 */
package com.ixvirio.app.classes.chat.persenter.impl;

import android.text.TextUtils;

import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.classes.chat.persenter.InputPresenter;
import com.ixvirio.app.classes.chat.view.InputView;
import com.ixvirio.app.common.assist.DefaultErrorHandleSubscriber;
import com.ixvirio.app.data.repository.AppSettingsRepository;
import com.ixvirio.app.domain.interactor.sticker.TrendingStickerUseCase;
import com.ixvirio.app.domain.model.sticker.WebSticker;
import com.ixvirio.app.domain.repository.StickerRepository;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InputPresenterImpl implements InputPresenter {
    /**
     * Mode values that loadMoreStickers compares to decide which stream gets the next page.
     */
    public static final int WHITE_LIST_MODE = 1024;
    public static final int SEARCH_MODE = 2048;

    private static final int PAGE_SIZE = 10;
    private static final String TRENDING_STICKER_TAG = "TrendingStickerTag";

    private final TrendingStickerUseCase mTrendingStickerUseCase;
    private final StickerRepository mStickerRepository;

    private Subscription mSearchSubscribe;//搜索表情Subscription
    private Subscription mGetStickersSubscribe;//匹配表情Subscription
    private Subscription mTextChangesSubscribe;
    private Subscription mWhiteListSubscribe;

    private InputView mInputView;
    /**
     * While this equals TRENDING_STICKER_TAG, SEARCH_MODE paging loads trending stickers rather
     * than searching for that text.
     */
    private String mSearchKeyword = TRENDING_STICKER_TAG;//搜索关键字
    private String mWhiteKeyword = "";
    /**
     * Upper bound on paging offsets; with 50 and a page size of 10, offsets 0, 10, 20, 30 and 40
     * load, and 50 stops.
     */
    private int mMaxStickerCount = 50;

    /**
     * 是否取消搜索
     */
    private boolean isCancelSearch = true;
    /**
     * 是否取消匹配
     */
    private boolean isCancelMatching = true;


    @Inject
    public InputPresenterImpl(TrendingStickerUseCase trending,
                              StickerRepository stickerRepository,
                              AppSettingsRepository appSettingsRepository) {
        mTrendingStickerUseCase = trending;
        mStickerRepository = stickerRepository;
        // The "max_web_sticker_count" setting replaces the default of 50.
        mMaxStickerCount = appSettingsRepository.getInt("max_web_sticker_count", 50);
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void setView(InputView view) {
        mInputView = view;
    }

    @Override
    public void start() {
        getWhiteList();

        // Only text that stays unchanged for 400 ms reaches onNext, so fast typing sends one
        // request rather than one per keystroke.
        mTextChangesSubscribe = mInputView.searchTextChanges()
                .debounce(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultErrorHandleSubscriber<CharSequence>() {
                    @Override
                    public void onNext(CharSequence str) {
                        String key = String.valueOf(str);
                        if (!StringUtils.isEmpty(key) ) {
                            // The trending request is disposed here; otherwise a trending page
                            // could still arrive and render over the search results, because both
                            // streams share isCancelSearch.
                            mTrendingStickerUseCase.dispose();
                            searchSticker(key, 0);//当询key有变化时，重新搜索；
                        } else if (!isCancelSearch) {
                            if (mSearchSubscribe != null) {
                                mSearchSubscribe.unsubscribe();
                            }
                            getTrendingSticker(0);//关键字为空时，加载热门表情；
                        }
                        LogUtil.i("Input sticker query key = {}", str.toString());
                    }
                });
    }

    @Override
    public void destroy() {
        // Both result streams are cancelled first, then the text-change and whitelist
        // subscriptions, so no callback touches the view after destroy.
        cancelAllTask();
        if (mTextChangesSubscribe != null) {
            mTextChangesSubscribe.unsubscribe();
        }
        if (mWhiteListSubscribe != null) {
            mWhiteListSubscribe.unsubscribe();
        }
    }

    @Override
    public void stop() {

    }

    @Override
    public void loadMoreStickers(int offset, int mode) {
        // Only page-aligned offsets load more; for example, offset 20 requests the third page,
        // while offset 23 means the last page came back short and nothing is requested.
        if (offset % PAGE_SIZE != 0) return;

        if (mode == WHITE_LIST_MODE) {
            getStickers(mWhiteKeyword, offset);
        } else if (mode == SEARCH_MODE) {
            if (TextUtils.equals(mSearchKeyword, TRENDING_STICKER_TAG)) {
                getTrendingSticker(offset);
            } else {
                searchSticker(mSearchKeyword, offset);
            }
        }
        LogUtil.d("load more stickers offset = {} mode = {} isTrending = {}", offset, mode, TextUtils.equals(mSearchKeyword, TRENDING_STICKER_TAG));
    }

    @Override
    public void cancelAllTask() {
        cancelStickerSearch();
        cancelWhiteListMatching();
    }

    @Override
    public void cancelStickerSearch() {
        // The flag makes onNext ignore results from any request still in flight, including the
        // trending use case, whose subscription is not held here.
        isCancelSearch = true;
        mTrendingStickerUseCase.dispose();
        if (mSearchSubscribe != null) {
            mSearchSubscribe.unsubscribe();
            LogUtil.d("cancel search subscribe keyword = {}", mSearchKeyword);
        }
    }

    @Override
    public void cancelWhiteListMatching() {
        isCancelMatching = true;
        if (mGetStickersSubscribe != null) {
            mGetStickersSubscribe.unsubscribe();
        }
    }

    @Override
    public void getWhiteList() {
        mWhiteListSubscribe = mStickerRepository.getStickerWhiteList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultErrorHandleSubscriber<List<String>>() {
                    @Override
                    public void onNext(List<String> list) {
                        LogUtil.d("white list = {}", list.toString());
                        mInputView.updateWhiteList(list);
                    }
                });
    }

    @Override
    public void getTrendingSticker(int offset) {
        // Offsets at or past the limit make no request at all.
        if (offset >= mMaxStickerCount) {
            return;
        }
        isCancelSearch = false;
        // Resetting the keyword to the trending tag makes later SEARCH_MODE paging continue with
        // trending.
        mSearchKeyword = TRENDING_STICKER_TAG;
        mTrendingStickerUseCase.execute(new DefaultErrorHandleSubscriber<List<WebSticker>>() {
            @Override
            public void onNext(List<WebSticker> list) {
                if (isCancelSearch) return;

                // Offset 0 is passed to renderStickers as a refresh, and later offsets as
                // additions.
                boolean isRefresh = (offset == 0);
                // An empty first page shows the empty-state UI; an empty later page only ends
                // paging and leaves the rendered stickers untouched.
                if (list == null || list.isEmpty()) {
                    if (isRefresh) {
                        mInputView.showSearchEmptyUi(true);
                    }
                } else {
                    mInputView.renderStickers(list, isRefresh);
                    mInputView.showSearchEmptyUi(false);
                }
            }
        }, TrendingStickerUseCase.Params.create(offset, PAGE_SIZE));
    }

    @Override
    public void searchSticker(String key, int offset) {
        if (offset >= mMaxStickerCount) {
            return;
        }

        // The keyword is stored before the request so that loadMoreStickers pages the same
        // keyword.
        mSearchKeyword = key;

        // The previous search is unsubscribed so that results for an older keyword cannot arrive
        // after, and overwrite, those for the newer one.
        if (mSearchSubscribe != null && !mSearchSubscribe.isUnsubscribed()) {
            mSearchSubscribe.unsubscribe();
        }
        isCancelSearch = false;
        mSearchSubscribe = mStickerRepository.searchStickers(key, offset, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultErrorHandleSubscriber<List<WebSticker>>() {
                    @Override
                    public void onNext(List<WebSticker> list) {
                        LogUtil.d(" search sticker successful keyword = {}", mSearchKeyword);
                        if (isCancelSearch) return;

                        boolean isRefresh = (offset == 0);
                        if (list == null || list.isEmpty()) {
                            if (isRefresh) {
                                mInputView.showSearchEmptyUi(true);
                            }
                        } else {
                            mInputView.renderStickers(list, isRefresh);
                            mInputView.showSearchEmptyUi(false);
                        }
                    }
                });
    }

    @Override
    public void getStickers(String newWhiteKeyword, int offset) {
        if (offset >= mMaxStickerCount) {
            return;
        }

        LogUtil.d("getStickers mOldWhiteKeyword = {} mNewWhiteKeyword = {} ", mWhiteKeyword, newWhiteKeyword);
        // The keyword is stored so that WHITE_LIST_MODE paging continues with the same keyword.
        mWhiteKeyword = newWhiteKeyword;
        if (mGetStickersSubscribe != null && !mGetStickersSubscribe.isUnsubscribed()) {
            mGetStickersSubscribe.unsubscribe();
        }
        isCancelMatching = false;
        mGetStickersSubscribe = mStickerRepository.getStickers(newWhiteKeyword, offset, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultErrorHandleSubscriber<List<WebSticker>>() {
                    @Override
                    public void onNext(List<WebSticker> list) {
                        if (isCancelMatching) return;

                        boolean isRefresh = (offset == 0);
                        // Unlike search, empty match results render nothing and never show the
                        // empty-state UI.
                        if (list != null && !list.isEmpty()) {
                            mInputView.renderStickers(list, isRefresh);
                        }
                        // A first page always schedules auto-hide after 5000 ms, even when no
                        // stickers were found.
                        if (isRefresh) {
                            mInputView.autoHideWebStickerList(5000);
                        }
                    }
                });
    }
}
