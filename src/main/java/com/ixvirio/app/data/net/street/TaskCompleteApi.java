/*
 * Declares a ServerBaseApi subclass with no requests of its own, built by Dagger from three
 * constructor arguments.
 */
package com.ixvirio.app.data.net.street;

import android.content.Context;

import com.ixvirio.app.data.net.HttpErrorProcessProxy;
import com.ixvirio.app.data.net.ServerBaseApi;
import com.ixvirio.app.data.net.XeaHttpParamsProcessor;

import javax.inject.Inject;

/**
 * The single home's task-completion requests.
 */
public class TaskCompleteApi extends ServerBaseApi {

    /**
     * Gson and the settings are not arguments here; they are injected into the BaseApi fields
     * after construction.
     */
    @Inject
    public TaskCompleteApi(Context context, XeaHttpParamsProcessor httpParamsProcessor, HttpErrorProcessProxy httpErrorProcessProxy) {
        super(context, httpParamsProcessor, httpErrorProcessProxy);
    }
}
