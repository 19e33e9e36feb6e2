/*
 * Declares a ServerBaseApi subclass with no requests of its own; Dagger builds it through the
 * @Inject constructor and then sets the user-configuration field.
 */
package com.ixvirio.app.data.net.street;

import android.content.Context;

import com.ixvirio.app.data.net.HttpErrorProcessProxy;
import com.ixvirio.app.data.net.ServerBaseApi;
import com.ixvirio.app.data.net.XeaHttpParamsProcessor;
import com.ixvirio.app.data.repository.UserConfigRepository;

import javax.inject.Inject;

/**
 * The single home's street requests; it reads the user's configuration.
 */
public class HomeStreetApi extends ServerBaseApi {

    /**
     * Set by field injection only after the constructor returns, so it is still null while this
     * constructor and the super constructor run.
     */
    @Inject
    UserConfigRepository mUserConfigRepository;

    @Inject
    public HomeStreetApi(Context context, XeaHttpParamsProcessor httpParamsProcessor, HttpErrorProcessProxy httpErrorProcessProxy) {
        super(context, httpParamsProcessor, httpErrorProcessProxy);
    }
}
