package com.ixvirio.app.feature.forum.view;

import android.content.Context;

import com.ixvirio.app.feature.forum.model.ForumDataBaseModel;

import java.util.List;

/**
 * A page of topics of one forum category.
 */
public interface ForumListPageView {

    void showLoading();

    void hideLoading();

    /**
     * Adds a page of rows (topics, ads, banners) below those shown.
     */
    void renderList(List<ForumDataBaseModel> list);

    /**
     * The user may post a topic now.
     */
    void canPost();

    Context getViewContext();
}
