package com.dorrotro.app.router;

import android.net.Uri;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.router.StationUnRegisterHandler;
import com.dorrotro.lib.router.Utils;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * Handles URIs the router has no route for (other schemes, unknown paths): an
 * UnRegisterProtocolStation opens their "url" in the browser, or else the home or login screen.
 */
public class ThirdStationHandler implements StationUnRegisterHandler<BaseStation> {

    public static final String MODULE_NAME = "Third";

    @Override
    public BaseStation handle(Uri uri, UriParamsParser parser) {
        LogUtil.d("unregistered uri:{}", uri);
        UnRegisterProtocolStation station = new UnRegisterProtocolStation();
        station.set(MODULE_NAME, uri.getScheme() + "://", Utils.getRouterPath(uri), null);
        station.setDataFromUri(uri, parser);
        return station;
    }
}
