/*
 * Declares a ServerBaseApi subclass with no requests of its own, built by Dagger through its
 * constructor.
 */
package com.ixvirio.app.data.net.street;

import android.content.Context;

import com.ixvirio.app.data.net.HttpErrorProcessProxy;
import com.ixvirio.app.data.net.ServerBaseApi;
import com.ixvirio.app.data.net.XeaHttpParamsProcessor;

import javax.inject.Inject;

/**
 * The single home's task requests.
 */
public class TaskAPI extends ServerBaseApi {

    /**
     * Only the three constructor arguments are passed here; Gson and the settings arrive
     * afterwards by field injection.
     */
    @Inject
    public TaskAPI(Context context, XeaHttpParamsProcessor httpParamsProcessor, HttpErrorProcessProxy httpErrorProcessProxy) {
        super(context, httpParamsProcessor, httpErrorProcessProxy);
    }
}
