package com.ixvirio.app.feature.forum.presenter;

import com.dorrotro.lib.ads.entity.AdEntity;
import com.ixvirio.app.feature.forum.model.ForumDataBaseModel;
import com.ixvirio.app.feature.forum.view.ForumListPageView;

/**
 * One category's topic list of the forum: its pages, the ads among the topics and whether the user
 * may post.
 */
public interface ForumHotPresenter {

    void setView(ForumListPageView view);

    void create();

    void start();

    void resume();

    void pause();

    void stop();

    void destroy();

    /**
     * Marks the forum events as seen now.
     */
    void updateEventLastUpdateTs();

    void deleteAd(AdEntity ad);

    void deleteGdtAd(Object sdkAd);

    /**
     * Loads a page: lastImportTs 0 reloads the list, else the topics before that time (seconds).
     */
    void getIndexList(long lastImportTs, int categoryId);

    /**
     * Loads a page after asking for the SDK ad tactics; sdkAvailable true keeps the SDK ads
     * already loaded.
     */
    void getFeedSdkConfig(long lastImportTs, int categoryId, boolean sdkAvailable);

    ForumDataBaseModel getAdFromCache();

    /**
     * The ad kept for a site (null when there is none yet; one is fetched then).
     */
    ForumDataBaseModel getAdFromRemote(int categoryId, int site);

    /**
     * The kept ad is in the list now: the next call fetches a new one.
     */
    void onCacheAdAttached();

    int getlastAdosition();

    void setlastAdosition(int lastAdosition);

    /**
     * Asks whether the user may post a topic; the view hears canPost() when so.
     */
    void addCheck();
}
