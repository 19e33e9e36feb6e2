/*
 * Backs the track detail screen with one load path and three actions, each answering through the
 * TrackDetailView set with setTrackDetailView, which must happen before any request.
 * getLoveTrackData subscribes to LoveTrackRepository directly on a scheduler built from
 * mThreadExecutor and delivers on PostExecutionThread's scheduler. It keeps the Subscription so
 * each new load cancels the previous one. Sending a reply, deleting a reply and deleting the track
 * go through their use cases' execute, with Params built by each use case's factory method.
 * CODE_TRACK_NOT_FOUND is public and is also checked by HomeReplyPresenter.
 */
package com.ixvirio.app.presentation.home.presenter;

import com.dorrotro.common.event.ExceptionEvent;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.http.BizException;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.loveTrack.AddLoveTrackReplyUseCase;
import com.ixvirio.app.domain.interactor.loveTrack.DeleteLoveTrackReplyUseCase;
import com.ixvirio.app.domain.interactor.loveTrack.DeleteLoveTrackUseCase;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackEntity;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackReplyEntity;
import com.ixvirio.app.domain.repository.LoveTrackRepository;
import com.ixvirio.app.presentation.home.view.TrackDetailView;

import javax.inject.Inject;

import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * The love track detail: loads one track, adds and deletes the user's replies and deletes the
 * track.
 */
public class TrackDetailPresenter {

    /**
     * The server's answer for a track that does not exist (any more).
     */
    public static final int CODE_TRACK_NOT_FOUND = 604001;

    /**
     * Used only by getLoveTrackData; the reply and delete actions go through the use cases
     * instead.
     */
    private final LoveTrackRepository mLoveTrackRepository;
    private final ThreadExecutor mThreadExecutor;
    private final PostExecutionThread mPostExecutionThread;
    private final AddLoveTrackReplyUseCase mAddLoveTrackReplyUseCase;
    private final DeleteLoveTrackReplyUseCase mDeleteLoveTrackReplyUseCase;
    private final DeleteLoveTrackUseCase mDeleteLoveTrackUseCase;

    private TrackDetailView mTrackDetailView;
    /**
     * Holds the load in progress so a newer getLoveTrackData call can drop it; without this, a
     * slow earlier answer could replace a newer track on screen.
     */
    private Subscription mLoadSubscription;

    @Inject
    public TrackDetailPresenter(LoveTrackRepository loveTrackRepository,
                                ThreadExecutor threadExecutor,
                                PostExecutionThread postExecutionThread,
                                AddLoveTrackReplyUseCase addLoveTrackReplyUseCase,
                                DeleteLoveTrackReplyUseCase deleteLoveTrackReplyUseCase,
                                DeleteLoveTrackUseCase deleteLoveTrackUseCase) {
        this.mLoveTrackRepository = loveTrackRepository;
        this.mThreadExecutor = threadExecutor;
        this.mPostExecutionThread = postExecutionThread;
        this.mAddLoveTrackReplyUseCase = addLoveTrackReplyUseCase;
        this.mDeleteLoveTrackReplyUseCase = deleteLoveTrackReplyUseCase;
        this.mDeleteLoveTrackUseCase = deleteLoveTrackUseCase;
    }

    public void setTrackDetailView(TrackDetailView trackDetailView) {
        this.mTrackDetailView = trackDetailView;
    }

    /**
     * Loads the track; a track the server does not know shows the empty view.
     */
    public void getLoveTrackData(long trackId) {
        // Null on the first call; unsubscribing later is harmless even if the earlier load has
        // already completed.
        if (mLoadSubscription != null) {
            mLoadSubscription.unsubscribe();
        }
        mLoadSubscription = mLoveTrackRepository.getLoveTrack(trackId)
                .subscribeOn(Schedulers.from(mThreadExecutor))
                .observeOn(mPostExecutionThread.getScheduler())
                .subscribe(new DefaultSubscriber<LoveTrackEntity>() {
                    @Override
                    public void onNext(LoveTrackEntity entity) {
                        // A null entity shows the same not-found view as the server's not-found
                        // code.
                        if (entity == null) {
                            mTrackDetailView.onLoveTrackNotFound();
                        } else {
                            mTrackDetailView.setLoveTrackData(entity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure is logged with the track id before the code is checked.
                        LogUtil.e("getLoveTrackData {} : {}", trackId, e.getMessage());
                        // Only a BizException with code 604001 shows the not-found view; other
                        // codes and other exceptions go to DefaultSubscriber's handling.
                        if (e instanceof BizException && ((BizException) e).getErrorBean().getCode() == CODE_TRACK_NOT_FOUND) {
                            mTrackDetailView.onLoveTrackNotFound();
                        } else {
                            super.onError(e);
                        }
                    }
                });
    }

    /**
     * Sends a reply; the view gets it as stored.
     */
    public void sendComment(LoveTrackReplyEntity entity) {
        // The view receives the reply the use case emits rather than the entity passed in.
        mAddLoveTrackReplyUseCase.execute(new DefaultSubscriber<LoveTrackReplyEntity>() {
            @Override
            public void onNext(LoveTrackReplyEntity reply) {
                mTrackDetailView.onCommentSend(reply);
            }

            @Override
            public void onException(Throwable e) {
                EventBus.postMain(ExceptionEvent.class).onHttpException(null, true, e);
            }
        }, AddLoveTrackReplyUseCase.Params.forReply(entity));
    }

    public void deleteComment(LoveTrackReplyEntity entity) {
        // Params take the track id, reply id and data type from the same entity, which is also
        // handed back to the view.
        mDeleteLoveTrackReplyUseCase.execute(new DefaultSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean result) {
                // Only a Boolean.TRUE result counts as deleted; null or false reports false.
                mTrackDetailView.onCommentDeleted(entity, Boolean.TRUE.equals(result));
            }

            @Override
            public void onError(Throwable e) {
                // Default handling runs first, then the view is told the deletion failed.
                super.onError(e);
                mTrackDetailView.onCommentDeleted(entity, false);
            }
        }, DeleteLoveTrackReplyUseCase.Params.forReply(entity.getTrackId(), entity.getReplyId(), entity.getDataType()));
    }

    /**
     * The arguments go to Params.forLoveTrack in the same order: trackId, trackType, dataType.
     */
    public void deleteLoveTrack(long trackId, int trackType, int dataType) {
        mDeleteLoveTrackUseCase.execute(new DefaultSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean result) {
                // onNext does not read the Boolean, so any emitted value, false included, is shown
                // as deleted.
                mTrackDetailView.onLoveTrackDeleted();
            }

            @Override
            public void onError(Throwable e) {
                // Only the failure path hides loading here; on success, onLoveTrackDeleted is
                // called without hideLoading.
                mTrackDetailView.hideLoading();
                super.onError(e);
            }
        }, DeleteLoveTrackUseCase.Params.forLoveTrack(trackId, trackType, dataType));
    }
}
