package com.dorrotro.common.framwork;

import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.http.HttpExecutor;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the classes that call the app's HTTP API: each builds its URLs with createUrl and sends
 * them through the shared httpExecutor.
 */
public abstract class BaseApi {

    protected final HttpExecutor httpExecutor;
    protected final Gson gson;

    public BaseApi() {
        this.httpExecutor = AppTools.getNetExecutors().getHttpExecutor();
        this.gson = AppTools.getGson();
    }

    /**
     * The full URL of an API path.
     */
    protected abstract String createUrl(String uri);

    /**
     * An entity's JSON as request parameters (an empty map for null or empty JSON).
     */
    protected Map<String, Object> fromJson(String json) {
        Map<String, Object> params = gson.fromJson(json, new TypeToken<HashMap<String, Object>>() {
        }.getType());
        return params == null ? new HashMap<>() : params;
    }
}
