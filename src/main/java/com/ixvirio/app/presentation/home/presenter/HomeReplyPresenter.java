/*
 * Drives the reply-notice list screen. New notices load through GetLoveTrackNewReplyCountUseCase,
 * while older pages, single-track lookups, single removal and full clearing go through
 * LoveTrackRepository. Repository Observables pass through run(), which moves the work onto
 * mThreadExecutor and delivers results on PostExecutionThread's scheduler. Both list loads share
 * ListSubscriber, so for each load, successful or not, the view sees showLoading, then hideLoading
 * and a rendered list. setView must be called before any other method, since every request and
 * callback uses mView directly.
 */
package com.ixvirio.app.presentation.home.presenter;

import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.lib.http.BizException;
import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.loveTrack.GetLoveTrackNewReplyCountUseCase;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackEntity;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackReplyEntity;
import com.ixvirio.app.domain.repository.LoveTrackRepository;
import com.ixvirio.app.presentation.home.view.HomeReplyListView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * The reply notices: the new ones, the older ones page by page, removing one or all, and opening
 * the replied track.
 */
public class HomeReplyPresenter {

    /**
     * Notices a page holds.
     */
    public static final int PAGE_SIZE = 20;

    private final LoveTrackRepository mLoveTrackRepository;
    private final ThreadExecutor mThreadExecutor;
    private final PostExecutionThread mPostExecutionThread;
    private final GetLoveTrackNewReplyCountUseCase mNewReplyUseCase;
    private HomeReplyListView mView;

    @Inject
    public HomeReplyPresenter(LoveTrackRepository loveTrackRepository,
                              ThreadExecutor threadExecutor,
                              PostExecutionThread postExecutionThread,
                              GetLoveTrackNewReplyCountUseCase newReplyUseCase) {
        this.mLoveTrackRepository = loveTrackRepository;
        this.mThreadExecutor = threadExecutor;
        this.mPostExecutionThread = postExecutionThread;
        this.mNewReplyUseCase = newReplyUseCase;
    }

    public void setView(HomeReplyListView view) {
        this.mView = view;
    }

    /**
     * Shared by all repository calls here: subscribeOn picks the background scheduler and
     * observeOn the delivery scheduler. The Subscription returned by subscribe is not stored.
     */
    private <T> void run(Observable<T> observable, Subscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.from(mThreadExecutor))
                .observeOn(mPostExecutionThread.getScheduler())
                .subscribe(subscriber);
    }

    /**
     * The notices the user has not seen.
     */
    public void getNewReplyList() {
        mView.showLoading();
        // Goes through the use case's execute rather than run(), with null parameters.
        mNewReplyUseCase.execute(new ListSubscriber(), null);
    }

    /**
     * The notices older than replyId (0: from the newest).
     */
    public void loadMoreReplyList(long replyId) {
        mView.showLoading();
        // Each call passes PAGE_SIZE (20) as the page length, e.g. loadMoreReplyList(0) asks for
        // the newest 20 notices.
        run(mLoveTrackRepository.getReplyList(replyId, PAGE_SIZE), new ListSubscriber());
    }

    /**
     * Opens the replied track, or tells the user it is gone.
     */
    public void getLoveTrackDetail(LoveTrackReplyEntity entity) {
        // The track is fetched by the reply's track id, not by the reply id.
        run(mLoveTrackRepository.getLoveTrack(entity.getTrackId()), new DefaultSubscriber<LoveTrackEntity>() {
            @Override
            public void onNext(LoveTrackEntity track) {
                // A missing track and one deleted by either side both show the same dialog instead
                // of opening the detail.
                if (track == null || track.isLoverDelete() || track.isUserDelete()) {
                    mView.showTrackDetailNoneDialog();
                } else {
                    mView.jumpToTrackDetail(track);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only a BizException whose error code equals
                // TrackDetailPresenter.CODE_TRACK_NOT_FOUND (604001) becomes the dialog; every
                // other failure goes to DefaultSubscriber's handling.
                if (e instanceof BizException && ((BizException) e).getErrorBean().getCode() == TrackDetailPresenter.CODE_TRACK_NOT_FOUND) {
                    mView.showTrackDetailNoneDialog();
                } else {
                    super.onError(e);
                }
            }
        });
    }

    public void clear() {
        run(mLoveTrackRepository.clearReplyNotice(), new DefaultSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean result) {
                // Boolean.TRUE.equals turns a null or false result into false without unboxing,
                // which would throw on null.
                mView.clearSuccess(Boolean.TRUE.equals(result));
            }

            @Override
            public void onError(Throwable e) {
                // Default error handling runs first, then the view is told the clear failed.
                super.onError(e);
                mView.clearSuccess(false);
            }
        });
    }

    public void deleteItem(LoveTrackReplyEntity entity) {
        run(mLoveTrackRepository.removeReplyNotice(entity.getReplyId()), new DefaultSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean result) {
                // The entity the caller passed is handed back with the outcome; a null result
                // counts as false, as in clear().
                mView.deleteItemSuccess(entity, Boolean.TRUE.equals(result));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.deleteItemSuccess(entity, false);
            }
        });
    }

    /**
     * Renders a page; a failed page renders as empty.
     */
    private class ListSubscriber extends DefaultSubscriber<List<LoveTrackReplyEntity>> {
        @Override
        public void onNext(List<LoveTrackReplyEntity> list) {
            // Loading is hidden before rendering on both the success and the error path.
            mView.hideLoading();
            // A null list becomes an empty ArrayList, so onRenderList never receives null from
            // here.
            mView.onRenderList(list == null ? new ArrayList<>() : list);
        }

        @Override
        public void onError(Throwable e) {
            mView.hideLoading();
            // The default handling runs before the empty render, so any error reporting it does
            // comes first.
            super.onError(e);
            mView.onRenderList(new ArrayList<>());
        }
    }
}
