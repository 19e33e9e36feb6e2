/*
 * Holds the context and four street-related APIs as given by injection: home street, task, task
 * completion and forum update count. The @PerActivity annotation scopes one instance to an
 * activity.
 */
package com.ixvirio.app.data.repository.datasource.home.street;

import android.content.Context;

import com.ixvirio.app.data.net.forum.ForumUpdateCountApi;
import com.ixvirio.app.data.net.street.HomeStreetApi;
import com.ixvirio.app.data.net.street.TaskAPI;
import com.ixvirio.app.data.net.street.TaskCompleteApi;
import com.ixvirio.app.domain.internal.di.PerActivity;

import javax.inject.Inject;

/**
 * Holds the APIs the single home's street data comes from.
 */
@PerActivity
public class HomeStreetDataStoreFactory {

    /**
     * Each of the five fields is set once in the constructor and never reassigned.
     */
    private final Context context;
    private final HomeStreetApi homeStreetApi;
    private final TaskAPI taskAPI;
    private final TaskCompleteApi taskCompleteApi;
    private final ForumUpdateCountApi forumUpdateCountApi;

    @Inject
    public HomeStreetDataStoreFactory(Context context, HomeStreetApi homeStreetApi, TaskAPI taskAPI,
                                      TaskCompleteApi taskCompleteApi, ForumUpdateCountApi forumUpdateCountApi) {
        this.context = context;
        this.homeStreetApi = homeStreetApi;
        this.taskAPI = taskAPI;
        this.taskCompleteApi = taskCompleteApi;
        this.forumUpdateCountApi = forumUpdateCountApi;
    }
}
