package com.ixvirio.app.utils;

import android.net.Uri;

import com.dorrotro.lib.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads URIs of the app's routes.
 */
public final class UrlUtil {

    private UrlUtil() {
    }

    /**
     * The query parameters of the URI as a JSON object (decoded); empty when there are none.
     */
    public static JSONObject decodeUriToJsonObject(String uri) {
        JSONObject json = new JSONObject();
        if (uri == null) {
            return json;
        }
        Uri parsed = Uri.parse(uri);
        try {
            for (String name : parsed.getQueryParameterNames()) {
                json.put(name, parsed.getQueryParameter(name));
            }
        } catch (JSONException | UnsupportedOperationException e) {
            LogUtil.w("cannot read uri {}: {}", uri, e.getMessage());
        }
        return json;
    }
}
