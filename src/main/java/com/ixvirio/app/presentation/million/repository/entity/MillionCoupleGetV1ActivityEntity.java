package com.ixvirio.app.presentation.million.repository.entity;

import java.util.List;

/**
 * The activities of the quiz home.
 */
public class MillionCoupleGetV1ActivityEntity {

    public List<MillionCoupleGetHomeIndexEntity.MilActivity> list;
}
