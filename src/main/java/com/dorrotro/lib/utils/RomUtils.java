/*
 * Works out the ROM family once per process from Build.MANUFACTURER and Build.BRAND, and caches it
 * in a RomInfo with Build.DISPLAY as the version.
 */
package com.dorrotro.lib.utils;

import android.os.Build;

import java.util.Locale;

/**
 * 系统 ROM 识别。名称：emui（华为/荣耀）、miui（小米/红米）、oppo（OPPO/realme/一加）、
 * Funtouch（vivo）、flyme（魅族）；其它为小写的厂商名。
 */
public final class RomUtils {

    private static RomInfo sRomInfo;

    private RomUtils() {
    }

    /**
     * The lazy build takes no lock, so two threads racing here may each build a RomInfo; both read
     * the same Build fields, so the values match.
     */
    public static RomInfo getRom() {
        if (sRomInfo == null) {
            sRomInfo = new RomInfo(nameOf(Build.MANUFACTURER, Build.BRAND), Build.DISPLAY);
        }
        return sRomInfo;
    }

    private static String nameOf(String manufacturer, String brand) {
        // Both fields are joined and lowercased with Locale.US, and the checks run in order so the
        // first hit wins. For example, manufacturer "HUAWEI" with brand "HONOR" gives "huawei
        // honor", which is "emui".
        String text = ((manufacturer == null ? "" : manufacturer) + " " + (brand == null ? "" : brand))
                .toLowerCase(Locale.US);
        if (text.contains("huawei") || text.contains("honor")) return "emui";
        if (text.contains("xiaomi") || text.contains("redmi")) return "miui";
        if (text.contains("oppo") || text.contains("realme") || text.contains("oneplus")) return "oppo";
        if (text.contains("vivo")) return "Funtouch";
        if (text.contains("meizu")) return "flyme";
        // With no match, the trimmed and lowercased manufacturer is used, so " Google" gives
        // "google"; a null or blank manufacturer gives "unknown".
        String name = manufacturer == null ? "" : manufacturer.trim().toLowerCase(Locale.US);
        return name.isEmpty() ? "unknown" : name;
    }

    public static class RomInfo {
        private final String romName;
        private final String romVersion;

        RomInfo(String romName, String romVersion) {
            this.romName = romName;
            this.romVersion = romVersion == null ? "" : romVersion;
        }

        public String getRomName() {
            return romName;
        }

        public String getRomVersion() {
            return romVersion;
        }

        @Override
        public String toString() {
            return "RomInfo{" + romName + ", " + romVersion + "}";
        }
    }
}
