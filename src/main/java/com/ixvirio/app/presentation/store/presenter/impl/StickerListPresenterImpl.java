/*
 * Fetches the store's sticker list through one use case and renders it, while writing changes to
 * single stickers straight to the repository. getStickerList sets mIsRequesting and starts the use
 * case. The inner subscriber clears the flag through hideViewLoading on next, error or completion,
 * and renders non-empty lists as models. destroy unsubscribes the use case.
 */
package com.ixvirio.app.presentation.store.presenter.impl;

import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.internal.di.PerActivity;
import com.ixvirio.app.domain.model.store.StickerData;
import com.ixvirio.app.domain.repository.StoreStickerRepository;
import com.ixvirio.app.presentation.store.model.StickerModel;
import com.ixvirio.app.presentation.store.model.mapper.StickerModelMapper;
import com.ixvirio.app.presentation.store.presenter.StickerListPresenter;
import com.ixvirio.app.presentation.store.view.StickerListView;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

@PerActivity
public class StickerListPresenterImpl implements StickerListPresenter {

    private final UseCase mGetStickerListUseCase;
    private final StoreStickerRepository mRepository;
    private final StickerModelMapper mMapper;

    private StickerListView mView;
    /**
     * Stops overlapping requests: it is true from the moment a request starts until the first
     * subscriber callback.
     */
    private boolean mIsRequesting = false;


    @Inject
    public StickerListPresenterImpl(@Named("get_sticker_list") UseCase getStickerListUseCase, StoreStickerRepository repository, StickerModelMapper mapper) {
        mGetStickerListUseCase = getStickerListUseCase;
        mRepository = repository;
        mMapper = mapper;
    }

    @Override
    public void setView(StickerListView view) {
        mView = view;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void start() {

    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
        mGetStickerListUseCase.unsubscribe();
    }

    @Override
    public void getStickerList() {

        // A call made while a request is running is dropped, not queued.
        if (!mIsRequesting) {
            mIsRequesting = true;
            mGetStickerListUseCase.execute(new GetStickerListSubscriber());
        }
    }

    @Override
    public void updateSticker(StickerModel model) {

        // Null is ignored; otherwise the model is mapped and saved synchronously.
        if (null != model) {
            StickerData data = mMapper.transformItem(model);
            mRepository.updateSticker(data);
        }
    }

    private void showViewLoading() {
        mView.showLoading();
    }

    private void hideViewLoading() {
        mView.hideLoading();
        // This is the only place the flag resets, so a new request is allowed only after one of
        // the subscriber callbacks runs.
        mIsRequesting = false;
    }

    private void showStickerListInView(List<StickerData> list) {

        // Null or empty results leave the list already in the view untouched.
        if (list != null && !list.isEmpty()) {
            List<StickerModel> models = mMapper.transformStickerList(list);
            mView.renderStickerList(models);
        }
    }

    private class GetStickerListSubscriber extends DefaultSubscriber<List<StickerData>> {

        @Override
        public void onNext(List<StickerData> stickerList) {

            super.onNext(stickerList);

            // Loading is hidden before rendering; onCompleted later hides it again, which repeats
            // the same calls.
            hideViewLoading();

            showStickerListInView(stickerList);
        }

        @Override
        public void onError(Throwable t) {

            super.onError(t);

            // After an error the flag is cleared so a later call can retry; the view shows no
            // error.
            hideViewLoading();
        }

        @Override
        public void onCompleted() {

            super.onCompleted();
            hideViewLoading();
        }
    }
}
