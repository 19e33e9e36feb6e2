/*
 * Declares the couple home screen's presenter contract. setView attaches the view, and six
 * lifecycle methods from create to destroy mirror the host. The rest load data, upload photos,
 * post replies, delete tracks or replies and start ads. Only getStatusMessage() and isSingle()
 * return a value; every other method returns nothing to the caller.
 */
package com.ixvirio.app.presentation.home.presenter;

import android.app.Activity;

import com.ixvirio.app.classes.chat.messagelist.message.model.StatusMessage;
import com.ixvirio.app.presentation.home.view.NewHomeMainView;

/**
 * The couple home: couple info and photos, the feed with its replies, sleep mode, alarms, lessons, weather and ads.
 */
public interface NewHomeMainPresenter {

    void setView(NewHomeMainView mHomeMainView);

    void create();

    void start();

    void stop();

    void resume();

    void pause();

    void destroy();

    void getUserMainInfo();

    void uploadSharePhoto(String path);

    void getDefaultCouplePhoto();

    /**
     * Returns at once, so the result reflects whatever state the implementation holds when it is
     * called.
     */
    StatusMessage getStatusMessage();

    void goToSleep();

    void sendAlarm();

    void getCoupleInfo(boolean forceReturn);

    boolean isSingle();

    void uploadCouplePhoto(String path);

    void getForumUserInfo();

    void getHomeGamePath();

    void getHomeNewData(long lastEndTrackId, long firstStartTrackId, boolean isShowDialog);

    void getHomePointNewData();

    void getHomeNewsData(long listOptId, long bannersOptId, long doingsOptId, long groupBuyingOptId);

    void addReply(long trackId, int replyToLover, int dataType, String content);

    void getDynamicList();

    void deleteTrack(long trackId, int trackType, int sourceType);

    void deleteTrackReply(long trackId, long replyId);

    void getCoupleCollegeInfo(long lessonId);

    void getMyNews(long trackId);

    void initLoadAD(Activity activity);

    void checkLoverVersion();

    void getCoupleLevel();
}
