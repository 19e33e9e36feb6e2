/*
 * Builds the JS bundle check request by appending the endpoint path to the executor's server
 * address. It sends the current bundle version name and code as parameters through
 * getWithObservable, which parses the reply into a ReactCodeVersionEntity.
 */
package com.ixvirio.app.reactnative.repository.api;

import com.dorrotro.common.framwork.BaseApi;
import com.ixvirio.app.reactnative.repository.entity.ReactCodeVersionEntity;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class CheckJsBundleApi extends BaseApi {


    private final String API_CHECK_JS_BUNDLE = "/mixer/v2/app_ver/check_js_bundle";

    @Override
    protected String createUrl(String rootUrl) {
        // The argument is a path, so the URL is the server address followed by that path.
        return httpExecutor.getServerAddress() + rootUrl;
    }

    public Observable<ReactCodeVersionEntity> checkJsBundle(String bundleVersion, int bundleVersionCode) {

        Map<String, Object> params = new HashMap<>();
        params.put("bundle_ver", bundleVersion);
        params.put("bundle_ver_code", bundleVersionCode);

        return httpExecutor.getWithObservable(createUrl(API_CHECK_JS_BUNDLE), params, ReactCodeVersionEntity.class, false, false);

    }
}
