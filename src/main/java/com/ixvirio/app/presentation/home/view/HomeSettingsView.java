/*
 * Defines the callbacks a presenter uses to push home-settings data into a screen. These cover
 * service lists for the top group and the main group, couple points, VIP status, a draw entry, a
 * feed ad at a given position, the garden entry state, a dialog for an ad link and a red-dot
 * count.
 */
package com.ixvirio.app.presentation.home.view;

import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.dorrotro.common.entity.VipEntity;
import com.ixvirio.app.presentation.home.model.HomeCouplesPointModel;
import com.ixvirio.app.presentation.home.repository.entity.DuobaoEntity;
import com.ixvirio.app.presentation.home.repository.entity.ServiceEntity;

import java.util.List;

public interface HomeSettingsView {

    void getNewTask(boolean state);

    void refreshGroupToplist(List<ServiceEntity> serviceEntities);

    void refreshGroupList(List<ServiceEntity> serviceEntities);

    void setPointInfo(HomeCouplesPointModel homeCouplesPointModel);

    void updateVipInfo(VipEntity vip);

    void showDuoBao(DuobaoEntity entity);

    void showLiveAd(int positon,RecyclerAdData adData);

    void enterGarden(boolean status);

    void showAdDialog(String link);

    void updateRedHitSumCount(int reddot, boolean isUpdateHomeAdapter);

    void showSingleView(boolean b);
}
