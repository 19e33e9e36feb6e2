/*
 * Defines the callbacks a home-page presenter drives on the main screen, and extends LoadDataView
 * for loading control. Data arrives through setters for dynamic messages and replies, news,
 * lessons, couple level and points, weather and location, and ad content. The sleep and alarm
 * methods report how requests started elsewhere turned out.
 */
package com.ixvirio.app.presentation.home.view;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.dorrotro.common.entity.ad.FeedSdkAdEntity;
import com.dorrotro.feature.account.repository.entity.MainCoupleLevelEntity;
import com.ixvirio.app.common.view.LoadDataView;
import com.ixvirio.app.domain.model.loveTrack.WeatherData;
import com.ixvirio.app.feature.forum.model.CollegeDataMusicModel;
import com.ixvirio.app.presentation.home.model.HomeAdModel;
import com.ixvirio.app.presentation.home.model.HomeCouplesPointModel;
import com.ixvirio.app.presentation.home.model.HomeDynamicModel;
import com.ixvirio.app.presentation.home.model.HomeMainCoupleInfoModel;
import com.ixvirio.app.presentation.home.model.HomeNewsData;
import com.ixvirio.app.presentation.home.model.ReplyModel;

import java.util.List;

public interface NewHomeMainView extends LoadDataView {
    //刷新界面
    void renderInfo();
    //关闭加载
    void closeLoad();
    //刷新首页动态消息快讯
    void setDynamicMessageData(HomeDynamicModel dynamicModel, long trackId, long replyId);

    void setAddReply(long pakageId, ReplyModel  replyModel);

    void setMyNews(HomeDynamicModel dynamicModel);
    //刷新功课
    void setHomeNewData(HomeNewsData newsData);
    //刷新相思树
    void  setCoupleLevelData(MainCoupleLevelEntity levelEntity);
    //分享
    void showShareDialog(String route);


    void setLessonInfo(CollegeDataMusicModel collegeDataMusicModel);
    //刷新积分数据
    void setPointInfo(HomeCouplesPointModel pointInfo);

    void sleepSuccess();

    void sleepError();

    void deleteTrack(long trackId);

    void deleteTrackReply(long replyId, long trackId);

    void onHomeGameClick(String str);

    void setVisibilityDynamiclayout();

    void onGetCoupleInfo(HomeMainCoupleInfoModel info);

    /**
     * Gives the presenter an Activity, which the rest of this view contract does not expose.
     */
    Activity getAdActivity();

    void requestLocationPermission();

    void onSendAlarmSuccess();

    void onSendAlarmError();

    /**
     * onSendAlarmStart, onSendAlarmSuccess and onSendAlarmError together mark the start of an
     * alarm send and its success or failure.
     */
    void onSendAlarmStart();

    /**
     * Reports whether location permission is held, and pairs with requestLocationPermission for
     * the case where it is not.
     */
    boolean checkLocationPermission();

    void setHomeDynicList(List<HomeDynamicModel.TrackList>  list);

    /**
     * The weather argument is annotated non-null, so callers must not pass null and
     * implementations need no null check.
     */
    void renderWeatherAndLocation(@NonNull WeatherData weatherData);

    void setADData(HomeAdModel locationData);

    //广告
    void setADLoadData(FeedSdkAdEntity data);
}
