/*
 * Copies the domain couple info field by field into a new presentation model, building one item
 * model per domain item and keeping the source order.
 */
package com.ixvirio.app.presentation.home.model.mapper;

import com.ixvirio.app.domain.model.home.main.HomeMainCoupleInfo;
import com.ixvirio.app.presentation.home.model.HomeMainCoupleInfoModel;
import com.ixvirio.app.presentation.home.model.HomeMainCoupleItemInfoModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Turns the domain couple info into what the couple info panel shows.
 */
public class HomeMainCoupleInfoModelMapper {

    /**
     * A no-argument constructor lets the injector create the mapper, which holds no state.
     */
    @Inject
    public HomeMainCoupleInfoModelMapper() {
    }

    public HomeMainCoupleInfoModel transform(HomeMainCoupleInfo info) {
        HomeMainCoupleInfoModel model = new HomeMainCoupleInfoModel();
        // A null source yields an empty model, not null: its strings and item list are null and
        // its loving time is 0.
        if (info == null) {
            return model;
        }
        model.setCouplePhotoUrl(info.getCouplePhoto());
        model.setLovingTime(info.getLovingTime());
        model.setHeader(info.getHeader());
        model.setFooter(info.getFooter());
        List<HomeMainCoupleItemInfoModel> items = new ArrayList<>();
        // A null item list becomes an empty list, so the model's list is non-null whenever the
        // source itself is not null.
        if (info.getItems() != null) {
            for (HomeMainCoupleInfo.Item item : info.getItems()) {
                HomeMainCoupleItemInfoModel itemModel = new HomeMainCoupleItemInfoModel();
                itemModel.setName(item.getName());
                itemModel.setCount(item.getCount());
                itemModel.setUnit(item.getUnit());
                items.add(itemModel);
            }
        }
        model.setHomeMainCoupleItemInfoModelList(items);
        return model;
    }
}
