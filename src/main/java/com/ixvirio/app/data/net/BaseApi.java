package com.ixvirio.app.data.net;

import com.google.gson.Gson;
import com.ixvirio.app.data.repository.AppSettingsRepository;

import javax.inject.Inject;

/**
 * Base of the APIs built by Dagger: Gson and the settings are injected into the fields after
 * construction (see BaseApi_MembersInjector), so constructors must not use them.
 */
public abstract class BaseApi {
    @Inject
    protected Gson mGson;
    @Inject
    protected AppSettingsRepository mAppSettingsRepository;
}
