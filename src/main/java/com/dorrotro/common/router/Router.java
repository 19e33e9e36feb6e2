package com.dorrotro.common.router;

import com.dorrotro.lib.router.Jumper;
import com.dorrotro.lib.router.StationInterpolator;
import com.dorrotro.lib.router.StationUnRegisterHandler;
import com.dorrotro.lib.router.UriTransformer;
import com.dorrotro.lib.router.uriparam.UriParamsParserFactory;

/**
 * Holds router configuration in static fields; each init call overwrites all four settings.
 */
public class Router {
    private static UriParamsParserFactory staticUriParamsFactory;
    private static UriTransformer staticUriTransformer;
    private static StationUnRegisterHandler<BaseStation> staticUnRegisterStationHandler;

    /**
     * Stores the router configuration and passes the interpolator and the
     * URI params parser factory on to the jumper.
     */
    public static void init(UriTransformer uriTransformer, UriParamsParserFactory uriParamsParserFactory, StationInterpolator<BaseStation> stationInterpolator, StationUnRegisterHandler<BaseStation> stationUnRegisterHandler) {
        staticUriTransformer = uriTransformer;
        staticUnRegisterStationHandler = stationUnRegisterHandler;
        staticUriParamsFactory = uriParamsParserFactory;
        // Only the interpolator and params factory reach Jumper; the transformer and unregister
        // handler stay in this class's fields.
        Jumper.setInterpolator(stationInterpolator);
        Jumper.setUriParamsParserFactory(uriParamsParserFactory);
    }
}
