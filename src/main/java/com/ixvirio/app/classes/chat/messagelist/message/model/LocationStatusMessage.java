/*
 * A status message that holds a coordinate pair and a flag saying whether the pair is real. send
 * fills the pair from the newest fix that any enabled provider knows and does not send without
 * one. readContent sets the pair only when both keys are present, and writeContent writes it only
 * when the flag is set. distanceToMe compares the stored pair with the device's latest fix at call
 * time.
 */
package com.ixvirio.app.classes.chat.messagelist.message.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's position, sent so the lover sees how far apart they are. Content: {"contentType":
 * "008", "latitude", "longitude"}; a message without a position is not sent.
 */
public class LocationStatusMessage extends StatusMessage {
    private double latitude;
    private double longitude;
    /**
     * Separates a real position at 0,0 from no position at all; latitude and longitude mean
     * nothing while this is false.
     */
    private boolean hasLocation;

    public LocationStatusMessage() {
        super();
        setContentType(TYPE_LOCATION);
    }

    public boolean hasLocation() {
        return hasLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Takes the last position the device knows (the caller has the location permission), then
     * sends.
     */
    @Override
    public void send() {
        // The position is taken when the message is sent, not when it is created.
        Location location = lastKnownLocation();
        if (location == null) {
            LogUtil.e("no location to send");
            // Returning before super.send leaves the message unsent, and no failure status is set
            // here.
            return;
        }
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        // From here on, writeContent includes the coordinate pair.
        hasLocation = true;
        super.send();
    }

    /**
     * Meters from this message's position to the device's last known one, -1 when either is
     * unknown.
     */
    public float distanceToMe() {
        Location me = lastKnownLocation();
        if (!hasLocation || me == null) {
            return -1;
        }
        // distanceBetween writes the distance in meters into result[0]; one slot is enough because
        // only the distance is read.
        float[] result = new float[1];
        Location.distanceBetween(latitude, longitude, me.getLatitude(), me.getLongitude(), result);
        return result[0];
    }

    /**
     * The lint check is suppressed. A missing permission instead raises a SecurityException, which
     * is caught below, and the best fix found up to that point is returned, or null.
     */
    @SuppressLint("MissingPermission")
    private static Location lastKnownLocation() {
        LocationManager manager = (LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            // getProviders(true) lists only enabled providers, and the newest fix by getTime wins.
            // Example: gps at t=100 and network at t=200 picks network.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            LogUtil.e(e.getMessage());
        }
        return best;
    }

    @Override
    protected void readContent(JSONObject json) {
        super.readContent(json);
        // Both keys are needed; with only one, the previous values and the flag stay untouched.
        if (json.has("latitude") && json.has("longitude")) {
            latitude = json.optDouble("latitude");
            longitude = json.optDouble("longitude");
            hasLocation = true;
        }
    }

    @Override
    protected JSONObject writeContent() throws JSONException {
        JSONObject json = super.writeContent();
        // Without a position the keys are left out, so a reader of this content keeps hasLocation
        // false.
        if (hasLocation) {
            json.put("latitude", latitude);
            json.put("longitude", longitude);
        }
        return json;
    }
}
