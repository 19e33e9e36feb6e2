package com.ixvirio.app.net;

import com.dorrotro.common.tools.AppTools;
import com.ixvirio.app.net.lib.http.NewBaseHttpHelper;

import org.json.JSONObject;

/**
 * The custom launch screen of the user (address key launchCustomURL). The response gets the
 * whole answer: {"success", "data": {"screen": {"url"}, "updated_time", "is_valid"}}.
 */
public class CustomStartUpHelper extends NewBaseHttpHelper {
    public static final String API_LAUNCH_CUSTOM = "/launch/v1/custom/get";

    public CustomStartUpHelper(HttpResponse response) {
        super(response);
        customCallback(true);
    }

    @Override
    public String urlConstructor(String path) {
        return AppTools.getNetExecutors().getHttpExecutor().getServerAddress("launchCustomURL") + path;
    }

    @Override
    public void netExecuteInBackground(JSONObject result) {
    }

    @Override
    public void netFinishedInForeground(JSONObject result) {
    }

    public void getStartUpCustom() {
        get(API_LAUNCH_CUSTOM, new JSONObject());
    }
}
