package com.dorrotro.app.router;

import android.net.Uri;

import com.dorrotro.lib.router.uriparam.UriParamsParser;
import com.dorrotro.lib.router.uriparam.UriParamsParserFactory;

/**
 * Parameters of the app's route URIs: the query parameters, e.g.
 * ixvirio://ixvirio.home.search?searchText=ring.
 */
public class IxvirioUriParamsParserFactory implements UriParamsParserFactory {

    @Override
    public UriParamsParser createUriParamsParser(Uri uri) {
        return new UriParamsParser(uri);
    }
}
