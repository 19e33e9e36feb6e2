/*
 * Declares what the settings (me) screen needs from its presenter. setHomeSettingView attaches the
 * view, and the lifecycle methods from onCreate to destroy mirror the host screen. The getters
 * return the user's and lover's names and avatars synchronously, and the remaining void methods
 * start work that returns nothing to the caller.
 */
package com.ixvirio.app.presentation.home.presenter;

import android.app.Activity;
import android.view.View;

import com.ixvirio.app.presentation.home.repository.entity.ServiceEntity;
import com.ixvirio.app.presentation.home.view.HomeSettingsView;

import java.util.List;

/**
 * The home settings (me) page: services, tasks, VIP, lottery and garden entries, points and ads.
 */
public interface HomeSettingsPresenter {

    void setHomeSettingView(HomeSettingsView view);

    void onCreate();

    void start();

    void resume();

    void pause();

    void stop();

    void destroy();

    void checkVip();

    void setBoolean(String key, boolean val);

    String getLoverAvatar();

    String getAvatar();

    String getNickName();

    String getUserName();

    String getLoverUsername();

    /**
     * The boxed Boolean may be null, so unboxing it without a check would throw.
     */
    Boolean isCoupleUsername();

    void hasNewTask();

    String getTaskCenterUrl();

    void updateRedHitSum(List<ServiceEntity> data, boolean toShow);

    void getGardenEnter();

    void getDuobaoEnter();

    void getLiveAd(int tag, Activity activity);

    void getHomeMineAdShow();

    void getHomePointNewData();

    void getServices(boolean force);

    void setMeHeadViewBg(View imageView, Long bgId);
}
