/*
 * Serves the list of stickers the user has already downloaded. It reads that list synchronously
 * from the sticker repository, converts the data objects to view models through the mapper and
 * hands them to the attached view. Reordering takes two steps: updateSwap exchanges the update
 * timestamps of two models in memory, and update later maps the whole list back and writes it to
 * the repository. remove clears the download flag and saves one sticker, while
 * updateFaceCollectionEntr asks the face collection repository whether any collection exists and
 * toggles an entry in the view. setView must run before any method that reaches the view, and the
 * lifecycle methods do nothing.
 */
package com.ixvirio.app.presentation.store.presenter.impl;

import com.ixvirio.app.domain.internal.di.PerActivity;
import com.ixvirio.app.domain.model.face.FaceCollectionData;
import com.ixvirio.app.domain.model.store.StickerData;
import com.ixvirio.app.domain.repository.FaceCollectionRepository;
import com.ixvirio.app.domain.repository.StoreStickerRepository;
import com.ixvirio.app.presentation.store.model.StickerModel;
import com.ixvirio.app.presentation.store.model.mapper.StickerModelMapper;
import com.ixvirio.app.presentation.store.presenter.MineStickerPresenter;
import com.ixvirio.app.presentation.store.view.MineStickerView;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

@PerActivity
public class MineStickerPresenterImpl implements MineStickerPresenter {

    /**
     * Set only by setView and null until then, so getMineStickerList and updateFaceCollectionEntr
     * must run after it.
     */
    private MineStickerView mView;
    private final StoreStickerRepository mRepository;
    private final FaceCollectionRepository mFaceRepository;
    private final StickerModelMapper mMapper;

    @Inject
    public MineStickerPresenterImpl(StoreStickerRepository repository, FaceCollectionRepository faceRepository, StickerModelMapper mapper) {
        mRepository = repository;
        mFaceRepository = faceRepository;
        mMapper = mapper;
    }

    @Override
    public void setView(MineStickerView view) {
        mView = view;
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

    }

    @Override
    public void getMineStickerList() {

        // The result goes to the mapper and then the view with no null or empty check here, so how
        // an empty list looks is up to the view.
        List<StickerData> list = mRepository.getDownloadedStickerList();
        List<StickerModel> stickerList = mMapper.transformStickerList(list);
        showListInView(stickerList);
    }

    @Override
    public void updateSwap(StickerModel one, StickerModel another) {
        // Only the timestamps move; the models keep their places. For example, one at 100 and
        // another at 200 end with 200 and 100. Nothing is saved until update is called with the
        // list.
        long temp = one.getUpdateTs();
        one.setUpdateTs(another.getUpdateTs());
        another.setUpdateTs(temp);
    }

    @Override
    public void update(List<StickerModel> stickerList) {
        // Writes every model in the list back, so timestamp swaps made by updateSwap are saved
        // only here.
        List<StickerData> list = mMapper.transformStickerDataList(stickerList);
        mRepository.updateStickerList(list);
    }

    @Override
    public void updateFaceCollectionEntr() {
        mFaceRepository.getFaceCollectionList()
                .subscribe(new Subscriber<List<FaceCollectionData>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<FaceCollectionData> list) {
                        // A null or empty list hides the entry, and any list with at least one
                        // collection shows it.
                        if (list == null || list.isEmpty()) {
                            mView.updateFaceCollectionEntr(false);
                        } else {
                            mView.updateFaceCollectionEntr(true);
                        }
                    }
                });
    }

    @Override
    public void remove(StickerModel model) {

        // The model is changed before mapping so the stored data carries download set to false;
        // the caller's model keeps that change too.
        model.setDownload(false);
        StickerData data = mMapper.transformItem(model);
        mRepository.updateSticker(data);
    }

    private void showListInView(List<StickerModel> list) {
        mView.renderList(list);
    }

}
