/*
 * Fetches a server-side switch value as a raw string, using a GET with no parameters to the
 * hide-switch path under the executor's server address.
 */
package com.dorrotro.common.api.http;

import com.dorrotro.common.framwork.BaseApi;

import rx.Observable;

public class ConfigerApi extends BaseApi {

    @Override
    protected String createUrl(String uri) {
        return httpExecutor.getServerAddress() + uri;
    }

    final private String API_HIDE_SWITCH = "/register/v3/hide_switch";

    public Observable<String> syncHideSwitch() {
        return httpExecutor.getWithObservable(createUrl(API_HIDE_SWITCH), null, String.class, false, false);
    }
}
