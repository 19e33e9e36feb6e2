package com.ixvirio.app.presentation.million.repository.entity;

import com.ixvirio.app.presentation.home.GameCenterModel;

import java.util.List;

/**
 * The banners of the quiz home.
 */
public class MillionCoupleHomeBannerEntity {

    public List<GameCenterModel.BannerListBean> list;
}
