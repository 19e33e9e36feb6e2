/*
 * Shows one anniversary's detail and deletes anniversaries by id, driving the view given to
 * setView. getAnniversaryDetail runs the detail use case and converts the resulting
 * AnniversaryDetailData into an AnniversaryData in showDetailInView before calling renderDetail.
 * When that request fails with a BaseApiException, the error reaches the view as an HttpError.
 * deleteAnniversary runs the delete use case and reports a Boolean through deleteResult, giving
 * false on error. setView must be called before either request starts, because every callback uses
 * mView; destroy disposes both use cases.
 */
package com.ixvirio.app.feature.anniversary.presenter.impl;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.ixvirio.app.data.exception.BaseApiException;
import com.ixvirio.app.domain.interactor.anniversary.DeleteAnniversaryUseCase;
import com.ixvirio.app.domain.interactor.home.GetAnniversaryDetailUseCase;
import com.ixvirio.app.domain.model.anniversary.AnniversaryData;
import com.ixvirio.app.domain.model.home.anniversary.AnniversaryDetailData;
import com.ixvirio.app.domain.net.http.HttpError;
import com.ixvirio.app.feature.anniversary.presenter.AnniversaryDetailPresenter;
import com.ixvirio.app.feature.anniversary.view.AnniversaryDetailView;

import javax.inject.Inject;

public class AnniversaryDetailPresenterImpl implements AnniversaryDetailPresenter {

    /**
     * Both use cases are set by field injection after the constructor runs, so they are null until
     * the members injector or factory fills them.
     */
    @Inject
    protected DeleteAnniversaryUseCase mDeleteAnniversaryUseCase;
    @Inject
    protected GetAnniversaryDetailUseCase mAnniversaryDetailUseCase;

    private AnniversaryDetailView mView;

    @Inject
    public AnniversaryDetailPresenterImpl() {
    }

    @Override
    public void setView(AnniversaryDetailView view) {
        mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        // Disposes both use cases so their subscriptions end together with the presenter.
        mDeleteAnniversaryUseCase.dispose();
        mAnniversaryDetailUseCase.dispose();
    }

    @Override
    public void deleteAnniversary(long id) {
        // The id is handed to the use case as its parameter, and the subscriber turns each outcome
        // into a deleteResult call.
        mDeleteAnniversaryUseCase.execute(new DefaultSubscriber<Boolean>() {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading();
            }

            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
                mView.hideLoading();
                mView.deleteResult(aBoolean);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // hideLoading can run twice, once in onNext and again here, so the view has to
                // tolerate repeated calls.
                mView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.hideLoading();
                // A failure still reaches the view through deleteResult(false), so success and
                // error share one result path.
                mView.deleteResult(false);
            }
        }, id);
    }

    @Override
    public void getAnniversaryDetail(final int id) {
        mAnniversaryDetailUseCase.execute(new DefaultSubscriber<AnniversaryDetailData>() {
            @Override
            public void onStart() {
                super.onStart();
                // An id of 0 loads quietly, with no spinner and no error shown, although a
                // successful result still goes to showDetailInView.
                if (id != 0) {
                    mView.showLoading();
                }
            }

            @Override
            public void onCompleted() {
                mView.hideLoading();
            }

            @Override
            public void onNext(AnniversaryDetailData anniversaryListData) {
                mView.hideLoading();
                showDetailInView(anniversaryListData);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (id != 0) {
                    mView.hideLoading();
                    // Only a BaseApiException is passed on to the view; any other throwable just
                    // hides the spinner.
                    if (e instanceof BaseApiException) {
                        handleError((BaseApiException) e);
                    }
                }
            }
        }, GetAnniversaryDetailUseCase.Params.forAnniversary(id));
    }

    private void showDetailInView(AnniversaryDetailData detail) {
        // A null detail leaves this null and passes it to renderDetail, so the view must accept
        // null.
        AnniversaryData data = null;
        if (detail != null) {
            data = new AnniversaryData();
            data.setId(detail.getId());
            data.setRemindTs(detail.getRemindTs());
            data.setContent(detail.getContent());
            data.setRepeatType(detail.getRepeatType());
            data.setCalendarType(detail.getCalendarType());
            data.setType(detail.getType());
            data.setBackgroundUrl(detail.getBackgroundUrl());
            // A remindTs of -1 forces remain_day to 0; any other value keeps the received
            // remain_day. For example, remindTs -1 with remain_day 12 renders 0. The test reads
            // detail's own remindTs, before any override below.
            data.setRemain_day(detail.getRemindTs() == -1 ? 0 : detail.getRemain_day());
            // For type 1, remindTs is replaced by the account's love time when that is positive.
            // Otherwise it becomes now in seconds plus 86400 seconds; for example,
            // currentTimeMillis 1,700,000,000,000 gives 1,700,086,400.
            if (data.getType() == 1) {
                long lovetime = AccountManager.getAccount().getCoupleInfo().getLoveTime();
                if (lovetime > 0) {
                    data.setRemindTs(lovetime);
                } else {
                    data.setRemindTs(System.currentTimeMillis() / 1000 + 86400);
                }
            }
        }
        mView.renderDetail(data);
    }

    private void handleError(BaseApiException cause) {
        HttpError error = cause.getHttpError();
        // A missing HttpError is replaced by new HttpError(null), so handlerError never receives
        // null.
        error = error == null ? new HttpError(null) : error;
        mView.handlerError(error);
    }


}
