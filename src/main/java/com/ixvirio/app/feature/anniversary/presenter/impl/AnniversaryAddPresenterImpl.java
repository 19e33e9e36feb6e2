/*
 * Drives an anniversary add-or-edit screen by running three injected use cases: add, update and
 * detail fetch. Each action hands a subscriber and its params to a use case's execute call. The
 * subscriber shows loading, hides it on a result or an error, and passes any data to the view
 * stored by setView. setView must run before any action, because every callback and
 * getAnniversaryData itself call mView without a null check. destroy calls dispose on all three
 * use cases.
 */
package com.ixvirio.app.feature.anniversary.presenter.impl;

import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.ixvirio.app.domain.interactor.anniversary.AddAnniversaryUseCase;
import com.ixvirio.app.domain.interactor.anniversary.UpdateAnniversaryUseCase;
import com.ixvirio.app.domain.interactor.home.GetAnniversaryDetailUseCase;
import com.ixvirio.app.domain.model.anniversary.AnniversaryData;
import com.ixvirio.app.domain.model.home.anniversary.AnniversaryDetailData;
import com.ixvirio.app.feature.anniversary.presenter.AnniversaryAddPresenter;
import com.ixvirio.app.feature.anniversary.view.AnniversaryAddView;

import javax.inject.Inject;

import rx.Subscriber;

public class AnniversaryAddPresenterImpl implements AnniversaryAddPresenter {

    @Inject
    protected AddAnniversaryUseCase mAddAnniversaryUseCase;
    @Inject
    protected UpdateAnniversaryUseCase mUpdateAnniversaryUseCase;
    @Inject
    protected GetAnniversaryDetailUseCase mAnniversaryDetailUseCase;
    /**
     * Null until setView runs, and replaced on each later call.
     */
    private AnniversaryAddView mView;

    @Inject
    public AnniversaryAddPresenterImpl() {
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {
        mAddAnniversaryUseCase.dispose();
        mUpdateAnniversaryUseCase.dispose();
        mAnniversaryDetailUseCase.dispose();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }


    @Override
    public void setView(AnniversaryAddView view) {
        mView = view;
    }


    @Override
    public void addAnniversary(final AnniversaryData anniversaryData) {
        mAddAnniversaryUseCase.execute(new DefaultSubscriber<AnniversaryData>() {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading();
            }

            @Override
            public void onNext(AnniversaryData t) {
                super.onNext(t);
                mView.hideLoading();
                // The view gets the object the add use case emits, not the anniversaryData passed
                // in, so any values the use case fills in are included.
                mView.renderResult(t);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure only the loading indicator is cleared, and the view gets no
                // renderResult call.
                mView.hideLoading();
            }
        }, AddAnniversaryUseCase.Params.forAnniversary(anniversaryData));
    }

    @Override
    public void updateAnniversary(final AnniversaryData anniversaryData) {
        mUpdateAnniversaryUseCase.execute(new DefaultSubscriber<Boolean>() {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading();
            }

            @Override
            public void onNext(Boolean b) {
                super.onNext(b);
                mView.hideLoading();
                // The emitted Boolean is ignored: the view gets the caller's original
                // anniversaryData whether b is true or false.
                mView.renderResult(anniversaryData);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.hideLoading();
            }
        }, UpdateAnniversaryUseCase.Params.forAnniversary(anniversaryData));
    }

    @Override
    public void getAnniversaryData(int anniversaryRemindId) {
        // Loading is shown before execute, not in onStart, because this plain rx Subscriber has no
        // onStart override of its own.
        mView.showLoading();
        mAnniversaryDetailUseCase.execute(new Subscriber<AnniversaryDetailData>() {
            // Holds the last mapped detail, since each onNext overwrites it; if the stream
            // completes with no item, renderAnniversaryDetail receives null.
            private AnniversaryData result;

            @Override
            public void onCompleted() {
                mView.hideLoading();
                // Rendering waits for onCompleted, so an error after an onNext only hides loading
                // and never renders the mapped result.
                mView.renderAnniversaryDetail(result);
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading();
            }

            @Override
            public void onNext(AnniversaryDetailData s) {
                // Copies only these seven fields into a fresh AnniversaryData; any other field of
                // it keeps whatever a new instance holds.
                AnniversaryData anniversaryData = new AnniversaryData();
                anniversaryData.setBackgroundUrl(s.getBackgroundUrl());
                anniversaryData.setCalendarType(s.getCalendarType());
                anniversaryData.setContent(s.getContent());
                anniversaryData.setId(s.getId());
                anniversaryData.setRemindTs(s.getRemindTs());
                anniversaryData.setType(s.getType());
                anniversaryData.setRepeatType(s.getRepeatType());
                result = anniversaryData;
            }

        }, GetAnniversaryDetailUseCase.Params.forAnniversary(anniversaryRemindId));
    }
}
