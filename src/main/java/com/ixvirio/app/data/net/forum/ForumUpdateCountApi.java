/*
 * Sends no requests of its own: it passes the injected dependencies to ServerBaseApi and names
 * forumUrl as its server key, the same key ForumTopicApi and ForumUserApi return.
 */
package com.ixvirio.app.data.net.forum;

import android.content.Context;

import com.ixvirio.app.data.net.HttpErrorProcessProxy;
import com.ixvirio.app.data.net.ServerBaseApi;
import com.ixvirio.app.data.net.XeaHttpParamsProcessor;

import javax.inject.Inject;

/**
 * The forum's update counts, on the forum server (address key forumUrl).
 */
public class ForumUpdateCountApi extends ServerBaseApi {

    @Inject
    public ForumUpdateCountApi(Context context, XeaHttpParamsProcessor httpParamsProcessor, HttpErrorProcessProxy httpErrorProcessProxy) {
        super(context, httpParamsProcessor, httpErrorProcessProxy);
    }

    @Override
    protected String getServerAddressKey() {
        return "forumUrl";
    }
}
