package com.dorrotro.common.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;

import java.io.File;
import java.util.Locale;

/**
 * Facts about the device and the app that requests and ad SDKs report (AppTools.getAppInfo()).
 */
public class AppInfo {

    private static final String OS = "android";

    public String getOS() {
        return OS;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getDevice() {
        return Build.MODEL;
    }

    /**
     * The app's own device id (a random id kept in the app preferences); no hardware id is read.
     */
    public String getDeviceId() {
        return AppTools.getDeviceId();
    }

    public String getDeviceVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getAppVersionName() {
        return AppUtils.getAppVersionName();
    }

    public String getChannel() {
        return AppTools.getFlavor();
    }

    public int getDensityDpi() {
        return Utils.getApp().getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * Language and country, e.g. "zh_CN".
     */
    public String getLang() {
        Locale locale = Locale.getDefault();
        return StringUtils.isEmpty(locale.getCountry()) ? locale.getLanguage() : locale.getLanguage() + "_" + locale.getCountry();
    }

    /**
     * Apps cannot read the MAC address since Android 6; the system answers a fixed value.
     */
    public String getMac() {
        return "02:00:00:00:00:00";
    }

    /**
     * Mobile network code of the SIM's operator ("" without SIM).
     */
    public String getMnc() {
        TelephonyManager tm = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        return operator != null && operator.length() > 3 ? operator.substring(3) : "";
    }

    @SuppressLint("HardwareIds")
    public String getAndroidId() {
        String id = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public boolean isRoot() {
        String[] dirs = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/vendor/bin/"};
        for (String dir : dirs) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }
}
