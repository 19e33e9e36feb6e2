/*
 * Loads the items inside one sticker and hands them to the view as models. getAllStickerItem packs
 * the sticker id into UseCaseParams under "sticker_id" and runs the named use case with an inner
 * subscriber. For each emitted list, the subscriber maps the data items through the mapper and
 * calls renderStickerItems. destroy unsubscribes the use case and is the only lifecycle method
 * that does any work.
 */
package com.ixvirio.app.presentation.store.presenter.impl;

import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.interactor.UseCaseParams;
import com.ixvirio.app.domain.internal.di.PerActivity;
import com.ixvirio.app.domain.model.store.StickerItemData;
import com.ixvirio.app.presentation.store.model.StickerItemModel;
import com.ixvirio.app.presentation.store.model.mapper.StickerModelMapper;
import com.ixvirio.app.presentation.store.presenter.StickerDetailPresenter;
import com.ixvirio.app.presentation.store.view.StickerDetailView;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

@PerActivity
public class StickerDetailPresenterImpl implements StickerDetailPresenter {

    private final UseCase mGetAllStickerItemsUseCase;
    private final StickerModelMapper mMapper;

    /**
     * Set by setView and read by the subscriber when results arrive, so it must be attached before
     * getAllStickerItem.
     */
    private StickerDetailView mView;


    @Inject
    public StickerDetailPresenterImpl(@Named("get_all_sticker_item") UseCase stickerItems, StickerModelMapper mapper) {
        mGetAllStickerItemsUseCase = stickerItems;
        mMapper = mapper;
    }

    @Override
    public void setView(StickerDetailView view) {
        mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        mGetAllStickerItemsUseCase.unsubscribe();
    }

    @Override
    public void getAllStickerItem(int id) {
        UseCaseParams params = new UseCaseParams();
        // The key must match what the use case reads; the download presenter passes its sticker id
        // under the same key.
        params.setInt("sticker_id", id);
        mGetAllStickerItemsUseCase.execute(new StickerItemSubscriber(), params);
    }

    private class StickerItemSubscriber extends DefaultSubscriber<List<StickerItemData>> {
        @Override
        public void onNext(List<StickerItemData> list) {
            super.onNext(list);
            // A null list renders nothing and leaves the view as it was, while an empty list is
            // still mapped and rendered.
            if (list != null) {
                List<StickerItemModel> models = mMapper.transformStickerItemList(list);
                mView.renderStickerItems(models);
            }
        }

        @Override
        public void onError(Throwable t) {
            // The view gets no callback on failure; only the base class handling runs.
            super.onError(t);
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }
    }
}
