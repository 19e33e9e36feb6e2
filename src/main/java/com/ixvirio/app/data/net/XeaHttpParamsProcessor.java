package com.ixvirio.app.data.net;

import com.dorrotro.common.tools.AppTools;
import com.ixvirio.app.data.repository.AppSettingsRepository;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds the common parameters of the app (token, uid, version ... the same as the main HTTP
 * executor adds) and the app's language to the parameters of a {@link ServerBaseApi} request.
 */
public class XeaHttpParamsProcessor {
    static final String KEY_APP_LANGUAGE = "app_language";

    private final AppSettingsRepository appSettingsRepository;

    @Inject
    public XeaHttpParamsProcessor(AppSettingsRepository appSettingsRepository) {
        this.appSettingsRepository = appSettingsRepository;
    }

    /**
     * Adds the common parameters to params (the caller's values for the same keys are replaced).
     */
    public Map<String, String> process(Map<String, String> params) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
            JSONObject processed = AppTools.getNetExecutors().getHttpExecutor().processJson(json);
            Iterator<String> keys = processed.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = processed.opt(key);
                if (value != null && value != JSONObject.NULL) {
                    params.put(key, String.valueOf(value));
                }
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        if (!params.containsKey("lang")) {
            params.put("lang", appSettingsRepository.getString(KEY_APP_LANGUAGE, Locale.getDefault().getLanguage()));
        }
        return params;
    }
}
