package com.ixvirio.app.utils.extras;

import android.content.Context;

/**
 * Resources looked up by name.
 */
public class ResourceUtil {

    /**
     * 0 when the app has no drawable of that name.
     */
    public static int getDrawableId(Context context, String name) {
        if (context == null || name == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
