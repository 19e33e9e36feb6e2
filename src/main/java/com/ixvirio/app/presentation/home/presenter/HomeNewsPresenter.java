package com.ixvirio.app.presentation.home.presenter;

import android.text.TextUtils;

import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.account.repository.datasoure.RemoteDatasource;
import com.dorrotro.lib.log.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackReplyEntity;
import com.ixvirio.app.presentation.home.model.HomeDynamicModel;
import com.ixvirio.app.presentation.home.view.HomeNewsView;
import com.ixvirio.app.utils.HomeNewsCacheUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The news list of the couple home: fetches the lover's new replies into the news cache, opens the
 * track a news item is about and removes news items.
 */
public class HomeNewsPresenter {

    /**
     * User setting: the newest news id received, the anchor of the next fetch.
     */
    public static final String KEY_HOME_NEWS_OPT_ID = "home_news_opt_id";

    private HomeNewsView mView;
    private AccountRepository mAccountRepository;

    @Inject
    public HomeNewsPresenter() {
    }

    public void setView(HomeNewsView view) {
        this.mView = view;
    }

    private AccountRepository getAccountRepository() {
        if (mAccountRepository == null) {
            mAccountRepository = new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource());
        }
        return mAccountRepository;
    }

    /**
     * The news newer than optId; they are added to the news cache and optId moves to the newest.
     */
    public void getNewsList(long optId) {
        getAccountRepository().getNewsList(optId, new DefaultSubscriber<String>() {
            @Override
            public void onStart() {
                mView.showLoading();
            }

            @Override
            public void onNext(String s) {
                List<LoveTrackReplyEntity> list = TextUtils.isEmpty(s) ? null
                        : AppTools.getGson().fromJson(s, new TypeToken<List<LoveTrackReplyEntity>>() {
                }.getType());
                if (list == null) {
                    list = new ArrayList<>();
                }
                long newest = optId;
                for (LoveTrackReplyEntity reply : list) {
                    newest = Math.max(newest, reply.getReplyId());
                }
                SPTools.getUserSP().put(KEY_HOME_NEWS_OPT_ID, newest);
                HomeNewsCacheUtils.getInstance().saveNewsCacheData(list);
                mView.hideLoading();
                mView.setNewsList(list);
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading();
                super.onError(e);
            }
        });
    }

    /**
     * Loads the track of a news item for the view to open.
     */
    public void getTrackDetails(long trackId) {
        getAccountRepository().getTrackDetails(trackId, new DefaultSubscriber<String>() {
            @Override
            public void onStart() {
                mView.showLoading();
            }

            @Override
            public void onNext(String s) {
                mView.hideLoading();
                LogUtil.d("getTrackDetails {} -> {}", trackId, s);
                if (!TextUtils.isEmpty(s)) {
                    HomeDynamicModel.TrackList trackList = AppTools.getGson().fromJson(s, HomeDynamicModel.TrackList.class);
                    if (trackList != null) {
                        mView.setNewsDetailsInfo(trackList);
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
     * Removes one news item from the news cache.
     */
    public void deleteItem(LoveTrackReplyEntity entity) {
        HomeNewsCacheUtils.getInstance().removeNewsCacheData(entity);
        mView.updateData();
    }
}
