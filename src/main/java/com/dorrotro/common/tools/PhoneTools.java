package com.dorrotro.common.tools;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;

/**
 * Facts about the phone's SIM.
 */
public final class PhoneTools {

    private PhoneTools() {
    }

    /**
     * The SIM's carrier, from the mobile network code: "CMCC" (China Mobile), "CUCC" (China
     * Unicom), "CTCC" (China Telecom), the raw MCC+MNC for other carriers, "" without a SIM.
     */
    public static String getSimOperatorByMnc() {
        TelephonyManager manager = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager == null ? null : manager.getSimOperator();
        if (StringUtils.isEmpty(operator)) {
            return "";
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "CMCC";
            case "46001":
            case "46006":
            case "46009":
                return "CUCC";
            case "46003":
            case "46005":
            case "46011":
                return "CTCC";
            default:
                return operator;
        }
    }
}
