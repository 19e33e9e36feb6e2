/*
 * Loads and deletes anniversaries for a list screen and drives the view given to setView.
 * getAnniversaryList runs the list use case through GetAnniversaryListSubscriber, whose onNext
 * hands the data to showListInView. showListInView sorts the list, places one type 1 entry at
 * index 0 (moved or newly created), and renders the result. deleteAnniversary sends the entry's id
 * as a Long and returns the result together with that same entry through removeResult. destroy
 * disposes both use cases.
 */
package com.ixvirio.app.feature.anniversary.presenter.impl;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.ixvirio.app.domain.interactor.anniversary.DeleteAnniversaryUseCase;
import com.ixvirio.app.domain.interactor.anniversary.GetAnniversaryListUseCase;
import com.ixvirio.app.domain.internal.di.PerActivity;
import com.ixvirio.app.domain.model.anniversary.AnniversaryData;
import com.ixvirio.app.feature.anniversary.AnniversaryUtils;
import com.ixvirio.app.feature.anniversary.presenter.AnniversaryListPresenter;
import com.ixvirio.app.feature.anniversary.view.AnniversaryView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

@PerActivity
public class AnniversaryListPresenterImpl implements AnniversaryListPresenter {

    @Inject
    protected DeleteAnniversaryUseCase mDeleteAnniversaryUseCase;
    @Inject
    protected GetAnniversaryListUseCase mGetAnniversaryListUseCase;

    private AnniversaryView mView;

    @Inject
    public AnniversaryListPresenterImpl() {
    }

    @Override
    public void setView(AnniversaryView view) {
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
        mGetAnniversaryListUseCase.dispose();
        mDeleteAnniversaryUseCase.dispose();
    }

    @Override
    public void getAnniversaryList() {
        mGetAnniversaryListUseCase.execute(new GetAnniversaryListSubscriber());
    }

    @Override
    public void deleteAnniversary(final AnniversaryData anniversaryData) {
        // anniversaryData is final so the callbacks can hand the same entry back to removeResult.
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
                mView.removeResult(aBoolean, anniversaryData);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On error only the spinner is hidden; removeResult is not called, so the view
                // gets no result for a failed delete.
                mView.hideLoading();
            }
        }, Long.valueOf(anniversaryData.getId()));
    }

    private void showListInView(List<AnniversaryData> anniversaryListData) {
        // A null list becomes an empty ArrayList, so the sort and the insert at index 0 still
        // work, and the view gets at least the type 1 entry. A non-null list is sorted and changed
        // in place, so it must be mutable.
        if (anniversaryListData == null) anniversaryListData = new ArrayList<>();
        // Sorting comes before the type 1 entry is moved, so that entry ends at index 0 whatever
        // the comparator does with it.
        Collections.sort(anniversaryListData, AnniversaryUtils.anniversaryComparator);
        addLoveAnniversaryToList(anniversaryListData);
        mView.renderListView(anniversaryListData);


    }

    private void addLoveAnniversaryToList(List<AnniversaryData> anniversaryListData) {
        // If no entry has type 1, this fresh AnniversaryData is the one inserted.
        AnniversaryData data = new AnniversaryData();
        // Only the first type 1 entry is taken. The break right after remove stops the for-each
        // loop before it advances over the changed list, which would throw
        // ConcurrentModificationException. Any later type 1 entries stay where they are.
        for (AnniversaryData vo : anniversaryListData) {
            if (1 == vo.getType()) {
                anniversaryListData.remove(vo);
                data = vo;
                break;
            }
        }
        // These fixed values overwrite whatever the found entry held for repeat type, type and
        // calendar type.
        data.setRepeatType(3);
        data.setType(1);
        data.setCalendarType(1);
        // A positive love time from the account wins; otherwise the time is now in seconds plus
        // 86400, for example 1,700,000,000 becomes 1,700,086,400.
        long lovetime = AccountManager.getAccount().getCoupleInfo().getLoveTime();
        if (lovetime > 0) {
            data.setRemindTs(lovetime);
        } else {
            data.setRemindTs(System.currentTimeMillis() / 1000 + 86400);
        }
        anniversaryListData.add(0, data);
    }

    /**
     * An inner class, so its callbacks reach mView and showListInView of the enclosing presenter.
     */
    private class GetAnniversaryListSubscriber extends DefaultSubscriber<List<AnniversaryData>> {

        @Override
        public void onStart() {
            super.onStart();
            mView.showLoading();
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            mView.hideLoading();
        }

        @Override
        public void onNext(List<AnniversaryData> anniversaryListData) {
            super.onNext(anniversaryListData);
            mView.hideLoading();
            showListInView(anniversaryListData);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.hideLoading();
        }
    }

}
