package com.ixvirio.app.feature.skinlib;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's resources seen through the current skin: a colour the skin defines (by resource
 * name) replaces the app's own.
 */
public class SkinCompatResources {
    private final Context context;
    private volatile Map<String, Integer> skinColors = Collections.emptyMap();

    SkinCompatResources(Context context) {
        this.context = context;
    }

    void setSkinColors(Map<String, Integer> colors) {
        skinColors = colors == null ? Collections.emptyMap() : new HashMap<>(colors);
    }

    boolean hasSkin() {
        return !skinColors.isEmpty();
    }

    public int getColor(int resId) {
        Integer color = skinColors.get(context.getResources().getResourceEntryName(resId));
        return color != null ? color : ContextCompat.getColor(context, resId);
    }

    /**
     * Drops the skin's colours: the app's own show again.
     */
    public void restoreDefaultSkin() {
        skinColors = Collections.emptyMap();
    }

    static int parseColor(String value) {
        return Color.parseColor(value);
    }
}
