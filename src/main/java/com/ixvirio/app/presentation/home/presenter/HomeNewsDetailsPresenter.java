/*
 * Links the news detail view to the account repository. Each public method starts one repository
 * request whose subscriber drives the view's loading state and hands the parsed JSON answer on.
 * setView must come before any request, since the callbacks call the view. The repository is built
 * on first use and reused. Lesson answers are also filtered by the VIP state stored in user
 * settings.
 */
package com.ixvirio.app.presentation.home.presenter;

import android.text.TextUtils;

import com.dorrotro.common.entity.VipEntity;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.account.repository.datasoure.RemoteDatasource;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.feature.forum.model.CollegeDataMusicModel;
import com.ixvirio.app.presentation.home.model.HomeDynamicModel;
import com.ixvirio.app.presentation.home.model.ReplyModel;
import com.ixvirio.app.presentation.home.view.HomeNewsDetailsView;

import javax.inject.Inject;

/**
 * The news detail: loads the track, adds and deletes the user's replies, deletes the track and
 * loads the lesson a college track leads to.
 */
public class HomeNewsDetailsPresenter {

    private HomeNewsDetailsView mView;
    private AccountRepository mAccountRepository;

    @Inject
    public HomeNewsDetailsPresenter() {
    }

    public void setView(HomeNewsDetailsView view) {
        this.mView = view;
    }

    /**
     * Built on the first request and kept, so all requests of one presenter share a repository.
     */
    private AccountRepository getAccountRepository() {
        if (mAccountRepository == null) {
            mAccountRepository = new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource());
        }
        return mAccountRepository;
    }

    /**
     * showLoading: block the screen while loading (the first load, not a push refresh).
     */
    public void getTrackDetails(long trackId, boolean showLoading) {
        getAccountRepository().getTrackDetails(trackId, new DefaultSubscriber<String>() {
            @Override
            public void onStart() {
                // Without showLoading, onStart shows nothing, yet onNext and onError still call
                // hideLoading.
                if (showLoading) {
                    mView.showLoading();
                }
            }

            @Override
            public void onNext(String s) {
                mView.hideLoading();
                // An empty answer only hides loading; the view receives no track.
                if (!TextUtils.isEmpty(s)) {
                    mView.setNewsList(AppTools.getGson().fromJson(s, HomeDynamicModel.TrackList.class));
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading();
                // The screen is unblocked before the error goes to the default subscriber
                // handling.
                super.onError(e);
            }
        });
    }

    /**
     * toLover 1: the reply answers the lover's reply.
     */
    public void addReply(long trackId, int toLover, int dataType, String content) {
        getAccountRepository().addReply(trackId, toLover, dataType, content, new DefaultSubscriber<String>() {
            @Override
            public void onStart() {
                mView.showLoading();
            }

            @Override
            public void onNext(String s) {
                mView.hideLoading();
                if (!TextUtils.isEmpty(s)) {
                    ReplyModel replyModel = AppTools.getGson().fromJson(s, ReplyModel.class);
                    // The view is told only when the answer parses and carries the stored reply;
                    // an answer without reply_info is dropped silently.
                    if (replyModel != null && replyModel.getReply_info() != null) {
                        mView.setAddReply(trackId, replyModel);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading();
                super.onError(e);
            }
        });
    }

    /**
     * There is no onStart or onError here: the view changes only on success, and a failure goes
     * only to the default handling.
     */
    public void deleteTrackReply(long trackId, long replyId) {
        getAccountRepository().deleteTrackReply(trackId, replyId, new DefaultSubscriber<String>() {
            @Override
            public void onNext(String s) {
                mView.deleteTrackReply(trackId, replyId);
            }
        });
    }

    public void deleteTrackDetails(long trackId, int trackType, int dataType) {
        getAccountRepository().deleteTrackDetails(trackId, trackType, dataType, new DefaultSubscriber<String>() {
            @Override
            public void onNext(String s) {
                // No onStart here, so this request shows no loading of its own; hideLoading still
                // runs on both outcomes.
                mView.hideLoading();
                mView.deleteTrackUpdateView(trackId);
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading();
                super.onError(e);
            }
        });
    }

    /**
     * Lessons of status 2 are for VIP members only.
     */
    public void getCoupleCollegeInfo(long lessonId) {
        getAccountRepository().getCoupleCollegeInfo(lessonId, new DefaultSubscriber<String>() {
            @Override
            public void onStart() {
                mView.showLoading();
            }

            @Override
            public void onNext(String s) {
                mView.hideLoading();
                LogUtil.d("getCoupleCollegeInfo {} -> {}", lessonId, s);
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                CollegeDataMusicModel model = AppTools.getGson().fromJson(s, CollegeDataMusicModel.class);
                // The VIP state is the JSON stored under key_vip_data in user settings, read again
                // on each answer.
                VipEntity vipEntity = AppTools.getGson().fromJson(SPTools.getUserSP().getString("key_vip_data"), VipEntity.class);
                // The lesson reaches the view when the user is VIP (status 1) or the lesson's
                // status is not 2. For example, a status 2 lesson for a user without stored VIP
                // data is dropped after loading hides.
                if ((vipEntity != null && vipEntity.status == 1) || model.getStatus() != 2) {
                    mView.setLessonInfo(model);
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading();
                super.onError(e);
            }
        });
    }
}
