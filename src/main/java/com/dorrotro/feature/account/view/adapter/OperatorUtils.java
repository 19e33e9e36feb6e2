/*
 * Classifies the SIM's operator code, read through TelephonyManager.getSimOperator, into carrier
 * type 1, 2 or 3 by exact string match, returning 0 when the code is missing or not listed.
 */
package com.dorrotro.feature.account.view.adapter;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;

/**
 * The mobile carrier of the SIM, from its MCC+MNC.
 */
public final class OperatorUtils {

    private OperatorUtils() {
    }

    /**
     * @return 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 none or unknown
     */
    public static int getCellularOperatorType() {
        TelephonyManager manager = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service is treated like an absent SIM and yields 0.
        String operator = manager == null ? null : manager.getSimOperator();
        if (StringUtils.isEmpty(operator)) {
            return 0;
        }
        // Matching is exact on the whole string, so any code not listed below falls to default and
        // gives 0.
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return 1;
            case "46001":
            case "46006":
            case "46009":
                return 2;
            case "46003":
            case "46005":
            case "46011":
                return 3;
            default:
                return 0;
        }
    }
}
