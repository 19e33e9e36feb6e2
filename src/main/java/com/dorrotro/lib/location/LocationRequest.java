/*
 * Finds the newest last known position among the device's enabled location providers and hands it,
 * or an error code, to a listener. The whole lookup runs synchronously on the calling thread
 * inside start, and only the answer is posted to the main thread. A missing permission is detected
 * by catching the SecurityException the location service throws. Every LocationInfo built here has
 * empty strings for city, city code and area code.
 */
package com.dorrotro.lib.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.Utils;

/**
 * One request for the device's position: {@link #start()} answers the listener once, on the main
 * thread, with the last position the device knows (error code 0) or an error code.
 */
public class LocationRequest {

    /** No position is known. */
    public static final int ERROR_NO_LOCATION = 1;
    /** The app may not read the position. */
    public static final int ERROR_NO_PERMISSION = 2;

    public interface OnLocationListener {
        void onLocation(LocationInfo info);
    }

    /** What a request found. City and area codes are empty when the position gives none. */
    public static class LocationInfo {
        private final int errorCode;
        private final double longitude;
        private final double latitude;
        private final String city;
        private final String cityCode;
        private final String adCode;

        LocationInfo(int errorCode, double longitude, double latitude, String city, String cityCode, String adCode) {
            this.errorCode = errorCode;
            this.longitude = longitude;
            this.latitude = latitude;
            this.city = city;
            this.cityCode = cityCode;
            this.adCode = adCode;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public String getCity() {
            return city;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getAdCode() {
            return adCode;
        }
    }

    private final OnLocationListener listener;

    public LocationRequest(OnLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The lint warning is suppressed because a denied permission is handled below by catching
     * SecurityException rather than by checking first.
     */
    @SuppressLint("MissingPermission")
    public void start() {
        LocationInfo info;
        try {
            LocationManager manager = (LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            if (manager != null) {
                // getProviders(true) lists only enabled providers, and the loop keeps the fix with
                // the largest time: with a fix at time 1000 from one provider and 2000 from
                // another, the second wins. A provider with no fix returns null and is skipped.
                for (String provider : manager.getProviders(true)) {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                }
            }
            // Error results carry 0 for both coordinates, so callers must check the error code
            // before using them.
            info = best == null ? new LocationInfo(ERROR_NO_LOCATION, 0, 0, "", "", "")
                    : new LocationInfo(0, best.getLongitude(), best.getLatitude(), "", "", "");
        } catch (SecurityException e) {
            LogUtil.e("location: {}", e.getMessage());
            info = new LocationInfo(ERROR_NO_PERMISSION, 0, 0, "", "", "");
        }
        final LocationInfo result = info;
        // The answer is always posted and never delivered inline, even when start runs on the main
        // thread, so the listener runs after start returns.
        new Handler(Looper.getMainLooper()).post(() -> listener.onLocation(result));
    }
}
