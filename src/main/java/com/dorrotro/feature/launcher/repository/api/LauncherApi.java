package com.dorrotro.feature.launcher.repository.api;

import com.dorrotro.common.api.http.AdApi;

/**
 * The launcher's requests: the splash ad, the single-home ad and the splash SDK tactics. They are
 * the ad API's own calls (requestLauncher, requestHomeSingle, getSdkAdTactics).
 */
public class LauncherApi extends AdApi {
}
