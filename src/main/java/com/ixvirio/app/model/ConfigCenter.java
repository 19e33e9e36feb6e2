package com.ixvirio.app.model;

import com.dorrotro.common.constant.DsjSpAppConstant;
import com.dorrotro.common.tools.SPTools;

/**
 * The configuration the app fetches from the server (kept in the app's preferences).
 */
public final class ConfigCenter {

    private ConfigCenter() {
    }

    /**
     * Forgets when and which configuration was fetched, so the next fetch gets all of it at once
     * (after an update of the app).
     */
    public static void refresh() {
        SPTools.getAppSP().remove(DsjSpAppConstant.NEXT_UPDATE_TS);
        SPTools.getAppSP().remove(DsjSpAppConstant.DIGEST);
    }
}
